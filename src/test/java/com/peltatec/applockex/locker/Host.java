/*
 * Stands in for the device around the app under test. It registers fake installed apps with a
 * launcher entry, replays the service starts and stops the app records against Robolectric service
 * controllers, finds the lock window among the views added to the window manager, and drives the
 * keypad and pattern views with clicks and touch events. A service stays in a name-keyed map from
 * its first start until a stop request, a stopSelf or stopAll. Tests call runServices after each
 * action and stopAll in teardown. The drawing helpers advance the main looper between frames so
 * that animations move.
 */
package com.peltatec.applockex.locker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.app.lib.image.ImageLoader;
import com.peltatec.applockbase.view.AppLockPasswordView;
import com.peltatec.applockbase.view.AppLockPatternView;
import com.peltatec.applockex.locker.lock.LockService;
import com.stephen.isecretapplock.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * Does for the tests what Android does around the app: installs other apps, runs the services the
 * app starts and stops, and taps, draws and looks at screens.
 */
public class Host {
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * Started services by class name; a later start of the same name reuses the controller and
     * only delivers a new start command.
     */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    public Host() {
        // The image cache's folder is fixed by its first caller: keep it in target/, not /sdcard.
        ImageLoader.getInstance("target/img/");
    }

    public static void idle(long millis) {
        // Moves the main looper's clock forward by the given time, running the tasks that fall due
        // in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public void installApp(String packageName, String label) {
        ApplicationInfo appInfo = new ApplicationInfo();
        appInfo.packageName = packageName;
        // nonLocalizedLabel is the text the package manager gives as this app's label, so it is
        // the name the lists and lock screen show.
        appInfo.nonLocalizedLabel = label;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = packageName;
        activity.name = packageName + ".Main";
        activity.applicationInfo = appInfo;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = appInfo;
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = activity;
        // Registering an activity under the MAIN/LAUNCHER intent makes the package appear in
        // queries for launchable apps.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
    }

    /** Creates, starts and stops the app's services as they were asked for. */
    @SuppressWarnings("unchecked")
    public void runServices() throws Exception {
        Intent intent;
        // Starts are drained before stops, so a service both started and stopped since the last
        // call is created, started and then destroyed.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) {
                // A service seen for the first time is built with its starting intent and created
                // once; every start, first or later, passes flags 0 and start id 1.
                service = Robolectric.buildService((Class<Service>) Class.forName(name), intent).create();
                services.put(name, service);
            }
            service.withIntent(intent).startCommand(0, 1);
        }
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            stop(intent.getComponent().getClassName());
        }
        // The key set is copied first because stop removes entries from the map being looped over;
        // stopAll copies it for the same reason.
        for (String name : services.keySet().toArray(new String[0])) {
            // Robolectric only records a stopSelf, so a service that called it is destroyed here.
            if (shadowOf(services.get(name).get()).isStoppedBySelf()) {
                stop(name);
            }
        }
    }

    /**
     * The entry is removed before destroy, so a name is never destroyed twice; an unknown name is
     * ignored.
     */
    private void stop(String name) {
        ServiceController<? extends Service> service = services.remove(name);
        if (service != null) {
            service.destroy();
        }
    }

    public void stopAll() {
        for (String name : services.keySet().toArray(new String[0])) {
            stop(name);
        }
    }

    /** The lock screen window, or null. */
    public View lockScreen() {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(WindowManager.class));
        for (View view : windows.getViews()) {
            // Matches LockService and any class whose name starts with its name, such as its
            // nested classes, and returns the first match in the window manager's list.
            if (view.getClass().getName().startsWith(LockService.class.getName())) {
                return view;
            }
        }
        return null;
    }

    public static void typeCode(View screen, String code) {
        AppLockPasswordView keypad = screen.findViewById(R.id.password_view);
        for (char digit : code.toCharArray()) {
            // Digits 1 to 9 sit at positions 0 to 8 and 0 sits at position 10, so '2' taps
            // position 1, '0' taps position 10, and no digit taps position 9.
            int position = digit == '0' ? 10 : digit - '1';
            keypad.performItemClick(keypad.getChildAt(position), position, position);
        }
    }

    /** Drags through the dots (0 to 8, row by row) of a laid-out pattern view. */
    public static void drawPattern(View screen, int... dots) {
        AppLockPatternView view = screen.findViewById(R.id.pattern_view);
        // The helper treats the dots as a centred three-by-three square sized by the shorter side:
        // a 300 by 450 view gives 100-pixel cells, a vertical margin of 75 and dot 4 at (150,
        // 225).
        float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            float x = (view.getWidth() - 3 * cell) / 2 + (dots[i] % 3 + 0.5f) * cell;
            float y = (view.getHeight() - 3 * cell) / 2 + (dots[i] / 3 + 0.5f) * cell;
            // All events share one timestamp; the first dot is pressed down, the others are
            // reached by moves, and an up on the last dot ends the gesture.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
            if (i == dots.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    /** Shows the screen for a second, drawing its frames as a display would. */
    public static Bitmap show(View screen) {
        // A bitmap cannot have a zero width or height, so the screen must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Fifty frames 20 ms apart cover one second of looper time, each drawn into the same
        // bitmap, so running animations advance and the bitmap holds the last frame.
        for (int frame = 0; frame < 50; frame++) {
            idle(20);
            screen.draw(new Canvas(bitmap));
        }
        return bitmap;
    }

    public static void png(View screen, String name) throws Exception {
        Bitmap bitmap = show(screen);
        // The file goes under target/ by name, and an existing file of that name is replaced.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
