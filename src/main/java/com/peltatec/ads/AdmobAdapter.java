/*
 * Adapts Google Mobile Ads interstitial and banner calls to AdProvider. loadInterstitial creates a
 * fresh InterstitialAd with a listener. showInterstitial shows the ad if it is loaded; otherwise
 * it sets pendingShow, which onAdLoaded consumes by showing the ad once. On API level 9 or lower
 * nothing loads and showInterstitial returns false.
 */
package com.peltatec.ads;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobAdapter implements AdProvider {
	private InterstitialAd interstitial;
	private AdCallback callback;
	// 是否等到加载完成之后立即展示
	private volatile boolean pendingShow = false;

	@Override
	public void init(Activity activity, String[] keys) {
		// Takes no keys: any non-null array, even an empty one, throws, so AdManager must be given
		// null for this slot.
		if (keys != null) {
			throw new RuntimeException("Admob初始化不需要参数");
		}
	}

	@Override
	public void loadInterstitial(Activity activity, String adUnitId) {
		if (isSupported()) {
			// Replaces any earlier instance; the listener reads this field, so it shows whichever
			// instance the field holds when the load finishes.
			interstitial = new InterstitialAd(activity);
			interstitial.setAdUnitId(adUnitId);
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					if (callback != null) {
						callback.onAdLoaded();
					}
					if(pendingShow){
						interstitial.show();
						pendingShow = false;
					}
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
					if (callback != null) {
						callback.onAdFailedToLoad();
					}
				}

				@Override
				public void onAdOpened() {
					super.onAdOpened();
					if (callback != null) {
						callback.onAdOpened();
					}
				}
			});
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest);
		}
	}

	@Override
	public boolean showInterstitial() {
		boolean result = false;
		if (isSupported()) {
			if (interstitial != null && interstitial.isLoaded()) {
				interstitial.show();
				result = true;
			}else {
				// Also reached before any load, when interstitial is null; the show then waits for
				// a later successful load.
				pendingShow = true;
			}
		}
		return result;
	}

	private boolean isSupported() {
		return Build.VERSION.SDK_INT > 9;
	}
   
	@Override
	public void loadBanner(View adView, String adUnitId) {
		if(isSupported()&&(adView instanceof AdView)){
			AdRequest adRequest = new AdRequest.Builder().build();
			AdView ad = (AdView)adView;
			ad.loadAd(adRequest);
		}
		
	}
}
