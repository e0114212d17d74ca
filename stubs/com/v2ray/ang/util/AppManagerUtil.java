// Stand-in for V2Ray's app list helper (the V2Ray engine is not published): lists the installed
// apps that hold the INTERNET permission, read from the PackageManager when subscribed.
package com.v2ray.ang.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.v2ray.ang.dto.AppInfo;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AppManagerUtil {

    private AppManagerUtil() {
    }

    public static Observable<List<AppInfo>> rxLoadNetworkAppList(Context context) {
        return Observable.fromCallable(() -> loadNetworkAppList(context));
    }

    private static List<AppInfo> loadNetworkAppList(Context context) {
        PackageManager pm = context.getPackageManager();
        List<AppInfo> apps = new ArrayList<>();
        for (PackageInfo pkg : pm.getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
            if (pkg.requestedPermissions == null
                    || !Arrays.asList(pkg.requestedPermissions).contains(Manifest.permission.INTERNET)) {
                continue;
            }
            ApplicationInfo app = pkg.applicationInfo;
            if (app == null) {
                continue;
            }
            boolean isSystemApp = (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            apps.add(new AppInfo(String.valueOf(app.loadLabel(pm)), pkg.packageName, app.loadIcon(pm), isSystemApp, 0));
        }
        return apps;
    }
}
