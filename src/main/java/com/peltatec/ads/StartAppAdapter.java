/*
 * Adapts the StartApp SDK to AdProvider. init must receive exactly two keys and must run first,
 * since it creates the StartAppAd that loading and showing use. The ad unit id is ignored and
 * banners do nothing.
 */
package com.peltatec.ads;

import android.app.Activity;
import android.view.View;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class StartAppAdapter implements AdProvider{

	private StartAppAd ad;
	
	@Override
	public void init(Activity activity,String []keys) {
		if(keys==null||keys.length!=2){
			throw new RuntimeException("startapp 初始化参数为空或个数不对，只需要两个key");
		}
		StartAppSDK.init(activity, keys[0], keys[1],false);
		ad = new StartAppAd(activity);
	}
	
	@Override
	public void loadInterstitial(Activity activity, String adUnitId) {
		ad.loadAd();
	}

	@Override
	public boolean showInterstitial() {
		return ad.showAd();
	}

	@Override
	public void loadBanner(View bannerView, String adUnitId) {
		//do nothing
		
		
	}

}
