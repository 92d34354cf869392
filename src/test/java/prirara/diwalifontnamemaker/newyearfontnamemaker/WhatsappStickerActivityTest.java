/*
 * Exercises WhatsappStickerActivity on stickers built in InputTextActivity. The typed names become
 * sticker views, taps edit or delete them, and a background row fills the background image.
 * Completing saves the canvas as a PNG and adds it to a single pack. open and complete are static
 * so WhatsAppTest builds its pack the same way. StickerBook and the UtilConstant bitmaps are
 * static and would carry across tests, so reset clears them. Further tests check that a failed
 * save makes no pack, and that the book is kept across pause and resume. They also check that the
 * whitelist flag follows a WhatsApp provider registered by the test.
 */
package prirara.diwalifontnamemaker.newyearfontnamemaker;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.content.pm.PackageInfo;
import android.database.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import prirara.diwalifontnamemaker.newyearfontnamemaker.Custom.*;
import prirara.diwalifontnamemaker.newyearfontnamemaker.Util.UtilConstant;

@RunWith(RobolectricTestRunner.class)
public class WhatsappStickerActivityTest {

    @Before
    public void reset() {
        StickerBook.getAllStickerPacks().clear();
        UtilConstant.name_bitmap = UtilConstant.first_name_bitmap = null;
    }

    /** Types two names in the input screen, creates the sticker screen and follows its relaunch. */
    static ActivityController<WhatsappStickerActivity> open() {
        // The style category is given directly instead of coming from a tap on the launcher list.
        Activity input = Robolectric.buildActivity(InputTextActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                InputTextActivity.class).putExtra("fontStyleCategory", "fontCat1")).setup().get();
        ((EditText) input.findViewById(R.id.edt_name_text)).setText("ABCD");
        ((EditText) input.findViewById(R.id.edt_first_name_text)).setText("A");
        // This button draws the name bitmaps into UtilConstant and starts WhatsappStickerActivity.
        input.findViewById(R.id.rel_create_sticker).performClick();
        // This first instance starts another WhatsappStickerActivity. The controller returned is
        // for that second one, so the tests act on it.
        Activity first = Robolectric.buildActivity(WhatsappStickerActivity.class, shadowOf(input).getNextStartedActivity()).setup().get();
        ActivityController<WhatsappStickerActivity> c = Robolectric.buildActivity(WhatsappStickerActivity.class,
                shadowOf(first).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    /** Taps just inside the top-left corner of the bitmap, which StickerView centres unscaled. */
    void tapCorner(ViewGroup v, Bitmap b) {
        // Dividing by 2f keeps half pixels. For example, a 400-wide view and a 100-wide bitmap
        // give x = (400 - 100) / 2 + 2 = 152.
        float x = (v.getWidth() - b.getWidth()) / 2f + 2, y = (v.getHeight() - b.getHeight()) / 2f + 2;
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void namesBecomeStickersAndBackgroundIsPicked() {
        Activity a = open().get();
        ViewGroup str = a.findViewById(R.id.rel_sticker_str);
        // There is one sticker view per typed name, and child 0 is the one made from name_bitmap.
        assertEquals(2, str.getChildCount());
        View name = str.getChildAt(0);
        tapCorner(str, UtilConstant.first_name_bitmap); // last one in edit: delete handle
        assertEquals(1, str.getChildCount());
        tapCorner(str, UtilConstant.name_bitmap); // not in edit: tap only edits it
        assertSame(name, str.getChildAt(0));
        // The name sticker is now in edit, so the same corner tap hits its delete handle.
        tapCorner(str, UtilConstant.name_bitmap);
        assertEquals(0, str.getChildCount());

        RecyclerView strip = a.findViewById(R.id.recycler_view_bg);
        // The row's itemView is itself the ImageView that gets clicked.
        ImageView row = (ImageView) strip.findViewHolderForAdapterPosition(1).itemView;
        row.performClick();
        Bitmap shown = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.img_background)).getDrawable()).getBitmap();
        // sameAs compares pixels, because the background may hold a different Bitmap object than
        // the row does.
        assertTrue(shown.sameAs(((BitmapDrawable) row.getDrawable()).getBitmap()));
    }

    static Intent complete(Activity a) throws InterruptedException {
        a.findViewById(R.id.rel_complete).performClick();
        Intent next;
        // Polls up to 1000 rounds of 10 ms, about ten seconds. It stops early on a started
        // activity or on any toast, and returns null when only a toast appeared or time ran out.
        for (int i = 0; (next = shadowOf(a).getNextStartedActivity()) == null && ShadowToast.getLatestToast() == null && i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return next;
    }

    int stickersShown(Intent details) {
        Activity d = Robolectric.buildActivity(StickerPackDetailsActivity.class, details).setup().get();
        // The number of sticker_list children is the number of stickers the details screen shows.
        return ((ViewGroup) d.findViewById(R.id.sticker_list)).getChildCount();
    }

    @Test
    public void completeSavesCanvasAndFillsOnePack() throws Exception {
        Activity a = open().get();
        Intent details = complete(a);
        View root = a.findViewById(R.id.rel_root_contain);
        // The saved PNG's path is read back from preferences, and the shadow media scanner must
        // have recorded that path.
        String path = PreferenceLoader.LoadSTICKER_PATHString(a);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        Bitmap png = BitmapFactory.decodeFile(path);
        // The PNG has rel_root_contain's size, so the whole root view was drawn.
        assertEquals(root.getWidth(), png.getWidth());
        assertEquals(root.getHeight(), png.getHeight());
        assertEquals(StickerPackDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertTrue(details.getBooleanExtra("isNewlyCreated", false));
        assertEquals(3, stickersShown(details));
        String id = details.getStringExtra("sticker_pack");
        assertEquals(id, StickerBook.getAllStickerPacks().get(0).identifier);
        assertFalse(PreferenceLoader.LoadFIRSTTIMEString(a));

        // A second run with fresh names joins the same pack. The id stays the same, the stickers
        // go from 3 to 4, and there is still only one pack.
        details = complete(open().get());
        assertEquals(id, details.getStringExtra("sticker_pack"));
        assertEquals(4, stickersShown(details));
        assertEquals(1, StickerBook.getAllStickerPacks().size());
    }

    @Test
    public void failedSaveMakesNoPack() throws Exception {
        Activity a = open().get();
        // /sdcard/<app name> is where the PNG goes. It is emptied and deleted first so a plain
        // file can take its name.
        File dir = new File("/sdcard/" + a.getString(R.string.app_name));
        File[] old = dir.listFiles();
        for (int i = 0; old != null && i < old.length; i++) old[i].delete();
        dir.delete();
        assertTrue(dir.createNewFile()); // a file where the folder goes: the PNG can't be written
        try {
            assertNull(complete(a));
            assertEquals("Could not save the sticker.", ShadowToast.getTextOfLatestToast());
            assertTrue(StickerBook.getAllStickerPacks().isEmpty());
            // A failed save leaves FIRSTTIME true.
            assertTrue(PreferenceLoader.LoadFIRSTTIMEString(a));
        } finally {
            // Removing the file lets later tests create the folder again.
            dir.delete();
        }
    }

    @Test
    public void bookSurvivesPauseAndResumeChecksWhitelist() throws Exception {
        ActivityController<WhatsappStickerActivity> c = open();
        List<StickerPack> book = StickerBook.getAllStickerPacks();
        // The pack is added straight into the list returned by getAllStickerPacks.
        // StickerBook.init later refills that same list object.
        book.add(new StickerPack("p1", "Font", "Fonter", Uri.parse("file:///none"), "", "", "", "", c.get()));
        // Pausing stores the book, so after the list is cleared, init reloads p1 from storage.
        c.pause();
        book.clear();
        StickerBook.init(c.get());
        assertEquals("p1", book.get(0).identifier);

        // Resuming starts whiteListCheckAsyncTask. get waits up to 5 seconds and throws
        // TimeoutException if the check has not finished. With WhatsApp not installed, p1 stays
        // not whitelisted.
        c.resume().get().whiteListCheckAsyncTask.get(5, SECONDS);
        assertFalse(book.get(0).getIsWhitelisted());

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(c.get().getPackageManager()).installPackage(whatsApp);
        // Registers the provider under WhatsApp's whitelist authority, so the check after the next
        // pause and resume gets result 1.
        Robolectric.buildContentProvider(WhatsApp.class).create("com.whatsapp.provider.sticker_whitelist_check");
        c.pause().resume().get().whiteListCheckAsyncTask.get(5, SECONDS);
        assertTrue(book.get(0).getIsWhitelisted());
    }

    /** Stands in for WhatsApp's whitelist check: every pack is whitelisted. */
    public static class WhatsApp extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            // Every query returns one row whose result column is 1, which the app reads as
            // whitelisted.
            MatrixCursor cursor = new MatrixCursor(new String[]{"result"});
            cursor.addRow(new Object[]{1});
            return cursor;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }
}
