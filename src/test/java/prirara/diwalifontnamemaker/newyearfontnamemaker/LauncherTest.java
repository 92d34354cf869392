/*
 * Finds the launcher activity through the package manager's launch intent instead of naming a
 * class. It builds that activity through setup and drains the main looper. Other tests reuse
 * `launch`. `start` draws the launcher's whole decor view into a bitmap and writes it to
 * target/start-screen.png under the working directory. The style test checks that five style rows
 * exist and that row 1 starts InputTextActivity with category "fontCat2".
 */
package prirara.diwalifontnamemaker.newyearfontnamemaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /** Starts the activity that the manifest marks MAIN/LAUNCHER, as Android does. */
    static Activity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws ClassCastException if the launcher entry is not an Activity subclass.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The README's start command: writes a PNG of the launcher's screen and prints its path. */
    @Test
    public void start() throws Exception {
        View screen = launch().getWindow().getDecorView();
        // setup has already measured and laid out the decor view, so the bitmap gets the screen's
        // real size. createBitmap throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or FileOutputStream throws.
        File png = new File("target/start-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Launcher screen written to " + png);
    }

    @Test
    public void tapOnStyleOpensInputWithThatStyle() throws Exception {
        Activity activity = launch();
        RecyclerView styles = activity.findViewById(R.id.recycler_view_style);
        assertEquals(5, styles.getAdapter().getItemCount());
        // Tapping position 1 yields "fontCat2", so category numbers run one ahead of adapter
        // positions.
        styles.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(InputTextActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("fontCat2", started.getStringExtra("fontStyleCategory"));
    }
}
