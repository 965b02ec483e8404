/*
 * Reads the lock screen's look and credential settings once, when constructed, into public fields
 * that callers read directly. Each value comes from a PreferenceHelper, given a key resource and,
 * where one is passed, a default resource. getAnimRes turns animation type strings into animation
 * resource ids. No Context is kept in a field, so the object holds only strings, numbers and
 * flags, and later preference changes need a new instance.
 */
package com.peltatec.applockex.locker.lock;

import android.content.Context;

import com.peltatec.applockex.locker.util.PreferenceHelper;
import com.stephen.isecretapplock.R;

import java.io.Serializable;

/**
 * View settings
 */
public class LockSettings implements Serializable {
    /**
     * @return animation resource id based on preference value
     */
    private static int getAnimRes(Context context, String animType, boolean in) {
        // A null or unmatched type string falls through to 0, so callers get 0 instead of a
        // resource id. The in flag picks which half of each pair is returned: for example, the
        // slide-left value with in=false gives R.anim.slide_out_left.
        if (animType != null) {
            if (animType.equals(context.getString(R.string.pref_val_anim_slide_left))) {
                return in ? R.anim.slide_in_left : R.anim.slide_out_left;
            } else if (animType.equals(context.getString(R.string.pref_val_anim_slide_right))) {
                return in ? R.anim.slide_in_right : R.anim.slide_out_right;
            } else if (animType.equals(context.getString(R.string.pref_val_anim_fade))) {
                return in ? R.anim.fade_in : R.anim.fade_out;
            }
        }

        return 0;
    }

    private boolean useStoredPrefs = true;
    public int lockStyle;
    public final String orientation;
    public final Boolean vibrate;
    public final String lockMessage;
    public final String background;
    public final int showAnimation;
    public final int hideAnimation;
    public final int showMillis;
    public final int hideMillis;
    public final String password;
    public final boolean switchButtons;
    public final String pattern;
    public boolean patternStealth;
    public final boolean patternHideError;
    public int patternSize;
    public boolean enabled=true;
    public LockSettings(Context context) {

        PreferenceHelper preferenceHelper = new PreferenceHelper(context);
        this.lockStyle = preferenceHelper.getLockStyle();
        this.orientation        = preferenceHelper.getString(R.string.pref_key_orientation);
        // vibrate is a boxed Boolean filled from getBoolean, which takes the key and a bool
        // resource used as the default.
        this.vibrate            = preferenceHelper.getBoolean(R.string.pref_key_vibrate, R.bool.pref_def_vibrate);
        this.lockMessage        = preferenceHelper.getString(R.string.pref_key_lock_message);
        // Chooses where background and animation settings come from: stored preferences with
        // resource defaults, or the resource defaults directly.
        if (useStoredPrefs) {
            this.background         = preferenceHelper.getStringWithDefault(R.string.pref_key_background, R.string.pref_def_background);
            this.showAnimation      = getAnimRes(context, preferenceHelper.getStringWithDefault(R.string.pref_key_anim_show_type, R.string.pref_def_anim_show_type), true);
            this.showMillis         = preferenceHelper.getInt(R.string.pref_key_anim_show_millis, R.string.pref_def_anim_show_millis);
            this.hideAnimation      = getAnimRes(context, preferenceHelper.getStringWithDefault(R.string.pref_key_anim_hide_type, R.string.pref_def_anim_hide_type), false);
            this.hideMillis         = preferenceHelper.getInt(R.string.pref_key_anim_hide_millis, R.string.pref_def_anim_hide_millis);
        } else {
            // Defaults are read straight from string resources. The millis strings go through
            // Integer.parseInt, which throws NumberFormatException if a resource is not a plain
            // integer.
            this.background         = context.getString(R.string.pref_def_background);
            this.showAnimation      = getAnimRes(context, context.getString(R.string.pref_def_anim_show_type), true);
            this.showMillis         = Integer.parseInt(context.getString(R.string.pref_def_anim_show_millis));
            this.hideAnimation      = getAnimRes(context, context.getString(R.string.pref_def_anim_hide_type), false);
            this.hideMillis         = Integer.parseInt(context.getString(R.string.pref_def_anim_hide_millis));
        }

        // Password and pattern have no default resource, so whatever getString returns for an
        // unset key is stored as is.
        this.password           = preferenceHelper.getString(R.string.pref_key_password);
        switchButtons           = preferenceHelper.getBoolean(R.string.pref_key_switch_buttons, R.bool.pref_def_switch_buttons);

        this.pattern            = preferenceHelper.getString(R.string.pref_key_pattern);
        this.patternStealth     = preferenceHelper.getBoolean(R.string.pref_key_pattern_stealth, R.bool.pref_def_pattern_stealth);
        this.patternHideError   = preferenceHelper.getBoolean(R.string.pref_key_pattern_hide_error, R.bool.pref_def_pattern_error_stealth);
        // Pattern size takes a string resource as its default, the same form getInt takes for the
        // animation millis.
        patternSize             = preferenceHelper.getInt(R.string.pref_key_pattern_size, R.string.pref_def_pattern_size);
    }
}
