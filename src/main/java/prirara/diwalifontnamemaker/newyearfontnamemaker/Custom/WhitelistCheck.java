/*
 * Uses PackageManager to find which of the two WhatsApp packages are installed, then queries each
 * installed one's whitelist-check provider with this app's authority and the pack identifier. A
 * "result" value of 1 means the pack is there, and any failure or missing answer counts as not
 * whitelisted.
 */
package prirara.diwalifontnamemaker.newyearfontnamemaker.Custom;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

/**
 * Asks WhatsApp and WhatsApp Business, those installed, whether they already have a pack.
 */
public class WhitelistCheck {

    /**
     * The first entry is WhatsApp and the second is WhatsApp Business.
     */
    private static final String[] WHATSAPP_PACKAGES = {"com.whatsapp", "com.whatsapp.w4b"};

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed.
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isWhatsAppInstalled(Context context) {
        for (String packageName : WHATSAPP_PACKAGES) {
            if (isInstalled(context, packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when at least one of the two is installed and every installed one has the pack.
     */
    public static boolean isWhitelisted(Context context, String identifier) {
        // Stays false when neither app is installed, so the result is then false.
        boolean anyInstalled = false;
        for (String packageName : WHATSAPP_PACKAGES) {
            if (isInstalled(context, packageName)) {
                // A single installed app without the pack decides the result, and the loop stops
                // early.
                if (!isWhitelistedIn(context, packageName, identifier)) {
                    return false;
                }
                anyInstalled = true;
            }
        }
        return anyInstalled;
    }

    private static boolean isWhitelistedIn(Context context, String packageName, String identifier) {
        Uri uri = new Uri.Builder().scheme("content")
                .authority(packageName + ".provider.sticker_whitelist_check")
                .appendPath("is_whitelisted")
                .appendQueryParameter("authority", StickerContentProvider.AUTHORITY)
                .appendQueryParameter("identifier", identifier)
                .build();
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            // A null cursor, no row, or a missing "result" column (getColumnIndexOrThrow throws
            // and is caught) all give false.
            return cursor != null && cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow("result")) == 1;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
