package com.peltatec.applockex.locker.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.stephen.isecretapplock.R;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The app's default SharedPreferences under string-resource keys. put() gathers changes in one
 * editor, which commit() writes at once and apply() in the background.
 */
public class PreferenceHelper {

	private final Context context;
	private final SharedPreferences prefs;
	private final SharedPreferences.Editor editor;

	public PreferenceHelper(Context context) {
		this.context = context;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		editor = prefs.edit();
	}

	private String key(int keyRes) {
		return context.getString(keyRes);
	}

	public String getString(int keyRes) {
		return getString(keyRes, null);
	}

	public String getString(int keyRes, String defValue) {
		return prefs.getString(key(keyRes), defValue);
	}

	public String getStringWithDefault(int keyRes, int defRes) {
		return getString(keyRes, context.getString(defRes));
	}

	public boolean getBoolean(int keyRes, int boolDefRes) {
		return prefs.getBoolean(key(keyRes), context.getResources().getBoolean(boolDefRes));
	}

	/**
	 * defRes is 0 for a default of 0, or a string resource holding the default number.
	 */
	public int getInt(int keyRes, int defRes) {
		int defValue = defRes == 0 ? 0 : Integer.parseInt(context.getString(defRes));
		return prefs.getInt(key(keyRes), defValue);
	}

	public Set<String> getStringSet(int keyRes) {
		return new HashSet<String>(prefs.getStringSet(key(keyRes), Collections.<String>emptySet()));
	}

	/**
	 * Stores a Boolean, Integer, Set of strings or, for anything else, its text; null removes the
	 * key.
	 */
	@SuppressWarnings("unchecked")
	public SharedPreferences.Editor put(int keyRes, Object value) {
		String key = key(keyRes);
		if (value == null) {
			editor.remove(key);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Set) {
			editor.putStringSet(key, (Set<String>) value);
		} else {
			editor.putString(key, value.toString());
		}
		return editor;
	}

	public static void apply(SharedPreferences.Editor editor) {
		editor.apply();
	}

	public SharedPreferences.Editor putStringRes(int keyRes, int valRes) {
		return put(keyRes, context.getString(valRes));
	}

	public SharedPreferences.Editor putRes(int keyRes, int valRes) {
		return putStringRes(keyRes, valRes);
	}

	public void commit() {
		editor.commit();
	}

	/**
	 * The pref_val_lock_type_* number stored under pref_key_lock_type: 0 none, 1 passcode, 2
	 * pattern.
	 */
	public int getLockType() {
		return Integer.parseInt(getStringWithDefault(R.string.pref_key_lock_type, R.string.pref_val_lock_type_null));
	}

	public int getLockStyle() {
		return getLockType();
	}

	public boolean isSelfLockDisabled() {
		return prefs.getBoolean(key(R.string.pref_key_self_lock_disabled), false);
	}
}
