/*
 * Receives the interstitial load, load-failure and open events that AdmobAdapter's listener
 * forwards.
 */
package com.peltatec.ads;

public interface AdCallback{
		void onAdLoaded();
		void onAdFailedToLoad();
		void onAdOpened();
}
