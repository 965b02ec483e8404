package com.peltatec.applockex.locker.ui.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltatec.appuilib.promotion.PromotionFragment;
import com.peltatec.applockex.locker.ui.activity.MainDrawerLayoutActivity;
import com.stephen.isecretapplock.R;

/**
 * Drawer menu built on the promotion list, restyled to the current theme.
 */
public class DrawerFragment extends PromotionFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		//set theme drawable
		TypedValue value = new TypedValue();
		// theme_color is an attribute, so it is resolved through the activity theme to a concrete
		// resource id before use.
		getActivity().getTheme().resolveAttribute(R.attr.theme_color, value, true);
		getHeaderBar().setBackgroundResource(value.resourceId);
		getBackButton().setImageResource(R.drawable.btn_headerbar_menu);
		listView.setSelector(R.drawable.button_bg_selector);
		return view;
	}

	/**
	 * Back on this page opens the drawer instead of finishing the activity; the cast requires
	 * the host to be MainDrawerLayoutActivity.
	 */
	@Override
	protected void finishActivity() {
		((MainDrawerLayoutActivity)getActivity()).openDrawer();
	}
}
