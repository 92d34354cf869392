/*
 * Queries the app's StickerContentProvider through the content resolver, the way WhatsApp would.
 * The pack is built first through WhatsappStickerActivityTest's screen flow. openNewPack stores
 * the new pack's identifier in `id`, which `width` and the tests use to build URIs. The tests
 * check the metadata row (13 columns, name, publisher, version, 96-pixel tray icon) and three
 * 512-pixel stickers. They also check that the add button gives a toast until a package named
 * com.whatsapp is installed, after which it starts the enable-pack intent for a result.
 */
package prirara.diwalifontnamemaker.newyearfontnamemaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.*;
import android.net.Uri;
import android.view.View;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.io.*;

import prirara.diwalifontnamemaker.newyearfontnamemaker.Custom.*;

/** Stands in for WhatsApp. */
@RunWith(RobolectricTestRunner.class)
public class WhatsAppTest {
    /**
     * Every provider URI in these tests is built on this authority.
     */
    static final String BASE = "content://" + StickerContentProvider.AUTHORITY + "/";
    MyApplication app = MyApplication.getInstance();

    @Before
    public void setUp() {
        StickerBook.getAllStickerPacks().clear();
    }

    /**
     * Set by openNewPack and null before it, so `width` only works after a pack is opened.
     */
    String id;

    /** Makes the first pack from the sticker screen, as a user does, and opens its details screen. */
    StickerPackDetailsActivity openNewPack() throws Exception {
        // complete returns null when a toast appears instead of a started activity. In that case
        // getStringExtra here throws.
        Intent details = WhatsappStickerActivityTest.complete(WhatsappStickerActivityTest.open().get());
        id = details.getStringExtra("sticker_pack");
        return Robolectric.buildActivity(StickerPackDetailsActivity.class, details).setup().get();
    }

    static String col(Cursor c, String name) {
        return c.getString(c.getColumnIndexOrThrow(name));
    }

    int width(String file) throws IOException {
        try (InputStream in = app.getContentResolver().openAssetFileDescriptor(
                Uri.parse(BASE + "stickers_asset/" + id + "/" + file), "r").createInputStream()) {
            return BitmapFactory.decodeStream(in).getWidth();
        }
    }

    @Test
    public void providerServesTheNewPack() throws Exception {
        openNewPack();
        // Making the first pack sets the FIRSTTIME preference to false.
        assertFalse(PreferenceLoader.LoadFIRSTTIMEString(app));
        // The list path and the single-pack path must both return exactly the one new pack.
        for (String path : new String[]{"metadata", "metadata/" + id}) {
            try (Cursor c = app.getContentResolver().query(Uri.parse(BASE + path), null, null, null, null)) {
                assertEquals(1, c.getCount());
                assertEquals(13, c.getColumnCount());
                c.moveToFirst();
                // Four columns are joined into one string so one assertion checks them all, for
                // example "<id> Font Fonter 4".
                assertEquals(id + " Font Fonter 4", col(c, "sticker_pack_identifier") + " " + col(c, "sticker_pack_name")
                        + " " + col(c, "sticker_pack_publisher") + " " + col(c, "image_data_version"));
                assertEquals(96, width(col(c, "sticker_pack_icon")));
            }
        }
        try (Cursor c = app.getContentResolver().query(Uri.parse(BASE + "stickers/" + id), null, null, null, null)) {
            // Three sticker rows, each read back through its asset URI and expected to be 512
            // pixels wide.
            assertEquals(3, c.getCount());
            while (c.moveToNext()) assertEquals(512, width(col(c, "sticker_file_name")));
        }
    }

    @Test
    public void addButtonAsksWhatsAppOnlyWhenInstalled() throws Exception {
        StickerPackDetailsActivity activity = openNewPack();
        View button = activity.findViewById(R.id.add_to_whatsapp_button);
        button.performClick();
        assertEquals("WhatsApp is not installed.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Installing a PackageInfo with that package name in the shadow package manager makes the
        // app treat WhatsApp as installed on the second click.
        shadowOf(app.getPackageManager()).installPackage(whatsApp);
        button.performClick();
        // The enable intent is started for a result, so it is read from
        // getNextStartedActivityForResult.
        Intent sent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK " + id + " " + StickerContentProvider.AUTHORITY + " Font",
                sent.getAction() + " " + sent.getStringExtra("sticker_pack_id") + " "
                        + sent.getStringExtra("sticker_pack_authority") + " " + sent.getStringExtra("sticker_pack_name"));
    }
}
