/*
 * Follows the app from start-up. launch resolves the launcher activity from the manifest and
 * builds it with the launch intent. On a first run, the main screen starts GuideActivity for a
 * result, and the passcode is typed there twice. The result is then fed back by hand, because
 * Robolectric does not deliver it. Later runs skip the guide and show the app's own lock screen,
 * which the stored passcode dismisses.
 */
package com.peltatec.applockex.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.peltatec.applockex.locker.lock.AppLockService;
import com.peltatec.applockex.locker.ui.activity.GuideActivity;
import com.peltatec.applockex.locker.ui.activity.MainDrawerLayoutActivity;
import com.stephen.isecretapplock.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * Job 1. The first test is the README's start: the launcher activity from the manifest, then the
 * activity it starts, whose screen goes to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    private final Host host = new Host();

    @After
    public void tearDown() {
        host.stopAll();
    }

    private Activity launch() throws Exception {
        // getLaunchIntentForPackage finds the launcher activity declared in the manifest, so the
        // test follows that declaration rather than naming a class.
        Intent launch = host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    @Test
    public void firstRunSetsThePasscodeThenShowsTheAppList() throws Exception {
        Activity main = launch();
        host.runServices();
        ShadowActivity.IntentForResult guideIntent = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(GuideActivity.class.getName(), guideIntent.intent.getComponent().getClassName());
        Activity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent.intent).setup().get();
        Host.png(guide.getWindow().getDecorView(), "start");

        // The first entry picks the code, and the guide stays open until the same code is entered
        // again to confirm it.
        Host.typeCode(guide.getWindow().getDecorView(), "2580");
        assertFalse(guide.isFinishing());
        Host.typeCode(guide.getWindow().getDecorView(), "2580");
        assertTrue(guide.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());

        // Passes the guide's OK back to the main screen, which must then have the lock service
        // running and the app list showing.
        shadowOf(main).receiveResult(guideIntent.intent, Activity.RESULT_OK, null);
        host.runServices();
        assertTrue(AppLockService.isRunning(main));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("isSetPassWord", false));
        assertFalse(main.isFinishing());
        assertNotNull(main.findViewById(R.id.lvAppList));
        // Right after the passcode is set, no lock screen covers the app.
        assertNull(host.lockScreen());
    }

    @Test
    public void backOnTheFirstRunScreenClosesTheApp() throws Exception {
        Activity main = launch();
        ShadowActivity.IntentForResult guideIntent = shadowOf(main).getNextStartedActivityForResult();
        Activity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent.intent).setup().get();
        guide.findViewById(R.id.btn_back).performClick();
        assertTrue(guide.isFinishing());
        // The guide's own result code is forwarded rather than a fixed one, so main reacts to
        // whatever back produced.
        shadowOf(main).receiveResult(guideIntent.intent, shadowOf(guide).getResultCode(), null);
        assertTrue(main.isFinishing());
    }

    @Test
    public void laterStartsShowTheAppsOwnLockScreen() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(host.app).edit().putBoolean("isSetPassWord", true)
                .putString("pref_key_password", "2580").putString("pref_key_lock_type", "1").commit();
        Activity main = Robolectric.buildActivity(MainDrawerLayoutActivity.class).setup().get();
        // With a passcode already set, main starts no guide.
        assertNull(shadowOf(main).getNextStartedActivity());
        host.runServices();
        TextView title = host.lockScreen().findViewById(R.id.lock_app_title);
        assertEquals("Security", title.getText().toString());
        // Typing the stored code must remove the lock screen once services run again.
        Host.typeCode(host.lockScreen(), "2580");
        host.runServices();
        assertNull(host.lockScreen());
    }
}
