/*
 * Holds app-wide constants and small helpers: a fixed list of package names, theme tables that
 * share index positions, background resources, and helpers to open a store listing and share text.
 * A static block builds the name-to-index map from themeNames and fills the package list once at
 * class load. getCurrentThemeStyle combines that map with the saved theme preference to pick a
 * style.
 */
package com.peltatec.applockex.locker.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.peltatec.applockex.locker.ui.AppLockApplication;
import com.stephen.isecretapplock.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppUtil {

    // 记录社交应用的packageName
    public static final List<String> socialAppPackages = new ArrayList<>();

    /**
     * Maps each themeNames entry to its array position so that a stored theme name can index
     * themeStyles.
     */
    private final static HashMap<String, Integer> themeIndexes = new HashMap<>();

    public static final String[] themeNames = new String[]{
            "blue",
            "deep_blue",
            "green",
            "orange",
            "purple",
            "white"};

    public static final int[] themeColors = new int[]{
            R.color.theme_blue_main_color,
            R.color.theme_deep_blue_main_color,
            R.color.theme_green_main_color,
            R.color.theme_orange_main_color,
            R.color.theme_purple_main_color,
            R.color.theme_galaxy_main_color};

    /**
     * Position i here must match themeNames[i], because getCurrentThemeStyle indexes this array
     * with the position of the name.
     */
    public static final int[] themeStyles = new int[]{
            R.style.ThemeBlue,
            R.style.ThemeDeepBlue,
            R.style.ThemeGreen,
            R.style.ThemeOrange,
            R.style.ThemePurple,
            R.style.ThemeWhite};

    public static final int[] backgroundThumbnails = new int[]{
            R.drawable.bg_thumbnail,
            R.drawable.bg_thumbnail_00,
            R.drawable.bg_thumbnail_01,
            R.drawable.bg_thumbnail_02,
            R.drawable.bg_thumbnail_03,
            R.drawable.bg_thumbnail_05,
            R.drawable.bg_thumbnail_06,
            R.drawable.bg_thumbnail_07
    };

    public static final int[] backgrounds = new int[]{
            R.drawable.bg,
            R.drawable.bg00,
            R.drawable.bg01,
            R.drawable.bg02,
            R.drawable.bg03,
            R.drawable.bg05,
            R.drawable.bg06,
            R.drawable.bg07,
            R.drawable.bg08
    };

    static {
        // Builds the lookup from themeNames, so a new theme has to be appended to themeNames and
        // themeStyles at the same position.
        for (int i=0; i<themeNames.length; i++) {
            themeIndexes.put(themeNames[i], i);
        }

        socialAppPackages.add("com.twitter.android");
        socialAppPackages.add("com.instagram.android");
        socialAppPackages.add("com.facebook.katana");
        socialAppPackages.add("com.facebook.orca");
        socialAppPackages.add("com.whatsapp");
        socialAppPackages.add("com.skype.raider");
        socialAppPackages.add("jp.naver.line.android");
        socialAppPackages.add("com.tencent.mm");
        socialAppPackages.add("com.google.android.gm");
        socialAppPackages.add("com.imo.android.imoimbeta");
        socialAppPackages.add("com.viber.voip");
        socialAppPackages.add("com.google.android.talk");
        socialAppPackages.add("com.snapchat.android");
        socialAppPackages.add("com.android.mms");
        socialAppPackages.add("com.motorola.MotGallery2");
    }

    public static int getCurrentThemeStyle() {
        PreferenceHelper helper = new PreferenceHelper(AppLockApplication.getInstance());

        String themeName = helper.getString(R.string.pref_key_theme, "white");
        // With the default "white", the index is 5 and the result is ThemeWhite. A stored name
        // missing from the map gives null here, and unboxing it to int throws
        // NullPointerException.
        int index = themeIndexes.get(themeName);
        return themeStyles[index];
    }

    public static void openMarket(Activity activity, String packageName) {
        try {
            //如果手机上没有安裝评级类app，它就会抛ActivityNotFound异常，进到catch，
            // 執行http://play.google.com/store/apps/details?id=[packagename]这段程序。
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id="
                            + packageName)));
        } catch (ActivityNotFoundException e) {
            // The web fallback runs only when no app handles the market scheme; any other
            // exception from the first start is not caught here. A failure of the fallback is
            // printed and swallowed, so the caller gets no signal.
            e.printStackTrace();
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id="
                                + packageName)));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    public static void shareText(Activity activity, String chooserText, String text) {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        // Wrapping the intent in a chooser makes the user pick a target each time, under the title
        // chooserText.
        activity.startActivity(Intent.createChooser(shareIntent, chooserText));
    }
}
