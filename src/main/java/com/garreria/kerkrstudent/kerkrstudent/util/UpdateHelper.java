/*
 * Shows an update prompt and, if the user agrees, downloads and installs the new package.
 * updateVersion builds a dialog that neither the back key nor an outside tap can dismiss, and
 * sizes it from screen dimensions kept in KeyValueStorage. Its positive button calls loadFile,
 * which downloads to a fixed file in the app directory, then hands that file to the installer on
 * success or shows a toast on failure. When isForce is 1, the negative button exits the whole app
 * instead of only closing the dialog.
 */
package com.garreria.kerkrstudent.kerkrstudent.util;

import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.app.MyApplication;
import com.garreria.kerkrstudent.kerkrstudent.config.PrefKeys;
import com.garreria.kerkrstudent.kerkrstudent.weight.CustomDialog;

import java.io.File;

public class UpdateHelper {

    public static int loading_process = 0;
    private String mVersion;
    Context context;
    private KeyValueStorage keyValueStorage;

    public UpdateHelper(Context context) {
        this.context = context;
        keyValueStorage = new KeyValueStorage(context);
    }

    public void updateVersion(String content, final int isForce, String mVersion, final String loadUrl) {
        this.mVersion = mVersion;
        // 强制更新时取消按钮为退出
        final int stringId = isForce == 1 ? R.string.tip_exit : R.string.tip_no_update;

       // Both the negative label and the negative behaviour depend on isForce being exactly 1; any
       // other value, such as 0 or 2, gives an ordinary dismiss.
       CustomDialog dialog = new CustomDialog.Builder(context).setMessage(StrUtil.getContent(content)).setTitle("新版本更新").setPositiveButton(R.string.tip_update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loadFile(loadUrl);
                        dialog.dismiss();
                    }
                }).setNegativeButton(stringId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (isForce == 1) {
                            MyApplication.getInstance().exit();
                        }
                    }
                }).create();
        // Blocking cancel and outside taps leaves the two buttons as the only way out, so a forced
        // update cannot be skipped without exiting.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The sizes come from stored pixel values. For example, a stored width of 1080 gives 972
        // and a stored height of 1920 gives 960.
        params.width = (int) (keyValueStorage.getInt(PrefKeys.SCREEN_WIDTH) * 0.9);// 指定宽度
        params.height = (int) (keyValueStorage.getInt(PrefKeys.SCREEN_HEIGHT) * 0.5);// 指定高度
        dialog.getWindow().setAttributes(params);
        dialog.show();
    }

    final void loadFile(final String loadUrl) {
        File dir = DirectoryManager.getDirectory();
        // Every call uses the same file name, so each download targets one path in that directory.
        final File apkFile = new File(dir, "keke.apk");
        DownloadUtil.download(apkFile, loadUrl, "下载课课", "下载课课", new Callback<Boolean>() {
                    @Override
                    public void callback(Boolean result) {
                        if (result) {
                            DownloadUtil.installApk(context, apkFile);
                        } else {
                            StrUtil.showToast(context.getString(R.string.check_update_fail));
                        }
                    }
                }

        );
    }
}
