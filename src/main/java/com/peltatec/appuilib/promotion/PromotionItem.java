/*
 * Holds one promoted app's display and launch data, filled from a JSON object whose keys map one
 * to one onto the fields.
 */
package com.peltatec.appuilib.promotion;

import org.json.JSONObject;

public class PromotionItem {
    /**
     * Every string starts empty, so an unparsed item holds no null strings.
     */
    public String iconUrl = "";
    public String title = "";
    public String description = "";
    public String packageName = "";

    public String className = "";
    public String iconResName = "";
    public String bigImageUrl = "";
    public String bigImageResName = "";

    public int appType = 0;

    /**
     * A null object leaves all defaults; a missing string key yields an empty string from
     * optString.
     */
    public void parseJson(JSONObject item) {
        if (item != null) {
            this.iconUrl = item.optString("icon");
            this.title = item.optString("title");
            this.description = item.optString("description");
            this.packageName = item.optString("package_name");
            this.className = item.optString("class_name");
            this.iconResName = item.optString("icon_res_name");
            this.bigImageUrl = item.optString("big_image_url");
            this.bigImageResName = item.optString("big_image_res_name");
            // appType keeps its default 0 when the key is absent or getInt fails, for example on a
            // non-numeric string; the failure is only logged.
            if (item.has("app_type")) {
                try {
                    this.appType = item.getInt("app_type");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
