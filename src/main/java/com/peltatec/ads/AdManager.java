/*
 * Process-wide holder of two ad providers. init builds a primary and a secondary AdProvider from
 * their AdType and initialises each with its own keys; it must run before any other method, which
 * otherwise dereference null fields. Interstitials are loaded on both and shown from the primary
 * first, with the secondary used only when the primary returns false; banners go to the primary
 * alone.
 */
package com.peltatec.ads;

import android.app.Activity;
import android.view.View;

public class AdManager{


	private AdProvider primaryAd;
	private AdProvider secondaryAd;
	
	private static AdManager instance;
	
	
	public static AdManager getInstance(){
		if(instance == null){
			synchronized(AdManager.class){
				instance = new AdManager();
			}
		}
		return instance;
	}
	
	
	public void init(Activity activity,AdType primaryType ,AdType secondaryType,String[]pKeys,String []sKeys){
		 primaryAd = createAdapter(primaryType);
		 secondaryAd = createAdapter(secondaryType);
		 primaryAd.init(activity,pKeys);
		 secondaryAd.init(activity,sKeys);
	}
	
	private AdProvider createAdapter(AdType type){
		AdProvider provider = null;
		// A null type makes the switch throw NullPointerException.
		switch(type){
		
		case ADMOB:
			provider = new AdmobAdapter();
			break;
		case START_APP:
			provider = new StartAppAdapter();
			break;
		default:
			provider = new AdmobAdapter();
			break;
		
		}
		return provider;
	}
	
	
	public void showInterstitial(){
		if(!primaryAd.showInterstitial()){
			secondaryAd.showInterstitial();
		}
	}
	
	public void loadAds(Activity activity,String adUnitId,String startAppId){
		primaryAd.loadInterstitial(activity,adUnitId);
		secondaryAd.loadInterstitial(activity,startAppId);
		
	}
	
	public void loadBanner(View adView,String adUnitId){
		primaryAd.loadBanner(adView, adUnitId);
	}
}
