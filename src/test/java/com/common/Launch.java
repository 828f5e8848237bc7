/*
 * Runs as a JUnit test under Robolectric with native graphics, so root.draw paints real pixels
 * into the bitmap. The flow is: build the activity, replay the service start it requested, wait
 * for data on screen, capture, then print. texts walks the view tree, and MainActivityTest also
 * uses it to wait for loaded content.
 */
package com.common;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.lease.MainActivity;
import com.ralroren.weblibrary.server.BackgroundServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command's host: starts the backend stand-in, launches MainActivity, starts the service
 * it asked for, saves target/first-screen.png and prints the texts on screen. Run it with
 * mvn -B test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The activity only requests the service, and Robolectric does not run it, so it is built
        // and started here with no flags and start id 1.
        Intent service = Backend.startedService(BackgroundServer.class);
        if (service != null) {
            Robolectric.buildService(BackgroundServer.class, service).create().startCommand(0, 1);
        }
        View root = activity.getWindow().getDecorView();
        // Waits until any visible text contains ￥. It then sleeps a second and idles the looper
        // once more, since until with a condition that is always true just runs one idle, so later
        // loads can land before the capture.
        Backend.until(() -> texts(root, new StringBuilder()).indexOf("￥") >= 0);
        Thread.sleep(1000);
        Backend.until(() -> true);

        // The bitmap takes the decor view's laid-out size. createBitmap throws if either size is
        // 0, so a screen that never laid out fails here.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/first-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/first-screen.png; texts on screen:");
        System.out.println(texts(root, new StringBuilder()));
        // Draining getNextStartedActivity prints each requested start once, in the order it was
        // asked.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("asked to open: " + (next.getComponent() != null ? next.getComponent().getClassName() : next.getAction()));
        }
    }

    public static StringBuilder texts(View view, StringBuilder out) {
        // A view that is not VISIBLE skips its whole subtree, so texts inside hidden tab fragments
        // are left out.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Empty texts are skipped, and each kept text is followed by a newline.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
