/*
 * Shows and edits the signed-in student's profile: avatar, nickname, grade and province-city
 * location. Grade and location each use a bottom picker popup built by showPicker. The shared
 * pickerType field, set by onClick just before showPicker, decides which data the picker shows,
 * what the option listener writes into firstValue, secondValue and the id fields, and which
 * request btnSubmit sends. Server answers come back on the handler by what code, which then
 * updates the shown text and the cached userBean from those same fields. The avatar is picked from
 * the gallery and compressed, and it is shown only after the upload answer reports success.
 */
package com.garreria.kerkrstudent.kerkrstudent.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.account.UserAccount;
import com.garreria.kerkrstudent.kerkrstudent.base.BaseActivity;
import com.garreria.kerkrstudent.kerkrstudent.config.ApiConfig;
import com.garreria.kerkrstudent.kerkrstudent.config.Constants;
import com.garreria.kerkrstudent.kerkrstudent.config.PrefKeys;
import com.garreria.kerkrstudent.kerkrstudent.model.BaseBean;
import com.garreria.kerkrstudent.kerkrstudent.model.ProvinceAndCityBean;
import com.garreria.kerkrstudent.kerkrstudent.net.ApiParams;
import com.garreria.kerkrstudent.kerkrstudent.util.BitmapUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.JsonUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.StrUtil;
import com.garreria.kerkrstudent.kerkrstudent.widget.CircleImageView;
import com.garreria.kerkrstudent.kerkrstudent.weight.CustomDialog;
import com.garreria.kerkrstudent.kerkrstudent.weight.pickerview.CharacterPickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ModifyActivity extends BaseActivity {
    TextView nicknameText, gradeText, locationText;
    CircleImageView avatarView;
    /**
     * Holds the newest compressed pick; it is put on avatarView only when the 1012 answer
     * succeeds, so it can differ from the avatar on screen.
     */
    Bitmap avatarBitmap;
    UserAccount userBean;
    /**
     * Set by the picker listener and sent by btnSubmit; gradeId is a two-digit string such as
     * "03".
     */
    String provinceId, cityId, gradeId;
    HashMap<String, String> params;

    private PopupWindow gradePopup, photoPopup, locationPopup;
    private LinearLayout rootLayout;
    /**
     * Holds the last parsed answer to a grade or location change.
     */
    BaseBean response;
    CustomDialog nicknameDialog;
    /**
     * 0 selects location and 1 selects grade; set before showPicker and read again when the option
     * listener fires and when btnSubmit is clicked, so all three see the same choice.
     */
    int pickerType;
    /**
     * Names of the current picker choice, written by the option listener and read by the handler
     * when the answer arrives.
     */
    String firstValue, secondValue, thirdValue;
    List<String> provinceNames = null, provinceIds = null;//第一级
    /**
     * Index i of cityNames and cityIds holds the cities of province i, parallel to provinceNames
     * and provinceIds.
     */
    List<List<String>> cityNames = null, cityIds = null; //第二级,此List中存放的是第一级的集合
    List<String> gradeNames;


    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1012:// 上传头像
                    if (msg.obj != null) {
                        BaseBean newPic = JsonUtils.toBaseBeanFromJson(msg.obj.toString());
                        if (newPic != null) {
                            // Only a success code shows the new bitmap; otherwise the old avatar
                            // stays and no message appears.
                            if (newPic.getRsp_code().equals(Constants.SERVER_SUCCESS)) {
                                StrUtil.showToast("头像上传成功");
                                avatarView.setImageBitmap(avatarBitmap);
                            }
                        }
                    }
                    break;
                case 1014: // 修改年级
                    if (msg.obj != null) {
                        response = JsonUtils.toBaseBeanFromJson(msg.obj.toString());
                        if (response != null && response.getRsp_code().equals(Constants.SERVER_SUCCESS)) {
                            // firstValue is read when the answer arrives, so the label shown is
                            // whatever was chosen last by then.
                            gradeText.setText(firstValue);
                            userBean.setGrade(firstValue);
                            StrUtil.showToast("年级修改成功");
                        } else {
                            StrUtil.showToast("年级修改失败");
                        }
                    }
                    break;
                case 1015: // 修改地点
                    if (msg.obj != null) {
                        response = JsonUtils.toBaseBeanFromJson(msg.obj.toString());
                        if (response != null && response.getRsp_code().equals(Constants.SERVER_SUCCESS)) {
                            // Stored as province and city joined by "*": a province A with a city
                            // B gives "A*B".
                            String location = firstValue + "*" + secondValue;
                            locationText.setText(location);
                            userBean.setLocation(location);
                            StrUtil.showToast("地点修改成功");
                        } else {
                            StrUtil.showToast("地点修改失败");
                        }
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify);
        // initViews must run before initData, because initData writes into those views.
        initViews();
        initListeners();
        initData();
    }

    @Override
    public void initViews() {
        nicknameText = (TextView) findViewById(R.id.tv_nickname);
        gradeText = (TextView) findViewById(R.id.tv_grade);
        locationText = (TextView) findViewById(R.id.tv_location);
        rootLayout = (LinearLayout) findViewById(R.id.modifyLayout);
        avatarView = (CircleImageView) findViewById(R.id.iv_photo);
    }

    @Override
    public void initData() {
        // Without a login the views stay empty and LoginActivity is started on top; this screen is
        // not finished.
        if (isLogin()) {
            userBean = getUserBean();
            ImageLoader.getInstance().displayImage(userBean.getHeadUrl(), avatarView, new ImageSize(100, 100));
            nicknameText.setText(userBean.getNickName());
            gradeText.setText(userBean.getGrade());
            locationText.setText(userBean.getLocation());
            // The six labels are in order, so index 0 maps to gradeId "01" in showPicker.
            gradeNames = new ArrayList<>();
            gradeNames.add("一年级");
            gradeNames.add("二年级");
            gradeNames.add("三年级");
            gradeNames.add("四年级");
            gradeNames.add("五年级");
            gradeNames.add("六年级");
            // Province data is built only once per instance; a later initData reuses the lists
            // already filled.
            if (provinceNames == null) {
                provinceNames = new ArrayList<>();
                cityNames = new ArrayList<>();
                provinceIds = new ArrayList<>();
                cityIds = new ArrayList<>();
                ArrayList<ProvinceAndCityBean> provinceList = JsonUtils.getProvinceList();
                if (provinceList != null) {
                    for (int i = 0; i < provinceList.size(); i++) {
                        ProvinceAndCityBean bean = provinceList.get(i);
                        provinceNames.add(bean.getName());
                        provinceIds.add(bean.getId());
                        List<String> names = new ArrayList<>();
                        List<String> ids = new ArrayList<>();
                        // Names and ids are added in the same loop, so their indexes stay aligned.
                        for (int j = 0; j < bean.getCityList().size(); j++) {
                            names.add(bean.getCityList().get(j).getName());
                            ids.add(bean.getCityList().get(j).getId());
                        }
                        cityNames.add(names);
                        cityIds.add(ids);
                    }
                }
            }
        } else {
            startActivity(LoginActivity.getStartIntent(this));
        }
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.locationLayout://修改城市
                // pickerType must be set before showPicker, which reads it to choose the popup and
                // the data.
                pickerType = 0;
                showPicker();
                break;
            case R.id.gradeLayout://修改年级
                pickerType = 1;
                showPicker();
                break;
            case R.id.iv_photo:
                showPhotoDialog();
                break;
            case R.id.nickNameLayout:
                showNicknameDialog();
                break;
            case R.id.tv_get_photo:// 从相册选取
                dismissPopups();
                openGallery();
                break;
            case R.id.btnSubmit: // 提交
                dismissPopups();
                // The request sent depends on the pickerType of the last picker opened; its ids
                // come from the listener, which showPicker seeds with the first option, so a
                // submit without scrolling sends the first entry.
                switch (pickerType) {
                    case 0: // 更换城市
                        params = ApiParams.updateCityParams(userBean.getPhone(), cityId, provinceId);
                        sendRequest(ApiConfig.BASE_URL + "updateCityUser.jspx", params, handler, 1015, false, "modifyLocation");
                        break;
                    case 1: // 更换年级
                        params = ApiParams.updateGradeParams(userBean.getPhone(), gradeId);
                        sendRequest(ApiConfig.BASE_URL + "updateGradeUser.jspx", params, handler, 1014, false, "modifyGrade");
                        break;
                }
                break;
            // The popup background, the picker cancel and the photo cancel all just close every
            // popup.
            case R.id.rl_black://popupwindow背景
            case R.id.btnCancel:

            case R.id.tel_cancel_layout:
                dismissPopups();//取消
                break;

        }
    }

    private void showNicknameDialog() {
        CustomDialog.Builder nicknameBuilder = new CustomDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(R.layout.dialog_modify_nickname_layout, null);
        final EditText modifyEdit = (EditText) contentView.findViewById(R.id.et_modifyName);
        final TextView modifyTextInfo = (TextView) contentView.findViewById(R.id.tv_modifyNameInfo);
        nicknameBuilder.setTitle(R.string.label_modify_name);
        nicknameBuilder.setContentView(contentView);
        nicknameBuilder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // An empty name keeps the dialog open and shows the hint text; a non-empty one
                // replaces the shown name and closes the dialog.
                if (!TextUtils.isEmpty(modifyEdit.getText().toString())) {
                    modifyTextInfo.setVisibility(View.GONE);
                    nicknameText.setText(modifyEdit.getText().toString());
                    nicknameText.setTextColor(getResources().getColor(R.color.colorTextUserName));
                    dialog.dismiss();
                } else {
                    modifyTextInfo.setVisibility(View.VISIBLE);
                }
            }
        });
        nicknameBuilder.setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        nicknameDialog = nicknameBuilder.create();
        WindowManager.LayoutParams params = nicknameDialog.getWindow().getAttributes();
        // The dialog size is 90% of the stored screen width and 40% of its height: 1080 by 1920
        // gives 972 by 768.
        params.width = (int) (preferences.getInt(PrefKeys.SCREEN_WIDTH) * 0.90);
        params.height = (int) (preferences.getInt(PrefKeys.SCREEN_HEIGHT) * 0.40);
        nicknameDialog.getWindow().setAttributes(params);
        nicknameDialog.show();
    }

    private void showPhotoDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.change_photo_layout, null);
        // A new photo popup is built on every call; focusable is true so it receives touch and key
        // input.
        photoPopup = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        photoPopup.setAnimationStyle(R.style.Fade);// 设置动画
        photoPopup.setBackgroundDrawable(new ColorDrawable(0xb0000000));//设置半透明背景
        contentView.findViewById(R.id.tel_cancel_layout).setOnClickListener(this);
        contentView.findViewById(R.id.tv_get_photo).setOnClickListener(this);
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressWarnings("all")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On a press, the touch point is compared with the view's window position plus its
                // width and height, and the popup closes when the point falls outside; returning
                // true consumes every touch.
                if (MotionEvent.ACTION_DOWN == event.getAction()) {
                    int[] location = new int[2];
                    v.getLocationInWindow(location);
                    if (event.getX() < location[0]
                            || event.getX() > location[0] + v.getWidth() ||
                            event.getY() < location[1]
                                    || event.getY() > location[1] + v.getHeight()) {
                        photoPopup.dismiss();
                    }
                }
                return true;
            }
        });
        photoPopup.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void openGallery() {
        Intent intent = new Intent();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        intent.setData(uri);
        intent.setAction(Intent.ACTION_PICK);
        // 1000 is the request code onActivityResult checks for the picked image.
        startActivityForResult(intent, 1000);
    }

    final void dismissPopups() {
        // Closes whatever is open; the null checks cover popups not created yet.
        if (locationPopup != null) locationPopup.dismiss();
        if (gradePopup != null) gradePopup.dismiss();
        if (photoPopup != null) photoPopup.dismiss();
    }

    private void showPicker() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(R.layout.j_picker_dialog, null);
        // The popups are kept between calls but get new content each time, because the picker and
        // its listeners are rebuilt on every call.
        switch (pickerType) {
            case 0:
                if (locationPopup == null) {
                    locationPopup = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
                }
                locationPopup.setContentView(contentView); // 每次显示本次设置的选择器
                locationPopup.setAnimationStyle(R.style.UpEnter);//设置弹出动画
                locationPopup.setBackgroundDrawable(new ColorDrawable(0xb0000000));
                break;
            case 1:
                if (gradePopup == null) {
                    gradePopup = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
                }
                gradePopup.setContentView(contentView); // 每次显示本次设置的选择器
                gradePopup.setAnimationStyle(R.style.UpEnter);//设置弹出动画
                gradePopup.setBackgroundDrawable(new ColorDrawable(0xb0000000));
                break;
        }
        //按钮点击事件
        contentView.findViewById(R.id.btnCancel).setOnClickListener(this);
        contentView.findViewById(R.id.btnSubmit).setOnClickListener(this);
        final CharacterPickerView pickerView = (CharacterPickerView) contentView.findViewById(R.id.optionsPicker);
        switch (pickerType) {
            case 0: //地址选择器
                pickerView.setPicker(provinceNames, cityNames);
                pickerView.setSelectOptions(0, 0);
                break;
            case 1: // 年级选择器
                pickerView.setPicker(gradeNames);
                pickerView.setSelectOptions(0);
                break;
        }
        CharacterPickerView.OnOptionChangedListener optionListener = new CharacterPickerView.OnOptionChangedListener() {
            @Override
            public void onOptionChanged(int option1, int option2, int option3) {
                switch (pickerType) {
                    case 0:
                        // option1 picks the province and option2 the city within it: 2 and 1 give
                        // the second city of the third province.
                        firstValue = provinceNames.get(option1);
                        provinceId = provinceIds.get(option1);
                        secondValue = cityNames.get(option1).get(option2);
                        cityId = cityIds.get(option1).get(option2);
                        break;
                    case 1:
                        firstValue = gradeNames.get(option1);
                        // Builds the grade id from the position: option1 0 gives "01" and 5 gives
                        // "06"; the two-digit form holds only up to nine grades.
                        gradeId = "0" + (option1 + 1);
                        break;
                }
            }
        };
        // The listener is then called once by hand, so firstValue and the ids match the shown
        // first option even if the user never scrolls; otherwise submit would send values from an
        // earlier pick, or null.
        pickerView.setOnOptionChangedListener(optionListener);
        optionListener.onOptionChanged(0, 0, 0); // the picker opens on its first option
        // Closes any open popup first, so only the chosen one is on screen.
        dismissPopups();
        switch (pickerType) {
            case 0:
                locationPopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
                break;
            case 1:
                gradePopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
                break;
        }

    }

    public static Intent getStartIntent(Context context) {
        return new Intent(context, ModifyActivity.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the gallery pick is handled; a cancelled pick gives null data and does nothing.
        if (requestCode == 1000)
            if (data != null) {
                String picPath = null;
                Uri imageUri = data.getData();
                String[] projection = {MediaStore.Images.Media.DATA};
                // Turns the content uri into a file path through the DATA column, which
                // BitmapUtils then reads from.
                Cursor cursor = getContentResolver().query(imageUri, projection, null, null, null);
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                picPath = cursor.getString(columnIndex);
                cursor.close();
                // the bitmap on show stays; one that never got shown is freed
                if (avatarBitmap != null && !(avatarView.getDrawable() instanceof BitmapDrawable
                        && ((BitmapDrawable) avatarView.getDrawable()).getBitmap() == avatarBitmap)) {
                    // avatarBitmap reaches avatarView only after a successful 1012 answer, so a
                    // pick whose upload failed leaves a bitmap no one sees, and it is freed here;
                    // recycling the one on screen would break its drawing.
                    avatarBitmap.recycle();
                }
                //压缩图片
                avatarBitmap = BitmapUtils.compressBmpFromBmp(picPath);
                // Posts the user's phone to getHeadStuTokenUser.jspx; the answer arrives on the
                // handler as 1012.
                params = ApiParams.headTokenParams(userBean.getPhone());
                sendRequest(ApiConfig.BASE_URL + "getHeadStuTokenUser.jspx", params, handler, 1012, false, "upLoadPhoto");
            }
    }
}
