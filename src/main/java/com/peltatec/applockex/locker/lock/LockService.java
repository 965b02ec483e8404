/*
 * Puts a full-screen overlay window over the app in front and keeps it there until the stored code
 * is entered. For a new package, onStartCommand calls showLock. showLock reads LockSettings, fills
 * a layout with the wallpaper, icon and name, and wires either the keypad or the pattern view to
 * check the input. A match calls unlock, which tells AppLockService the package is open, then
 * removes the window and stops the service. The back key leaves the same way, through the home
 * screen. lockView and lockedPackage are the shared state and are cleared together in
 * removeLockView.
 */
package com.peltatec.applockex.locker.lock;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltatec.applockbase.view.AppLockPasswordView;
import com.peltatec.applockbase.view.AppLockPatternView;
import com.peltatec.applockex.locker.util.AppUtil;
import com.peltatec.applockex.locker.util.PreferenceHelper;
import com.peltatec.applockex.locker.util.UsageDialogHelper;
import com.stephen.isecretapplock.R;

import java.util.Queue;

/**
 * Shows the lock screen for a package in a window over whatever is in front: the chosen
 * wallpaper, the app's icon and name, and the keypad or the pattern as the lock type says. The
 * stored passcode or pattern removes it; back leaves to the home screen. With neither stored
 * there is nothing to show.
 */
public class LockService extends Service {
	private static final String EXTRA_PACKAGE = "lock_package";
	private static final int LOCK_TYPE_PATTERN = 2;
	/**
	 * Digits the keypad collects before it checks them; also the number of progress dots shown.
	 */
	private static final int PASSCODE_LENGTH = 4;

	private LockSettings settings;
	private String lockedPackage;
	private View lockView;

	public static void startLock(Context context, String packageName) {
		context.startService(new Intent(context, LockService.class).putExtra(EXTRA_PACKAGE, packageName));
	}

	public static void lockPackage(Context context, String packageName) {
		startLock(context, packageName);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String packageName = intent == null ? null : intent.getStringExtra(EXTRA_PACKAGE);
		// When the same package is already showing, the window is left alone, so a repeated
		// request doesn't rebuild it and drop digits already typed.
		if (packageName != null && !packageName.equals(lockedPackage)) {
			showLock(packageName);
		}
		// Stops when no overlay is up. This covers a null intent, no package extra, or showLock
		// returning early because no code is stored.
		if (lockView == null) {
			stopSelf();
		}
		// Not sticky, so the system does not restart this service on its own after killing it.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		removeLockView();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void showLock(String packageName) {
		// Any overlay for an earlier package comes down first, so only one window is ever added.
		removeLockView();
		settings = new LockSettings(this);
		boolean pattern = settings.lockStyle == LOCK_TYPE_PATTERN;
		// With no code of the chosen type stored, this returns before lockedPackage or lockView
		// are set, so onStartCommand then stops the service.
		if (TextUtils.isEmpty(pattern ? settings.pattern : settings.password)) {
			return;
		}
		lockedPackage = packageName;
		// Both the down and up presses of back are consumed, so the app beneath never sees back;
		// only the up press leaves to home.
		lockView = new FrameLayout(this) {
			@Override
			public boolean dispatchKeyEvent(KeyEvent event) {
				if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
					return super.dispatchKeyEvent(event);
				}
				if (event.getAction() == KeyEvent.ACTION_UP) {
					goHome();
				}
				return true;
			}
		};
		LayoutInflater.from(this).inflate(pattern ? R.layout.app_lock_pattern_layout : R.layout.app_lock_password_layout,
				(FrameLayout) lockView);
		// Index into AppUtil.backgrounds; 0 when no wallpaper was ever chosen.
		int wallpaper = new PreferenceHelper(this).getInt(R.string.pref_key_wallpaper, 0);
		((ImageView) lockView.findViewById(R.id.lock_wallpaper)).setImageResource(AppUtil.backgrounds[wallpaper]);
		// When the package can't be looked up, the icon is blank and the title falls back to the
		// raw package name.
		ApplicationInfo info = UsageDialogHelper.getApplicationInfoOrNull(packageName, this);
		PackageManager pm = getPackageManager();
		((ImageView) lockView.findViewById(R.id.lock_app_icon)).setImageDrawable(info == null ? null : info.loadIcon(pm));
		((TextView) lockView.findViewById(R.id.lock_app_title)).setText(info == null ? packageName : info.loadLabel(pm));
		if (pattern) {
			bindPattern();
		} else {
			bindPasscode();
		}
		// The overlay type is used from API 26 on and the phone type before it. Flags 0 leaves the
		// window focusable, so key events, back included, reach it.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT,
				Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
				0, PixelFormat.OPAQUE);
		((WindowManager) getSystemService(WINDOW_SERVICE)).addView(lockView, params);
	}

	private void bindPasscode() {
		final LinearLayout keyIndex = (LinearLayout) lockView.findViewById(R.id.password_key_index);
		// Starts with every progress dot empty.
		showKeyIndex(keyIndex, 0);
		AppLockPasswordView passwordView = (AppLockPasswordView) lockView.findViewById(R.id.password_view);
		passwordView.setKeyInputListener(new AppLockPasswordView.KeyInputListener() {
			// Digits typed so far, as text: each key's number is appended, so keys 1, 0, 2, 4 give
			// "1024".
			String input = "";

			@Override
			public int onKeyPressed(int key) {
				input += key;
				// The code is checked only at full length. A wrong code shakes the row, resets the
				// input, and then shows zero dots.
				if (input.length() == PASSCODE_LENGTH) {
					if (input.equals(settings.password)) {
						unlock();
						return 0;
					}
					showInputError(keyIndex);
					input = "";
				}
				showKeyIndex(keyIndex, input.length());
				return 0;
			}
		});
	}

	private void showKeyIndex(LinearLayout keyIndex, int count) {
		keyIndex.removeAllViews();
		// Eight density-independent pixels on each side of each dot.
		int padding = (int) (8 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < PASSCODE_LENGTH; i++) {
			ImageView dot = new ImageView(this);
			dot.setImageResource(i < count ? R.drawable.password_input_index_point_selected : R.drawable.password_input_index_point_normal);
			dot.setPadding(padding, 0, padding, 0);
			keyIndex.addView(dot);
		}
	}

	private void bindPattern() {
		final AppLockPatternView patternView = (AppLockPatternView) lockView.findViewById(R.id.pattern_view);
		patternView.setPointPathListener(new AppLockPatternView.OnPointPathListener() {
			@Override
			public boolean onPointPath(Queue<Integer> path) {
				// The path's dot numbers are joined with no separator, so the path 0, 4, 8 is
				// compared against a stored "048".
				if (TextUtils.join("", path).equals(settings.pattern)) {
					unlock();
					// Answering true keeps the path drawn while the window is removed; false makes
					// the view clear it for another try.
					return true;
				}
				showInputError(patternView);
				return false;
			}
		});
	}

	private void showInputError(View view) {
		view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.input_error_anim));
		if (settings.vibrate) {
			((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(200);
		}
	}

	private void unlock() {
		// The package must be recorded before removeLockView, because that call clears
		// lockedPackage.
		AppLockService.setUnlocked(lockedPackage);
		removeLockView();
		stopSelf();
	}

	private void goHome() {
		// FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context.
		startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		removeLockView();
		stopSelf();
	}

	private void removeLockView() {
		// Does nothing when no overlay is up, so onDestroy after unlock or goHome does not remove
		// the window twice.
		if (lockView != null) {
			((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(lockView);
			lockView = null;
			lockedPackage = null;
		}
	}
}
