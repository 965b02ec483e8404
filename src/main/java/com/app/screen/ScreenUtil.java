/*
 * Reads the display metrics of the context's resources, either logging width, height, density and
 * scaled density at debug level or returning the width in pixels.
 */
package com.app.screen;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

public class ScreenUtil {

	public static void logScreenInfo(Context context){
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		float density = dm.density;
		float scaledDensity = dm.scaledDensity;
		Log.d("ScreenUtil",String.format("screen info: width = %d, height = %d, density = %f , scaledDensity = %f ", width,height,density,scaledDensity));
	}
	
	public static int getScreenWidth(Context context){
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}
	
	
}
