package com.peltatec.applockex.locker.ui.activity;

/**
 * First run: the first passcode is chosen and confirmed as in PasswordSettingActivity. The result
 * is RESULT_OK once it is saved; leaving earlier gives RESULT_CANCELED (0).
 */
public class GuideActivity extends PasswordSettingActivity {

	@Override
	public void setStep(int newStep) {
		// Step 5 saves the passcode and finishes, so the result is set before it.
		if (newStep == 5) {
			setResult(RESULT_OK);
		}
		super.setStep(newStep);
	}
}
