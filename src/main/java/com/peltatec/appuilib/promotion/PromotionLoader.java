package com.peltatec.appuilib.promotion;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.app.lib.http.HttpRequester;
import com.app.lib.http.HttpResult;
import com.app.lib.prefs.PrefsHelper;
import com.peltatec.appuilib.data.PromotionRepository;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PromotionLoader extends AsyncTask {

    @Override
    protected Object doInBackground(Object[] params) {
        return loadPromotionItems((Context[]) params);
    }

    protected ArrayList<PromotionItem> loadPromotionItems(Context... contexts) {
        Context context = contexts[0];
        ArrayList<PromotionItem> items = new ArrayList<>();
        PrefsHelper prefs = PrefsHelper.getInstance(context);
        try {
            HttpResult result = new HttpRequester().get(
                    "http://203.0.113.10:18888/common/all_promotion_list.txt"
            );
            if (result != null) {
                String response = result.readBody();
                if (TextUtils.isEmpty(response)) {
                    response = prefs.getString("promotion_list", null);
                }
                if (!TextUtils.isEmpty(response)) {
                    prefs.putString("promotion_list", response);
                    JSONObject json = new JSONObject(response);
                    JSONArray array = json.getJSONArray("promotion");
                    int size = array.length();
                    for (int i = 0; i < size; ++i) {
                        JSONObject item = array.getJSONObject(i);
                        if (!contexts[0].getPackageName().equals(item.optString("package_name"))){
                            PromotionItem promotion = new PromotionItem();
                            promotion.parseJson(item);
                            if (!PromotionRepository.isInstalled(context, promotion.packageName)) {
                                items.add(promotion);
                                if(items.size() > 3){
                                    return items;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }
}
