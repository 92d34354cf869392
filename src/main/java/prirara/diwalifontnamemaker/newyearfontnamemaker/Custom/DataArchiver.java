/*
 * Stores the sticker packs as a JSON array in a file in the app's files folder and reads them
 * back, using the same key names on both sides. It also turns a zip picked by the user into a new
 * pack. Entries that decode as images are copied into a fresh cache folder, StickerPack scales
 * them into a tray and stickers, and StickerBook receives the pack. Read and write errors are
 * printed rather than thrown, so callers get an empty or partial list, or no write, and no
 * exception.
 */
package prirara.diwalifontnamemaker.newyearfontnamemaker.Custom;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import prirara.diwalifontnamemaker.newyearfontnamemaker.R;

/**
 * Keeps the sticker book as JSON in the app's files folder and imports zips of images as packs.
 */
public class DataArchiver {

    /**
     * Both the writer and the reader resolve this name against getFilesDir, so they always meet at
     * the same file.
     */
    private static final String BOOK_FILE = "sticker_book.json";

    /**
     * Writes every pack with the same keys readStickerBookJSON expects. Renaming a key on one side
     * only makes every later read fail at that key. Errors are printed and the caller is not told.
     */
    public static void writeStickerBookJSON(List<StickerPack> stickerPacks, Context context) {
        try {
            JSONArray book = new JSONArray();
            for (StickerPack pack : stickerPacks) {
                book.put(new JSONObject()
                        .put("identifier", pack.identifier)
                        .put("name", pack.name)
                        .put("publisher", pack.publisher)
                        .put("tray_image_file", pack.trayImageFile)
                        .put("publisher_email", pack.publisherEmail)
                        .put("publisher_website", pack.publisherWebsite)
                        .put("privacy_policy_website", pack.privacyPolicyWebsite)
                        .put("license_agreement_website", pack.licenseAgreementWebsite)
                        .put("image_data_version", pack.imageDataVersion)
                        .put("stickers", new JSONArray(pack.stickers)));
            }
            // The whole JSON text is built before this stream is opened. Opening truncates the old
            // file, so a JSONException during building leaves the previous book intact.
            try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), BOOK_FILE))) {
                out.write(book.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new list, which is empty when no book file exists yet. Each pack is added only
     * once it is fully parsed, so a bad entry ends the loop but keeps the packs read before it.
     */
    static ArrayList<StickerPack> readStickerBookJSON(Context context) {
        ArrayList<StickerPack> stickerPacks = new ArrayList<>();
        File file = new File(context.getFilesDir(), BOOK_FILE);
        if (!file.exists()) {
            return stickerPacks;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // Decodes as UTF-8 to match the bytes the writer produced.
            JSONArray book = new JSONArray(new String(readAll(in), StandardCharsets.UTF_8));
            for (int i = 0; i < book.length(); i++) {
                JSONObject json = book.getJSONObject(i);
                // The no-argument constructor stores no image; every field comes from the JSON.
                // getString throws for a missing key, which ends the whole read.
                StickerPack pack = new StickerPack();
                pack.identifier = json.getString("identifier");
                pack.name = json.getString("name");
                pack.publisher = json.getString("publisher");
                pack.trayImageFile = json.getString("tray_image_file");
                pack.publisherEmail = json.getString("publisher_email");
                pack.publisherWebsite = json.getString("publisher_website");
                pack.privacyPolicyWebsite = json.getString("privacy_policy_website");
                pack.licenseAgreementWebsite = json.getString("license_agreement_website");
                pack.imageDataVersion = json.getString("image_data_version");
                JSONArray stickers = json.getJSONArray("stickers");
                for (int j = 0; j < stickers.length(); j++) {
                    pack.stickers.add(stickers.getString(j));
                }
                stickerPacks.add(pack);
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
        return stickerPacks;
    }

    /**
     * Copies until read returns -1 at end of stream. Used for both book files and zip entries.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Makes each image in the zip a sticker of a new pack named after the zip, the first image
     * also its tray, and adds the pack to the book.
     */
    public static void importZipFileToStickerPack(Uri uri, Context context) {
        // A random folder per import keeps two imports from overwriting each other's numbered
        // files.
        File folder = new File(context.getCacheDir(), "import_" + UUID.randomUUID());
        folder.mkdirs();
        List<Uri> images = new ArrayList<>();
        try (ZipInputStream zip = new ZipInputStream(context.getContentResolver().openInputStream(uri))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                // On a ZipInputStream, read stops at the end of the current entry, so this returns
                // only this entry's bytes.
                byte[] data = readAll(zip);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes only the header, giving the size without allocating pixels. outWidth
                // stays non-positive when the bytes are not an image.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, options);
                // Directories and non-images are skipped without advancing the count, so the
                // stored names run 0.img, 1.img and so on with no gaps.
                if (entry.isDirectory() || options.outWidth <= 0) {
                    continue;
                }
                // Files are named by count, so entry names from the zip never become part of a
                // path.
                File image = new File(folder, images.size() + ".img");
                try (FileOutputStream out = new FileOutputStream(image)) {
                    out.write(data);
                }
                images.add(Uri.fromFile(image));
            }
        } catch (IOException | SecurityException e) {
            // An error part way through keeps the images already extracted, and they still become
            // a pack.
            e.printStackTrace();
        }
        // No pack is created when nothing usable was found.
        if (images.isEmpty()) {
            Toast.makeText(context, "No image found in the zip.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The first image is also scaled into the 96x96 PNG tray. The publisher is the app name,
        // and the email and the three web addresses are empty.
        StickerPack pack = new StickerPack(UUID.randomUUID().toString(), zipName(uri, context),
                context.getString(R.string.app_name), images.get(0), "", "", "", "", context);
        // The first image is added as a sticker too. Each successful add raises imageDataVersion
        // by one, so three readable images take it from "1" to "4".
        for (Uri image : images) {
            pack.addSticker(image, context);
        }
        // The pack goes into memory only; this method does not call writeStickerBookJSON.
        StickerBook.addStickerPackExisting(pack);
    }

    /**
     * Prefers the display name the content provider reports. If the query returns no row, or
     * throws, the last path segment is used instead.
     */
    private static String zipName(Uri uri, Context context) {
        String name = uri.getLastPathSegment();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // no display name offered: the path's last segment stays
        }
        // Strips a trailing ".zip" in any case, so "Lights.ZIP" becomes "Lights"; other names are
        // returned unchanged.
        return name.replaceFirst("(?i)\\.zip$", "");
    }
}
