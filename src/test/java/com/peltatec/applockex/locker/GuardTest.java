/*
 * Robolectric tests of the lock guard. Setup installs two fake apps and stores the four-digit
 * passcode with lock type "1". Tests start AppLockService through Host and fake which package is
 * in front by adding usage-stats records. After each switch the main looper is advanced and
 * pending service starts and stops are carried out, and the test then inspects the lock window
 * that Host finds in the window manager. Cases cover the passcode and pattern screens, wrong-entry
 * feedback, relocking after screen off, the back key, starting at boot and the stored lock-screen
 * background.
 */
package com.peltatec.applockex.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.app.Activity;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.peltatec.applockex.locker.lock.AppLockService;
import com.peltatec.applockex.locker.lock.LockSettings;
import com.peltatec.applockex.locker.receivers.BootCompleteReceiver;
import com.peltatec.applockex.locker.ui.activity.MainDrawerLayoutActivity;
import com.stephen.isecretapplock.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Job 3: the guard locks the apps the user locked when they come to the front.
 */
@RunWith(RobolectricTestRunner.class)
public class GuardTest {
    private final Host host = new Host();

    @Before
    public void setUp() throws Exception {
        host.installApp("com.example.bank", "Bank");
        host.installApp("com.example.notes", "Notes");
        PreferenceManager.getDefaultSharedPreferences(host.app).edit()
                .putString("pref_key_password", "2580").putString("pref_key_lock_type", "1").commit();
    }

    @After
    public void tearDown() {
        host.stopAll();
    }

    /**
     * Last time-used stamp given to usage stats; it only grows, so two calls in the same
     * millisecond still get distinct, ordered stamps.
     */
    private long lastUsed;

    /** The package comes to the front, as usage stats report it, and the guard takes a look. */
    private void bringToFront(String packageName) throws Exception {
        long now = System.currentTimeMillis();
        // If now is 5000 and the last stamp was also 5000, this record gets 5001, keeping the
        // order of calls.
        lastUsed = Math.max(now, lastUsed + 1);
        ShadowUsageStatsManager usage = shadowOf(host.app.getSystemService(UsageStatsManager.class));
        usage.addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName(packageName).setFirstTimeStamp(now - 1).setLastTimeStamp(now).setLastTimeUsed(lastUsed).build());
        // One second of looper time lets delayed work on the main looper run against the new
        // record; runServices then carries out any starts or stops requested meanwhile.
        Host.idle(1000);
        host.runServices();
    }

    /** The guard runs with the bank app locked. */
    private void startGuard() throws Exception {
        // Locked apps are stored as a set of package names; only the bank is in it, so notes and
        // the launcher act as unlocked packages.
        PreferenceManager.getDefaultSharedPreferences(host.app).edit()
                .putStringSet("pref_key_locked_apps", new HashSet<>(Arrays.asList("com.example.bank"))).commit();
        AppLockService.start(host.app);
        host.runServices();
    }

    @Test
    public void appLockedInTheListIsLockedInFrontUntilTheRightPasscode() throws Exception {
        // Before the main screen opens, the app's own package is reported as the one in front.
        bringToFront(host.app.getPackageName());
        PreferenceManager.getDefaultSharedPreferences(host.app).edit().putBoolean("isSetPassWord", true).commit();
        Activity main = Robolectric.buildActivity(MainDrawerLayoutActivity.class).setup().get();
        host.runServices();
        // With a passcode set, opening the main screen brings up the lock window, which must be
        // passed with the stored code before the list can be used; typeCode would fail on a null
        // screen.
        Host.typeCode(host.lockScreen(), "2580");
        ListView apps = main.findViewById(R.id.lvAppList);
        apps.performItemClick(apps.getChildAt(0), 0, 0);
        host.runServices();
        // After the row is tapped no lock window is left, so the lock screen checked next can only
        // come from the bank coming to the front, which also shows that the first row is the bank.
        assertNull(host.lockScreen());

        bringToFront("com.example.bank");
        TextView title = host.lockScreen().findViewById(R.id.lock_app_title);
        assertEquals("Bank", title.getText().toString());

        // A wrong code keeps the lock window up, animates the entry-dots view and starts the
        // vibrator.
        Host.typeCode(host.lockScreen(), "1111");
        host.runServices();
        assertNotNull(host.lockScreen().findViewById(R.id.password_key_index).getAnimation());
        assertTrue(shadowOf(host.app.getSystemService(Vibrator.class)).isVibrating());

        Host.typeCode(host.lockScreen(), "2580");
        host.runServices();
        assertNull(host.lockScreen());
        // Two more seconds with the bank still in front must not bring the lock back.
        Host.idle(2000);
        host.runServices();
        assertNull(host.lockScreen());

        // Switching to another app and back relocks, and so does passing through the launcher
        // package, so an unlock lasts only until some other package comes to the front.
        bringToFront("com.example.notes");
        bringToFront("com.example.bank");
        assertNotNull(host.lockScreen());
        bringToFront("com.android.launcher");
        assertNull(host.lockScreen());
        bringToFront("com.example.bank");
        assertNotNull(host.lockScreen());
    }

    @Test
    public void patternLockUnlocksWithTheStoredPattern() throws Exception {
        // An empty passcode with lock type "2" selects the pattern screen; with dots numbered row
        // by row, "0124" is the whole top row followed by the centre dot.
        PreferenceManager.getDefaultSharedPreferences(host.app).edit().putString("pref_key_password", "")
                .putString("pref_key_pattern", "0124").putString("pref_key_lock_type", "2").commit();
        startGuard();
        bringToFront("com.example.bank");
        assertNull(host.lockScreen().findViewById(R.id.password_view));
        // The top row alone lacks the final centre dot, so it is rejected and the pattern view
        // gets an animation.
        Host.drawPattern(host.lockScreen(), 0, 1, 2);
        host.runServices();
        assertNotNull(host.lockScreen().findViewById(R.id.pattern_view).getAnimation());
        Host.drawPattern(host.lockScreen(), 0, 1, 2, 4);
        host.runServices();
        assertNull(host.lockScreen());
    }

    @Test
    public void screenOffRelocksOnlyWhenTheSettingIsOn() throws Exception {
        startGuard();
        // The true pass runs first, and the lock screen that its screen-off brings back is what
        // the false pass unlocks with its typed code before its own screen-off.
        for (boolean relock : new boolean[] {true, false}) {
            PreferenceManager.getDefaultSharedPreferences(host.app).edit()
                    .putBoolean("pref_key_relock_after_screenoff", relock).commit();
            bringToFront("com.example.bank");
            Host.typeCode(host.lockScreen(), "2580");
            host.runServices();
            host.app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            Host.idle(1000);
            host.runServices();
            assertEquals(relock, host.lockScreen() != null);
        }
    }

    @Test
    public void nothingLocksWithoutAPasscodeOrPattern() throws Exception {
        // The lock type stays "1" but no passcode is stored, and then even the locked bank must
        // get no lock window.
        PreferenceManager.getDefaultSharedPreferences(host.app).edit().remove("pref_key_password").commit();
        startGuard();
        bringToFront("com.example.bank");
        assertNull(host.lockScreen());
    }

    @Test
    public void backOnTheLockScreenGoesHome() throws Exception {
        startGuard();
        bringToFront("com.example.bank");
        // Both the down and the up event are sent, so the lock window gets a complete back key
        // press.
        host.lockScreen().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        host.lockScreen().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(host.app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        host.runServices();
        assertNull(host.lockScreen());
    }

    @Test
    public void lockScreenSettingsTakeTheStoredBackground() {
        PreferenceManager.getDefaultSharedPreferences(host.app).edit().putString("pref_key_background", "bg03").commit();
        assertEquals("bg03", new LockSettings(host.app).background);
    }

    @Test
    public void bootStartsTheGuardOnlyWhenTheSettingIsOn() {
        // getNextStartedService removes each recorded start as it returns it, so each pass sees
        // only the start its own broadcast caused.
        for (boolean onBoot : new boolean[] {false, true}) {
            PreferenceManager.getDefaultSharedPreferences(host.app).edit().putBoolean("pref_key_start_boot", onBoot).commit();
            new BootCompleteReceiver().onReceive(host.app, new Intent(Intent.ACTION_BOOT_COMPLETED));
            Intent started = shadowOf(host.app).getNextStartedService();
            assertEquals(onBoot, started != null && started.getComponent().getClassName().equals(AppLockService.class.getName()));
        }
        // No runServices call follows, so the requested start is never carried out and the guard
        // must report that it is not running.
        assertFalse(AppLockService.isRunning(host.app));
    }
}
