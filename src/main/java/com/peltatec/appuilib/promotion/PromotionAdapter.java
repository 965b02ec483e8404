/*
 * Supplies list rows of full-width promotion banners for a ListView, reading items from a list it
 * shares with the caller. Each row's image comes from a drawable resource named by the item when
 * the app has one. Otherwise it comes from the item's remote URL through ImageLoader, which caches
 * under a per-package folder on external storage. Row height follows the screen width at a fixed
 * 512:250 ratio.
 */
package com.peltatec.appuilib.promotion;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.lib.image.ImageLoader;
import com.app.screen.ScreenUtil;
import com.peltatec.appuilib.AppResourceIds;

import java.io.IOException;
import java.util.ArrayList;

public class PromotionAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<PromotionItem> items;
    private Context context;
    /**
     * Caps getCount; left at Integer.MAX_VALUE, the adapter shows every item.
     */
    private int maxCount = Integer.MAX_VALUE;
    private ImageLoader imageLoader;
    private int itemWidth, itemHeight;

    public PromotionAdapter(Context context, ArrayList<PromotionItem> promotions) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = promotions;
        imageLoader = ImageLoader.getInstance("/sdcard/" + context.getPackageName() + "/img/");
        itemWidth = ScreenUtil.getScreenWidth(context);
        // Worked: a 1080 px wide screen gives 1080 * 250 / 512 = 527.34, truncated to 527 px.
        itemHeight = (int)(itemWidth * 250f / 512);
    }


    @Override
    public int getCount() {
        return Math.min(maxCount, items.size());
    }

    @Override
    public Object getItem(int position) {
        return getPromotion(position);
    }

    public PromotionItem getPromotion(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches a row's two image views so recycled rows skip findViewById.
     */
    class ViewHolder {
        public ImageView icon;
        public ImageView downloadIcon;

        public void bindViews(View rootView) {
            icon = (ImageView) rootView.findViewById(AppResourceIds.Id.iv_icon);
            downloadIcon = (ImageView) rootView.findViewById(AppResourceIds.Id.iv_download);
            // The cast needs the iv_download drawable in the layout to be an animation list; any
            // other drawable throws ClassCastException here.
            AnimationDrawable loadingDrawable = (AnimationDrawable) downloadIcon.getDrawable();
            loadingDrawable.start();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(AppResourceIds.Layout.item_promotion_list, parent, false);
            holder = new ViewHolder();
            holder.bindViews(convertView);
            // Size is set only when a row is inflated, and recycled rows keep it. The cast
            // requires the icon's parent in the layout to be a RelativeLayout.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.icon.getLayoutParams();
            lp.width = itemWidth;
            lp.height = itemHeight;

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PromotionItem promotion = getPromotion(position);


        // getIdentifier returns 0 when no drawable has that name, including the default empty
        // name, which sends the row to the URL path.
        int resId = context.getResources().getIdentifier(promotion.bigImageResName, "drawable", context.getPackageName());
        if (resId != 0) {
            holder.icon.setImageResource(resId);
        } else {
            // The icon's tag holds the URL this row last asked the loader for.
            holder.icon.setTag(promotion.bigImageUrl);
            try {
                imageLoader.displayImage(context, promotion.bigImageUrl, holder.icon);
            } catch (IllegalStateException e) {
                // Load failures are only logged; the row is still returned.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return convertView;
    }
}
