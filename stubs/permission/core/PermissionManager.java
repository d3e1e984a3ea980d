// Stand-in for the permission helper (permission.core). A request asks the host activity for what is not yet granted;
// the activity hands the answer back through onRequestPermissionsResult. The result is true when all were granted,
// or when the permissions were not marked required; an empty answer (the request dismissed) grants nothing. Its
// callers name the same builder steps differently, so each step answers to each of those names.
package permission.core;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionManager {
    private static final int REQUEST_CODE = 0x5E1;
    private static PermissionManager pending;
    private String[] permissions = new String[0];
    private boolean required;
    private PermissionDeniedListener deniedListener;
    private PermissionGrantedListener grantedListener;

    public static PermissionManager getInstance() {
        return new PermissionManager();
    }

    public PermissionManager permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionManager permission(String... permissions) {
        return permissions(permissions);
    }

    public PermissionManager setRequired(boolean required) {
        this.required = required;
        return this;
    }

    public PermissionManager setRetry(boolean required) {
        return setRequired(required);
    }

    public PermissionManager setForce(boolean required) {
        return setRequired(required);
    }

    public PermissionManager necessary(boolean required) {
        return setRequired(required);
    }

    public PermissionManager setDeniedListener(PermissionDeniedListener listener) {
        deniedListener = listener;
        return this;
    }

    public PermissionManager setOnDeniedListener(PermissionDeniedListener listener) {
        return setDeniedListener(listener);
    }

    public PermissionManager onDenied(PermissionDeniedListener listener) {
        return setDeniedListener(listener);
    }

    public PermissionManager deniedListener(PermissionDeniedListener listener) {
        return setDeniedListener(listener);
    }

    public PermissionManager setResultListener(PermissionGrantedListener listener) {
        grantedListener = listener;
        return this;
    }

    public PermissionManager setOnGrantedListener(PermissionGrantedListener listener) {
        return setResultListener(listener);
    }

    public PermissionManager onResult(PermissionGrantedListener listener) {
        return setResultListener(listener);
    }

    public PermissionManager grantedListener(PermissionGrantedListener listener) {
        return setResultListener(listener);
    }

    public void request(android.app.Fragment fragment) {
        request(fragment.getActivity());
    }

    public void request(android.support.v4.app.Fragment fragment) {
        request(fragment.getActivity());
    }

    public void request(Activity activity) {
        List<String> missing = missing(activity);
        if (missing.isEmpty()) {
            answer(missing);
        } else {
            pending = this;
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        PermissionManager request = pending;
        pending = null;
        // An empty answer (the request dismissed) grants nothing: what was missing stays denied.
        List<String> denied = permissions.length == 0 ? request.missing(activity) : new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        request.answer(denied);
    }

    private List<String> missing(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    private void answer(List<String> denied) {
        if (!denied.isEmpty() && deniedListener != null) {
            deniedListener.onDenied(new PermissionDeniedListener.DeniedPermissions(denied));
        }
        if (grantedListener != null) {
            grantedListener.onResult(denied.isEmpty() || !required);
        }
    }
}
