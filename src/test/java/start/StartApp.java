/*
 * Runs the app under Robolectric as a launcher would and saves its final screen. start installs
 * three other apps through Phone before any launch. It then loops: it builds and sets up the
 * activity the current intent names, drains the main looper, and takes the next start the
 * Application recorded. The loop stops when no intent comes, when an intent points outside the
 * app's package, or after five activities. The last activity's decor view is then walked by dump
 * into the text file and drawn into the PNG.
 */
package start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does what a phone does for the app, on Robolectric as the host. A phone has other apps
 * installed, so a few are put into the package manager; then the Application is created, the
 * manifest's launcher activity launched and each activity it starts followed, and the screen shown
 * last is written as a view tree (target/start/screen.txt) and a picture (target/start/screen.png).
 * Run: mvn -B -ntp test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (String[] other : new String[][]{{"com.android.chrome", "Chrome"}, {"com.example.mail", "Mail"}, {"com.example.camera", "Camera"}}) {
            Phone.install(other[0], other[1]);
        }
        // Null when the manifest has no launcher activity; the loop then never runs and shown
        // stays null.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity shown = null;
        // The cap of five stops activities that keep starting each other, e.g. A starting B
        // starting A.
        for (int step = 0; intent != null && step < 5; step++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            shown = Robolectric.buildActivity(type, intent).setup().get();
            // Runs tasks posted to the main thread during setup, so starts made from them are
            // recorded before the next one is read.
            ShadowLooper.idleMainLooper();
            System.out.println("start: " + type.getName());
            intent = shadowOf(app).getNextStartedActivity();
            // Implicit intents and intents for other apps are only printed; the current activity
            // stays the one shown.
            if (intent != null && (intent.getComponent() == null || !app.getPackageName().equals(intent.getComponent().getPackageName()))) {
                System.out.println("start: asks for " + intent);
                intent = null;
            }
        }
        File dir = new File("target/start");
        dir.mkdirs();
        View root = shown.getWindow().getDecorView();
        try (PrintWriter out = new PrintWriter(new File(dir, "screen.txt"))) {
            dump(root, "", out);
        }
        // createBitmap rejects a zero size, so a view that was never measured gives a 1x1 picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(dir, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("start: showing " + shown.getClass().getName() + ", written to " + dir.getAbsolutePath());
    }

    private static void dump(View view, String indent, PrintWriter out) {
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            // Ids with no resource entry make the lookup throw, so the line is then written
            // without a name.
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.println(line);
        System.out.println("screen: " + line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), indent + "  ", out);
        }
    }
}
