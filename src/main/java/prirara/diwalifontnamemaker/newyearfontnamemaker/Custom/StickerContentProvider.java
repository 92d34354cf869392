/*
 * Every query and file open first makes sure StickerBook has loaded the saved book, then routes
 * the URI through MATCHER to one of four cases. Metadata cases build a MatrixCursor with one row
 * per pack, the stickers case lists a pack's file names, and openAssetFile returns a read-only
 * descriptor only for a pack's tray or a listed sticker. Insert, update and delete are refused, so
 * the provider is read-only.
 */
package prirara.diwalifontnamemaker.newyearfontnamemaker.Custom;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Serves the packs of StickerBook to WhatsApp: metadata (all packs), metadata/<identifier>,
 * stickers/<identifier> and the files at stickers_asset/<identifier>/<file name>.
 */
public class StickerContentProvider extends ContentProvider {

    /**
     * This is put in the add intent and in the whitelist-check query, so it has to be the
     * authority this provider answers on.
     */
    public static final String AUTHORITY = "prirara.diwalifontnamemaker.newyearfontnamemaker.stickercontentprovider";

    /**
     * Codes returned by MATCHER. Any other URI gets NO_MATCH and lands in the default branches.
     */
    private static final int METADATA = 1, METADATA_SINGLE_PACK = 2, STICKERS = 3, STICKER_ASSET = 4;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "metadata", METADATA);
        // "*" matches exactly one segment, so metadata/abc matches and metadata/a/b does not.
        MATCHER.addURI(AUTHORITY, "metadata/*", METADATA_SINGLE_PACK);
        MATCHER.addURI(AUTHORITY, "stickers/*", STICKERS);
        // Pack identifier, then file name; openAssetFile reads these as path segments 1 and 2.
        MATCHER.addURI(AUTHORITY, "stickers_asset/*/*", STICKER_ASSET);
    }

    /**
     * Column order must follow the value order in packCursor's addRow. Both store-link columns are
     * filled with empty strings.
     */
    private static final String[] PACK_COLUMNS = {"sticker_pack_identifier", "sticker_pack_name",
            "sticker_pack_publisher", "sticker_pack_icon", "android_play_store_link", "ios_app_download_link",
            "sticker_pack_publisher_email", "sticker_pack_publisher_website", "sticker_pack_privacy_policy_website",
            "sticker_pack_license_agreement_website", "image_data_version", "whatsapp_will_not_cache_stickers",
            "animated_sticker_pack"};

    @Override
    public boolean onCreate() {
        // Nothing is loaded here; the book is loaded lazily by the init calls in query and
        // openAssetFile.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // init reads the file only while the in-memory list is empty, so a query can arrive before
        // any screen has loaded the book.
        StickerBook.init(getContext());
        switch (MATCHER.match(uri)) {
            case METADATA:
                return packCursor(StickerBook.getAllStickerPacks());
            case METADATA_SINGLE_PACK:
                // An unknown identifier gives an empty cursor, not an error.
                StickerPack pack = StickerBook.getStickerPackById(uri.getLastPathSegment());
                return packCursor(pack == null ? Collections.<StickerPack>emptyList() : Collections.singletonList(pack));
            case STICKERS:
                // The emoji column is empty for every sticker.
                MatrixCursor cursor = new MatrixCursor(new String[]{"sticker_file_name", "sticker_emoji"});
                StickerPack stickerPack = StickerBook.getStickerPackById(uri.getLastPathSegment());
                if (stickerPack != null) {
                    for (String sticker : stickerPack.stickers) {
                        cursor.addRow(new Object[]{sticker, ""});
                    }
                }
                return cursor;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    private Cursor packCursor(List<StickerPack> packs) {
        MatrixCursor cursor = new MatrixCursor(PACK_COLUMNS);
        // Walks a copy of the list rather than the book's own list.
        for (StickerPack pack : new ArrayList<>(packs)) {
            // The last two values are 0, for the no-cache and animated columns.
            cursor.addRow(new Object[]{pack.identifier, pack.name, pack.publisher, pack.trayImageFile, "", "",
                    pack.publisherEmail, pack.publisherWebsite, pack.privacyPolicyWebsite,
                    pack.licenseAgreementWebsite, pack.imageDataVersion, 0, 0});
        }
        return cursor;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        StickerBook.init(getContext());
        List<String> segments = uri.getPathSegments();
        // A match guarantees exactly three segments, so the get(1) and get(2) calls below are in
        // range.
        if (MATCHER.match(uri) != STICKER_ASSET) {
            throw new FileNotFoundException("Unknown URI: " + uri);
        }
        StickerPack pack = StickerBook.getStickerPackById(segments.get(1));
        String fileName = segments.get(2);
        // Only the tray name or a name in the pack's sticker list is served. Any other name, even
        // one inside the pack folder, gets FileNotFoundException.
        if (pack == null || !(fileName.equals(pack.trayImageFile) || pack.stickers.contains(fileName))) {
            throw new FileNotFoundException("No such sticker: " + uri);
        }
        // Resolves to the files folder, then the identifier folder, then the file name.
        File file = pack.getFile(getContext(), fileName);
        // With offset 0 and unknown length, the reader takes the whole file.
        return new AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), 0,
                AssetFileDescriptor.UNKNOWN_LENGTH);
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case METADATA:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".metadata";
            case METADATA_SINGLE_PACK:
                return "vnd.android.cursor.item/vnd." + AUTHORITY + ".metadata";
            case STICKERS:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".stickers";
            case STICKER_ASSET:
                // Decided by extension alone: a ".png" name, such as the tray, is PNG and every
                // other name is reported as WebP.
                return uri.getLastPathSegment().endsWith(".png") ? "image/png" : "image/webp";
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The provider is read-only.
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }
}
