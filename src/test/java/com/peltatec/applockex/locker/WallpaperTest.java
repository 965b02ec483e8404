/*
 * Picks a wallpaper from the drawer's wallpaper page, then checks the stored index, the single
 * selection mark in the grid, and the wallpaper drawn on the app's lock screen.
 */
package com.peltatec.applockex.locker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.peltatec.applockex.locker.ui.activity.MainDrawerLayoutActivity;
import com.stephen.isecretapplock.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 8: the wallpaper page keeps the choice and shows the lock screen with it.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private final Host host = new Host();

    @After
    public void tearDown() {
        host.stopAll();
    }

    @Test
    public void pickedWallpaperIsKeptAndShownOnTheLockScreen() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(host.app).edit().putBoolean("isSetPassWord", true)
                .putString("pref_key_password", "2580").putString("pref_key_lock_type", "1").commit();
        Activity main = Robolectric.buildActivity(MainDrawerLayoutActivity.class).setup().get();
        host.runServices();
        host.stopAll();
        ListView drawer = main.findViewById(R.id.lvLeftDrawer);
        // Drawer row 2 opens the wallpaper grid.
        drawer.performItemClick(drawer.getChildAt(2), 2, 2);
        Host.show(main.getWindow().getDecorView());

        GridView grid = main.findViewById(R.id.theme_grid);
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        // The stored value is the grid position, 3 here.
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(host.app).getInt("pref_key_wallpaper", 0));
        // Shown again so the grid cells redraw with the new mark before it is checked.
        Host.show(main.getWindow().getDecorView());
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertEquals(i == 3 ? View.VISIBLE : View.GONE, grid.getChildAt(i).findViewById(R.id.wallpaper_selected_tag).getVisibility());
        }

        host.runServices();
        ImageView wallpaper = host.lockScreen().findViewById(R.id.lock_wallpaper);
        // The wallpaper picked at position 3 must appear on the lock screen as drawable bg02.
        assertEquals(R.drawable.bg02, shadowOf(wallpaper.getDrawable()).getCreatedFromResId());
    }
}
