/*
 * Reaches InputTextActivity the way a user does: start the manifest's launcher activity, tap the
 * first style, then build the activity from the started intent. Tests type names and press the
 * create buttons. They then check the bitmaps left in UtilConstant's static fields, the intent to
 * EditActivity, field errors on empty input, a toast for non-Latin text, and the filled native ad
 * views. `width` reads a drawable's pixel width, so expected bitmap widths can be worked out from
 * the letter images.
 */
package prirara.diwalifontnamemaker.newyearfontnamemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import prirara.diwalifontnamemaker.newyearfontnamemaker.Util.UtilConstant;

@RunWith(RobolectricTestRunner.class)
public class InputTextActivityTest {

    /** From the start, picks the first style and returns the input screen it opens. */
    private InputTextActivity openInput() throws Exception {
        // Reuses LauncherTest.launch, so the style list comes from the real launcher activity.
        Activity launcher = LauncherTest.launch();
        RecyclerView styles = launcher.findViewById(R.id.recycler_view_style);
        styles.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        InputTextActivity activity = Robolectric.buildActivity(InputTextActivity.class, intent).setup().get();
        // Drains work posted during setup before the test reads views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static int width(int drawable) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds, decodeResource fills outWidth without allocating the pixels.
        // The width is the density-scaled width of the resource.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable, options);
        return options.outWidth;
    }

    @Test
    public void nameAndFirstNameAreDrawnAndShownOnTheEditScreen() throws Exception {
        InputTextActivity activity = openInput();
        ((EditText) activity.findViewById(R.id.edt_name_text)).setText("ab");
        ((EditText) activity.findViewById(R.id.edt_first_name_text)).setText("c");
        activity.findViewById(R.id.rel_create_image).performClick();

        // The expected widths add up letter by letter. "ab" is as wide as am_lt plus bm_lt side by
        // side, and "c" is as wide as cm_lt alone.
        assertEquals(width(R.drawable.am_lt) + width(R.drawable.bm_lt), UtilConstant.name_bitmap.getWidth());
        assertEquals(width(R.drawable.cm_lt), UtilConstant.first_name_bitmap.getWidth());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), started.getComponent().getClassName());

        EditActivity edit = Robolectric.buildActivity(EditActivity.class, started).setup().get();
        ImageView name = edit.findViewById(R.id.img_name);
        // Bitmap does not override equals, so this checks that the edit screen shows the very
        // object stored in UtilConstant.name_bitmap.
        assertEquals(UtilConstant.name_bitmap, ((BitmapDrawable) name.getDrawable()).getBitmap());
    }

    @Test
    public void emptyFieldsAndNonLatinTextAreRefused() throws Exception {
        InputTextActivity activity = openInput();
        EditText name = activity.findViewById(R.id.edt_name_text);
        EditText firstName = activity.findViewById(R.id.edt_first_name_text);
        // With both fields empty, each field gets the same error and no activity is started.
        activity.findViewById(R.id.rel_create_image).performClick();
        assertEquals("Please, Enter text.", name.getError().toString());
        assertEquals("Please, Enter text.", firstName.getError().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Cyrillic text is entered in the name field and sent through the sticker button. The
        // check refuses it with a toast, and name_bitmap stays null.
        name.setText("мир");
        activity.findViewById(R.id.rel_create_sticker).performClick();
        assertEquals("Support English Language Only.", ShadowToast.getTextOfLatestToast());
        assertNull(UtilConstant.name_bitmap);
    }

    @Test
    public void nativeAdIsInflatedIntoItsContainer() throws Exception {
        InputTextActivity activity = openInput();
        View container = activity.findViewById(R.id.native_ad_container);
        TextView title = container.findViewById(R.id.native_ad_title);
        assertNotNull(title);
        // A non-empty title and a visible call-to-action show the ad layout was filled, not just
        // inflated.
        assertTrue(title.getText().length() > 0);
        assertEquals(View.VISIBLE, container.findViewById(R.id.native_ad_call_to_action).getVisibility());
    }
}
