/*
 * Starts the app the way the Android launcher does and checks that the first screen is the
 * password login form. It asks the package manager for the MAIN/LAUNCHER activity in the app's own
 * package, loads that class by name and builds it with Robolectric. After the activity is set up
 * and settled, it gathers every visible text into a printout and draws the window into a PNG.
 * Printing and drawing happen before the assertions, so a failing run still leaves both outputs
 * behind.
 */
package com.hl.hmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start, as Android does it: the launcher activity named in the manifest opens against
 * the stub server. Also the README's start command: it prints what the screen shows and writes
 * target/screenshots/launcher.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest extends AppTest {

    @Test
    public void launcherFromManifestShowsLoginForm() throws Exception {
        // The package filter keeps the lookup to this app's manifest, so a launcher entry from any
        // other package cannot match.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        // Makes the intent explicit, so the built activity receives the same component the
        // resolver picked.
        main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        // The manifest only gives a class name, so the cast to an Activity subclass is unchecked.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        // setup() carries the activity through create, start, resume and visible, so its views are
        // laid out and measured before they are read.
        Activity activity = Robolectric.buildActivity(screen, main).setup().get();
        settle();

        View root = activity.getWindow().getDecorView();
        StringBuilder shown = new StringBuilder();
        // Walks the decor view rather than the content view, so anything the window adds around
        // the layout is included too.
        texts(root, shown);
        System.out.println("Screen " + screen.getSimpleName() + " shows:\n" + shown);
        screenshot(root, new File("target/screenshots/launcher.png"));

        // Both the class assertion and the isShown checks run only after the printout and the
        // screenshot exist.
        assertEquals("com.hl.hmall.activities.LoginWithPwdActivity", launcher.activityInfo.name);
        assertTrue(activity.findViewById(R.id.et_login_with_pwd_phone_num).isShown());
        assertTrue(activity.findViewById(R.id.et_login_with_pwd_password).isShown());
    }

    /**
     * Appends one indented line per visible TextView, depth first in child order, into out.
     */
    private static void texts(View v, StringBuilder out) {
        // isShown is false when this view or any ancestor is hidden, so returning here also skips
        // the whole hidden subtree.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // An empty field prints its hint in brackets, so an unfilled input still shows on the
            // printout; a null hint prints as "[null]".
            String text = t.getText().length() > 0 ? t.getText().toString() : "[" + t.getHint() + "]";
            out.append("  ").append(text).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Draws the already laid-out view tree into an ARGB bitmap and writes it to file as a PNG,
     * creating the parent folders first.
     */
    private static void screenshot(View root, File file) throws Exception {
        // createBitmap throws on a zero width or height, so a view that was never measured still
        // yields a 1×1 image instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
