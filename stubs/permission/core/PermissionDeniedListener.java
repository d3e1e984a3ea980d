// Stand-in for the permission helper (permission.core): told when some asked permissions were refused.
package permission.core;

import java.util.List;

public interface PermissionDeniedListener {
    void onDenied(DeniedPermissions deniedPermissions);

    class DeniedPermissions {
        public final List<String> permissions;

        DeniedPermissions(List<String> permissions) {
            this.permissions = permissions;
        }
    }
}
