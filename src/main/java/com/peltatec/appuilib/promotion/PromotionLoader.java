/*
 * Fetches the promotion list on a background thread and returns it as PromotionItem objects for
 * onPostExecute. The raw response body is cached in preferences under promotion_list, and that
 * cached text stands in when the server returns an empty body.
 */
package com.peltatec.appuilib.promotion;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.app.lib.http.HttpRequester;
import com.app.lib.http.HttpResult;
import com.app.lib.prefs.PrefsHelper;
import com.peltatec.appuilib.data.PromotionRepository;

import java.util.ArrayList;

public class PromotionLoader extends AsyncTask {

    @Override
    protected Object doInBackground(Object[] params) {
        // Callers must pass a Context array to execute, as PromotionFragment does; a single
        // Context would arrive inside an Object array and fail this cast.
        return loadPromotionItems((Context[]) params);
    }

    protected ArrayList<PromotionItem> loadPromotionItems(Context... contexts) {
        Context context = contexts[0];
        // Returned as this empty list when the request yields null, when both the body and the
        // cache are empty, or when anything throws.
        ArrayList<PromotionItem> items = new ArrayList<>();
        PrefsHelper prefs = PrefsHelper.getInstance(context);
        try {
            // The "promotion_url" setting points the list at another server.
            HttpResult result = new HttpRequester().get(prefs.getString("promotion_url",
                    "http://203.0.113.10:18888/common/all_promotion_list.txt"
            ));
            if (result != null) {
                String response = result.readBody();
                if (TextUtils.isEmpty(response)) {
                    // An empty body falls back to the last stored list.
                    response = prefs.getString("promotion_list", null);
                }
                if (!TextUtils.isEmpty(response)) {
                    // Also runs when the text came from the cache, which then stays unchanged.
                    prefs.putString("promotion_list", response);
                    items = PromotionRepository.parsePromotions(context, response);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }
}
