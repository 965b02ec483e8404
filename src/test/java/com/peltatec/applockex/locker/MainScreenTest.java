/*
 * Robolectric tests of the main activity with three fake apps installed and a passcode set, using
 * native graphics so that drawing and redraw checks run real rendering. Each test opens the
 * activity through start(), which runs and then stops any services the activity requested. Helpers
 * read the list as labels with a star for locked rows, tap rows, wait for a filtered count, find
 * the fragment in view and press dialog buttons by their text. Cases cover locking apps across
 * restarts, search, switching drawer pages, the rate dialogs, the usage-access prompt and the
 * empty banner slot.
 */
package com.peltatec.applockex.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.peltatec.applockex.locker.ui.activity.MainDrawerLayoutActivity;
import com.peltatec.applockex.locker.ui.fragment.AppSelectFragment;
import com.peltatec.applockex.locker.ui.fragment.DrawerFragment;
import com.peltatec.applockex.locker.ui.fragment.WallpaperFragment;
import com.peltatec.appuilib.AppResourceIds;
import com.stephen.isecretapplock.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;

/**
 * The main screen with a passcode set: the app list and its search (job 2), the drawer (job 9),
 * exit and rate (job 11), the usage-access prompt (job 12) and the list's banner (job 14).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {
    private final Host host = new Host();
    /**
     * These are the default preferences the app reads, so tests seed and inspect its settings here
     * directly.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(host.app);

    @Before
    public void setUp() {
        host.installApp("com.whatsapp", "WhatsApp");
        host.installApp("com.example.notes", "Notes");
        host.installApp("com.example.bank", "Bank");
        prefs.edit().putBoolean("isSetPassWord", true).putString("pref_key_password", "2580")
                .putString("pref_key_lock_type", "1").commit();
    }

    @After
    public void tearDown() {
        host.stopAll();
    }

    private MainDrawerLayoutActivity start() throws Exception {
        MainDrawerLayoutActivity main = Robolectric.buildActivity(MainDrawerLayoutActivity.class).setup().get();
        host.runServices();
        // Services the activity asked for are run once and then destroyed, so later steps deal
        // with the activity alone.
        host.stopAll();
        return main;
    }

    private static ListView list(Activity main) {
        return main.findViewById(R.id.lvAppList);
    }

    private static String rows(ListView list) {
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each row adds its label, followed by a star when its lock tag is visible, so a
            // locked Bank row reads "Bank*".
            labels.append(((TextView) row.findViewById(R.id.app_name)).getText())
                    .append(row.findViewById(R.id.lock_tag).getVisibility() == View.VISIBLE ? "*" : "").append(' ');
        }
        return labels.toString().trim();
    }

    private static void tap(ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
    }

    @Test
    public void tappedAppsStayLockedAcrossRestarts() throws Exception {
        ListView list = list(start());
        // Position 0 is a header row and the three apps follow in the list's own order, so taps
        // use positions 1 to 3.
        assertEquals("Social apps WhatsApp Bank Notes", rows(list));
        tap(list, 1);
        // Rows 1 and 3 are locked, then row 3 is tapped again to unlock it and row 2 is locked, so
        // the stored set holds the packages of rows 1 and 2.
        tap(list, 3);
        assertEquals("Social apps WhatsApp* Bank Notes*", rows(list));
        tap(list, 3);
        tap(list, 2);
        assertEquals(new HashSet<>(Arrays.asList("com.whatsapp", "com.example.bank")),
                prefs.getStringSet("pref_key_locked_apps", null));

        // A new activity rebuilds the list from the stored set, so the same stars come back.
        assertEquals("Social apps WhatsApp* Bank* Notes", rows(list(start())));
    }

    @Test
    public void searchNarrowsTheListAndLeavingItRestoresIt() throws Exception {
        Activity main = start();
        ListView list = list(main);
        main.findViewById(R.id.iv_search).performClick();
        TextView search = main.findViewById(R.id.et_search);
        assertEquals(View.VISIBLE, search.getVisibility());
        // With "O" only Notes is left, header gone; with "A" the header comes back with the two
        // matching apps. Since Notes holds only a lowercase o, matching ignores case.
        search.setText("O");
        waitForCount(list, 1);
        // A short idle lets the list lay out its new rows before rows() reads its children.
        Host.idle(100);
        assertEquals("Notes", rows(list));
        search.setText("A");
        waitForCount(list, 3);
        Host.idle(100);
        assertEquals("Social apps WhatsApp Bank", rows(list));

        main.findViewById(R.id.iv_back).performClick();
        assertEquals(View.GONE, search.getVisibility());
        // Leaving search brings back all four rows, header included.
        waitForCount(list, 4);
    }

    private static void waitForCount(ListView list, int count) throws Exception {
        // Up to 100 tries, each sleeping 20 ms of real time and idling 10 ms of looper time, about
        // two seconds in all, before the count is asserted.
        for (int i = 0; i < 100 && list.getCount() != count; i++) {
            Thread.sleep(20);
            Host.idle(10);
        }
        assertEquals(count, list.getCount());
    }

    /**
     * Takes the first fragment that is not hidden as the page in view; this relies on pages being
     * hidden rather than removed.
     */
    private static Fragment shownPage(FragmentActivity main) {
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (!page.isHidden()) {
                return page;
            }
        }
        return null;
    }

    @Test
    public void drawerSwitchesPagesAndSnowsWhileOpen() throws Exception {
        prefs.edit().putString("promotion_url", "http://127.0.0.1:9/").commit();
        MainDrawerLayoutActivity main = start();
        View screen = main.getWindow().getDecorView();
        // Back on the main screen opens the drawer; png then draws a second of frames so it
        // finishes opening, and saves it as target/drawer.png.
        main.onBackPressed();
        Host.png(screen, "drawer");
        AnimationDrawable download = (AnimationDrawable) ((ImageView) main.findViewById(R.id.btn_download)).getDrawable();
        // While the drawer is open the download icon's animation runs and the snow view keeps
        // asking to be redrawn.
        assertTrue(download.isRunning());
        View snow = main.findViewById(R.id.wallpaper_iv);
        assertTrue(redrawsItself(snow));

        ListView drawer = main.findViewById(R.id.lvLeftDrawer);
        Class<?>[] pages = {WallpaperFragment.class, DrawerFragment.class, AppSelectFragment.class};
        for (int i = 0; i < pages.length; i++) {
            // (i + 1) % 3 + 1 picks drawer rows 2, 3 and 1 for i = 0, 1 and 2, which must show the
            // wallpaper, drawer and app-select pages in that order.
            int position = (i + 1) % 3 + 1;
            drawer.performItemClick(drawer.getChildAt(position), position, position);
            Host.show(screen);
            assertEquals(pages[i], shownPage(main).getClass());
        }
        // After the three page switches both the animation and the redrawing must have stopped.
        assertFalse(download.isRunning());
        assertFalse(redrawsItself(snow));

        main.findViewById(R.id.btn_download).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("market://details?id="));
    }

    /** Whether the view asks to be drawn again on its own, a frame after it was drawn. */
    private static boolean redrawsItself(View view) {
        // Drawing clears the view's dirty flag; if it is dirty again after 200 ms of looper time,
        // the view invalidated itself, as a frame loop does.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        Host.idle(200);
        return view.isDirty();
    }

    private static void press(Dialog dialog, int text) {
        // The first child of the dialog's content view is taken as its layout and that layout's
        // last child as the button row; each button is matched by its shown text, so the lookup
        // depends on that layout.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        buttons = (ViewGroup) buttons.getChildAt(buttons.getChildCount() - 1);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            TextView button = (TextView) buttons.getChildAt(i);
            if (button.getText().toString().equals(dialog.getContext().getString(text))) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + dialog.getContext().getString(text));
    }

    /** Back opens the drawer; back again, with it open, asks "like it?". */
    private static void backWithTheDrawerOpen(Activity main) {
        main.onBackPressed();
        Host.show(main.getWindow().getDecorView());
        main.onBackPressed();
    }

    @Test
    public void backAsksLikeItThenRateLeavesForTheStore() throws Exception {
        Activity main = start();
        backWithTheDrawerOpen(main);
        Dialog likeIt = ShadowDialog.getLatestDialog();
        assertTrue(likeIt.isShowing());
        // Yes closes the first dialog and opens the rate dialog, whose yes button opens the store
        // details page for this package and records the rate flag.
        press(likeIt, R.string.yes);
        assertFalse(likeIt.isShowing());
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        rate.findViewById(AppResourceIds.Id.rate_btn_yes).performClick();
        assertEquals("market://details?id=" + host.app.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(prefs.getBoolean("pref_key_has_rate", false));
        // With the flag set, the next back finishes the activity instead of asking again.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void noMeansRatedAndLaterCloses() throws Exception {
        Activity main = start();
        backWithTheDrawerOpen(main);
        // No also counts as rated and keeps the activity open; once the flag is cleared, back asks
        // again, and Later on the rate dialog finishes the activity.
        press(ShadowDialog.getLatestDialog(), R.string.no);
        assertTrue(prefs.getBoolean("pref_key_has_rate", false));
        assertFalse(main.isFinishing());

        prefs.edit().putBoolean("pref_key_has_rate", false).commit();
        main.onBackPressed();
        press(ShadowDialog.getLatestDialog(), R.string.yes);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(AppResourceIds.Id.rate_btn_later).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void withoutUsageAccessThePromptShowsAndTapsLockNothing() throws Exception {
        // Usage-stats access is denied for this app's uid before start, which makes the activity
        // show the permission prompt.
        shadowOf(host.app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                host.app.getApplicationInfo().uid, host.app.getPackageName(), AppOpsManager.MODE_IGNORED);
        Activity main = start();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        tap(list(main), 1);
        // While access is missing, a tap stores no locked set at all.
        assertNull(prefs.getStringSet("pref_key_locked_apps", null));
        press(prompt, R.string.permit);
        // Permit sends the user to the usage-access settings screen.
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(host.app).getNextStartedActivity().getAction());
    }

    @Test
    public void theBannerSlotStaysEmpty() throws Exception {
        ViewGroup banner = start().findViewById(R.id.ad_view);
        // The banner container exists, but nothing is ever added to it.
        assertEquals(0, banner.getChildCount());
    }
}
