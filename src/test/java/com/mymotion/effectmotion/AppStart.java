/*
 * Walks the app's screens from the launcher. Each activity is built from the intent the previous
 * one started, and its decor view is drawn into a bitmap and saved as a numbered PNG. The looper
 * is then advanced until the next activity starts or the wait runs out. The local ApiServer takes
 * the app's requests through the "api_url" preference, and the package names it saw are printed at
 * the end.
 */
package com.mymotion.effectmotion;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import apiserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Not a test: starts the app in its host (./run-app.sh). It starts the stand-in API server, points
 * the app's "api_url" setting at it, launches the manifest's launcher activity and starts each
 * activity the app asks for, until the app waits for a person. Each screen is printed and saved as
 * target/screens/N-Name.png. -DintroSeen=true stores "StartIntro" first, as after a first start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        ApiServer server = new ApiServer(0);
        Application app = RuntimeEnvironment.getApplication();
        // StartIntro is written from the introSeen property and then removed when that property is
        // false, so a first start finds no key at all rather than a false value.
        app.getSharedPreferences("app_center", 0).edit().putString("api_url", server.url())
                .putBoolean("StartIntro", Boolean.getBoolean("introSeen")).commit();
        if (!Boolean.getBoolean("introSeen")) {
            app.getSharedPreferences("app_center", 0).edit().remove("StartIntro").commit();
        }
        File screens = new File("target/screens");
        screens.mkdirs();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screen = 1; intent != null; screen++) {
            // The started intent names the class; asSubclass fails at once if that class is not an
            // Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            View root = activity.getWindow().getDecorView();
            // The picture takes the decor view's laid-out size, measured after the idle above.
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            File png = new File(screens, screen + "-" + type.getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen " + screen + ": " + type.getName() + " -> " + png);
            intent = null;
            // Up to 50 rounds of 100 ms of looper time and 20 ms of real sleep, about 5 s of app
            // time; a null intent after them ends the walk.
            for (int i = 0; i < 50 && intent == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
        System.out.println("The app waits for a person. The API server saw pkg_name=" + server.packageNames);
        server.stop();
    }
}
