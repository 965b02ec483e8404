package com.peltatec.applockex.locker.lock;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.peltatec.applockex.locker.util.ForegroundAppDetector;
import com.peltatec.applockex.locker.util.PreferenceHelper;
import com.stephen.isecretapplock.R;

/**
 * The guard: while it runs it polls the app in front and has LockService lock it when the user
 * locked it. An app unlocked stays open until another app comes to the front, or the screen goes
 * off while "relock after screen off" is on. Another app, not locked and not this one, in front
 * takes the lock screen down.
 */
public class AppLockService extends Service {
	private static final long POLL_MILLIS = 500;

	private static boolean running;
	private static String unlockedPackage;

	private final Handler handler = new Handler(Looper.getMainLooper());

	private final Runnable pollTask = new Runnable() {
		@Override
		public void run() {
			checkForegroundApp();
			handler.postDelayed(this, POLL_MILLIS);
		}
	};

	private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (new PreferenceHelper(context).getBoolean(R.string.pref_key_relock_after_screenoff, R.bool.pref_def_relock_after_screenoff)) {
				unlockedPackage = null;
			}
		}
	};

	public static void start(Context context) {
		context.startService(new Intent(context, AppLockService.class));
	}

	public static void stop(Context context) {
		context.stopService(new Intent(context, AppLockService.class));
	}

	public static boolean isRunning(Context context) {
		return running;
	}

	/**
	 * The right code was entered for this package (LockService).
	 */
	static void setUnlocked(String packageName) {
		unlockedPackage = packageName;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		running = true;
		unlockedPackage = null;
		registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
		handler.post(pollTask);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(pollTask);
		unregisterReceiver(screenOffReceiver);
		running = false;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void checkForegroundApp() {
		String[] app = ForegroundAppDetector.getForegroundApp(this);
		if (app == null || app[0].equals(unlockedPackage)) {
			return;
		}
		// Another app came to the front.
		unlockedPackage = null;
		if (new PreferenceHelper(this).getStringSet(R.string.pref_key_locked_apps).contains(app[0])) {
			LockService.startLock(this, app[0]);
		} else if (!app[0].equals(getPackageName())) {
			// The lock screen belongs to the locked app: an app not locked in front takes it down.
			stopService(new Intent(this, LockService.class));
		}
	}
}
