/*
 * Shows the promotion list screen, made of a header bar with a back button and a ListView of
 * promotions. On view creation it fills the list at once from PromotionRepository's local data. It
 * then starts a PromotionLoader whose non-empty result replaces the promotions field and rebuilds
 * the adapter. Tapping a row launches the promoted app's named activity, falling back to the
 * market page for its package.
 */
package com.peltatec.appuilib.promotion;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.app.lib.intent.IntentUtils;
import com.peltatec.appuilib.AppResourceIds;
import com.peltatec.appuilib.data.PromotionRepository;

import java.util.ArrayList;

public class PromotionFragment extends Fragment implements AdapterView.OnItemClickListener {

    protected View headerBar;
    protected ImageButton backButton;
    protected ListView listView;
    protected ArrayList<PromotionItem> promotions = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params from the XML are not resolved
        // against the container.
        View rootView = inflater.inflate(AppResourceIds.Layout.activity_promotion, null);
        headerBar = rootView.findViewById(AppResourceIds.Id.ll_header_bar);
        listView = (ListView) rootView.findViewById(AppResourceIds.Id.lv_promotion);
        listView.setOnItemClickListener(this);
        backButton = (ImageButton) rootView.findViewById(AppResourceIds.Id.iv_left);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        loadPromotions();
        return rootView;
    }

    /**
     * Subclasses may override this; by default the back button finishes the host activity.
     */
    protected void finishActivity() {
        getActivity().finish();
    }

    public ImageButton getBackButton() {
        return backButton;
    }

    protected View getHeaderBar() {
        return headerBar;
    }

    private void loadPromotions() {
        promotions = PromotionRepository.getLocalPromotions(getActivity());
        updateAdapter();
        new PromotionLoader() {
            @Override
            protected void onPostExecute(Object o) {
                // The cast relies on the loader returning an ArrayList of PromotionItem, which
                // PromotionLoader.loadPromotionItems does.
                showPromotions((ArrayList<PromotionItem>) o);
            }

            protected void showPromotions(ArrayList<PromotionItem> promotions) {
                super.onPostExecute(promotions);
                // Skips the update once the fragment is detached, since the adapter needs the
                // activity as its context; a null or empty result keeps the local list on screen.
                if (isAdded()) {
                    if (promotions != null && promotions.size() > 0) {
                        PromotionFragment.this.promotions = promotions;
                        if (getActivity() != null) {
                            updateAdapter();
                        }
                    }
                }
            }
        }.execute(new Context[]{getActivity()});
    }

    /**
     * A fresh adapter is built each time, so the list view always reads the current promotions
     * field.
     */
    private void updateAdapter() {
        PromotionAdapter adapter = new PromotionAdapter(getActivity(), promotions);
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes promotions directly, which matches the rows because the adapter
        // reads the same list.
        PromotionItem promotion = promotions.get(position);
        Intent intent = new Intent();
        ComponentName name = new ComponentName(promotion.packageName, promotion.className);
        intent.setComponent(name);
        try {
            // Fails when the package or class is not installed or not exported. In that case the
            // market intent for the same package is tried, and a failure there is only logged.
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                startActivity(IntentUtils.marketIntent(intent.getComponent().getPackageName()));
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
    }
}
