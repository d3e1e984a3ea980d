/*
 * Hosts three camera subject pages in a looping ViewPager, with one dot view per page, and handles
 * the one-time order popup. initData builds the page list and the dot list in the same English,
 * math, Chinese order and opens page 0. On each resume of a logged-in user it requests subject
 * status and, if a preference flag is set, clears the flag and shows a full-screen popup with the
 * stored order number. onPause dismisses that popup, so it does not outlive the tab.
 */
package com.garreria.kerkrstudent.kerkrstudent.fragment;

import android.app.Fragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.adaper.MyFragmentStatePagerAdapter;
import com.garreria.kerkrstudent.kerkrstudent.base.BaseFragment;
import com.garreria.kerkrstudent.kerkrstudent.camera.ChineseFragment;
import com.garreria.kerkrstudent.kerkrstudent.camera.EnglishFragment;
import com.garreria.kerkrstudent.kerkrstudent.camera.MathematicsFragment;
import com.garreria.kerkrstudent.kerkrstudent.config.ApiConfig;
import com.garreria.kerkrstudent.kerkrstudent.config.PrefKeys;
import com.garreria.kerkrstudent.kerkrstudent.net.ApiParams;
import com.garreria.kerkrstudent.kerkrstudent.weight.LoopViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeWorkFragment extends BaseFragment {

    private View rootView;
    private LoopViewPager viewPager;
    /**
     * The subject pages are package-visible, like the handler callback and the page-change
     * listener, which both receive this fragment.
     */
    MathematicsFragment mathFragment;
    EnglishFragment englishFragment;
    ChineseFragment chineseFragment;
    private PopupWindow orderPopup;

    /**
     * Set only when the popup is shown, from the ORDER_NUMBER preference.
     */
    String orderNumber;
    /**
     * Starts at 0, matching setCurrentItem(0) in initData; it is not changed in this class.
     */
    int currentPage = 0;
    List<View> pointViews = new ArrayList<>();

    private List<Fragment> pages = new ArrayList<>();
    /**
     * Receives the result of the subject-status request sent in loadSubjectStatus.
     */
    private Handler handler = new Handler(new HomeWorkHandlerCallback(this));

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.main_tab2_fragment, container, false);
        initViews();
        initData();
        initListeners();
        return rootView;
    }

    @Override
    public void initViews() {
        viewPager = (LoopViewPager) rootView.findViewById(R.id.viewpager);
    }

    @Override
    public void initData() {
        // Every rebuild of the view creates new page fragments, each given the same "NOTUPLOAD"
        // argument.
        mathFragment = MathematicsFragment.newInstance("NOTUPLOAD");
        englishFragment = EnglishFragment.newInstance("NOTUPLOAD");
        chineseFragment = ChineseFragment.newInstance("NOTUPLOAD");
        // Page order is English, math, Chinese, so page 0 is English. pointViews below is filled
        // in the same order, one dot per page; both start empty again when the view is rebuilt.
        pages.clear();
        pages.add(englishFragment);
        pages.add(mathFragment);
        pages.add(chineseFragment);
        // The adapter gets the fragment manager and the same list object, so the list position
        // decides the page index.
        MyFragmentStatePagerAdapter adapter = new MyFragmentStatePagerAdapter(getFragmentManager(),pages);
        View viewOne = rootView.findViewById(R.id.point_one);
        View viewTwo = rootView.findViewById(R.id.point_two);
        View viewThree = rootView.findViewById(R.id.point_three);
        pointViews.clear();
        pointViews.add(viewOne);
        pointViews.add(viewTwo);
        pointViews.add(viewThree);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
    }

    @Override
    public void initListeners() {
        // The page-change listener receives this fragment, so it can reach currentPage and
        // pointViews.
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isLoggedIn()){
            // Runs on every resume, not only the first, so the subject status is fetched again
            // each time the tab comes back.
            loadSubjectStatus();
            // Show the order popup only once after it has been flagged
            if(preferences.getBoolean(PrefKeys.IS_SHOW_ORDER)){
                // The flag is cleared before the popup is shown, so a later resume does not show
                // it again even if the user never closes it.
                preferences.setBoolean(PrefKeys.IS_SHOW_ORDER,false);
                showOrderPopup();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissPopup();
    }

    private void showOrderPopup()
    {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.show_order_layout, null);
        // Fills the whole screen and takes focus, so touches reach the popup and not the pager
        // behind it.
        orderPopup = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        orderPopup.setAnimationStyle(R.style.Fade);
        // ARGB colour 0xb0000000: black with alpha 0xb0 (176 of 255), a dark see-through backdrop.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        orderPopup.setBackgroundDrawable(dw);
        orderPopup.setOutsideTouchable(true);
        orderPopup.setFocusable(true);
        TextView tv_order = (TextView) contentView.findViewById(R.id.tv_order);
        TextView tv_order_info = (TextView) contentView.findViewById(R.id.tv_order_info);
        orderNumber = preferences.getString(PrefKeys.ORDER_NUMBER);
        tv_order.setText(orderNumber);
        // Formats the label_order_info string with the order number, read again from preferences.
        tv_order_info.setText(String.format(getString(R.string.label_order_info),preferences.getString(PrefKeys.ORDER_NUMBER)));
        Button btn_prize = (Button) contentView.findViewById(R.id.btn_prize);
        // The button label is replaced only when both ORDER_Q and ORDER_OIL are 0; otherwise the
        // label from the layout stays.
        if(preferences.getInt(PrefKeys.ORDER_Q)==0&&preferences.getInt(PrefKeys.ORDER_OIL)==0){
            btn_prize.setText("查看详情");
        }
        btn_prize.setOnClickListener(new OrderDetailClickListener(this));
        // The touch listener gets the content view, so it can tell touches inside it from touches
        // outside it.
        contentView.setOnTouchListener(new OrderPopupTouchListener(this,contentView));
        // Shown centred over parentLayout, which must be in this fragment's layout.
        orderPopup.showAtLocation((View) rootView.findViewById(R.id.parentLayout), Gravity.CENTER, 0, 0);
    }

    /**
     * Safe to call before any popup exists; PopupWindow.dismiss does nothing when the popup is not
     * showing.
     */
    final void dismissPopup(){
        if(orderPopup!=null){
            orderPopup.dismiss();
        }
    }

    /**
     * Needs a logged-in account for the token; onResume checks that first. The request is tagged
     * 1024 for the handler.
     */
    final void loadSubjectStatus() {
        final HashMap params = ApiParams.subjectStatusParams(getUserAccount().getToken());
        sendRequest(ApiConfig.BASE_URL + "statusListSubject.jspx", params, handler, 1024, false, "getSubjectStatus");
    }

    @Override
    public String getPageName() {
        return "HomeWorkFragment";
    }

}
