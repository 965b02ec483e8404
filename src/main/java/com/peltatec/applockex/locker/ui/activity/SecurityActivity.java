/*
 * Lets the user choose between no lock, a text password and a drawn pattern, and opens the
 * matching setup screen. On each resume, refreshLockType reads the stored password and pattern and
 * derives lockType from which of them is non-empty. updateLockTypeView then shows one selection
 * tag, and for the password and pattern cases it also stores the type. onClick uses that lockType
 * to pick which setting activity to start and which operate_type extra to send, so the screen
 * re-derives its state whenever the user returns from those activities.
 */
package com.peltatec.applockex.locker.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.peltatec.applockex.locker.util.AppUtil;
import com.peltatec.applockex.locker.util.PreferenceHelper;
import com.stephen.isecretapplock.R;

public class SecurityActivity extends Activity implements View.OnClickListener{

	private View nullSelTag;
	private View passwordSelTag;
	private View patternSelTag;
	private View nullItem;
	private View passwordItem;
	private View patternItem;
	
	/**
	 * Resource id of the current lock type; it starts as password and refreshLockType overwrites
	 * it on each resume.
	 */
	int lockType = R.string.pref_val_lock_type_password;
	private PreferenceHelper prefs;
	boolean initialized = false;
	String password;
	String pattern;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(AppUtil.getCurrentThemeStyle()); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_security);
		
		prefs = new PreferenceHelper(this);
		// bindViews must run first, because bindListeners calls setOnClickListener on the item
		// fields it assigns and would hit null otherwise.
		bindViews();
		bindListeners();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reading the preferences here rather than in onCreate picks up a password or pattern
		// saved in a setting activity started from this screen.
		refreshLockType();
	};
	
	private void bindViews() {
		nullSelTag = findViewById(R.id.item_null_sel_tag);
		passwordSelTag = findViewById(R.id.item_password_sel_tag);
		patternSelTag = findViewById(R.id.item_pattern_sel_tag);
		nullItem = findViewById(R.id.item_null);
		passwordItem = findViewById(R.id.item_password);
		patternItem = findViewById(R.id.item_pattern);
	}
	
	private void refreshLockType() {
		password = prefs.getString(R.string.pref_key_password, null);
		pattern = prefs.getString(R.string.pref_key_pattern, null);
		
		// If both are empty the type is null, and if only one is set it is that type; if both are
		// set, no branch matches and lockType keeps its earlier value, which on the first resume
		// is the password default.
		if (TextUtils.isEmpty(password) && TextUtils.isEmpty(pattern)) {
			lockType = R.string.pref_val_lock_type_null;
		} else if (!TextUtils.isEmpty(password) && TextUtils.isEmpty(pattern)) {
			lockType = R.string.pref_val_lock_type_password;
		} else if (TextUtils.isEmpty(password) && !TextUtils.isEmpty(pattern)) {
			lockType = R.string.pref_val_lock_type_pattern;
		}
		updateLockTypeView(lockType);
	}
	
	private void bindListeners() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		nullItem.setOnClickListener(this);
		passwordItem.setOnClickListener(this);
		patternItem.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			finish();
		} else if (v == nullItem) {
			//open the setting screen of the current lock type
			if (lockType == R.string.pref_val_lock_type_password) {
				// Both branches send operate_type 0 to the setting activity of the current type;
				// when lockType is already null neither branch runs, so tapping the null item does
				// nothing.
				Intent i = new Intent();
				i.setClass(this, PasswordSettingActivity.class);
				i.putExtra("operate_type", 0);
				startActivity(i);
			} else if (lockType == R.string.pref_val_lock_type_pattern) {
				Intent i = new Intent();
				i.setClass(this, PatternSettingActivity.class);
				i.putExtra("operate_type", 0);
				startActivity(i);
			}
		} else if (v == passwordItem) {
			// From null or password the password screen opens with operate_type 1; when a pattern
			// is the current type, the password item routes through the pattern screen with
			// operate_type 2 instead.
			if (lockType == R.string.pref_val_lock_type_null || lockType == R.string.pref_val_lock_type_password) {
				Intent i = new Intent();
				i.setClass(this, PasswordSettingActivity.class);
				i.putExtra("operate_type", 1);
				startActivity(i);
			} else if (lockType == R.string.pref_val_lock_type_pattern) {
				Intent i = new Intent();
				i.setClass(this, PatternSettingActivity.class);
				i.putExtra("operate_type", 2);
				startActivity(i);
			}
		} else if (v == patternItem) {
			// Mirrors the password item: from null or pattern the pattern screen opens with 1, and
			// from password the password screen opens with 2.
			if (lockType == R.string.pref_val_lock_type_null || lockType == R.string.pref_val_lock_type_pattern) {
				Intent i = new Intent();
				i.setClass(this, PatternSettingActivity.class);
				i.putExtra("operate_type", 1);
				startActivity(i);
			} else if (lockType == R.string.pref_val_lock_type_password) {
				Intent i = new Intent();
				i.setClass(this, PasswordSettingActivity.class);
				i.putExtra("operate_type", 2);
				startActivity(i);
			}
		}
	}

	private void updateLockTypeView(int type) {
		switch (type) {
		// The null case only switches the tags and writes nothing, so pref_key_lock_type keeps
		// whatever type was stored before.
		case R.string.pref_val_lock_type_null:
			nullSelTag.setVisibility(View.VISIBLE);
			passwordSelTag.setVisibility(View.GONE);
			patternSelTag.setVisibility(View.GONE);
			break;

		case R.string.pref_val_lock_type_password:
			nullSelTag.setVisibility(View.GONE);
			passwordSelTag.setVisibility(View.VISIBLE);
			patternSelTag.setVisibility(View.GONE);
			// The derived type is written under pref_key_lock_type every time the screen resumes
			// in this state.
			prefs.putRes(R.string.pref_key_lock_type, R.string.pref_val_lock_type_password);
			prefs.commit();
			break;

		case R.string.pref_val_lock_type_pattern:
			nullSelTag.setVisibility(View.GONE);
			passwordSelTag.setVisibility(View.GONE);
			patternSelTag.setVisibility(View.VISIBLE);
			prefs.putRes(R.string.pref_key_lock_type, R.string.pref_val_lock_type_pattern);
			prefs.commit();
			break;

		default:
			break;
		}
	}
}
