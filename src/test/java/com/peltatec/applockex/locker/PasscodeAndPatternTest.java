/*
 * Tests of the passcode and pattern setting screens, each opened with an operate_type extra: 1
 * sets or changes the lock and 0 turns it off. Codes are typed and patterns drawn through Host on
 * the activity's decor view, and results are read from the tip text, the finishing state and the
 * stored preferences. When a lock already exists, the old one is asked for first, and a new entry
 * must be given twice. A passcode confirmation that differs starts the new passcode over, while a
 * pattern confirmation that differs asks only for the confirmation again.
 */
package com.peltatec.applockex.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltatec.applockbase.R2;
import com.peltatec.applockbase.view.AppLockPasswordView;
import com.peltatec.applockex.locker.ui.activity.PasswordSettingActivity;
import com.peltatec.applockex.locker.ui.activity.PatternSettingActivity;
import com.stephen.isecretapplock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 4 and 5: the passcode and the pattern are set, changed and turned off.
 */
@RunWith(RobolectricTestRunner.class)
public class PasscodeAndPatternTest {
    private final Host host = new Host();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(host.app);

    private Activity open(Class<? extends Activity> screen, int operateType) {
        // The tests use operate_type 1 to set or change a lock and 0 to turn it off.
        Intent intent = new Intent(host.app, screen).putExtra("operate_type", operateType);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String tips(Activity activity) {
        return ((TextView) activity.findViewById(R.id.curr_tips)).getText().toString();
    }

    @Test
    public void passcodeIsSetChangedAndTurnedOff() {
        Activity screen = open(PasswordSettingActivity.class, 1);
        // The first code is the new passcode and the second its confirmation; a match stores it
        // with lock type "1" and closes the screen.
        Host.typeCode(screen.getWindow().getDecorView(), "1234");
        Host.typeCode(screen.getWindow().getDecorView(), "1234");
        assertTrue(screen.isFinishing());
        assertEquals("1234", prefs.getString("pref_key_password", null));
        assertEquals("1", prefs.getString("pref_key_lock_type", null));

        screen = open(PasswordSettingActivity.class, 1);
        // With a passcode stored, the screen asks for the old one first; a wrong old code animates
        // the entry dots and keeps that step.
        assertEquals(host.app.getString(R.string.str_passcode_setting_enter_old), tips(screen));
        Host.typeCode(screen.getWindow().getDecorView(), "9999");
        assertNotNull(screen.findViewById(R.id.password_key_index).getAnimation());
        Host.typeCode(screen.getWindow().getDecorView(), "1234");
        assertEquals(host.app.getString(R.string.str_passcode_setting_choose_pc), tips(screen));
        Host.typeCode(screen.getWindow().getDecorView(), "5678");
        Host.typeCode(screen.getWindow().getDecorView(), "5678");
        assertTrue(screen.isFinishing());
        assertEquals("5678", prefs.getString("pref_key_password", null));

        // Turning the lock off takes the current code once and removes both the passcode and the
        // pattern.
        screen = open(PasswordSettingActivity.class, 0);
        Host.typeCode(screen.getWindow().getDecorView(), "5678");
        assertTrue(screen.isFinishing());
        assertNull(prefs.getString("pref_key_password", null));
        assertNull(prefs.getString("pref_key_pattern", null));
    }

    @Test
    public void aConfirmationThatDiffersStartsTheNewPasscodeAgain() {
        Activity screen = open(PasswordSettingActivity.class, 1);
        Host.typeCode(screen.getWindow().getDecorView(), "1111");
        Host.typeCode(screen.getWindow().getDecorView(), "2222");
        assertFalse(screen.isFinishing());
        assertEquals(host.app.getString(R.string.str_passcode_setting_choose_pc), tips(screen));
        assertNull(prefs.getString("pref_key_password", null));
    }

    @Test
    public void customKeysReplaceTheDefaultOnes() {
        // The keypad takes ten drawables indexed by digit; its first cell is digit 1, so that cell
        // gets keys[1] as its background and loses its foreground image.
        AppLockPasswordView keypad = open(PasswordSettingActivity.class, 1).findViewById(R.id.password_view);
        Drawable[] keys = new Drawable[10];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = new ColorDrawable(Color.BLUE);
        }
        keypad.setKeyboardNumDrawableArr(keys);
        // The looper is idled before the cell is read, so any update the keypad posted has run.
        Host.idle(10);
        ImageView one = keypad.getChildAt(0).findViewById(R2.Id.password_key);
        assertSame(keys[1], one.getBackground());
        assertNull(one.getDrawable());
    }

    @Test
    public void patternIsSetChangedAndTurnedOff() {
        Activity screen = open(PatternSettingActivity.class, 1);
        // The pattern is stored as its dot numbers in order, so 0, 4, 8 becomes "048"; setting a
        // pattern also sets lock type "2" and an empty passcode.
        Host.drawPattern(screen.getWindow().getDecorView(), 0, 4, 8);
        assertEquals(host.app.getString(R.string.str_draw_again), tips(screen));
        Host.drawPattern(screen.getWindow().getDecorView(), 0, 4, 8);
        assertTrue(screen.isFinishing());
        assertEquals("048", prefs.getString("pref_key_pattern", null));
        assertEquals("2", prefs.getString("pref_key_lock_type", null));
        assertEquals("", prefs.getString("pref_key_password", null));

        // A stored pattern must be drawn first: a wrong one shows the try-again tip, and the right
        // one moves on to drawing the new pattern twice.
        screen = open(PatternSettingActivity.class, 1);
        Host.drawPattern(screen.getWindow().getDecorView(), 2, 4, 6);
        assertEquals(host.app.getString(R.string.str_try_again), tips(screen));
        Host.drawPattern(screen.getWindow().getDecorView(), 0, 4, 8);
        Host.drawPattern(screen.getWindow().getDecorView(), 6, 7, 8);
        Host.drawPattern(screen.getWindow().getDecorView(), 6, 7, 8);
        assertTrue(screen.isFinishing());
        assertEquals("678", prefs.getString("pref_key_pattern", null));

        screen = open(PatternSettingActivity.class, 0);
        // Turning the pattern off takes the current pattern once and removes it.
        Host.drawPattern(screen.getWindow().getDecorView(), 6, 7, 8);
        assertTrue(screen.isFinishing());
        assertNull(prefs.getString("pref_key_pattern", null));
    }

    @Test
    public void aConfirmationThatDiffersAsksForItAgain() {
        Activity screen = open(PatternSettingActivity.class, 1);
        Host.drawPattern(screen.getWindow().getDecorView(), 0, 1, 2);
        Host.drawPattern(screen.getWindow().getDecorView(), 3, 4, 5);
        assertEquals(host.app.getString(R.string.str_try_again), tips(screen));
        // The first drawing is kept after the mismatch, so drawing it once more completes the
        // setting.
        Host.drawPattern(screen.getWindow().getDecorView(), 0, 1, 2);
        assertTrue(screen.isFinishing());
        assertEquals("012", prefs.getString("pref_key_pattern", null));
    }
}
