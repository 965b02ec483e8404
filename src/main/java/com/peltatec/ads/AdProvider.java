/*
 * Contract each ad network implements; the boolean from showInterstitial tells AdManager whether
 * to fall back to the secondary provider.
 */
package com.peltatec.ads;

import android.app.Activity;
import android.view.View;

public interface AdProvider {

	void init(Activity activity,String [] keys);
	/**
	 * 加载全屏广告
	 */
	void loadInterstitial(Activity activity,String adUnitId);
	
	/**
	 * 显示全屏广告
	 */
	boolean showInterstitial();
	
	void loadBanner(View bannerView,String adUnitId);
	
}
