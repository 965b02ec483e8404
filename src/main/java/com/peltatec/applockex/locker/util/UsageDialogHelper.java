/*
 * Shared view and package helpers, plus a prompt for usage access. showUsageAccessDialog asks
 * ForegroundAppDetector whether the permission is missing and, if so, shows a themed dialog whose
 * positive button opens the usage-access settings screen. The class is abstract and holds only
 * static methods.
 */
package com.peltatec.applockex.locker.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;

import com.app.lib.log.Logger;
import com.peltatec.appuilib.view.MessageDialog;
import com.stephen.isecretapplock.R;

public abstract class UsageDialogHelper {

    @SuppressLint("NewApi")
    public static void setViewBackground(View view, Drawable drawable) {
        if (view == null) {
            return;
        }
        // Below API 16 only the older setBackgroundDrawable is available.
        if (Build.VERSION.SDK_INT < 16) {
            view.setBackgroundDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }

    }

    public static ApplicationInfo getApplicationInfoOrNull(String packageName, Context context) {
        ApplicationInfo applicationInfo = null;
        if (packageName != null && context != null) {
            try {
                // Returns null for a null argument or a package that is not installed; flags 0
                // asks for no extra data.
                applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return applicationInfo;
    }

    public static boolean showUsageAccessDialog(final Activity activity) {
        boolean isNeed = ForegroundAppDetector.needsUsageAccessPermission(activity.getApplicationContext());
        Logger.log("isNeedToShowFloatUsageDialog = " + isNeed);
        if (isNeed) {
            TypedValue tv = new TypedValue();
            activity.getTheme().resolveAttribute(R.attr.theme_color, tv, true);
            // The theme_color attribute must resolve to a color resource, because its resourceId
            // is what getColor receives.
            MessageDialog md = new MessageDialog.Builder(activity).setMessage(R.string.set_usage_access_tips).setTitle(R.string.permit_usage_access).setThemeColor(activity.getResources().getColor(tv.resourceId)).setPositiveButton(R.string.permit, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click handlers expect the dialog to be set as the clicked button's tag.
                    MessageDialog dialog = (MessageDialog) view.getTag();
                    dialog.dismiss();
                    ForegroundAppDetector.openUsageAccessSettings(activity);
                }
            }).setNegativeButton(R.string.later, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    MessageDialog dialog = (MessageDialog) view.getTag();
                    dialog.dismiss();
                }
            }).create();
            md.show();
        }
        // The result tells whether the dialog was shown, which is also whether usage access is
        // still missing.
        return isNeed;
    }
}
