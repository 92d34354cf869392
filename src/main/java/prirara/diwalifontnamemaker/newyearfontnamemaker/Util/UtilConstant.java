package prirara.diwalifontnamemaker.newyearfontnamemaker.Util;

import android.graphics.Bitmap;

/**
 * Bitmaps handed from one screen to the next: InputTextActivity builds the two name images, the
 * screens it opens read them.
 */
public class UtilConstant {

    public static Bitmap name_bitmap;
    public static Bitmap first_name_bitmap;
    /**
     * The bitmap of the sticker last taken into edit on the sticker screen.
     */
    public static Bitmap main_bitmap;
}
