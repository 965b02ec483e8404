/*
 * Stand-in for the StartApp SDK (an ad service, not rebuilt here): init does nothing.
 */
package com.startapp.android.publish;

import android.app.Activity;

public class StartAppSDK {
    public static void init(Activity activity, String developerId, String appId, boolean returnAds) {
    }
}
