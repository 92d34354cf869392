/*
 * Drives the app's two RecyclerView adapters inside a Robolectric MainActivity. MyCreationAdapter
 * rows add image paths to the application's shared selection when tapped. FontStyleAdapter rows
 * preview a font and report clicks. Each test gets a fresh activity and list from the field
 * initialisers. The application object is one shared instance, so setUp empties its selection and
 * count before every test. Helpers find a row's view by adapter position, tap it and drain the
 * main looper, and `await` polls a condition until asynchronous loading shows in the views.
 */
package prirara.diwalifontnamemaker.newyearfontnamemaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.*;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.util.*;
import java.util.function.BooleanSupplier;

import prirara.diwalifontnamemaker.newyearfontnamemaker.Adapter.*;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    MyApplication app = MyApplication.getInstance();
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    RecyclerView list = new RecyclerView(activity);

    @Before
    public void setUp() {
        app.getSelectedImages().clear();
        // Reset together with the selection so a count left by an earlier test does not carry
        // over.
        app.imageCount = 0;
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Attaching the list to the activity lets it measure and lay out, so view holders exist
        // for findViewHolderForAdapterPosition.
        activity.setContentView(list);
    }

    /** Glide loads off the main thread. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 100 rounds with a 20 ms sleep, about two seconds in all, and idles the
        // main looper each round so posted callbacks run. The closing assertTrue fails the test if
        // the condition never became true.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    <T extends View> T view(int position, int id) {
        // Throws if no view holder is laid out at that position. The result type is inferred from
        // the caller, so a wrong type fails only where the value is used.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    void tap(int position) {
        view(position, R.id.clickableView).performClick();
        // Idling after the click runs whatever the click handler posted, such as the toast the
        // test reads next.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void creationTapsSelectLoadedImagesUpToThirty() throws Exception {
        String png = app.saveImage(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888), "a");
        // The second path names no file, so that row cannot load an image.
        list.setAdapter(new MyCreationAdapter(activity, Arrays.asList(png, png + "x"), null));
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0 counts as loaded once its ImageView holds a drawable.
        BooleanSupplier loaded = () -> this.<ImageView>view(0, R.id.imageView1).getDrawable() != null;
        await(loaded);

        // Tapping the row that failed to load gives the corrupt-image toast and selects nothing.
        tap(1);
        assertEquals("Image currpted or not support.", ShadowToast.getTextOfLatestToast());
        assertTrue(app.getSelectedImages().isEmpty());

        tap(0);
        assertEquals(Arrays.asList(png), app.getSelectedImages());
        // The selected row then shows the text "01". It is awaited because the row is rebound and
        // loads again later.
        await(() -> "01".equals(this.<TextView>view(0, R.id.textView1).getText().toString()));

        // Adds 29 names, which need no real files, to png for 30 selected entries. Row 0 is then
        // tapped with the selection already full.
        for (int i = 1; i < 30; i++) app.addSelectedImage("other" + i);
        // Waits for the rebound row to hold its drawable again before tapping it.
        await(loaded);
        tap(0);
        assertEquals("Maximum 30 photos allowed.", ShadowToast.getTextOfLatestToast());
        assertEquals(30, app.getSelectedImages().size());
    }

    @Test
    public void fontRowsUseTheFontAndReportTheirPosition() {
        String font = "fonts/DejaVuSans.ttf";
        FontStyleAdapter adapter = new FontStyleAdapter(activity, new String[]{font, font});
        List<Object> clicked = new ArrayList<>();
        adapter.setOnItemClickListner((v, position) -> clicked.add(position));
        list.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();
        // A non-default typeface on row 1's preview shows the font asset was loaded and applied to
        // that row.
        Typeface typeface = this.<TextView>view(1, R.id.txt_style_preview).getTypeface();
        assertNotNull(typeface);
        assertNotEquals(Typeface.DEFAULT, typeface);
        // The click goes to rel_font_style. The listener receives the adapter position, recorded
        // as the boxed Integer 1.
        view(1, R.id.rel_font_style).performClick();
        assertEquals(Arrays.asList(1), clicked);
    }
}
