/*
 * Builds intents that open an activity with optional extras, show a package's store page through a
 * market: URI, or ask the system to uninstall a package.
 */
package com.app.lib.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

public class IntentUtils {
    public static void startActivity(Context context,
            Class<?> activityClass, Bundle extra) {
        if (extra == null) {
            context.startActivity(new Intent(context, activityClass));
        } else {
            Intent intent = new Intent(context, activityClass);
            intent.putExtras(extra);
            context.startActivity(intent);
        }
    }

    public static Intent marketIntent(String packageName) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + packageName));
        return intent;
    }

    public static Intent uninstallIntent(String packageName) {
        Uri uri = Uri.parse("package:" + packageName);
        Intent intent;
        // On API level 14 and above the UNINSTALL_PACKAGE action is used; older releases get
        // DELETE with the same package: URI.
        if (Build.VERSION.SDK_INT >= 14) {
            intent = new Intent("android.intent.action.UNINSTALL_PACKAGE", uri);
        } else {
            intent = new Intent("android.intent.action.DELETE", uri);
        }
        return intent;
    }
}
