/*
 * Lists the launchable apps so the user can pick which to lock, and keeps the locked set in
 * preferences. The constructor reads the saved set, then loadEntries queries launcher activities,
 * marks each entry checked when its package is in that set, and sorts the entries. getView draws
 * each row with a lock or unlock tag. toggleLock flips one entry and writes the whole set back.
 * getFilter swaps shownEntries, which every read method uses, while allEntries keeps the full
 * list.
 */
package com.peltatec.applockex.locker.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltatec.applockex.locker.model.AppEntry;
import com.peltatec.applockex.locker.util.AppUtil;
import com.peltatec.applockex.locker.util.PreferenceHelper;
import com.stephen.isecretapplock.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The device's launcher apps but this one; social apps come first, under a label-only header. An
 * entry's checked flag means "locked", and the locked set is kept for the guard.
 */
public class AppListAdapter extends BaseAdapter implements Filterable {

	public interface AppSelectCallback {
		void onSelectClosed();

		void onSearchModeChanged(boolean isSearchState);
	}

	/**
	 * Order values handed to AppEntry; where each kind of row lands depends on AppEntry's sorting.
	 */
	private static final int ORDER_HEADER = 2;
	private static final int ORDER_SOCIAL = 1;
	private static final int ORDER_OTHER = 0;

	private final Context context;
	private final PackageManager pm;
	private final PreferenceHelper prefs;
	/**
	 * A working copy loaded once. getStringSet returns a new set, so edits here reach preferences
	 * only through toggleLock's write.
	 */
	private final Set<String> lockedPackages;
	private final List<AppEntry> allEntries;
	/**
	 * Either allEntries itself or a filtered list; getCount, getItem and getView all read this
	 * one.
	 */
	private List<AppEntry> shownEntries;
	private AppSelectCallback callback;

	public AppListAdapter(Context context) {
		this.context = context;
		pm = context.getPackageManager();
		prefs = new PreferenceHelper(context);
		lockedPackages = prefs.getStringSet(R.string.pref_key_locked_apps);
		allEntries = loadEntries();
		shownEntries = allEntries;
	}

	private List<AppEntry> loadEntries() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		List<AppEntry> entries = new ArrayList<AppEntry>();
		boolean hasSocial = false;
		for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
			ActivityInfo activity = info.activityInfo;
			boolean social = AppUtil.socialAppPackages.contains(activity.packageName);
			AppEntry entry = new AppEntry(info.loadLabel(pm).toString(), activity, social ? ORDER_SOCIAL : ORDER_OTHER);
			// This app is left out, and entries.contains relies on AppEntry's equals to drop
			// repeats of an entry already added.
			if (!activity.packageName.equals(context.getPackageName()) && !entries.contains(entry)) {
				entry.checked = lockedPackages.contains(entry.packageName);
				entries.add(entry);
				hasSocial |= social;
			}
		}
		// The header is added only when at least one social app made it into the list, so a device
		// without any shows no header.
		if (hasSocial) {
			entries.add(new AppEntry(context.getString(R.string.social_apps), ORDER_HEADER));
		}
		Collections.sort(entries);
		return entries;
	}

	public void setCallback(AppSelectCallback callback) {
		this.callback = callback;
	}

	@Override
	public int getCount() {
		return shownEntries.size();
	}

	@Override
	public AppEntry getItem(int position) {
		return shownEntries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Flips the entry's lock and saves the locked set.
	 */
	public void toggleLock(AppEntry entry) {
		entry.checked = !entry.checked;
		if (entry.checked) {
			lockedPackages.add(entry.packageName);
		} else {
			lockedPackages.remove(entry.packageName);
		}
		// A fresh copy of the set is stored and apply() writes it in the background. The guard
		// builds a new PreferenceHelper on each poll, so it sees the change on its next read.
		PreferenceHelper.apply(prefs.put(R.string.pref_key_locked_apps, new HashSet<String>(lockedPackages)));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so every field is set on each call, including hiding the icon and
		// both tags for rows without a package name.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_app_list, parent, false);
		}
		AppEntry entry = getItem(position);
		boolean isApp = entry.hasPackageName();
		ImageView icon = (ImageView) convertView.findViewById(R.id.app_icon);
		icon.setImageDrawable(entry.getIcon(pm));
		icon.setVisibility(isApp ? View.VISIBLE : View.GONE);
		((TextView) convertView.findViewById(R.id.app_name)).setText(entry.getLabel(pm));
		convertView.findViewById(R.id.lock_tag).setVisibility(isApp && entry.checked ? View.VISIBLE : View.GONE);
		convertView.findViewById(R.id.unlock_tag).setVisibility(isApp && !entry.checked ? View.VISIBLE : View.GONE);
		return convertView;
	}

	/**
	 * Keeps the app rows whose label holds the text, case ignored, with the social header when a
	 * social app is among them; an empty text shows all rows.
	 */
	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// With no text, the full list is passed back unchanged, header row included.
				List<AppEntry> found = allEntries;
				if (!TextUtils.isEmpty(constraint)) {
					// Both sides are lowercased for a case-blind match, so "map" matches a label
					// "Maps".
					String text = constraint.toString().toLowerCase();
					found = new ArrayList<AppEntry>();
					for (AppEntry entry : allEntries) {
						if (entry.hasPackageName() && entry.label != null && entry.label.toLowerCase().contains(text)) {
							// When the first match is a social app, the list's first row is
							// inserted ahead of it, which is the header when the sort put it
							// first. Later social matches don't add it again.
							if (found.isEmpty() && AppUtil.socialAppPackages.contains(entry.packageName)) {
								found.add(allEntries.get(0));
							}
							found.add(entry);
						}
					}
				}
				FilterResults results = new FilterResults();
				results.values = found;
				results.count = found.size();
				return results;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// Filter delivers results on the UI thread; swapping the list reference and then
				// notifying redraws the view with the new rows.
				shownEntries = (List<AppEntry>) results.values;
				notifyDataSetChanged();
			}
		};
	}
}
