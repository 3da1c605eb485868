/*
 * Wraps Android runtime permissions. checkPermissions narrows a list to the permissions not yet
 * granted, and requestPermissions asks the system only for that remainder under the given request
 * code. onRequestPermissionsResult takes the arrays the system returns and sorts them into three
 * lists for a callback: granted, denied but still askable, and denied with no rationale offered.
 */
package app.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class PermissionUtils {


    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        String[] requestPermissions = checkPermissions(activity, permissions);
        // Nothing is requested when every permission is granted, when the input is invalid, or
        // below Android M, because each of those cases returns an empty array.
        if (requestPermissions.length > 0) {
            ActivityCompat.requestPermissions(activity, requestPermissions, requestCode);
        }
    }

    public static String[] checkPermissions(Activity activity, String... permissions) {
        if (activity == null) {
            Log.e("PermissionUtils", "checkPermissions: activity is null");
            return new String[0];
        }

        if (permissions == null || permissions.length == 0) {
            Log.e("PermissionUtils", "checkPermissions: permissions is null or empty");
            return new String[0];
        }

        // Before Android M, permissions are granted at install time, so none is reported as
        // missing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new String[0];
        }

        ArrayList<String> permissionList = new ArrayList<>();

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }
        return permissionList.toArray(new String[0]);
    }


    public static void onRequestPermissionsResult(Activity activity,
                                                  String[] permissions, int[] grantResults, PermissionResultCallback callback) {

        if (activity == null) {
            Log.e("PermissionUtils", "onRequestPermissionsResult:  activity is null");

            return;
        }

        if (callback == null) {
            return;
        }

        ArrayList<String> grantPermissions = new ArrayList<>();
        ArrayList<String> shouldShowRequestPermissionRationalePermissions = new ArrayList<>();
        ArrayList<String> unShouldShowRequestPermissionRationalePermissions = new ArrayList<>();

        // Expects grantResults to line up index for index with permissions, as the system delivers
        // them; a shorter grantResults throws.
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            int grantResult = grantResults[i];

            if (grantResult == PackageManager.PERMISSION_DENIED) {
                // A denied permission with no rationale offered is usually one the user blocked
                // with "don't ask again", so it goes into the third list.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    shouldShowRequestPermissionRationalePermissions.add(permission);
                } else {
                    unShouldShowRequestPermissionRationalePermissions.add(permission);
                }
            } else {
                grantPermissions.add(permission);
            }
        }

        // The callback runs synchronously with all three lists, and any of them may be empty.
        callback.onResult(grantPermissions, shouldShowRequestPermissionRationalePermissions, unShouldShowRequestPermissionRationalePermissions);

    }

    public interface PermissionResultCallback {

        /**
         * @param grantPermissions                                      申请结果已经授权的权限
         * @param shouldShowRequestPermissionRationalePermissions       申请结果没有授权，但可以再申请的权限
         * @param unShouldShowRequestPermissionRationalePermissions     申请结果没有授权，不能再申请的权限
         */
        void onResult(final ArrayList<String> grantPermissions,
                      final ArrayList<String> shouldShowRequestPermissionRationalePermissions,
                      final ArrayList<String> unShouldShowRequestPermissionRationalePermissions);
    }

}
