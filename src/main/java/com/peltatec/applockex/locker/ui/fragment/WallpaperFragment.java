/*
 * Shows the wallpaper thumbnails from AppUtil.backgroundThumbnails in a grid and marks the one
 * whose index is stored under pref_key_wallpaper. Tapping a tile stores its position as the new
 * wallpaper index, redraws the grid to move the selected tag, and then asks LockService to lock
 * this app's own package. The header's back button, shown with the menu icon, opens the drawer of
 * the hosting MainDrawerLayoutActivity.
 */
package com.peltatec.applockex.locker.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltatec.applockex.locker.lock.LockService;
import com.peltatec.applockex.locker.ui.activity.MainDrawerLayoutActivity;
import com.peltatec.applockex.locker.util.AppUtil;
import com.peltatec.applockex.locker.util.PreferenceHelper;
import com.stephen.isecretapplock.R;

public class WallpaperFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	GridView gridView;
	View drawerButton;
	WallpaperAdapter wallpaperAdapter;
	PreferenceHelper prefs;
	private int selectedWallpaper;
	private ImageView backButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		prefs = new PreferenceHelper(getActivity());
		// The default of 0 selects the first thumbnail when nothing is stored; the value is a
		// position into AppUtil.backgroundThumbnails.
		selectedWallpaper = prefs.getInt(R.string.pref_key_wallpaper, 0);
		LayoutInflater localInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), AppUtil.getCurrentThemeStyle()));
		View rootView = localInflater.inflate(R.layout.fragment_wallpaper, null);
		gridView = (GridView) rootView.findViewById(R.id.theme_grid);
		drawerButton = rootView.findViewById(R.id.btn_drawer);
		TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
		tvTitle.setText(R.string.drawer_item_wallpaper);
		
		gridView.setAdapter(wallpaperAdapter = new WallpaperAdapter());
		gridView.setOnItemClickListener(this);
		backButton = (ImageView) rootView.findViewById(R.id.iv_back);
		backButton.setImageResource(R.drawable.btn_headerbar_menu);
		backButton.setOnClickListener(this);
		
		return rootView;
	}

	@Override
	public void onClick(View v) {
		((MainDrawerLayoutActivity)getActivity()).openDrawer();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// selectedWallpaper is updated first because getView compares each position against it
		// when notifyDataSetChanged redraws the grid.
		selectedWallpaper = position;
		PreferenceHelper.apply(prefs.put(R.string.pref_key_wallpaper, selectedWallpaper));
		wallpaperAdapter.notifyDataSetChanged();
		LockService.lockPackage(getActivity(), getActivity().getPackageName());
	}

	class WallpaperAdapter extends BaseAdapter {
		final int itemHeight;

		public WallpaperAdapter() {
			int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
			// Tile height is half the screen width minus a 20dp margin, scaled by 4/3, and
			// dividing by 3 before multiplying truncates; for example, 1080 px wide at density 3
			// gives a 60 px margin and (540 - 60) / 3 * 4 = 640 px.
			itemHeight = (getResources().getDisplayMetrics().widthPixels / 2 - margin) / 3 * 4;
		}

		@Override
		public int getCount() {
			return AppUtil.backgroundThumbnails.length;
		}

		@Override
		public Object getItem(int position) {
			// Items are identified by position alone; getView looks up the drawable from that
			// position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.theme_item, null);
				holder = new ViewHolder();
				holder.background = (ImageView) convertView.findViewById(R.id.wallpaper_bg);
				holder.background.setScaleType(ImageView.ScaleType.CENTER_CROP);
				holder.selectedTag = (ImageView) convertView.findViewById(R.id.wallpaper_selected_tag);
				holder.nameText = (TextView) convertView.findViewById(R.id.wallpaper_name);
				convertView.setTag(holder);
				// Layout params with the computed height are set only on newly inflated views;
				// recycled views keep the ones from their first inflation.
				convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.background.setImageResource(AppUtil.backgroundThumbnails[position]);
			// Each bind sets the tag's visibility explicitly, because a recycled view may still
			// show the tag from another position.
			if (position == selectedWallpaper) {
				holder.selectedTag.setVisibility(View.VISIBLE);
			} else {
				holder.selectedTag.setVisibility(View.GONE);
			}
			return convertView;
		}

		class ViewHolder {
			ImageView background;
			ImageView selectedTag;
			TextView nameText;
		}
	}
}
