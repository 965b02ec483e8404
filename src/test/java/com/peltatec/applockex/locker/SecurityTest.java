/*
 * Checks the lock-type screen. open stores a passcode and a pattern and builds SecurityActivity.
 * assertMarked checks that exactly one of the three selection tags shows, and assertOpens clicks a
 * row and checks which setting screen starts and with which operate_type. With no lock, each type
 * opens its own screen with 1. With a lock set, "none" and switching to the other type open the
 * current lock's screen with 0 and 2.
 */
package com.peltatec.applockex.locker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.peltatec.applockex.locker.ui.activity.PasswordSettingActivity;
import com.peltatec.applockex.locker.ui.activity.PatternSettingActivity;
import com.peltatec.applockex.locker.ui.activity.SecurityActivity;
import com.stephen.isecretapplock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 6: the lock type in use is marked, and each choice opens the screen that makes it.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest {
    private final Host host = new Host();

    private Activity open(String password, String pattern) {
        // putString with null removes the key, so open(null, null) leaves neither lock stored. The
        // tests also treat an empty string as no lock of that kind.
        PreferenceManager.getDefaultSharedPreferences(host.app).edit()
                .putString("pref_key_password", password).putString("pref_key_pattern", pattern).commit();
        return Robolectric.buildActivity(SecurityActivity.class).setup().get();
    }

    private static void assertOpens(Activity screen, int item, Class<?> setting, int operateType) {
        screen.findViewById(item).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(setting.getName(), started.getComponent().getClassName());
        // The default of -1 makes a missing extra fail instead of reading as a valid type.
        assertEquals(operateType, started.getIntExtra("operate_type", -1));
    }

    private static void assertMarked(Activity screen, int shown) {
        for (int tag : new int[] {R.id.item_null_sel_tag, R.id.item_password_sel_tag, R.id.item_pattern_sel_tag}) {
            // Each unmarked tag must be GONE, not just INVISIBLE.
            assertEquals(tag == shown ? View.VISIBLE : View.GONE, screen.findViewById(tag).getVisibility());
        }
    }

    @Test
    public void withNoLockEachTypeOpensItsOwnSetting() {
        Activity screen = open(null, null);
        assertMarked(screen, R.id.item_null_sel_tag);
        assertOpens(screen, R.id.item_password, PasswordSettingActivity.class, 1);
        assertOpens(screen, R.id.item_pattern, PatternSettingActivity.class, 1);
    }

    @Test
    public void withAPasscodeNoneTurnsItOffAndPatternSwitches() {
        Activity screen = open("1234", "");
        assertMarked(screen, R.id.item_password_sel_tag);
        // Opening the screen with a passcode stored saves lock type "1".
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(host.app).getString("pref_key_lock_type", null));
        assertOpens(screen, R.id.item_null, PasswordSettingActivity.class, 0);
        assertOpens(screen, R.id.item_password, PasswordSettingActivity.class, 1);
        // Switching to a pattern still starts the passcode screen, with type 2.
        assertOpens(screen, R.id.item_pattern, PasswordSettingActivity.class, 2);
    }

    @Test
    public void withAPatternPasscodeSwitchesThroughThePattern() {
        Activity screen = open("", "012");
        assertMarked(screen, R.id.item_pattern_sel_tag);
        assertOpens(screen, R.id.item_null, PatternSettingActivity.class, 0);
        // With a pattern in use, switching to a passcode goes through the pattern screen with type
        // 2.
        assertOpens(screen, R.id.item_password, PatternSettingActivity.class, 2);
    }
}
