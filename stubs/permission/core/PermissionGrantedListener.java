// Stand-in for the permission helper (permission.core): the outcome of a request.
package permission.core;

public interface PermissionGrantedListener {
    void onResult(boolean granted);
}
