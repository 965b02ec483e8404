/*
 * Turns promotion JSON into at most four PromotionItem entries for apps not yet on the device.
 * getLocalPromotions reads the cached text through PrefsHelper and hands it to parsePromotions.
 * parsePromotions skips this app's own entry and any package isInstalled finds. A missing or
 * malformed cache yields an empty list.
 */
package com.peltatec.appuilib.data;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.app.lib.prefs.PrefsHelper;
import com.peltatec.appuilib.promotion.PromotionItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromotionRepository {

    /**
     * The list as PromotionLoader last fetched it (kept under "promotion_list"), so the page shows
     * something offline; empty when nothing was fetched or it can't be read.
     */
    public static ArrayList<PromotionItem> getLocalPromotions(Context context) {
        String response = PrefsHelper.getInstance(context).getString("promotion_list", null);
        if (!TextUtils.isEmpty(response)) {
            try {
                return parsePromotions(context, response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<>();
    }

    /**
     * Up to four entries of a {"promotion": [...]} list, leaving out this app and installed apps.
     */
    public static ArrayList<PromotionItem> parsePromotions(Context context, String response) throws JSONException {
        ArrayList<PromotionItem> items = new ArrayList<>();
        JSONObject json = new JSONObject(response);
        // getJSONArray throws when "promotion" is absent, so getLocalPromotions then returns an
        // empty list.
        JSONArray array = json.getJSONArray("promotion");
        int size = array.length();
        for (int i = 0; i < size; ++i) {
            JSONObject item = array.getJSONObject(i);
            // An entry with no package_name never matches this app, so it goes on to be parsed.
            if (!context.getPackageName().equals(item.optString("package_name"))){
                PromotionItem promotion = new PromotionItem();
                promotion.parseJson(item);
                if (!isInstalled(context, promotion.packageName)) {
                    items.add(promotion);
                    // Returns as the fourth item is added, because a size of 4 is the first to
                    // exceed 3.
                    if(items.size() > 3){
                        return items;
                    }
                }
            }
        }
        return items;
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            // Only NameNotFoundException counts as not installed; flags 0 asks for no extra
            // details.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
