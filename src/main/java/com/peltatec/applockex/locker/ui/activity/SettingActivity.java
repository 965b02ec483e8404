/*
 * Hosts SettingFragment in fl_content under the current theme, shows an interstitial ad on each
 * creation, and reports result code 100 when the user backs out.
 */
package com.peltatec.applockex.locker.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.peltatec.ads.AdManager;
import com.peltatec.applockex.locker.ui.fragment.SettingFragment;
import com.peltatec.applockex.locker.util.AppUtil;
import com.stephen.isecretapplock.R;

public class SettingActivity extends FragmentActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(AppUtil.getCurrentThemeStyle()); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		AdManager.getInstance().showInterstitial();
		
		// On recreation the fragment manager restores the existing SettingFragment, so adding it
		// only when there is no saved state avoids a second copy.
		if (savedInstanceState == null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.fl_content, new SettingFragment());
			transaction.commit();
		}
	}
	
	@Override
	public void onBackPressed() {
		// setResult must come before super.onBackPressed, which finishes the activity and delivers
		// this code to whoever started it for result.
		setResult(100);
		super.onBackPressed();
	}
}
