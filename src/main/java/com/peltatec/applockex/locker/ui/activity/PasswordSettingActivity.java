/*
 * Lets the user turn off, set or switch a four-digit passcode, as chosen by the "operate_type"
 * extra. A keypad listener collects digits, and every fourth digit drives a step machine: verify
 * the old code, enter a new one, confirm it. setStep also takes codes 3 and 4 as error signals,
 * which shake the dot row and fall back to step 0 or 1, and code 5, which saves and closes. A row
 * of four dots shows how many digits have been typed.
 */
package com.peltatec.applockex.locker.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peltatec.applockbase.view.AppLockPasswordView;
import com.peltatec.applockex.locker.util.AppUtil;
import com.peltatec.applockex.locker.util.PreferenceHelper;
import com.stephen.isecretapplock.R;

public class PasswordSettingActivity extends Activity {

	PreferenceHelper prefs;

	TextView tipsView;
	AppLockPasswordView passwordView;

	// savedPassword: 保存的登录密码。
	// newPassword： 设置的新密码
	// operateType： 操作类型，0表示关闭，1表示设置，2表示切换
	// step： 0表示输入原始密码，1表示输入新密码，2表示确认新密码
	String savedPassword, newPassword = "";
	int operateType = 0;
	int step = 0;
	LinearLayout keyIndexLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(AppUtil.getCurrentThemeStyle());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password);
		initViews();
		loadSettings();
		initListeners();
	}

	private void initViews() {
		tipsView = (TextView) findViewById(R.id.curr_tips);
		passwordView = (AppLockPasswordView) findViewById(R.id.password_view);
		keyIndexLayout = (LinearLayout) findViewById(R.id.password_key_index);
	}

	private void loadSettings() {
		prefs = new PreferenceHelper(this);
		// 获取操作类型
		operateType = getIntent().getIntExtra("operate_type", 0);
		// 获取存储的密码
		savedPassword = prefs
				.getString(R.string.pref_key_password, null);
		// With no saved passcode, verification is skipped, so the turn-off and switch paths only
		// apply when a code exists.
		if (TextUtils.isEmpty(savedPassword)) {
			step = 1;
		} else {
			step = 0;
		}
		setStep(step);
		// newPassword starts empty, so this draws four empty dots.
		updateKeyIndex(newPassword.length());
	}

	private void initListeners() {
		findViewById(R.id.btn_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		passwordView
				.setKeyInputListener(new AppLockPasswordView.KeyInputListener() {
					// Kept across key presses by this listener and cleared after every fourth
					// character, whatever the outcome.
					String input = "";

					@Override
					public int onKeyPressed(int key) {
						// Each key is appended as its decimal text, so keys 1, 0, 2, 3 give
						// "1023", and the length counts characters.
						input += key;
						updateKeyIndex(input.length());

						if (newPassword != null && input.length() == 4) {
							switch (step) {
							case 0:
								if (input.equals(savedPassword)) {
									if (operateType == 0) {
										// Turning the lock off clears both the pattern and the
										// passcode.
										prefs
												.put(R.string.pref_key_pattern,
														null);
										prefs
												.put(R.string.pref_key_password,
														null);
										prefs.commit();
										Toast.makeText(
														getApplicationContext(),
														R.string.str_passcode_setting_turn_off_success,
														Toast.LENGTH_LONG)
												.show();
										finish();
									} else if (operateType == 2) {
										Intent intent = new Intent();
										intent.setClass(getApplicationContext(),
												PatternSettingActivity.class);
										startActivity(intent);
										finish();
									} else {
										setStep(1);
									}
								} else {
									// A wrong old code goes through error code 3, which shakes the
									// dots and leaves step at 0 for another try.
									setStep(3);
								}
								break;
							case 1:
								newPassword = input;
								setStep(2);
								break;
							case 2:
								if (input.equals(newPassword)) {
									setStep(5);
								} else {
									// A mismatch goes through code 4, which returns to step 1, so
									// both the new code and its confirmation must be typed again.
									setStep(4);
								}
								break;
							case 3:
								if (input.equals(savedPassword)) {
									setStep(1);
								} else {
									setStep(3);
								}
								break;
							default:
								break;
							}
							input = "";
						}
						return 0;
					}
				});
	}

	/**
	 * Always draws four dots, the first count of them filled. Trace for count 2: the inner loop
	 * fills indexes 0 and 1, the outer loop adds an empty dot at 2, then the inner loop stops and
	 * an empty dot goes at 3. Counts above 4 still give four filled dots. Every dot but the last
	 * gets a 30 dp right margin, and sizes are converted from dp to pixels.
	 */
	private void updateKeyIndex(final int count) {
		keyIndexLayout.removeAllViews();

		final int indexSize = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 17, getResources()
						.getDisplayMetrics());
		final int marginRight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 30, getResources()
						.getDisplayMetrics());

		int index = 0;
		int tempCount = count;

		while (index < 4) {
			while (true) {
				if (tempCount <= 0 || index >= 4) {
					break;
				}

				ImageView iv = new ImageView(PasswordSettingActivity.this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						indexSize, indexSize);
				if (index < 3) {
					params.rightMargin = marginRight;
				}
				iv.setImageResource(R.drawable.password_input_index_point_selected);
				keyIndexLayout.addView(iv, params);

				tempCount--;
				index++;
			}

			// 添加未选中
			if (index < 4) {
				ImageView iv = new ImageView(PasswordSettingActivity.this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						indexSize, indexSize);
				if (index < 3) {
					params.rightMargin = marginRight;
				}
				iv.setImageResource(R.drawable.password_input_index_point_normal);
				keyIndexLayout.addView(iv, params);
			}
			index++;
		}
	}

	public void setStep(int newStep) {
		step = newStep;
		switch (newStep) {
		case 0: // 输入原密码
			tipsView.setText(R.string.str_passcode_setting_enter_old);
			updateKeyIndex(0);
			break;

		case 1: // 输入新密码
			tipsView.setText(R.string.str_passcode_setting_choose_pc);
			updateKeyIndex(0);
			break;

		case 2: // 确认新密码
			tipsView.setText(R.string.str_passcode_setting_confirm_pc);
			updateKeyIndex(0);
			break;
		// 验证原密码错误
		case 3:
			// Error codes store the step to resume at, not 3 or 4, so the next four digits are
			// handled as step 0 or 1.
			step = 0;
			updateKeyIndex(0);
			showInputError();
			tipsView.setText(R.string.str_passcode_setting_enter_old);
			break;
		// 新密码输入错误
		case 4:
			step = 1;
			updateKeyIndex(0);
			showInputError();
			tipsView.setText(R.string.str_passcode_setting_choose_pc);
			break;
		case 5: // 新密码设置成功
			Toast.makeText(getApplicationContext(),
					R.string.str_passcode_setting_success, Toast.LENGTH_LONG)
					.show();
			// Saves the new code, sets the pattern key to the empty value and the lock type to
			// passcode, so that type becomes active, then commits and closes.
			prefs.put(R.string.pref_key_password,
					newPassword);
			prefs.putStringRes(R.string.pref_key_pattern,
					R.string.pref_val_lock_empty);
			prefs.putStringRes(
					R.string.pref_key_lock_type,
					R.string.pref_val_lock_type_password);
			prefs.commit();
			finish();
			break;
		default:
			break;
		}
	}

	public void showInputError() {
		Animation shakeAnimation = AnimationUtils.loadAnimation(this,
				R.anim.input_error_anim);
		keyIndexLayout.startAnimation(shakeAnimation);
	}
}
