/*
 * Requests Android runtime permissions for a chosen set, keeps only those the app's manifest
 * declares, and reports the outcome through optional callbacks. A request is built with
 * permissions(...), configured with the setters and started with request(). Below Android 6.0, or
 * when everything is already granted, the callbacks run at once; otherwise PermissionActivity is
 * launched. That activity reaches the request through the static instance field and may hand off
 * to the rationale listener. It then asks the system for the missing permissions, and on the
 * result it sorts them into denied and forever-denied lists before invokeCallbacks reports and
 * clears the callbacks.
 */
package com.solvano.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;

import com.solvano.lib.utils.utilconstants.PermissionConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class PermissionUtils {

    /**
     * Filled once when the class loads, so AppContextHolder must already hold a context by then.
     */
    private static final List<String> manifestPermissions = getAppPermissions();
    /**
     * Insertion order is kept, and a permission reached through several arguments is stored once.
     */
    private Set<String> permissionSet = new LinkedHashSet<String>();
    /**
     * Set by every constructor call and read by PermissionActivity, so a newer request replaces an
     * older one that is still pending.
     */
    private static PermissionUtils instance;

    private SimpleCallback simpleCallback;
    private FullCallback fullCallback;
    private ThemeCallback themeCallback;
    private OnRationaleListener rationaleListener;

    /**
     * grantedPermissions and ungrantedPermissions are created by request(); the two denied lists
     * are created by each activity launch.
     */
    private List<String> grantedPermissions;
    private List<String> ungrantedPermissions;
    private List<String> deniedPermissions;
    private List<String> foreverDeniedPermissions;

    // 获取当前APP的所有权限
    public static List<String> getAppPermissions() {
        return getPackagePermissions(AppContextHolder.getContext().getPackageName());
    }

    // 获取指定包名的所有权限
    public static List<String> getPackagePermissions(String packageName) {
        PackageManager pm = AppContextHolder.getContext().getPackageManager();
        try {
            String[] permissions = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS).requestedPermissions;
            return Arrays.asList(permissions);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // On lookup failure the list is empty, so the constructor then filters every permission
        // out.
        return Collections.emptyList();
    }

    // 判断权限是否可用.
    // 6.0以下永远可用
    public static boolean isGranted(String... permissions) {
        // Any missing permission ends the loop with false; with no arguments the result is true.
        for (String permission : permissions) {
            if (!hasPermission(permission)) {
                return false;
            }
        }
        return true;
    }

    private static boolean hasPermission(String permission) {
        // Below Android 6.0 permissions are granted at install time, so no runtime check is made.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(AppContextHolder.getContext(), permission);
    }

    // 调用手机内置的设置界面, 进行开启权限操作
    public static void openAppSettings() {
        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + AppContextHolder.getContext().getPackageName()));
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a context that is not
        // an Activity.
        AppContextHolder.getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private PermissionUtils(String... permissions) {
        for (String permission : permissions) {
            // Each argument is expanded through PermissionConstants.getPermissions, and a result
            // is kept only if the manifest declares it; if an argument yields two permissions and
            // only one is declared, the set gains one entry.
            for (String aPermission : PermissionConstants.getPermissions(permission)) {
                // 过滤出已申请的权限
                if (manifestPermissions.contains(aPermission)) {
                    permissionSet.add(aPermission);
                }
            }
        }
        instance = this;
    }

    public static PermissionUtils permissions(String... permissions) {
        return new PermissionUtils(permissions);
    }

    public PermissionUtils setRationaleListener(OnRationaleListener rationaleListener) {
        this.rationaleListener = rationaleListener;
        return this;
    }

    public PermissionUtils setSimpleCallback(SimpleCallback simpleCallback) {
        this.simpleCallback = simpleCallback;
        return this;
    }

    public PermissionUtils setFullCallback(FullCallback fullCallback) {
        this.fullCallback = fullCallback;
        return this;
    }

    public PermissionUtils setThemeCallback(ThemeCallback themeCallback) {
        this.themeCallback = themeCallback;
        return this;
    }

    public void request() {
        grantedPermissions = new ArrayList<>();
        ungrantedPermissions = new ArrayList<>();

        // Below 6.0 everything counts as granted and ungrantedPermissions stays empty, so
        // invokeCallbacks takes its granted branch and never reads the denied lists, which this
        // path leaves unset.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 6.0以下直接给过
            grantedPermissions.addAll(permissionSet);
            // 回调
            invokeCallbacks();
        } else {
            // 已开启的权限直接加入已授权列表, 没有开启的权限加入未开启列表
            for (String permission : permissionSet) {
                if (hasPermission(permission)) {
                    grantedPermissions.add(permission);
                } else {
                    ungrantedPermissions.add(permission);
                }
            }
            // This also covers an empty permission set, which reports success without showing the
            // activity.
            if (ungrantedPermissions.isEmpty()) {
                // 所有权限都为开启, 回调
                invokeCallbacks();
            } else {
                // 请求未开启的权限
                startPermissionActivity();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void startPermissionActivity() {
        // Fresh lists on every launch, so a launch after a rationale does not carry over the
        // denials collected before it.
        deniedPermissions = new ArrayList<>();
        foreverDeniedPermissions = new ArrayList<>();
        PermissionActivity.start(AppContextHolder.getContext());
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean requestRationale(Activity activity) {
        if (rationaleListener != null) {
            for (String permission : ungrantedPermissions) {
                if (activity.shouldShowRequestPermissionRationale(permission)) {
                    collectDeniedPermissions(activity);
                    rationaleListener.onRationale(new OnRationaleListener.ShouldRequest() {
                        @Override
                        public void onResult(boolean shouldRequest) {
                            if (shouldRequest) {
                                startPermissionActivity();
                            } else {
                                invokeCallbacks();
                            }
                        }
                    });
                    rationaleListener = null;
                    return true;
                }
            }
            rationaleListener = null;
        }
        return false;
    }

    // 遍历未授权的权限，找出被拒绝的权限和永远被拒绝的权限
    private void collectDeniedPermissions(Activity activity) {
        for (String permission : ungrantedPermissions) {
            // A permission granted in the dialog moves to grantedPermissions but stays in
            // ungrantedPermissions, which is why invokeCallbacks also compares sizes.
            if (hasPermission(permission)) {
                grantedPermissions.add(permission);
                continue;
            }
            deniedPermissions.add(permission);
            // A denied permission for which no rationale is asked any more is counted as denied
            // forever.
            if (!activity.shouldShowRequestPermissionRationale(permission)) {
                foreverDeniedPermissions.add(permission);
            }
        }
    }

    private void invokeCallbacks() {
        if (simpleCallback != null) {
            // Success is reported when nothing was missing or every requested permission ended up
            // granted. With three requested, one granted up front and the other two granted in the
            // dialog, grantedPermissions reaches three and onGranted runs. Otherwise onDenied runs
            // only if the denied list has entries.
            if (ungrantedPermissions.size() == 0 || permissionSet.size() == grantedPermissions.size()) {
                simpleCallback.onGranted();
            } else {
                if (!deniedPermissions.isEmpty()) {
                    simpleCallback.onDenied();
                }
            }
            // Cleared so the callback runs at most once per request.
            simpleCallback = null;
        }
        if (fullCallback != null) {
            if (ungrantedPermissions.size() == 0 || permissionSet.size() == grantedPermissions.size()) {
                fullCallback.onGranted(grantedPermissions);
            } else {
                if (!deniedPermissions.isEmpty()) {
                    fullCallback.onDenied(foreverDeniedPermissions, deniedPermissions);
                }
            }
            fullCallback = null;
        }
        rationaleListener = null;
        themeCallback = null;
    }

    private void onPermissionsResult(Activity activity) {
        collectDeniedPermissions(activity);
        invokeCallbacks();
    }

    public interface OnRationaleListener {
        void onRationale(ShouldRequest shouldRequest);

        interface ShouldRequest {
            void onResult(boolean result);
        }
    }

    public interface SimpleCallback {
        void onGranted();

        void onDenied();
    }

    public interface FullCallback {
        void onGranted(List<String> permissionsGranted);

        /**
         * @param permissionsDeniedForever 永远被拒绝的权限列表
         * @param permissionsDenied        被拒绝的权限列表
         */
        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }

    public interface ThemeCallback {
        void onActivity(Activity activity);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static class PermissionActivity extends Activity {

        /**
         * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity, such as
         * the one request() passes.
         */
        public static void start(Context context) {
            Intent starter = new Intent(context, PermissionActivity.class);
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(starter);
        }

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            // With no pending request there is nothing to ask for, so the activity closes at once;
            // super.onCreate still runs, as an Activity must call it.
            if (instance == null) {
                super.onCreate(savedInstanceState);
                finish();
                return;
            }
            // Called before super.onCreate so the callback can apply a theme to this activity in
            // time.
            if (instance.themeCallback != null) {
                instance.themeCallback.onActivity(this);
            }
            super.onCreate(savedInstanceState);

            // 如果需要向用户说明为何发起请求, 先向用户展示解释
            if (instance.requestRationale(this)) {
                // 后续由说明回调处理, 关闭当前Activity
                finish();
                return;
            }
            // 这里request处理权限开启
            if (instance.ungrantedPermissions != null) {
                int size = instance.ungrantedPermissions.size();
                if (size <= 0) {
                    finish();
                    return;
                }
                // The request code is not checked in onRequestPermissionsResult.
                int requestCodePermissions = 1;
                String[] permissions = instance.ungrantedPermissions.toArray(new String[size]);
                requestPermissions(permissions, requestCodePermissions);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // The result arrays are ignored; collectDeniedPermissions re-checks each permission
            // itself.
            instance.onPermissionsResult(this);
            finish();
        }
    }

}
