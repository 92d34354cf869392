package prirara.diwalifontnamemaker.newyearfontnamemaker.Custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.UUID;

/**
 * A WhatsApp sticker pack. Its tray (96x96 PNG) and stickers (512x512 WebP) are kept in the form
 * WhatsApp takes, in a folder named after the identifier in the app's files folder.
 */
public class StickerPack {

    static final String TRAY_IMAGE_FILE = "tray.png";

    public String identifier;
    String name;
    String publisher;
    String trayImageFile;
    String publisherEmail;
    String publisherWebsite;
    String privacyPolicyWebsite;
    String licenseAgreementWebsite;
    String imageDataVersion = "1";
    /**
     * File names of the stickers in the pack's folder.
     */
    ArrayList<String> stickers = new ArrayList<>();
    private boolean isWhitelisted;

    StickerPack() {
    }

    public StickerPack(String identifier, String name, String publisher, Uri trayImageUri, String publisherEmail,
                       String publisherWebsite, String privacyPolicyWebsite, String licenseAgreementWebsite, Context context) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.publisherEmail = publisherEmail;
        this.publisherWebsite = publisherWebsite;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.licenseAgreementWebsite = licenseAgreementWebsite;
        trayImageFile = TRAY_IMAGE_FILE;
        storeImage(trayImageUri, getFile(context, trayImageFile), 96, Bitmap.CompressFormat.PNG, context);
    }

    public void setIsWhitelisted(boolean isWhitelisted) {
        this.isWhitelisted = isWhitelisted;
    }

    public boolean getIsWhitelisted() {
        return isWhitelisted;
    }

    File getFile(Context context, String fileName) {
        return new File(new File(context.getFilesDir(), identifier), fileName);
    }

    /**
     * Stores the image as a 512x512 WebP sticker of this pack; an image that can't be read is
     * left out.
     */
    public void addSticker(Uri imageUri, Context context) {
        String fileName = UUID.randomUUID() + ".webp";
        if (storeImage(imageUri, getFile(context, fileName), 512, Bitmap.CompressFormat.WEBP, context)) {
            stickers.add(fileName);
            // WhatsApp reads the images again only when this changes.
            imageDataVersion = String.valueOf(Integer.parseInt(imageDataVersion) + 1);
        }
    }

    /**
     * Draws the image centred into a transparent square of the given size, keeping its aspect.
     */
    private static boolean storeImage(Uri imageUri, File file, int size, Bitmap.CompressFormat format, Context context) {
        Bitmap image;
        try (InputStream in = context.getContentResolver().openInputStream(imageUri)) {
            image = BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            return false;
        }
        if (image == null) {
            return false;
        }
        float scale = Math.min(size / (float) image.getWidth(), size / (float) image.getHeight());
        float width = image.getWidth() * scale, height = image.getHeight() * scale;
        Bitmap square = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        new Canvas(square).drawBitmap(image, null,
                new RectF((size - width) / 2, (size - height) / 2, (size + width) / 2, (size + height) / 2),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            return square.compress(format, format == Bitmap.CompressFormat.PNG ? 100 : 80, out);
        } catch (IOException e) {
            return false;
        }
    }
}
