/*
 * Runs the main screen: a drawer list switches the content frame between three fragments, and the
 * drawer also shows a live snow wallpaper and an animated download button. onCreate starts the
 * lock service, sets up ads and bumps a persisted open counter. It then either launches the guide
 * screen, when no password is recorded, or asks LockService to lock this app. The
 * "com.example.locker.unlocked" intent extra carries the unlocked state between onActivityResult,
 * lockIfNeeded and onResume. The open counter picks both the wallpaper background and the store
 * package the download button opens. Fragments are kept alive and swapped with show and hide.
 */
package com.peltatec.applockex.locker.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.app.lib.intent.IntentUtils;
import com.app.lib.prefs.PrefsHelper;
import com.app.screen.ScreenUtil;
import com.peltatec.ads.AdManager;
import com.peltatec.ads.AdType;
import com.peltatec.applockex.locker.lock.AppLockService;
import com.peltatec.applockex.locker.lock.LockService;
import com.peltatec.applockex.locker.lwp.SnowScene;
import com.peltatec.applockex.locker.model.DrawerItem;
import com.peltatec.applockex.locker.ui.AppLockApplication;
import com.peltatec.applockex.locker.ui.adapter.DrawerItemAdapter;
import com.peltatec.applockex.locker.ui.fragment.AppSelectFragment;
import com.peltatec.applockex.locker.ui.fragment.DrawerFragment;
import com.peltatec.applockex.locker.ui.fragment.WallpaperFragment;
import com.peltatec.applockex.locker.util.AppUtil;
import com.peltatec.applockex.locker.util.PreferenceHelper;
import com.peltatec.applockex.locker.util.UsageDialogHelper;
import com.peltatec.appuilib.util.BitmapLoader;
import com.app.lib.log.Logger;
import com.peltatec.appuilib.rate.RateDialog;
import com.peltatec.appuilib.view.MessageDialog;
import com.peltatec.appuilib.view.WallpaperImageView;
import com.peltatec.appuilib.wallpaper.CanvasLayer;
import com.stephen.isecretapplock.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MainDrawerLayoutActivity extends FragmentActivity implements View.OnClickListener {
	
	/**
	 * Indexed by openCount modulo its length, so with two entries even counts pick the first
	 * package and odd counts the second; an empty array would make the modulo throw
	 * ArithmeticException.
	 */
	private static final String[] christmasLockPackages = { "com.example.christmaslock", "com.example.christmaslockex" };
	/**
	 * Uses the same modulo as the package array; both have two entries, so each background stays
	 * paired with one package.
	 */
	private static final int[] christmasBackgrounds = { R.drawable.christmas_bg, R.drawable.christmas_bg_ex };

	private DrawerLayout drawerLayout;

	private ListView drawerList;
	private DrawerItemAdapter drawerAdapter;
	/**
	 * Drawer row index with the header excluded; it starts at 0 to match the AppSelectFragment
	 * added in initDrawerContent, and tapping the selected row again does not rebuild the content.
	 */
	private int selectedIndex = 0;

	private FrameLayout contentFrame;
	private String[] drawerItemTitles;
	private Fragment currentFragment;
	private View toolsLayout;

	private View maskLayout;
	/**
	 * Static, so the value outlives a single instance; it is set when the guide is launched and
	 * cleared in onDestroy.
	 */
	private static boolean guideShown = false;
	/**
	 * Holds the count read before this launch's increment, so the first launch ever sees 0 and
	 * stores 1.
	 */
	private int openCount;
	private ImageView downloadButton;
	private WallpaperImageView wallpaperView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppLockService.start(getApplicationContext());
		setTheme(AppUtil.getCurrentThemeStyle());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_drawer_layout);

		AdManager.getInstance().init(this, AdType.ADMOB, AdType.START_APP, null, new String[] { "YOUR_STARTAPP_ID_1", "YOUR_STARTAPP_ID_2" });
		AdManager.getInstance().loadAds(this, "YOUR_ADMOB_AD_UNIT_ID", null);
		
		// Only a fresh start drops the unlocked flag, so lockIfNeeded then starts from false; a
		// recreated activity keeps whatever the intent holds.
		if (savedInstanceState == null) {
			getIntent().removeExtra("com.example.locker.unlocked");
		}
		// recordOpenTime must run before initViews, because the layout listener and the download
		// click both read openCount.
		recordOpenTime();
		showGuideIfNeeded();

		ScreenUtil.logScreenInfo(this);
		initViews();
		initDrawerContent();
		initListeners();
	}

	/**
	 * Reads the stored count (0 if absent), writes count + 1 and commits it, leaving the old value
	 * in openCount.
	 */
	private void recordOpenTime() {
		PreferenceHelper helper = new PreferenceHelper(AppLockApplication.getInstance());
		openCount = helper.getInt(R.string.pref_open_time, 0);
		helper.put(R.string.pref_open_time, openCount + 1);
		helper.commit();
	}
	
	/**
	 * Starts at 0, so the first onResume always passes the 20-second check.
	 */
	private long lastResumeTime;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		wallpaperView.destroyScene();
		guideShown = false;
	}

	@Override
	public void onBackPressed() {
		// With the drawer closed, back opens it. With it open, an unrated user gets the rating
		// prompt and a rated one leaves; after answering "no" the next back press finishes.
		if (drawerLayout.isDrawerOpen(toolsLayout)) {
			if (!RateDialog.isRated(getApplicationContext())) {
				new MessageDialog.Builder(this).setTitle(R.string.feedback).setMessage(R.string.like_tips)
						.setPositiveButton(R.string.yes, new View.OnClickListener() {
							public void onClick(View v) {
								// The cast relies on MessageDialog tagging its buttons with the
								// dialog itself.
								MessageDialog dlg = (MessageDialog) v.getTag();
								dlg.dismiss();
								new RateDialog(MainDrawerLayoutActivity.this).show(true);
							}
						}).setNegativeButton(R.string.no, new View.OnClickListener() {
							public void onClick(View v) {
								MessageDialog dlg = (MessageDialog) v.getTag();
								dlg.dismiss();
								RateDialog.setRated(MainDrawerLayoutActivity.this, true);
							}
						}).create().show();
			} else {
				finish();
			}
		} else {
			drawerLayout.openDrawer(toolsLayout);
		}
	}

	@SuppressWarnings("deprecation")
	protected void initViews() {
		drawerList = (ListView) findViewById(R.id.lvLeftDrawer);
		contentFrame = (FrameLayout) findViewById(R.id.flContentFrame);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
		toolsLayout = findViewById(R.id.loTools);
		// Inflated against the list for layout params but not attached; addHeaderView then shifts
		// every row position by one, which the click listener undoes.
		View header = LayoutInflater.from(this).inflate(R.layout.header_drawer_list, drawerList, false);
		drawerList.addHeaderView(header);

		maskLayout = findViewById(R.id.vMasklay);

		UsageDialogHelper.showUsageAccessDialog(this);

		downloadButton = (ImageView) findViewById(R.id.btn_download);

		wallpaperView = (WallpaperImageView) findViewById(R.id.wallpaper_iv);
		// Waits until the view has a measured size. While width or height is 0 it returns and
		// stays registered. Once sized, it builds a SnowScene of exactly that size and
		// unregisters, so the scene is built once.
		wallpaperView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressLint("NewApi")
			public void onGlobalLayout() {
				int height = wallpaperView.getMeasuredHeight();
				int width = wallpaperView.getMeasuredWidth();
				if (height == 0 || width == 0) {
					return;
				}
				CanvasLayer layer = new SnowScene(width, height);
				layer.setBitmap(BitmapLoader.loadBitmap(getApplicationContext(), christmasBackgrounds[openCount % christmasBackgrounds.length]));
				wallpaperView.setLiveTheme(layer);
				// API 16 and above use removeOnGlobalLayoutListener; older versions only have the
				// deprecated name, hence the lint and deprecation suppressions.
				if (Build.VERSION.SDK_INT > 15) {
					wallpaperView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				} else {
					wallpaperView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
			}
		});
	}

	protected void initListeners() {
		drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position 0 is the list header
				if (position == 0) {
					return;
				}
				drawerLayout.closeDrawer(toolsLayout);
				// For example, the header sits at 0, so tapping position 2 gives realPosition 1,
				// the wallpaper fragment.
				int realPosition = position - 1;
				if (selectedIndex != realPosition) {
					showDrawerItem(realPosition);
					selectedIndex = realPosition;
				}
			}
		});

		drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
			@Override
			public void onDrawerStateChanged(int newState) {
			}

			public void onDrawerSlide(View drawerView, float slideOffset) {
			}

			// The scene and the button animation run only while the drawer is open. The casts
			// require the button's drawable to be an AnimationDrawable, or they throw
			// ClassCastException.
			public void onDrawerOpened(View drawerView) {
				wallpaperView.resumeScene();
				AnimationDrawable drawable = (AnimationDrawable) downloadButton.getDrawable();
				drawable.start();
			}

			public void onDrawerClosed(View drawerView) {
				wallpaperView.pauseScene();
				AnimationDrawable drawable = (AnimationDrawable) downloadButton.getDrawable();
				drawable.stop();
			}
		});
		drawerLayout.setFocusableInTouchMode(false);
		downloadButton.setOnClickListener(this);
	}

	/**
	 * The first fragment is added under the tag that case 0 of showDrawerItem looks up, so
	 * returning to row 0 reuses it.
	 */
	protected void initDrawerContent() {
		drawerItemTitles = getResources().getStringArray(R.array.drawer_items);
		drawerAdapter = new DrawerItemAdapter(getApplicationContext(), buildDrawerItems());
		drawerList.setAdapter(drawerAdapter);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		currentFragment = new AppSelectFragment();
		ft.add(R.id.flContentFrame, currentFragment, "maindrawerlayoutact_main");
		ft.show(currentFragment);
		ft.commit();
	}

	private ArrayList<DrawerItem> buildDrawerItems() {
		ArrayList<DrawerItem> drawerItems = new ArrayList<DrawerItem>();
		// One item per title, in array order, so row index, switch case and title index all match.
		for (int i = 0; i < drawerItemTitles.length; i++) {
			DrawerItem item = new DrawerItem();
			item.setTitle(drawerItemTitles[i]);
			drawerItems.add(item);
		}
		return drawerItems;
	}

	/**
	 * Reuses a fragment found by its tag, or creates it on the first visit, logging the click
	 * event only then. It shows the new fragment and hides the current one in the same
	 * transaction, so the switch happens in one commit. commitAllowingStateLoss avoids an
	 * exception if state was already saved.
	 */
	private void showDrawerItem(int position) {
		Fragment frg = null;
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		switch (position) {
		case 0:
			frg = findAndShowFragment("maindrawerlayoutact_main", fragmentManager, ft);
			break;
		case 1:
			frg = findAndShowFragment("maindrawerlayoutact_background", fragmentManager, ft);
			if (frg == null) {
				frg = new WallpaperFragment();
				ft.add(R.id.flContentFrame, frg, "maindrawerlayoutact_background");
				MobclickAgent.onEvent(this, "drawer_item_wallpaper_click");
			}
			break;
		case 2:
			frg = findAndShowFragment("maindrawerlayoutact_more", fragmentManager, ft);
			if (frg == null) {
				frg = new DrawerFragment();
				ft.add(R.id.flContentFrame, frg, "maindrawerlayoutact_more");
				MobclickAgent.onEvent(this, "drawer_item_more_click");
			}
			break;
		}
		ft.hide(currentFragment);
		ft.commitAllowingStateLoss();
		currentFragment = frg;

		// The title comes from the same index as the row, for example position 1 uses the second
		// entry of R.array.drawer_items.
		setTitle(drawerItemTitles[position]);
		drawerLayout.closeDrawer(toolsLayout);
	}

	/**
	 * Returns null when no fragment carries the tag, which tells the caller to create one.
	 */
	private Fragment findAndShowFragment(String tag, FragmentManager fragmentManager, FragmentTransaction ft) {
		Fragment frg = fragmentManager.findFragmentByTag(tag);
		if (frg != null) {
			ft.show(frg);
		}
		return frg;
	}

	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.btn_download:
			// For example, with openCount 3 this picks the second package, matching the second
			// background shown in the drawer.
			String packageName = christmasLockPackages[openCount % christmasLockPackages.length];
			Intent intent = IntentUtils.marketIntent(packageName);
			// The catch covers a device where nothing handles the market intent. Request code 0
			// matches no case in onActivityResult.
			try {
				startActivityForResult(intent, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			MobclickAgent.onEvent(this, "drawer_download_btn_click", packageName);
			break;
			
		default:
			break;
		}
	}

	public void openDrawer() {
		drawerLayout.openDrawer(toolsLayout);
	}

	/**
	 * A missing "isSetPassWord" key counts as false and sends the user to the guide with request
	 * code 1. Otherwise lockIfNeeded(false) may lock now and then leaves the flag true.
	 */
	private void showGuideIfNeeded() {
		boolean isSetPassWord = PrefsHelper.getInstance(getApplicationContext())
				.getBoolean("isSetPassWord", false);

		if (!isSetPassWord) {
			guideShown = true;
			Intent intent = new Intent(this, GuideActivity.class);
			startActivityForResult(intent, 1);
		} else {
			lockIfNeeded(false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.log("onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Result of the guide: cancelling closes this screen. Success marks the session unlocked,
		// records that a password exists and starts the lock service again.
		case 1:
			if (resultCode == Activity.RESULT_CANCELED) {
				finish();
			} else if (resultCode == Activity.RESULT_OK) {
				getIntent().putExtra("com.example.locker.unlocked", true);
				PrefsHelper.getInstance(getApplicationContext()).putBoolean("isSetPassWord", true);
				AppLockService.start(getApplicationContext());
			}
			break;
		}
		
		// A result code of 100 from any request also marks the session unlocked.
		if (resultCode == 100) {
			getIntent().putExtra("com.example.locker.unlocked", true);
		}
	}

	/**
	 * Locks unless self-lock is disabled or the flag is set, then stores !reset. Trace: onCreate
	 * calls it with false, so the flag becomes true. The first onResume calls it with true, which
	 * skips the lock and clears the flag. The next counted resume locks.
	 */
	private void lockIfNeeded(boolean reset) {
		boolean unlocked = getIntent().getBooleanExtra("com.example.locker.unlocked", false);
		boolean selfLockDisabled = new PreferenceHelper(this).isSelfLockDisabled();
		if (!selfLockDisabled && !unlocked) {
			LockService.startLock(this, getPackageName());
		}
		getIntent().putExtra("com.example.locker.unlocked", !reset);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		long now = System.currentTimeMillis();
		// Resumes within 20 s of the last counted one are ignored and do not move lastResumeTime,
		// so 20 s are measured from the last resume that ran the lock check.
		if (now - lastResumeTime > 20 * 1000) {
			lastResumeTime = now;
			lockIfNeeded(true);
		}
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
