/*
 * Builds a zip in the app cache and launches WhatsappStickerActivity with an ACTION_SEND intent
 * that carries it, then inspects StickerBook's packs. The pack list is static and outlives a
 * single test, so setUp clears it. Every zip also holds a text entry. That shows non-image entries
 * are skipped. Two PNGs give one pack of two stickers, named after the zip file without ".zip". No
 * PNGs give no pack and a toast.
 */
package prirara.diwalifontnamemaker.newyearfontnamemaker.Custom;

import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.io.*;
import java.util.zip.*;

import prirara.diwalifontnamemaker.newyearfontnamemaker.WhatsappStickerActivity;

/** A zip shared to the app becomes a sticker pack. */
@RunWith(RobolectricTestRunner.class)
public class ZipImportTest {
    @Before
    public void setUp() {
        StickerBook.getAllStickerPacks().clear();
    }

    /** Shares a zip of a text file and `images` PNGs. */
    void share(String zipName, int images) throws IOException {
        File zip = new File(RuntimeEnvironment.getApplication().getCacheDir(), zipName);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("readme.txt"));
            out.write("not an image".getBytes());
            for (int i = 0; i < images; i++) {
                out.putNextEntry(new ZipEntry(i + ".png"));
                // Widths 64, 65, and so on make each PNG different from the others. Each compress
                // writes into the current zip entry.
                Bitmap.createBitmap(64 + i, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // The zip is passed as a file URI in EXTRA_STREAM with the zip MIME type.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("application/zip")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(zip));
        // Only create() is run, so the import has to finish within onCreate for the assertions to
        // see it.
        Robolectric.buildActivity(WhatsappStickerActivity.class, intent).create();
    }

    @Test
    public void zipOfImagesBecomesOnePack() throws IOException {
        share("Diwali Pack.zip", 2);
        assertEquals(1, StickerBook.getAllStickerPacks().size());
        StickerPack pack = StickerBook.getAllStickerPacks().get(0);
        assertEquals("Diwali Pack", pack.name);
        assertEquals(2, pack.stickers.size());
    }

    @Test
    public void zipWithoutImagesAddsNoPack() throws IOException {
        share("empty.zip", 0);
        assertTrue(StickerBook.getAllStickerPacks().isEmpty());
        assertEquals("No image found in the zip.", ShadowToast.getTextOfLatestToast());
    }
}
