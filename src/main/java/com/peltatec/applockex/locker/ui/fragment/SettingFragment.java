/*
 * Builds the settings page: switches for the lock service, vibration, relock after screen off and
 * uninstall protection, plus rows that open the lock type screen, the market page, a share sheet
 * and an uninstall flow. onCreateView binds the views, reads the initial state from preferences,
 * the running service and the device admin, and only then attaches listeners. Switch changes write
 * preferences, start or stop AppLockService, or toggle device admin. onResume calls refreshState
 * to re-read the service, lock type and admin state, so changes made in other screens show up when
 * the user returns.
 */
package com.peltatec.applockex.locker.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.admin.DeviceAdminHelper;
import com.app.lib.dialog.DialogHelper;
import com.app.lib.intent.IntentUtils;
import com.peltatec.applockex.locker.lock.AppLockService;
import com.peltatec.applockex.locker.service.DeviceReceiver;
import com.peltatec.applockex.locker.ui.AppLockApplication;
import com.peltatec.applockex.locker.ui.activity.SecurityActivity;
import com.peltatec.applockex.locker.util.AppUtil;
import com.peltatec.applockex.locker.util.PreferenceHelper;
import com.peltatec.appuilib.view.SwitchView;
import com.stephen.isecretapplock.R;

public class SettingFragment extends Fragment implements View.OnClickListener, SwitchView.OnCheckedChangeListener {

	private SwitchView appLockSwitch;
	private SwitchView vibrationSwitch;
	private SwitchView lockWhenScreenOffSwitch;
	private SwitchView uninstallSwitch;

	private View changeLockTypeItem;

	private View changeLockPwItem;

	private View rateItem;

	private View shareItem;

	private View uninstallItem;

	private TextView currentLockTypeText;

	private PreferenceHelper prefs;
	private ImageView backButton;
	private DeviceAdminHelper deviceAdminHelper;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initState needs the views from bindViews and creates prefs and deviceAdminHelper, which
		// the click handlers and refreshState use later.
		View view = inflater.inflate(R.layout.fragment_setting, null);
		bindViews(view);
		initState();
		bindListeners();
		return view;
	}

	protected void bindViews(View view) {
		changeLockTypeItem = view.findViewById(R.id.setting_change_lock_type);
		changeLockPwItem = view.findViewById(R.id.setting_change_lock_pw);
		rateItem = view.findViewById(R.id.btn_rate);
		shareItem = view.findViewById(R.id.btn_share);

		currentLockTypeText = (TextView) view.findViewById(R.id.setting_curr_lock_type);

		appLockSwitch = (SwitchView) view.findViewById(R.id.setting_switch_app_lock);
		vibrationSwitch = (SwitchView) view.findViewById(R.id.setting_switch_vibration);
		lockWhenScreenOffSwitch = (SwitchView) view.findViewById(R.id.setting_switch_lock_when_screen_off);
		uninstallSwitch = (SwitchView)view.findViewById(R.id.setting_switch_lock_uninstall);
		backButton = (ImageView) view.findViewById(R.id.iv_back);
		uninstallItem = view.findViewById(R.id.btn_uninstall);
		((TextView) view.findViewById(R.id.tv_title)).setText(R.string.setting);
	}

	protected void initState() {
		// prefs is created here, so refreshState from onResume relies on onCreateView having run
		// first.
		prefs = new PreferenceHelper(getActivity());
		appLockSwitch.setChecked(AppLockService.isRunning(getActivity()));
		lockWhenScreenOffSwitch.setChecked(prefs.getBoolean(R.string.pref_key_relock_after_screenoff, R.bool.pref_def_relock_after_screenoff));
		vibrationSwitch.setChecked(prefs.getBoolean(R.string.pref_key_vibrate, R.bool.pref_def_vibrate));
		String lockTypeName;
		// A getLockType value of 1 shows the password label; any other value shows the pattern
		// label.
		if (prefs.getLockType() == 1) {
			lockTypeName = getString(R.string.pref_list_lock_type_password);
		} else {
			lockTypeName = getString(R.string.pref_list_lock_type_pattern);
		}

		currentLockTypeText.setText(lockTypeName);
		deviceAdminHelper = new DeviceAdminHelper(getActivity(), DeviceReceiver.class);
		refreshUninstallSwitch();
	}

	protected void bindListeners() {
		changeLockTypeItem.setOnClickListener(this);
		changeLockPwItem.setOnClickListener(this);
		rateItem.setOnClickListener(this);
		shareItem.setOnClickListener(this);

		appLockSwitch.setOnCheckedChangeListener(this);
		vibrationSwitch.setOnCheckedChangeListener(this);
		lockWhenScreenOffSwitch.setOnCheckedChangeListener(this);
		uninstallSwitch.setOnCheckedChangeListener(this);
		backButton.setOnClickListener(this);
		uninstallItem.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == changeLockTypeItem) {
			IntentUtils.startActivity(getActivity(), SecurityActivity.class, null);
		} else if (v == changeLockPwItem) {
			// no action for this item
		} else if (v == rateItem) {
			// The rated flag is saved before the market page is opened.
			PreferenceHelper.apply(prefs.put(R.string.pref_key_has_rate, true));
			AppUtil.openMarket(getActivity(), getActivity().getPackageName());
		} else if (v == shareItem) {
			String title = getResources().getString(R.string.str_share_title);
			String content = getResources().getString(R.string.str_share_content) + getActivity().getPackageName();
			AppUtil.shareText(getActivity(), title, content);
		} else if(v == backButton){
			getActivity().onBackPressed();
		} else if (v == uninstallItem) {
			DialogHelper.showConfirmDialog(getActivity(), getString(R.string.notice), getString(R.string.uninstall_confirm) + getActivity().getString(R.string.application_name),
	                new DialogInterface.OnClickListener() {
	                    @Override
	                    public void onClick(DialogInterface dialog, int which) {
	    					// Android will not uninstall a package whose device admin is active,
	    					// so admin is removed first and the uninstall screen is started 300 ms
	    					// later.
	    					deviceAdminHelper.removeAdmin();
	                        uninstallItem.postDelayed(new Runnable() {
								@Override
								public void run() {
									try{
										Intent i = IntentUtils.uninstallIntent(getActivity().getPackageName());
										startActivity(i);
									}catch(Exception e){
										e.printStackTrace();
										Toast.makeText(AppLockApplication.getContext(), "You can go to Setting uninstall this app now, thank you for your using", 
												Toast.LENGTH_SHORT).show();
									}
								}
							}, 300);
	                    }
	                }, null);
		} 
	}

	@Override
	public void onCheckedChanged(SwitchView view, boolean isChecked) {
		if (view == vibrationSwitch) {
			PreferenceHelper.apply(prefs.put(R.string.pref_key_vibrate, isChecked));
		} else if (view == lockWhenScreenOffSwitch) {
			PreferenceHelper.apply(prefs.put(R.string.pref_key_relock_after_screenoff, isChecked));
		} else if (view == appLockSwitch) {
			// Turning on always calls start; turning off stops the service only if isRunning
			// reports it as running.
			if (isChecked) {
				AppLockService.start(getActivity());
			} else {
				if (AppLockService.isRunning(getActivity())) {
					Log.d("", "toggleService() Service is running, now stopping");
					AppLockService.stop(getActivity());
				}
			}
		} else if (view == uninstallSwitch){
			// Activation is requested only when admin is not yet active, and removal happens only
			// when it is active, so a change that already matches the admin state does nothing.
			if (isChecked && !deviceAdminHelper.isAdminActive()) {
				deviceAdminHelper.requestActivation(getString(R.string.prevent_uninstall));
			} else if(!isChecked && deviceAdminHelper.isAdminActive()){
				deviceAdminHelper.removeAdmin();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshState();
	}

	public static boolean sNeedsRefresh = false;

	public void refreshState() {
		// Unlike initState, this does not re-read the vibration and relock switches.
		appLockSwitch.setChecked(AppLockService.isRunning(getActivity()));
		String lockTypeName;
		if (prefs.getLockType() == 1) {
			lockTypeName = getString(R.string.pref_list_lock_type_password);
		} else {
			lockTypeName = getString(R.string.pref_list_lock_type_pattern);
		}
		currentLockTypeText.setText(lockTypeName);
		refreshUninstallSwitch();
	}
	
	private void refreshUninstallSwitch() {
		// Skips the update while the host activity is finishing.
		if (!getActivity().isFinishing()) {
			uninstallSwitch.setChecked(deviceAdminHelper.isAdminActive());
		}
	}
}
