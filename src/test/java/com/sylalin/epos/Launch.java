/*
 * Boots the app once to inspect it rather than to assert anything. It starts BackendServer, points
 * GCFunc's platform domain at it, resolves the launcher activity from the manifest and builds it
 * visible with Robolectric. After running the main looper for two seconds, it prints the view tree
 * through dump and renders the decor view to a PNG. The server is stopped in finally, whatever
 * else fails.
 */
package com.sylalin.epos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.sylalin.epos.common.GCFunc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Starts the app as a person would see it: the back-end stand-in on a loopback port with its data
 * file (-Ddata=..., default stubs/backend/data.json; -Dport=..., default any free port), the
 * app's domain setting pointed at it, then the manifest's launcher activity. Prints the view tree
 * and writes target/launch.png. Run it with
 * {@code mvn -B test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
public class Launch {
    @Test
    public void start() throws Exception {
        String data = System.getProperty("data", "stubs/backend/data.json");
        // A value that is not a number makes parseInt throw before the server starts.
        int port = Integer.parseInt(System.getProperty("port", "0"));
        BackendServer server = BackendServer.start(data, port);
        try {
            System.out.println("Back-end stand-in on " + server.platformUrl() + " (data " + data + ")");
            // Set before any activity starts, so the first screen's requests go to this server.
            GCFunc.setPlatformDomain(server.platformUrl());

            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
            // Takes the first activity the package answers for a launcher intent and falls back to
            // LoginActivity when the query finds none.
            String name = launchers.isEmpty() ? LoginActivity.class.getName() : launchers.get(0).activityInfo.name;
            System.out.println("Launcher activity: " + name);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
            // setup runs the activity through create, start and resume, and visible attaches its
            // window so views get laid out with real sizes.
            Activity activity = Robolectric.buildActivity(type).setup().visible().get();

            // Let the requests the screen makes on start (agreement links, domains) come back.
            long end = System.currentTimeMillis() + 2000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }

            View root = activity.getWindow().getDecorView();
            StringBuilder tree = new StringBuilder();
            dump(root, 0, tree);
            System.out.println(tree);

            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/launch.png");
            // Creates target if it is missing so the file can be written.
            png.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
        } finally {
            server.stop();
        }
    }

    /**
     * Appends one line per view, indented two spaces per depth level, then recurses into children
     * in order. A line holds the simple class name, the id, any non-visible state, the text and
     * the size, for example a TextView at depth 1 gives two spaces, TextView #title "Hi" [200x40].
     */
    private static void dump(View view, int depth, StringBuilder out) {
        for (int i = 0; i < depth; i++) {
            out.append("  ");
        }
        out.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception e) {
                out.append(" #").append(view.getId());
            }
        }
        if (view.getVisibility() != View.VISIBLE) {
            out.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines are escaped so each view stays on a single line of the dump.
            out.append(" \"").append(((TextView) view).getText().toString().replace("\n", "\\n")).append('"');
        }
        out.append(" [").append(view.getWidth()).append('x').append(view.getHeight()).append("]\n");
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), depth + 1, out);
            }
        }
    }
}
