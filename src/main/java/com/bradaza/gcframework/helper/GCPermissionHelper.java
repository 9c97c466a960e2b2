/*
 * Turns a list of permissions or groups into one request and routes its outcome. request expands
 * every argument through PermissionGroups and drops repeats. It then hands the list to
 * GCPermissionUtil along with a rationale hook that shows PermissionDialogs and a callback that
 * forwards the result to the caller's listeners. Calling request() on that GCPermissionUtil sends
 * the request.
 */
package com.bradaza.gcframework.helper;

import com.bradaza.gcframework.constant.PermissionGroups;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.GCPermissionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for permissions and permission groups; a rationale is shown with
 * PermissionDialogs.showRationaleDialog, and a permission denied for good leads to
 * PermissionDialogs.showGrantDialog.
 */
public class GCPermissionHelper {

    public interface OnPermissionGrantedListener {
        void onPermissionGranted();
    }

    public interface OnPermissionDeniedListener {
        void onPermissionDenied();
    }

    /**
     * @param logFlow     logs each step of the request
     * @param permissions permissions, or groups that PermissionGroups expands
     */
    public static void request(final boolean logFlow, final OnPermissionGrantedListener grantedListener,
                               final OnPermissionDeniedListener deniedListener, String... permissions) {
        // Keeps permissions in the order they first appear, so a permission contained in two
        // groups is asked for only once.
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            for (String p : PermissionGroups.getPermissionsForGroup(permission)) {
                if (!list.contains(p)) {
                    list.add(p);
                }
            }
        }
        if (logFlow) {
            GCLogUtil.debug("permission request", Arrays.toString(list.toArray()));
        }
        new GCPermissionUtil(list, new GCPermissionUtil.OnRationaleListener() {
            @Override
            public void rationale(ShouldRequest shouldRequest) {
                PermissionDialogs.showRationaleDialog(shouldRequest);
            }
        }, new GCPermissionUtil.FullCallback() {
            @Override
            public void onGranted() {
                if (logFlow) {
                    GCLogUtil.debug("permission granted");
                }
                // Neither listener is checked for null, so callers must pass both.
                grantedListener.onPermissionGranted();
            }

            @Override
            public void onDenied(List<String> deniedForever, List<String> denied) {
                if (logFlow) {
                    GCLogUtil.debug("permission denied", deniedForever, denied);
                }
                // The grant dialog appears only when at least one permission was denied for good;
                // the denied listener is called right after it, in every denied case.
                if (!deniedForever.isEmpty()) {
                    PermissionDialogs.showGrantDialog();
                }
                deniedListener.onPermissionDenied();
            }
        }).request();
    }
}
