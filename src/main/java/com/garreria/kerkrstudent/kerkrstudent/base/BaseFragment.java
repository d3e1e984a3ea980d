/*
 * Base for the app's fragments. onCreate builds a Volley queue and the account and storage helpers
 * from the host activity; onDestroy cancels tagged requests and stops the queue. The class also
 * offers loading-dialog helpers. For Umeng page statistics, onResume and onPause report a page
 * start or end when the fragment is visible to the user, and setUserVisibleHint reports one while
 * resumed. A fragment in a pager therefore counts as shown only while it is both resumed and the
 * visible page.
 */
package com.garreria.kerkrstudent.kerkrstudent.base;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.garreria.kerkrstudent.kerkrstudent.account.UserAccount;
import com.garreria.kerkrstudent.kerkrstudent.model.UserInfoBean;
import com.garreria.kerkrstudent.kerkrstudent.net.NetRequests;
import com.garreria.kerkrstudent.kerkrstudent.util.KeyValueStorage;
import com.garreria.kerkrstudent.kerkrstudent.weight.LoadingDialog;
import com.garreria.kerkrstudent.kerkrstudent.weight.recyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseFragment extends Fragment {
    public KeyValueStorage keyValueStorage, preferences;
    private UserAccount userAccount;
    private LoadingDialog loadingDialog;
    /**
     * Public field that this class never sets; subclasses assign it.
     */
    public XRecyclerView recyclerView;
    // requestQueue useed to send http request,
    private RequestQueue requestQueue;
    private ArrayList<String> requestTags;
    private Handler messageHandler = new Handler(new FragmentHandlerCallback(this));

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // Fragment's default view is null, so subclasses override this to show a view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null == requestQueue) {
            // getActivity is non-null here because onCreate runs after the fragment is attached.
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        requestTags = new ArrayList<String>();
        userAccount = UserAccount.getInstance(getActivity());
        // Two names for one KeyValueStorage.
        keyValueStorage = preferences = new KeyValueStorage(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelAllRequests();
        if (null != requestQueue) {
            requestQueue.stop();
        }
    }

    private void cancelRequests(Object tag) {
        if (null != requestQueue) {
            requestQueue.cancelAll(tag);
        }
    }

    private void cancelAllRequests() {
        if (null != requestTags) {
            for (String tag : requestTags) {
                cancelRequests(tag);
            }
        }
    }

    private <T> void addToQueue(Request<T> request) {
        requestQueue.add(request);
    }

    protected <T> void addToQueue(Request<T> request, String tag) {
        request.setTag(tag);
        addToQueue(request);
        // Tags accumulate, repeats included; onDestroy cancels each one.
        requestTags.add(tag);
    }

    /*************************************************网络请求******************************************************/
    public void sendRequest(String url, HashMap<String, String> map, Handler handler, int netRequestCode, boolean isShowDialog, String tag) {
        addToQueue(NetRequests.createRequest(url, map, handler, netRequestCode, isShowDialog, tag, messageHandler), tag);
        requestQueue.start();
    }
    public void sendRequest(String url,  Handler handler, int netRequestCode) {
        // This request has no tag, so only stopping the queue in onDestroy affects it.
        addToQueue(NetRequests.createRequest(url, handler, netRequestCode));
        requestQueue.start();
    }
    public boolean isLogin(){
        return userAccount.isLogin();
    }
    public UserAccount getUserAccount(){
        return userAccount;
    }


    public void saveUserInfo(UserInfoBean model){
        userAccount.saveUserInfo(model);
    }

    /**
     * One dialog is reused; it is shown only when not already showing and the host activity is not
     * finishing.
     */
    public void showLoading() {
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.setCancelable(true);
        loadingDialog.init();
        if (!loadingDialog.isShowing() && !getActivity().isFinishing())
            loadingDialog.show();
    }

    /**
     * Package-private. Does nothing unless the dialog is showing; the animation is stopped, then
     * the dialog dismissed.
     */
    void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.stopAnimation();
            loadingDialog.dismiss();
        }
    }


    // Subclasses override the hooks under either name; onCreateView of each calls its own.
    public void initView() {}

    public void initData() {}

    public void initListener() {}

    public void initViews() {}

    public void initListeners() {}

    public boolean isLoggedIn() {
        return isLogin();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The visible hint is true unless a pager clears it, so a fragment outside a pager is
        // reported on each resume.
        if (getUserVisibleHint()) {
            updatePageStatistics(true, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            updatePageStatistics(false, false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only while resumed; otherwise onResume or onPause reports it. For example, swiping to
        // this page while it is resumed reports a start, and swiping away reports an end.
        if (isResumed()) {
            updatePageStatistics(isVisibleToUser, true);
        }
    }

    /**
     * A null page name skips reporting, so pages are counted only when getPageName is not null.
     */
    private void updatePageStatistics(boolean isViewShown, boolean fromHint) {
        if (isViewShown) {
            if (null != getPageName()) {
                MobclickAgent.onPageStart(getPageName());
            }
        } else {
            if (null != getPageName()) {
                MobclickAgent.onPageEnd(getPageName());
            }
        }
    }
    /**
     * Subclasses override this to name the page in the statistics.
     */
    public String getPageName() {
        return "";
    }
}
