/*
 * Runs the profile tab: it shows the user's id, name, grade, location and avatar, changes the
 * avatar, and shares an app download link. Each resume of a logged-in user requests user info; the
 * handler callback then gets this fragment, and showUserInfo fills the views. One shared click
 * listener takes clicks from the profile views and from the buttons of the photo and share popups.
 * Those popups open the gallery picker, whose result is compressed into photoBitmap before an
 * upload request, or the WeChat and QQ share methods. The WeChat and Tencent clients are created
 * in initData, so the share methods work only after onCreateView.
 */
package com.garreria.kerkrstudent.kerkrstudent.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.base.BaseFragment;
import com.garreria.kerkrstudent.kerkrstudent.config.ApiConfig;
import com.garreria.kerkrstudent.kerkrstudent.model.UserInfoBean;
import com.garreria.kerkrstudent.kerkrstudent.net.ApiParams;
import com.garreria.kerkrstudent.kerkrstudent.util.BitmapUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.StrUtil;
import com.garreria.kerkrstudent.kerkrstudent.widget.CircleImageView;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;

import org.json.JSONObject;

public class MyFragment extends BaseFragment {

    private View rootView;
    private TextView userIdView;
    private TextView userInfoView;
    private TextView teacherView;
    private TextView gasView;
    private TextView modifyInfoView;
    private TextView integralView;
    private TextView shareView;
    private TextView settingView;
    private CircleImageView avatarView;

    private PopupWindow sharePopup;
    private PopupWindow photoPopup;

    private IWXAPI wxApi;
    private Tencent tencentApi;
    /**
     * Holds the compressed picked photo; the previous bitmap is recycled before a new one replaces
     * it.
     */
    Bitmap photoBitmap;

    Handler handler = new Handler(new MyFragmentHandlerCallback(this));

    /**
     * One listener instance, built with this fragment, is shared by the profile views and the
     * popup buttons.
     */
    private View.OnClickListener clickListener = new MyFragmentClickListener(this);

    @Override
    public void initViews() {
        userIdView = (TextView) rootView.findViewById(R.id.tv_userId);
        userInfoView = (TextView) rootView.findViewById(R.id.tv_userInfo);
        teacherView = (TextView) rootView.findViewById(R.id.tv_teacher);
        gasView = (TextView) rootView.findViewById(R.id.tv_gas);
        modifyInfoView = (TextView) rootView.findViewById(R.id.tv_modifyInfo);
        integralView = (TextView) rootView.findViewById(R.id.tv_integral);
        shareView = (TextView) rootView.findViewById(R.id.tv_share);
        avatarView = (CircleImageView) rootView.findViewById(R.id.iv_photo);
        settingView = (TextView) rootView.findViewById(R.id.tv_setting);
    }

    @Override
    public void initData() {
        wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        // Both SDK clients are made from the hosting activity and an app id; the share methods
        // below use them.
        tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity());
    }

    /**
     * Builds the info line as name, grade and location joined by "  |  ". For example, name A,
     * grade G and location L give "A  |  G  |  L". The avatar changes only when headUrl passes
     * isHttpUrl; otherwise the current image stays.
     */
    final void showUserInfo(UserInfoBean userInfoBean){
        userIdView.setText(String.format(getString(R.string.label_userId),userInfoBean.kekeId));
        StringBuilder sb = new StringBuilder();
        sb.append(userInfoBean.userName).append("  |  ");
        sb.append(StrUtil.getUserGrade(userInfoBean.grade,getActivity())).append("  |  ");
        sb.append(StrUtil.getUserLocation(userInfoBean.provinceCode,userInfoBean.cityCode));
        userInfoView.setText(sb.toString());
        if(StrUtil.isHttpUrl(userInfoBean.headUrl)){
            // Universal Image Loader loads the avatar at a 100 x 100 target size into the circular
            // view.
            ImageLoader.getInstance().displayImage(userInfoBean.headUrl,avatarView,new ImageSize(100, 100));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isLoggedIn()){
            // Reloads on every resume so changes made on other screens appear when the user comes
            // back.
            loadUserInfo();
        }
    }

    final void loadUserInfo() {
        final HashMap params = ApiParams.userInfoParams(getUserAccount().getToken());
        // Needs a logged-in token. The response is tagged 1029 and goes to this fragment's
        // handler.
        sendRequest(ApiConfig.BASE_URL + "userInfoUser.jspx", params, handler, 1029, false, "getUserInfo");
    }

    @Override
    public void initListeners(){
        teacherView.setOnClickListener(clickListener);
        gasView.setOnClickListener(clickListener);
        modifyInfoView.setOnClickListener(clickListener);
        integralView.setOnClickListener(clickListener);
        shareView.setOnClickListener(clickListener);
        avatarView.setOnClickListener(clickListener);
        settingView.setOnClickListener(clickListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my, container, false);
        initViews();
        initData();
        initListeners();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissPopups();
    }

    /**
     * Each popup is null until it is first shown; a popup that is already dismissed is ignored.
     */
    final void dismissPopups() {
        if(photoPopup!=null){
            photoPopup.dismiss();
        }
        if(sharePopup!=null){
            sharePopup.dismiss();
        }
    }

    /**
     * Each call makes a new popup and replaces the reference, so dismissPopups reaches only the
     * latest one.
     */
    final void showPhotoPopup() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.change_photo_layout, null);
        photoPopup=new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        photoPopup.setAnimationStyle(R.style.Fade);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        photoPopup.setBackgroundDrawable(dw);

        // The cancel and get-photo rows send their clicks to the shared listener, which opens the
        // gallery or closes the popup.
        contentView.findViewById(R.id.tel_cancel_layout).setOnClickListener(clickListener);
        contentView.findViewById(R.id.tv_get_photo).setOnClickListener(clickListener);
        contentView.setOnTouchListener(new PhotoPopupTouchListener(this,contentView));
        photoPopup.showAtLocation((View) rootView.findViewById(R.id.mineLayout), Gravity.CENTER, 0, 0);
    }

    final void pickPhotoFromGallery(){
        Intent intent = new Intent();
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setAction(Intent.ACTION_PICK);
        // Request code 1000 must match the check in onActivityResult.
        startActivityForResult(intent,1000);
    }

    /**
     * Same construction as the photo popup, with four share targets that all go to the shared
     * click listener.
     */
    final void showSharePopup() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.share_layout, null);
        sharePopup=new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        sharePopup.setAnimationStyle(R.style.Fade);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        sharePopup.setBackgroundDrawable(dw);

        contentView.findViewById(R.id.wxBtn).setOnClickListener(clickListener);
        contentView.findViewById(R.id.qqBtn).setOnClickListener(clickListener);
        contentView.findViewById(R.id.qqZoneBtn).setOnClickListener(clickListener);
        contentView.findViewById(R.id.friendBtn).setOnClickListener(clickListener);
        contentView.setOnTouchListener(new SharePopupTouchListener(this,contentView));
        sharePopup.showAtLocation((View) rootView.findViewById(R.id.mineLayout), Gravity.CENTER, 0, 0);
    }

    final void shareToWeChat(boolean isTimeline) {
        // When WeChat is missing, a toast is shown and nothing is sent.
        if(wxApi.isWXAppInstalled()){
            WXWebpageObject webpageObject = new WXWebpageObject();
            String url = "http://a.app.qq.com/o/simple.jsp?pkgname=com.garreria.kerkrstudent.kerkrstudent";
            webpageObject.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpageObject);
            msg.title = getString(R.string.label_share_title);
            msg.description = getString(R.string.label_share_content);
            // The share_logo resource is decoded into the message thumbnail.
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
            msg.setThumbImage(thumb);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction id is made unique by the current time in milliseconds, for example
            // "webpage" followed by that number.
            req.transaction = "webpage" + System.currentTimeMillis();
            req.message = msg;
            // true posts to the WeChat timeline (Moments); false sends to a chat session.
            req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline :
                    SendMessageToWX.Req.WXSceneSession;
            wxApi.sendReq(req);
        }else {
            StrUtil.showToast(getString(R.string.label_not_install_wx));
        }
    }

    final void shareToQq(){
        final Bundle params = new Bundle();
        params.putString("targetUrl", "http://a.app.qq.com/o/simple.jsp?pkgname=com.garreria.kerkrstudent.kerkrstudent");
        params.putString("title", getString(R.string.label_share_title));
        params.putString("summary", getString(R.string.label_share_content));
        params.putString("appName", getString(R.string.app_name));
        // The extra string is the app name with the QQ app id appended.
        params.putString("share_qq_ext_str", getString(R.string.app_name) + "YOUR_QQ_APP_ID");
        // A new ShareListener is made for each share, and its toasts report the result.
        tencentApi.shareToQQ(getActivity(), params, new ShareListener());
    }

    final void shareToQzone(){
        final Bundle params = new Bundle();
        params.putString("title",getString(R.string.label_share_title));
        params.putString("summary",getString(R.string.label_share_content));
        params.putString("targetUrl","http://a.app.qq.com/o/simple.jsp?pkgname=com.garreria.kerkrstudent.kerkrstudent");
        params.putString("appName",getString(R.string.app_name));
        // Unlike shareToQq, no share_qq_ext_str is sent.
        tencentApi.shareToQzone(getActivity(), params, new ShareListener());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the gallery pick started in pickPhotoFromGallery, with a returned intent, gets past
        // this check.
        if(requestCode==1000&&data!=null){
            // Resolve the file path of the picked image
            Uri uri=data.getData();
            String[] projection={MediaStore.Images.Media.DATA};
            // Queries the DATA column of the picked URI and reads the file path from the first
            // row.
            Cursor cursor =getActivity().getContentResolver().query(uri,projection,null,null,null);
            int columnIndex= cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String imagePath= cursor.getString(columnIndex);
            cursor.close();
            if (null != photoBitmap) {
                // Frees the old bitmap's pixels before the field points at the new one.
                photoBitmap.recycle();
            }
            photoBitmap = BitmapUtils.compressBmpFromBmp(imagePath);
            // The request params hold only the token; the upload is tagged 1012 and goes to this
            // fragment's handler.
            if (isLoggedIn()) {
                HashMap params = ApiParams.updateIconParams(getUserAccount().getToken());
                sendRequest(ApiConfig.BASE_URL + "updateIconUser.jspx", params, handler, 1012, false, "upLoadPhoto");
            }
        }
    }

    @Override
    public String getPageName() {
        return "MyFragment";
    }

    /**
     * Turns the Tencent share callback into toasts; the SDK calls it from shareToQq and
     * shareToQzone.
     */
    private class ShareListener implements IUiListener{

        @Override
        public void onComplete(Object response) {
            // A null response, or a JSON object with no keys, gives the first toast text; any
            // other response gives the second, with the response text appended.
            if(response==null){
                StrUtil.showToast("分享失败");
            }else{
                JSONObject json = (JSONObject)response;
                if(json!=null&&json.length() == 0){
                    StrUtil.showToast("分享失败");
                }else{
                    StrUtil.showToast("分享成功" + response.toString());
                }
            }
        }

        @Override
        public void onError(UiError e) {
            // The error toast shows the error detail given by UiError.
            StrUtil.showToast("onError" + e.errorDetail);
        }

        @Override
        public void onCancel() {
            StrUtil.showToast("取消分享");
        }
    }
}
