package com.peltatec.applockex.locker.ui;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

/**
 * The application; gives code without a Context of its own the app's context and resources.
 */
public class AppLockApplication extends Application {

	private static AppLockApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static AppLockApplication getInstance() {
		return instance;
	}

	public static Context getContext() {
		return instance.getApplicationContext();
	}

	public static Resources getAppResources() {
		return instance.getResources();
	}
}
