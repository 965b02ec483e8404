/*
 * Finds which app is in the foreground and returns a two-element array whose first element is its
 * package name, or null when it cannot tell. getForegroundApp picks one of three strategies by API
 * level and by a system property read through reflection. hasUsageAccess and
 * needsUsageAccessPermission use the same split, so the app-op check only matters where the
 * usage-stats strategy runs. That strategy keeps its last answer in static fields and repeats it
 * when the recent window is empty.
 */
package com.peltatec.applockex.locker.util;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ForegroundAppDetector {
    private static String lastClassName;
    private static String lastPackageName;

    public static String[] getForegroundApp(Context context) {
        // From API 22 usage stats are always used. On API 21 they are used only when the property
        // is non-empty, otherwise running processes are checked. Below 21 the running-task list is
        // read.
        if (Build.VERSION.SDK_INT >= 22) {
            return ForegroundAppDetector.getUsageStatsTopApp(context);
        } else if (Build.VERSION.SDK_INT >= 21) {
            if (!TextUtils.isEmpty(ForegroundAppDetector.getSystemProperty("ro.miui.ui.version.name"))) {
                return ForegroundAppDetector.getUsageStatsTopApp(context);
            } else {
                return ForegroundAppDetector.getRunningProcessApp(context);
            }
        } else {
            return ForegroundAppDetector.getTopTaskApp(context);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static String[] getUsageStatsTopApp(Context context) {

        String[] topApp;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//Android 5 and later

                UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
                List<UsageStats> appList = null;
                long time;

                if (usm != null) {
                    time = System.currentTimeMillis();
                    // Looks back 15 seconds (15 * 1000 ms); an empty result falls back to the
                    // cached answer below.
                    appList = usm.queryUsageStats(UsageStatsManager.INTERVAL_BEST, time - 1000 * 15, time);

                }

                if (appList != null && appList.size() != 0) {
                    // most recently used first
                    Collections.sort(appList, new Comparator<UsageStats>() {
                        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                        @Override
                        public int compare(UsageStats right, UsageStats left) {
                            // Subtracting the first argument's time from the second's sorts in
                            // descending order: for times 100 and 200 this gives 200 - 100 = 100,
                            // so the entry used at 100 goes after the one used at 200.
                            return (int) (left.getLastTimeUsed() - right.getLastTimeUsed());
                        }
                    });

                    lastPackageName = appList.get(0).getPackageName();
                    // The second element is the string form of the UsageStats object's own class,
                    // not an activity name, so only element 0 identifies the app.
                    lastClassName = appList.get(0).getClass().toString();
                } else if (lastPackageName != null) {
                    topApp = new String[2];
                    topApp[0] = lastPackageName;
                    topApp[1] = lastClassName;
                    return topApp;
                }

                if (appList != null && appList.size() > 0) {
                    topApp = new String[2];
                    topApp[0] = appList.get(0).getPackageName();
                    topApp[1] = appList.get(0).getClass().toString();
                    return topApp;
                }
            }
        } catch (Exception ex) {
        }
        // Reached when an exception was swallowed above, or when there are no recent stats and no
        // cached answer.
        return null;
    }


    private static String[] getTopTaskApp(Context context) {
        try {
            String[] topApp;

            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);

            if (runningTasks == null || runningTasks.size() == 0) {
                return null;
            }

            RunningTaskInfo taskInfo = runningTasks.get(0);

            if (taskInfo != null && taskInfo.numRunning >= 1) {
                // A top activity whose hash code is 0 is reported as null; otherwise the package
                // and class name of the single requested task's top activity are returned.
                topApp = (taskInfo.topActivity.hashCode() == 0) ? null : new String[]{taskInfo.topActivity.getPackageName(), taskInfo.topActivity.getClassName()};
                return topApp;
            }
        } catch (Exception | OutOfMemoryError ignored) {
        }
        return null;
    }

    private static String[] getRunningProcessApp(Context context) {
        String[] topApp;

        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // processState is read through reflection; if the field is absent, the exception is
            // swallowed and the method returns null.
            Field processState = RunningAppProcessInfo.class.getDeclaredField("processState");
            List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();

            if (runningApps == null || runningApps.size() == 0) {
                return null;
            }
            ActivityManager.RunningAppProcessInfo processInfo = null;
            for (ActivityManager.RunningAppProcessInfo pi : runningApps) {
                int importance = pi.importance;

                if (importance != RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    continue;
                }

                int processStateInt = processState.getInt(pi);
                // Takes the first process of foreground importance whose processState equals 2;
                // later matches are ignored.
                if (processStateInt == 2) {
                    processInfo = pi;
                    break;
                }
            }
            if (processInfo != null && processInfo.pkgList.length > 0) {
                topApp = new String[2];
                topApp[0] = processInfo.pkgList[0];
                // No activity class is known here, so the package name fills both elements.
                topApp[1] = processInfo.pkgList[0];
                return topApp;
            } else {
                return null;
            }
        } catch (Exception | OutOfMemoryError ignored) {
        }
        return null;
    }

    public static void openUsageAccessSettings(Context context) {
        try {
            // NEW_TASK lets this start from a non-Activity context; a failure to open the screen
            // is ignored.
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    public static boolean hasUsageAccess(Context context) {
        // Returns true wherever getForegroundApp does not use usage stats (below API 22, except
        // API 21 with the property set), since those paths need no usage access.
        if (Build.VERSION.SDK_INT < 22 &&
                (Build.VERSION.SDK_INT != 21 ||
                        TextUtils.isEmpty(ForegroundAppDetector.getSystemProperty("ro.miui.ui.version.name")))) {
            return true;
        }
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid, applicationInfo.packageName);
        // Only MODE_ALLOWED counts; any other mode, the default one included, is reported as no
        // access.
        return (mode == AppOpsManager.MODE_ALLOWED);
    }

    public static String getSystemProperty(String propName) {
        String line = null;
        try {
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getDeclaredMethod("get", String.class);
            // The target method is static, so the receiver passed to invoke is ignored. Any
            // failure yields null, which callers treat like an empty string through
            // TextUtils.isEmpty.
            Object val = method.invoke(spClz, propName);
            if (val != null) {
                line = val.toString();
            }
        } catch (Exception ignored) {

        }
        return line;
    }

    public static boolean needsUsageAccessPermission(Context context) {
        try {
            // True only on the usage-stats path with access not granted; any exception from the
            // check gives false.
            if (Build.VERSION.SDK_INT >= 22 || (Build.VERSION.SDK_INT == 21 && !TextUtils.isEmpty(ForegroundAppDetector.getSystemProperty("ro.miui.ui.version.name")))) {
                if (!hasUsageAccess(context)) {
                    return true;
                }
            }
        } catch (Exception ignored) {

        }
        return false;
    }
}
