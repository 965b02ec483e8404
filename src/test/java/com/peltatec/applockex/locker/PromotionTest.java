/*
 * Checks the "more apps" page against a real HttpServer on the loopback address, which serves a
 * five-entry promotion list, one image and an empty reply. setUp points the app's promotion_url
 * preference at that server, installs one listed package and reports a connected Wi-Fi network.
 * openMorePage then opens the page from the drawer and polls until the expected number of rows has
 * loaded. The tests expect three rows: the installed package and the app's own package are left
 * out, so lock, emoji and web become rows 0, 1 and 2.
 */
package com.peltatec.applockex.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.app.lib.http.HttpRequestException;
import com.app.lib.http.HttpRequester;
import com.app.lib.image.ImageLoader;
import com.app.lib.intent.IntentUtils;
import com.peltatec.applockex.locker.ui.activity.MainDrawerLayoutActivity;
import com.peltatec.appuilib.AppResourceIds;
import com.stephen.isecretapplock.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Job 10: the "more apps" page, its list fetched from a server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PromotionTest {
    private final Host host = new Host();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, so base below is built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Each entry names a package and a class. Four entries give a drawable name for their
        // picture and the last gives a URL on this server, so both image paths are covered. The
        // second entry is the app's own package.
        String list = "{\"promotion\": ["
                + app("com.example.installed", "\"big_image_res_name\": \"promotion_app_big_img_lock\"") + ","
                + app(host.app.getPackageName(), "\"big_image_res_name\": \"promotion_app_big_img_lock\"") + ","
                + app("com.example.lock", "\"big_image_res_name\": \"promotion_app_big_img_lock\"") + ","
                + app("com.example.emoji", "\"big_image_res_name\": \"promotion_app_big_img_emoji\"") + ","
                + app("com.example.web", "\"big_image_url\": \"" + base + "/web.png\"") + "]}";
        serve("/list.txt", list.getBytes(StandardCharsets.UTF_8));
        // The path is relative to the working directory, so the tests must run from the directory
        // that holds res/.
        serve("/web.png", Files.readAllBytes(Paths.get("res/drawable/bg05.png")));
        server.createContext("/empty", exchange -> {
            // A length of -1 sends headers only, with no body; the second test expects
            // HttpRequester to reject this reply.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        // Installed before the page loads, so this entry can be left out of the list.
        host.installApp("com.example.installed", "Installed");
        // A device on Wi-Fi: Robolectric's default network has no type name.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(host.app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        // isSetPassWord marks a passcode as already set, as in the other tests that open the main
        // screen directly. promotion_url sends the page's fetch to /list.txt here. commit writes
        // synchronously, so both values are stored before any activity is built.
        PreferenceManager.getDefaultSharedPreferences(host.app).edit().putBoolean("isSetPassWord", true)
                .putString("promotion_url", base + "/list.txt").commit();
    }

    private static String app(String packageName, String image) {
        return "{\"package_name\": \"" + packageName + "\", \"class_name\": \"" + packageName + ".Main\", " + image + "}";
    }

    private void serve(String path, byte[] body) {
        server.createContext(path, exchange -> {
            // The length is fixed to the body size before writing, and try-with-resources closes
            // the body stream, which ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    @After
    public void tearDown() {
        server.stop(0);
        host.stopAll();
    }

    private ListView openMorePage(int expectedCount) throws Exception {
        Activity main = Robolectric.buildActivity(MainDrawerLayoutActivity.class).setup().get();
        ListView drawer = main.findViewById(R.id.lvLeftDrawer);
        // Drawer row 3 opens the more-apps page; its position and id are both 3.
        drawer.performItemClick(drawer.getChildAt(3), 3, 3);
        Host.show(main.getWindow().getDecorView());
        ListView list = main.findViewById(AppResourceIds.Id.lv_promotion);
        // Real time must pass for the server's reply, so the loop sleeps as well as idles. It runs
        // at most 200 rounds of 20 ms plus idling and stops as soon as the count matches.
        for (int i = 0; i < 200 && list.getCount() != expectedCount; i++) {
            Thread.sleep(20);
            Host.idle(10);
        }
        assertEquals(expectedCount, list.getCount());
        // Shown again so the rows that just loaded are laid out and reachable through getChildAt.
        Host.show(main.getWindow().getDecorView());
        return list;
    }

    @Test
    public void pageShowsOtherAppsAndOpensTheStoreForAbsentOnes() throws Exception {
        ListView list = openMorePage(3);
        // Row 2 is the web entry, whose picture downloads from /web.png, so it gets the same
        // polling as the list.
        ImageView downloaded = list.getChildAt(2).findViewById(AppResourceIds.Id.iv_icon);
        for (int i = 0; i < 200 && downloaded.getDrawable() == null; i++) {
            Thread.sleep(20);
            Host.idle(10);
        }
        assertNotNull(downloaded.getDrawable());
        // Row 1 is the emoji entry, whose picture must come from the drawable named in
        // big_image_res_name.
        assertEquals(R.drawable.promotion_app_big_img_emoji,
                shadowOf(((ImageView) list.getChildAt(1).findViewById(AppResourceIds.Id.iv_icon)).getDrawable()).getCreatedFromResId());
        Host.png(list.getRootView(), "more");

        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.example.store";
        store.activityInfo.name = "Store";
        // A store activity is registered for com.example.lock's market intent, and
        // checkActivities(true) makes Robolectric throw if the click starts an intent that nothing
        // resolves.
        shadowOf(host.app.getPackageManager()).addResolveInfoForIntent(IntentUtils.marketIntent("com.example.lock"), store);
        shadowOf(host.app).checkActivities(true);
        // Row 0 is com.example.lock, which is not installed, so clicking it opens its store page.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("market://details?id=com.example.lock", shadowOf(host.app).getNextStartedActivity().getDataString());
    }

    @Test
    public void anErrorPageIsNoImageAndAnEmptyReplyIsAnError() throws Exception {
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // For a path the server does not serve, openStream answers null instead of throwing.
        assertNull(ImageLoader.getInstance(host.app.getCacheDir().getPath()).openStream(host.app, base + "/missing.png"));
        try {
            new HttpRequester().get(base + "/empty");
            fail();
        } catch (HttpRequestException e) {
            assertTrue(e.getMessage().startsWith("response code:204"));
        }
    }

    @Test
    public void lastListStillShowsWithTheServerDown() throws Exception {
        // The first open fetches the list and keeps it. After the server stops, the second open
        // must still show the same three rows.
        openMorePage(3);
        server.stop(0);
        openMorePage(3);
    }
}
