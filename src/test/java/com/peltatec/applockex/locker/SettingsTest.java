/*
 * Builds Settings the way a user reaches it. With a passcode stored, the main screen is opened,
 * and the intent started by its settings button is used to build SettingActivity. The controller
 * is kept so tests can recreate, pause or resume the activity. screen() reads the activity from
 * the controller on every call, because recreate replaces it. The tests click switches and buttons
 * and check preferences, the lock service, device-admin state, started intents and the uninstall
 * dialog.
 */
package com.peltatec.applockex.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltatec.applockex.locker.lock.AppLockService;
import com.peltatec.applockex.locker.service.DeviceReceiver;
import com.peltatec.applockex.locker.ui.activity.MainDrawerLayoutActivity;
import com.peltatec.applockex.locker.ui.activity.SecurityActivity;
import com.peltatec.applockex.locker.ui.activity.SettingActivity;
import com.stephen.isecretapplock.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Job 7, and job 14's interstitial: Settings, opened from the app list's settings button.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Host host = new Host();
    /**
     * Built from host.app during construction, which works because the host field is initialised
     * first.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(host.app);
    private ActivityController<SettingActivity> settings;

    @Before
    public void openSettings() throws Exception {
        prefs.edit().putBoolean("isSetPassWord", true).putString("pref_key_password", "2580")
                .putString("pref_key_lock_type", "1").commit();
        Activity main = Robolectric.buildActivity(MainDrawerLayoutActivity.class).setup().get();
        // Services the main screen started are run and then stopped before Settings is opened.
        host.runServices();
        host.stopAll();
        main.findViewById(R.id.iv_setting).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Building from the started intent carries over whatever extras the main screen put in it.
        settings = Robolectric.buildActivity(SettingActivity.class, intent).setup();
    }

    @After
    public void tearDown() {
        host.stopAll();
    }

    private Activity screen() {
        return settings.get();
    }

    @Test
    public void opensWithNoInterstitialAndShowsTheLockType() {
        // With the ad stubs no interstitial ever loads, so opening Settings starts nothing.
        assertNull(shadowOf(screen()).getNextStartedActivity());
        // Lock type "1" is shown as "Passcode".
        assertEquals("Passcode", ((TextView) screen().findViewById(R.id.setting_curr_lock_type)).getText().toString());
        screen().findViewById(R.id.setting_change_lock_type).performClick();
        assertEquals(SecurityActivity.class.getName(), shadowOf(screen()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRecreatedScreenHoldsOneSettingsPage() {
        settings.recreate();
        // After recreate, the content frame must hold exactly one page, not one per creation.
        assertEquals(1, ((ViewGroup) screen().findViewById(R.id.fl_content)).getChildCount());
    }

    @Test
    public void switchesKeepTheirSettingsAndControlTheGuard() throws Exception {
        screen().findViewById(R.id.setting_switch_vibration).performClick();
        screen().findViewById(R.id.setting_switch_lock_when_screen_off).performClick();
        // The defaults of true mean these checks pass only if the clicks wrote false.
        assertFalse(prefs.getBoolean("pref_key_vibrate", true));
        assertFalse(prefs.getBoolean("pref_key_relock_after_screenoff", true));

        // The app-lock switch is toggled on, then off, and the service must follow both ways.
        screen().findViewById(R.id.setting_switch_app_lock).performClick();
        host.runServices();
        assertTrue(AppLockService.isRunning(host.app));
        screen().findViewById(R.id.setting_switch_app_lock).performClick();
        host.runServices();
        assertFalse(AppLockService.isRunning(host.app));
    }

    @Test
    public void preventUninstallAsksForAndRemovesDeviceAdmin() {
        ComponentName admin = new ComponentName(host.app, DeviceReceiver.class);
        screen().findViewById(R.id.setting_switch_lock_uninstall).performClick();
        Intent request = shadowOf(screen()).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.getAction());
        // The request names DeviceReceiver as the admin component.
        assertEquals(admin, request.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));

        DevicePolicyManager dpm = host.app.getSystemService(DevicePolicyManager.class);
        // Grants admin as the system would after the request. The screen is paused and resumed
        // before the second click, which must remove the admin.
        shadowOf(dpm).setActiveAdmin(admin);
        settings.pause().resume();
        screen().findViewById(R.id.setting_switch_lock_uninstall).performClick();
        assertFalse(dpm.isAdminActive(admin));
    }

    @Test
    public void rateAndShareLeaveForTheStoreAndTheShareSheet() {
        screen().findViewById(R.id.btn_rate).performClick();
        assertEquals("market://details?id=" + host.app.getPackageName(), shadowOf(screen()).getNextStartedActivity().getDataString());
        // Rating also records in pref_key_has_rate that the user rated.
        assertTrue(prefs.getBoolean("pref_key_has_rate", false));

        screen().findViewById(R.id.btn_share).performClick();
        // Share starts a chooser whose EXTRA_INTENT holds the send intent, and that intent's text
        // ends with the app's package name.
        Intent share = shadowOf(screen()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(host.app.getPackageName()));
    }

    @Test
    public void uninstallAsksFirstThenOpensTheUninstallScreen() {
        screen().findViewById(R.id.btn_uninstall).performClick();
        // The first click only opens a confirmation dialog.
        assertNull(shadowOf(screen()).getNextStartedActivity());
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Uninstall Security", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The uninstall screen is expected only after the main looper has idled, not at the moment
        // of the click.
        Host.idle(500);
        Intent uninstall = shadowOf(screen()).getNextStartedActivity();
        assertEquals("package:" + host.app.getPackageName(), uninstall.getDataString());
    }
}
