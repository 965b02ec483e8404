/*
 * Shows the installed-app list with lock toggles, a search box that filters the list as the user
 * types, and header buttons for the drawer, settings and search. The root view is inflated once
 * and kept, so every later onCreateView returns the same views and listeners. Tapping a row asks
 * AppListAdapter to toggle the entry's lock, mirrors the change in appSelected and flips the row's
 * lock and unlock tags directly. isSearchState switches the header between title mode and search
 * mode, and the back button's action depends on it.
 */
package com.peltatec.applockex.locker.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peltatec.ads.AdManager;
import com.peltatec.applockex.locker.model.AppEntry;
import com.peltatec.applockex.locker.ui.activity.MainDrawerLayoutActivity;
import com.peltatec.applockex.locker.ui.activity.SettingActivity;
import com.peltatec.applockex.locker.ui.adapter.AppListAdapter;
import com.peltatec.applockex.locker.util.AppUtil;
import com.peltatec.applockex.locker.util.UsageDialogHelper;
import com.peltatec.appuilib.edittext.EditTextWithDel;
import com.stephen.isecretapplock.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Vector;

public class AppSelectFragment extends Fragment implements TextWatcher, View.OnClickListener,
		AdapterView.OnItemClickListener, AppListAdapter.AppSelectCallback {

	private View rootView;
	private EditTextWithDel etSearch;
	private ProgressBar progressBar;
	private ListView listView;
	private ImageView ivback;
	private TextView tvTitle;
	private ImageButton ivSetting;
	private ImageButton ivSearch;

	/**
	 * Package names toggled in this session: a tap adds a name that is absent and removes one that
	 * is present, so two taps on the same app leave it out.
	 */
	private Vector<String> appSelected = new Vector<String>();

	private boolean isSearchState = false;
	private AppListAdapter appListAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflater is cloned with the current theme style so the layout takes the app theme
		// rather than the host's.
		LayoutInflater localInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), AppUtil.getCurrentThemeStyle()));
		// Inflating only when rootView is null keeps the list and search state when the view is
		// recreated; initViews must precede bindListeners, which uses the appListAdapter created
		// there.
		if (rootView == null) {
			rootView = localInflater.inflate(R.layout.fragment_select_app, container, false);
			initViews();
			bindListeners();
		}
		return rootView;
	}

	private void bindListeners() {
		appListAdapter.setCallback(this);
		listView.setOnItemClickListener(this);
		ivback.setOnClickListener(this);
		ivSetting.setOnClickListener(this);
		ivSearch.setOnClickListener(this);
		etSearch.addTextChangedListener(this);
	}

	private void initViews() {
		AdManager.getInstance().loadBanner(findViewById(R.id.ad_view), null);
		listView = (ListView) findViewById(R.id.lvAppList);
		ivback = (ImageView) findViewById(R.id.iv_back);
		progressBar = (ProgressBar) findViewById(R.id.pb_loading);
		ivSetting = (ImageButton) findViewById(R.id.iv_setting);
		ivSearch = (ImageButton) findViewById(R.id.iv_search);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		etSearch = (EditTextWithDel) findViewById(R.id.et_search);

		ivSetting.setVisibility(View.VISIBLE);
		ivSearch.setVisibility(View.VISIBLE);
		listView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);

		ivback.setImageResource(R.drawable.btn_headerbar_menu);
		etSearch.setDeleteDrawable(R.drawable.icon_delete);

		appListAdapter = new AppListAdapter(getActivity());
		listView.setAdapter(appListAdapter);
	}

	@Override
	public void onSelectClosed() {
	}

	@Override
	public void onSearchModeChanged(boolean isSearchState) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// When the usage access dialog is shown, the tap is consumed and no lock state changes.
		if (UsageDialogHelper.showUsageAccessDialog(getActivity())) return;
		AppEntry info = (AppEntry) appListAdapter.getItem(position);
		// Entries without a package name are ignored entirely.
		if (info.hasPackageName()) {
			appListAdapter.toggleLock(info);
			if (appSelected.contains(info.packageName)) {
				appSelected.remove(info.packageName);
			} else {
				appSelected.add(info.packageName);
			}
			// The tapped row is updated in place from info.checked as toggleLock left it, without
			// redrawing the whole list.
			if (info.checked) {
				view.findViewById(R.id.lock_tag).setVisibility(View.VISIBLE);
				view.findViewById(R.id.unlock_tag).setVisibility(View.GONE);
			} else {
				view.findViewById(R.id.lock_tag).setVisibility(View.GONE);
				view.findViewById(R.id.unlock_tag).setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			// In search mode back leaves search rather than opening the drawer.
			if (isSearchState) {
				setSearchMode(false);
			} else {
				((MainDrawerLayoutActivity)getActivity()).openDrawer();
				MobclickAgent.onEvent(getActivity(), "drawer_btn_click");
			}
			break;

		case R.id.iv_setting:
			Intent intent = new Intent(getActivity(), SettingActivity.class);
			// Started for result with request code 0; SettingActivity sets result code 100 when it
			// is left with back.
			startActivityForResult(intent, 0);
			MobclickAgent.onEvent(getActivity(), "setting_btn_click");
			break;

		case R.id.iv_search:
			setSearchMode(true);
			break;

		default:
			break;
		}
	}
	
	private void setSearchMode(boolean isSearchState) {
		this.isSearchState = isSearchState;
		if (isSearchState) {
			ivback.setImageResource(R.drawable.btn_back);
			ivSearch.setVisibility(View.GONE);
			ivSetting.setVisibility(View.GONE);
			tvTitle.setVisibility(View.GONE);
			etSearch.setVisibility(View.VISIBLE);
			etSearch.requestFocus();
		} else {
			ivback.setImageResource(R.drawable.btn_headerbar_menu);
			ivSearch.setVisibility(View.VISIBLE);
			ivSetting.setVisibility(View.VISIBLE);
			tvTitle.setVisibility(View.VISIBLE);
			etSearch.setVisibility(View.GONE);
			etSearch.setText("");// also clears the filter
			etSearch.clearFocus();
		}
	}

	/**
	 * Looks up views inside the cached rootView, so it only works after onCreateView has inflated
	 * it.
	 */
	private View findViewById(int resId) {
		return rootView.findViewById(resId);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Each change re-filters the adapter with the whole current text, not just the edited
		// part.
		appListAdapter.getFilter().filter(s);
		Log.d("debug", "s = " + s.toString());

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
