/*
 * Resolves the launcher activity through the package manager instead of naming it, then builds it
 * with the full setup steps and drains the main looper. Afterwards it walks the decor view tree
 * for visible texts and draws the same tree into a bitmap. The test asserts only that a launcher
 * activity exists, that some visible text was found and that the PNG encoded; everything else is
 * printed. collectTexts is its one recursive helper.
 */
package com.hihonor.android.remotecontroller;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import apistub.ApiServer;
import com.airbnb.lottie.LottieTask;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way a launcher would, with Robolectric as the Android host:
 * the manifest's Application is created, the stand-in API server is started and the SDK pointed
 * at it, the manifest's MAIN/LAUNCHER activity is launched, its visible texts are printed and the
 * window is saved as a PNG.
 *
 *   mvn -q test -Dtest=AppStart            (PNG: target/app-start.png, or -Dappstart.png=FILE)
 *
 * Not a *Test class, so a plain `mvn test` does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Lottie's tasks now run on the calling thread, so animation loading completes inside the
        // test's own thread instead of on background threads.
        LottieTask.EXECUTOR = Runnable::run;
        // Started before any activity is built; what startForSdk returns is only printed.
        System.out.println("[AppStart] API server: " + ApiServer.startForSdk());

        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[AppStart] application: " + app.getClass().getName());

        // setPackage limits resolution to this app; the class name is set afterwards so
        // buildActivity gets an explicit intent naming the resolved activity.
        Intent launch = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
        assertFalse("no MAIN/LAUNCHER activity in the manifest", launchers.isEmpty());
        // When several activities match, the first one returned is taken.
        String activityName = launchers.get(0).activityInfo.name;
        launch.setClassName(app, activityName);
        System.out.println("[AppStart] launcher activity: " + activityName);

        // asSubclass throws ClassCastException if the manifest entry does not name an Activity.
        Class<? extends Activity> activityClass = Class.forName(activityName).asSubclass(Activity.class);
        // setup() runs create, start, post-create, resume and visible; idling the main looper then
        // runs messages posted during those steps, so the tree reflects them.
        Activity activity = Robolectric.buildActivity(activityClass, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        for (String t : texts) {
            System.out.println("[AppStart] text: " + t);
        }
        assertFalse(texts.isEmpty());

        // createBitmap throws IllegalArgumentException if the decor view was never laid out and
        // has zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The appstart.png property wins; otherwise target/app-start.png under the basedir
        // property, or under the working directory when basedir is unset.
        File png = new File(System.getProperty("appstart.png",
                new File(System.getProperty("basedir", "."), "target/app-start.png").getPath()));
        // getAbsoluteFile first, so a bare relative file name still has a parent to create; the
        // mkdirs result is ignored since an existing directory also gives false.
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            // compress returns false on failure, which fails the test; the quality argument has no
            // effect on lossless PNG.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("[AppStart] screenshot " + root.getWidth() + "x" + root.getHeight() + ": "
                + png.getAbsolutePath());
    }

    /**
     * Depth-first in child order, so texts come out in hierarchy order. isShown is false when this
     * view or any ancestor is not VISIBLE, so a hidden subtree is skipped whole. Buttons and
     * EditTexts count, as they extend TextView; empty texts are dropped.
     */
    private static void collectTexts(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collectTexts(g.getChildAt(i), out);
            }
        }
    }
}
