/*
 * Same flow as the passcode screen but for a drawn pattern: AppLockPatternView hands over the
 * visited points as a queue, which onPointPath joins into a string and feeds to the step machine.
 * Unlike the passcode screen, a failed confirmation keeps the first drawing and only asks to
 * redraw it. Errors turn the tip text red and shake it. Success stores the pattern and sets the
 * passcode to its empty value.
 */
package com.peltatec.applockex.locker.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.peltatec.applockbase.view.AppLockPatternView;
import com.peltatec.applockex.locker.util.AppUtil;
import com.peltatec.applockex.locker.util.PreferenceHelper;
import com.stephen.isecretapplock.R;

import java.util.Iterator;
import java.util.Queue;

public class PatternSettingActivity extends Activity implements
		AppLockPatternView.OnPointPathListener {

	PreferenceHelper prefs;

	TextView tipsView;
	AppLockPatternView patternView;

	// savedPattern: 保存的图案密码。
	// newPattern： 设置的新图案
	// operateType： 操作类型，0表示关闭，1表示设置，2表示切换
	// step： 0表示输入原始图案，1表示输入新图案，2表示确认新图案
	String savedPattern;
	String newPattern;
	int operateType = 0;
	/**
	 * Start value only; loadSettings sets step to 0 or 1 from the saved pattern.
	 */
	int step = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(AppUtil.getCurrentThemeStyle());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pattern);
		initViews();
		loadSettings();
		initListeners();
	}

	private void initViews() {
		tipsView = (TextView) findViewById(R.id.curr_tips);
		patternView = (AppLockPatternView) findViewById(R.id.pattern_view);
	}

	private void loadSettings() {
		prefs = new PreferenceHelper(this);
		operateType = getIntent().getIntExtra("operate_type", 0);
		savedPattern = prefs
				.getString(R.string.pref_key_pattern, null);
		if (TextUtils.isEmpty(savedPattern)) {
			step = 1;
		} else {
			step = 0;
		}
		setStep(step);
	}

	private void initListeners() {
		findViewById(R.id.btn_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		patternView.setPointPathListener(this);
	}

	/**
	 * Runs only when entering step 1, so a fresh pattern starts on a cleared view.
	 */
	private void resetPattern() {
		patternView.prepare(this);
		patternView.invalidate();
		patternView.clearPath();
	}

	@Override
	public boolean onPointPath(Queue<Integer> queue) {
		Iterator iterator = queue.iterator();

		// Point indexes are joined with no separator, so the path 0, 4, 8 becomes "048".
		String patternStr = "";
		while (iterator.hasNext()) {
			patternStr += iterator.next().toString();
		}

		switch (step) {
		case 0:
			if (patternStr.equals(savedPattern)) {
				if (operateType == 0) {
					// 关闭，删除保存的数据
					prefs.put(R.string.pref_key_pattern,
							null);
					prefs.put(R.string.pref_key_password,
							null);
					prefs.commit();
					Toast.makeText(getApplicationContext(),
							R.string.str_passcode_setting_turn_off_success,
							Toast.LENGTH_LONG).show();
					finish();
				} else if (operateType == 2) {
					Intent intent = new Intent();
					intent.setClass(getApplicationContext(),
							PasswordSettingActivity.class);
					startActivity(intent);
					finish();
				} else {
					setStep(1);
				}
			} else {
				setStep(3);
			}
			break;
		case 1:
			newPattern = patternStr;
			setStep(2);
			break;
		case 2:
			if (patternStr.equals(newPattern)) {
				setStep(5);
				// Returns true only when the confirmation matches; every other path returns false
				// to the view.
				return true;
			} else {
				setStep(4);
			}
			break;
		default:
			break;
		}
		return false;
	}

	public void setStep(int newStep) {
		step = newStep;
		switch (newStep) {
		case 0: // 输入原密码
			tipsView.setText(R.string.str_confirm_saved_pattern);
			tipsView.setTextColor(getResources().getColor(R.color.white));
			break;

		case 1: // 输入新密码
			// Cleared on entering step 1, so a confirmation is never compared against an earlier
			// drawing.
			newPattern = null;
			tipsView.setText(R.string.str_draw_a_pattern);
			tipsView.setTextColor(getResources().getColor(R.color.white));
			resetPattern();
			break;

		case 2: // 确认新密码
			tipsView.setText(R.string.str_draw_again);
			tipsView.setTextColor(getResources().getColor(R.color.white));
			break;
		// 验证原密码错误
		case 3:
			step = 0;
			showInputError();
			tipsView.setText(R.string.str_try_again);
			tipsView.setTextColor(getResources().getColor(R.color.red));
			break;
		// 新密码输入错误
		case 4:
			// Unlike the passcode screen, this stays on confirmation and keeps newPattern, so only
			// the second drawing must be repeated.
			step = 2;
			showInputError();
			tipsView.setText(R.string.str_try_again);
			tipsView.setTextColor(getResources().getColor(R.color.red));
			break;
		case 5: // 新密码设置成功
			Toast.makeText(getApplicationContext(),
					R.string.str_passcode_setting_success, Toast.LENGTH_LONG)
					.show();
			// Sets the passcode to its empty value and the lock type to pattern, then stores the
			// new pattern before committing and closing.
			prefs.putStringRes(R.string.pref_key_password,
					R.string.pref_val_lock_empty);
			prefs.putStringRes(
					R.string.pref_key_lock_type,
					R.string.pref_val_lock_type_pattern);
			prefs.put(R.string.pref_key_pattern,
					newPattern);
			prefs.commit();
			finish();
			break;
		default:
			break;
		}
	}

	public void showInputError() {
		Animation shakeAnimation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.input_error_anim);
		// Shakes the tip text, which the error codes have just turned red.
		tipsView.startAnimation(shakeAnimation);
	}
}
