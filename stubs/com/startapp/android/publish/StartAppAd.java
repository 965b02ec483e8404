/*
 * Stand-in for the StartApp SDK (an ad service, not rebuilt here): no ad ever loads, so showAd
 * answers false.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {
    public StartAppAd(Context context) {
    }

    public void loadAd() {
    }

    public boolean showAd() {
        return false;
    }
}
