/*
 * On any broadcast it receives, reads the start-on-boot preference, with a bool resource as its
 * default. It starts AppLockService with the given context only when that preference is true;
 * otherwise it only logs that the broadcast arrived.
 */
package com.peltatec.applockex.locker.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.peltatec.applockex.locker.lock.AppLockService;
import com.peltatec.applockex.locker.util.PreferenceHelper;
import com.stephen.isecretapplock.R;

public class BootCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("BootCompleteReceiver", "bootcomplete recevied");

        // Load preferences
        PreferenceHelper preferenceHelper = new PreferenceHelper(context);
        boolean startService = preferenceHelper.getBoolean(
                R.string.pref_key_start_boot, R.bool.pref_def_start_boot);

        if (startService) {
            Log.d("BootCompleteReceiver", "Starting service");
            AppLockService.start(context);
        }
    }
}
