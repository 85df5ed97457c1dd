/*
 * Launches the app as the launcher would and checks the first screen. It resolves the package's
 * activity for a MAIN/LAUNCHER intent and builds it visible with Robolectric. It then lets the
 * main looper settle, prints the title and visible texts, asserts the entry screen and its two
 * labels, and draws the decor view into a PNG file.
 */
package cn.ixtetia.otgame;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;

import cn.ixtetia.otgame.ui.others.entry.EntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app's start (README): the backend stand-in, then the Application and the manifest's launcher
 * activity, as Android starts them; prints the screen's title and texts and writes target/screen.png.
 * As a test: the launcher is the entry screen, with its login and signup entries.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match; with no launcher activity in the package it throws
        // IndexOutOfBoundsException.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> clz = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // visible() attaches the window so the views get laid out with a real width and height,
        // which the bitmap below needs.
        Activity activity = Robolectric.buildActivity(clz, main).setup().visible().get();
        // An always-true condition idles the main looper once and returns, running any work posted
        // during setup.
        waitUntil(() -> true);

        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
        for (String text : texts(root)) {
            System.out.println("  " + text);
        }
        assertEquals(EntryActivity.class, activity.getClass());
        assertTrue(texts(root).containsAll(Arrays.asList("登录", "注册")));
        // The bitmap has the size of the laid-out decor view; a width or height of zero would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The folder is relative to the working directory the test runs in.
        new File("target").mkdirs();
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless and ignores the quality argument; 100 is passed only because the
            // call requires one.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }
}
