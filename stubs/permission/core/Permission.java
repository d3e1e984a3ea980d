// Stand-in for the permission helper (permission.core): the permissions it asks for.
package permission.core;

import android.Manifest;

public interface Permission {
    String CAMERA = Manifest.permission.CAMERA;
    String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
}
