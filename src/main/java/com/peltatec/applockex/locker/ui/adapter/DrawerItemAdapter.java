/*
 * ArrayAdapter fills each row with the DrawerItem's toString, which is its title.
 */
package com.peltatec.applockex.locker.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.peltatec.applockex.locker.model.DrawerItem;
import com.stephen.isecretapplock.R;

import java.util.ArrayList;

/**
 * The drawer's pages, one title per row.
 */
public class DrawerItemAdapter extends ArrayAdapter<DrawerItem> {

	/**
	 * With no text view id given, the item_drawer layout must itself be a TextView.
	 */
	public DrawerItemAdapter(Context context, ArrayList<DrawerItem> items) {
		super(context, R.layout.item_drawer, items);
	}
}
