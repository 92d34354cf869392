/*
 * Turns the text typed into two fields into images made of per-letter pictures in a chosen style,
 * then opens a following screen. onCreate reads the style from the launching intent, points
 * alpha_bitmap at the matching style array, and wires two buttons whose handlers run the same
 * steps. Each character is matched against alphabets, its mask drawable is merged by mergeBitmap
 * with the style drawable at the same index, and the pieces are joined left to right by
 * combineImageIntoOneFlexWidth. The results are stored in UtilConstant.name_bitmap and
 * UtilConstant.first_name_bitmap before EditActivity or WhatsappStickerActivity is started. When a
 * flag in ZupitarApps_Const is set, a native ad is also requested, shown through inflateAd and
 * released in onDestroy.
 */
package prirara.diwalifontnamemaker.newyearfontnamemaker;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

import prirara.diwalifontnamemaker.newyearfontnamemaker.Util.UtilConstant;

public class InputTextActivity extends AppCompatActivity {

    /**
     * Both fields get an all-caps input filter in onCreate, so typed letters arrive uppercase and
     * are lowercased again before they are matched against alphabets.
     */
    private EditText edt_name_text,edt_first_name_text;
    private RelativeLayout rel_create_sticker;
    /**
     * Read once from the intent extra "fontStyleCategory"; the values "fontCat1" to "fontCat5",
     * matched ignoring case, each pick one style array.
     */
    String fontStyleCategory;
    /**
     * Set only when the ad flag is on and stays null otherwise, which is why onDestroy checks it
     * before destroying.
     */
    private NativeAd nativeAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout adView;
    /**
     * Hold the trimmed characters of the last processed name and first name; each button click
     * overwrites them.
     */
    char[] cArray,fstNmcArray;

    /**
     * Shared by both button handlers; it is shown at the start of a click and dismissed on every
     * path before the handler returns or starts the next screen.
     */
    ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_text_layout);
        //FAN NATIVE ADS
        if(ZupitarApps_Const.isActive_Flag) {
            nativeAd = new NativeAd(this, "YOUR_PLACEMENT_ID");

            NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Native ad failed to load
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Only show the ad this listener was requested for
                    if (nativeAd == null || nativeAd != ad) {
                        return;
                    }
                    // Inflate Native Ad into Container
                    inflateAd(nativeAd);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                }
            };

            // Request an ad
            nativeAd.loadAd(
                    nativeAd.buildLoadAdConfig()
                            .withAdListener(nativeAdListener)
                            .build());
        }


        // A category outside the five values leaves alpha_bitmap as the zero-filled array it was
        // created with.
        fontStyleCategory=getIntent().getStringExtra("fontStyleCategory");
        if(fontStyleCategory.equalsIgnoreCase("fontCat1")){
            // Assigns the array reference itself, so alpha_bitmap and cat1_bitmap are the same
            // array; index j in it lines up with alphabets[j] and alpham_bitmap[j].
            alpha_bitmap=cat1_bitmap;

        }else if(fontStyleCategory.equalsIgnoreCase("fontCat2")){
            alpha_bitmap=cat2_bitmap;
        }else if(fontStyleCategory.equalsIgnoreCase("fontCat3")){
            alpha_bitmap=cat3_bitmap;
        }else if(fontStyleCategory.equalsIgnoreCase("fontCat4")){
            alpha_bitmap=cat4_bitmap;
        }else if(fontStyleCategory.equalsIgnoreCase("fontCat5")){
            alpha_bitmap=cat5_bitmap;
        }



        rel_create_sticker = findViewById(R.id.rel_create_sticker);
        RelativeLayout rel_back = findViewById(R.id.rel_back);
        rel_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        progressDialog = new ProgressDialog(this);
        edt_name_text = findViewById(R.id.edt_name_text);
        edt_first_name_text = findViewById(R.id.edt_first_name_text);
        // Because the matching code lowercases each character, the case of the input never changes
        // which picture is used.
        edt_name_text.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
        edt_first_name_text.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
        RelativeLayout rel_create_image = findViewById(R.id.rel_create_image);
        // Builds both bitmaps and opens EditActivity; the sticker handler below repeats the same
        // steps and differs only in the screen it starts.
        rel_create_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressDialog.setTitle("Font Creation");
                progressDialog.setMessage("Please wait...");
                progressDialog.show();
                // Clearing the shared bitmaps and both lists first means nothing from an earlier
                // click reaches the next screen; the null check before startActivity depends on
                // this reset.
                UtilConstant.name_bitmap=null;
                UtilConstant.first_name_bitmap=null;
                fstNameBitmapArrayList.clear();
                bitmapArrayList.clear();
                // Errors are shown only when both fields are empty; if just one is empty, that
                // field is skipped and the other alone is used. The test is on the untrimmed text,
                // so a field holding only spaces passes it.
                if(edt_name_text.getText().toString().equals("") && edt_first_name_text.getText().toString().equals("")){
                    progressDialog.dismiss();
                    if(edt_name_text.getText().toString().equals("")){
                        edt_name_text.setError("Please, Enter text.");
                    }
                    if (edt_first_name_text.getText().toString().equals("")) {
                        edt_first_name_text.setError("Please, Enter text.");
                        edt_first_name_text.requestFocus();
                    }

                }else{

                    if(!edt_name_text.getText().toString().equals("")) {
                        // trim drops leading and trailing spaces, while inner spaces stay and
                        // match index 0 of alphabets. A field of only spaces becomes an empty
                        // array, leaves the list empty and ends in the toast below.
                        cArray = edt_name_text.getText().toString().trim().toCharArray();

                        Bitmap bitmap;

                        // For each character the inner loop scans all 27 entries; only a space or
                        // an English letter matches, so digits, punctuation and other scripts are
                        // dropped without a picture. Example: "A B" gives "a", " " and "b",
                        // matching indexes 1, 0 and 2, so three bitmaps are added in input order.
                        for (int i = 0; i < cArray.length; i++) {
                            for (int j = 0; j < alphabets.length; j++) {
                                if(String.valueOf(cArray[i]).toLowerCase().equals(alphabets[j])){

                                    // The mask comes from alpham_bitmap and the style from
                                    // alpha_bitmap at the same index j; mergeBitmap recycles this
                                    // decoded mask and returns a new bitmap.
                                    bitmap = BitmapFactory.decodeResource(
                                            getResources(), alpham_bitmap[j]);


                                    bitmap = mergeBitmap(bitmap, InputTextActivity.this, alpha_bitmap[j]);
                                    bitmapArrayList.add(bitmap);
                                }
                            }
                        }
                        // The list is empty only when no char of the field matched. In that case
                        // the toast is shown, name_bitmap stays null, and the screen below opens
                        // only if the other field gave a bitmap.
                        if(bitmapArrayList.size()!=0) {
                            // A single bitmap is stored as is; two or more are joined, and the
                            // size check above already keeps an empty list away from
                            // combineImageIntoOneFlexWidth.
                            if (bitmapArrayList.size() > 1) {

                                UtilConstant.name_bitmap = null;
                                UtilConstant.name_bitmap = combineImageIntoOneFlexWidth(bitmapArrayList);
                            } else {

                                UtilConstant.name_bitmap = null;
                                UtilConstant.name_bitmap = bitmapArrayList.get(0);

                            }
                        }else{
                            edt_name_text.requestFocus();
                            Toast.makeText(InputTextActivity.this,"Support English Language Only.",Toast.LENGTH_SHORT).show();

                        }
                    }


                    // Runs independently of the name block above, so after both blocks either
                    // bitmap, both or neither may be set.
                    if(!edt_first_name_text.getText().toString().equals("")) {
                        fstNmcArray = edt_first_name_text.getText().toString().trim().toCharArray();
                        Bitmap fstNamebitmap;

                        // Same matching as for the name field, with results collected in
                        // fstNameBitmapArrayList.
                        for (int i = 0; i < fstNmcArray.length; i++) {
                            for (int j = 0; j < alphabets.length; j++) {
                                if(String.valueOf(fstNmcArray[ i]).toLowerCase().equals(alphabets[j])){

                                    fstNamebitmap = BitmapFactory.decodeResource(
                                            getResources(), alpham_bitmap[j]);


                                    fstNamebitmap = mergeBitmap(fstNamebitmap, InputTextActivity.this, alpha_bitmap[j]);
                                    fstNameBitmapArrayList.add(fstNamebitmap);
                                }
                            }

                        }
                        if(fstNameBitmapArrayList.size()!=0) {
                            if (fstNameBitmapArrayList.size() > 1) {

                                UtilConstant.first_name_bitmap = null;
                                UtilConstant.first_name_bitmap = combineImageIntoOneFlexWidth(fstNameBitmapArrayList);
                            } else {

                                UtilConstant.first_name_bitmap = null;
                                UtilConstant.first_name_bitmap = fstNameBitmapArrayList.get(0);

                            }
                        }else{
                            edt_first_name_text.requestFocus();
                            Toast.makeText(InputTextActivity.this,"Support English Language Only.",Toast.LENGTH_SHORT).show();

                        }
                    }



                    progressDialog.dismiss();
                    // With no letter matched in either field there is nothing to show, so the
                    // screen stays open with its input.
                    if (UtilConstant.name_bitmap == null && UtilConstant.first_name_bitmap == null) {
                        return;
                    }
                    // The inputs are cleared only once at least one bitmap exists.
                    // FLAG_ACTIVITY_CLEAR_TOP means that if EditActivity is already in the task,
                    // the activities above it are closed rather than a new copy being stacked on
                    // top of them.
                    edt_name_text.setText("");
                    edt_first_name_text.setText("");
                    edt_first_name_text.requestFocus();
                    startActivity(new Intent(InputTextActivity.this, EditActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

                }
            }
        });


        // Same pipeline as the rel_create_image handler, but the finished bitmaps are handed to
        // WhatsappStickerActivity.
        rel_create_sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.setTitle("Font Creation");
                progressDialog.setMessage("Please wait...");
                progressDialog.show();
                UtilConstant.name_bitmap=null;
                UtilConstant.first_name_bitmap=null;
                fstNameBitmapArrayList.clear();
                bitmapArrayList.clear();
                if(edt_name_text.getText().toString().equals("") && edt_first_name_text.getText().toString().equals("")){
                    progressDialog.dismiss();
                    if(edt_name_text.getText().toString().equals("")){
                        edt_name_text.setError("Please, Enter text.");
                    }
                    if (edt_first_name_text.getText().toString().equals("")) {
                        edt_first_name_text.setError("Please, Enter text.");
                        edt_first_name_text.requestFocus();
                    }

                }else{

                    if(!edt_name_text.getText().toString().equals("")) {
                        cArray = edt_name_text.getText().toString().trim().toCharArray();

                        Bitmap bitmap;

                        for (int i = 0; i < cArray.length; i++) {
                            for (int j = 0; j < alphabets.length; j++) {
                                if(String.valueOf(cArray[i]).toLowerCase().equals(alphabets[j])){

                                    bitmap = BitmapFactory.decodeResource(
                                            getResources(), alpham_bitmap[j]);


                                    bitmap = mergeBitmap(bitmap, InputTextActivity.this, alpha_bitmap[j]);
                                    bitmapArrayList.add(bitmap);
                                }
                            }
                        }
                        if(bitmapArrayList.size()!=0) {
                            if (bitmapArrayList.size() > 1) {

                                UtilConstant.name_bitmap = null;
                                UtilConstant.name_bitmap = combineImageIntoOneFlexWidth(bitmapArrayList);
                            } else {

                                UtilConstant.name_bitmap = null;
                                UtilConstant.name_bitmap = bitmapArrayList.get(0);

                            }
                        }else{
                            edt_name_text.requestFocus();
                            Toast.makeText(InputTextActivity.this,"Support English Language Only.",Toast.LENGTH_SHORT).show();

                        }
                    }


                    if(!edt_first_name_text.getText().toString().equals("")) {
                        fstNmcArray = edt_first_name_text.getText().toString().trim().toCharArray();
                        Bitmap fstNamebitmap;

                        for (int i = 0; i < fstNmcArray.length; i++) {
                            for (int j = 0; j < alphabets.length; j++) {
                                if(String.valueOf(fstNmcArray[ i]).toLowerCase().equals(alphabets[j])){

                                    fstNamebitmap = BitmapFactory.decodeResource(
                                            getResources(), alpham_bitmap[j]);


                                    fstNamebitmap = mergeBitmap(fstNamebitmap, InputTextActivity.this, alpha_bitmap[j]);
                                    fstNameBitmapArrayList.add(fstNamebitmap);
                                }
                            }

                        }
                        if(fstNameBitmapArrayList.size()!=0) {
                            if (fstNameBitmapArrayList.size() > 1) {

                                UtilConstant.first_name_bitmap = null;
                                UtilConstant.first_name_bitmap = combineImageIntoOneFlexWidth(fstNameBitmapArrayList);
                            } else {

                                UtilConstant.first_name_bitmap = null;
                                UtilConstant.first_name_bitmap = fstNameBitmapArrayList.get(0);

                            }
                        }else{
                            edt_first_name_text.requestFocus();
                            Toast.makeText(InputTextActivity.this,"Support English Language Only.",Toast.LENGTH_SHORT).show();

                        }
                    }



                    progressDialog.dismiss();
                    if (UtilConstant.name_bitmap == null && UtilConstant.first_name_bitmap == null) {
                        return;
                    }
                    edt_name_text.setText("");
                    edt_first_name_text.setText("");
                    edt_first_name_text.requestFocus();
                    startActivity(new Intent(InputTextActivity.this, WhatsappStickerActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

                }
            }
        });
    }

    /**
     * Releases the native ad before the activity goes away; nativeAd is null when ads were never
     * requested, hence the check.
     */
    @Override
    protected void onDestroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Index 0 is a space, then a to z at 1 to 26. Every picture array below keeps this exact order
     * and a length of 27, since a match index j is used directly in them.
     */
    String[] alphabets = {" ", "a", "b","c","d","e","f","g","h","i","j","k",
    "l","m","n","o","p","q","r","s","t","u","v",
    "w","x","y","z"};

    /**
     * Style pictures for the first category; entry 0 is scr_0 in all five arrays and is the
     * picture used for a space.
     */
    int[] cat1_bitmap = {R.drawable.scr_0,R.drawable.a_cat1, R.drawable.b_cat1, R.drawable.c_cat1, R.drawable.d_cat1,
            R.drawable.e_cat1, R.drawable.f_cat1, R.drawable.g_cat1,R.drawable.h_cat1,
            R.drawable.i_cat1, R.drawable.j_cat1,R.drawable.k_cat1, R.drawable.l_cat1, R.drawable.m_cat1,
            R.drawable.n_cat1, R.drawable.o_cat1,R.drawable.p_cat1, R.drawable.q_cat1, R.drawable.r_cat1,
            R.drawable.s_cat1, R.drawable.t_cat1, R.drawable.u_cat1,R.drawable.v_cat1, R.drawable.w_cat1,
            R.drawable.x_cat1, R.drawable.y_cat1, R.drawable.z_cat1};

    int[] cat2_bitmap = {R.drawable.scr_0, R.drawable.a_cat2, R.drawable.b_cat2, R.drawable.c_cat2, R.drawable.d_cat2,
            R.drawable.e_cat2, R.drawable.f_cat2, R.drawable.g_cat2,R.drawable.h_cat2,
            R.drawable.i_cat2, R.drawable.j_cat2,R.drawable.k_cat2, R.drawable.l_cat2, R.drawable.m_cat2,
            R.drawable.n_cat2, R.drawable.o_cat2,R.drawable.p_cat2, R.drawable.q_cat2, R.drawable.r_cat2,
            R.drawable.s_cat2, R.drawable.t_cat2, R.drawable.u_cat2,R.drawable.v_cat2, R.drawable.w_cat2,
            R.drawable.x_cat2, R.drawable.y_cat2, R.drawable.z_cat2};

    int[] cat3_bitmap = {R.drawable.scr_0,R.drawable.a_cat3, R.drawable.b_cat3, R.drawable.c_cat3, R.drawable.d_cat3,
            R.drawable.e_cat3, R.drawable.f_cat3, R.drawable.g_cat3,R.drawable.h_cat3,
            R.drawable.i_cat3, R.drawable.j_cat3,R.drawable.k_cat3, R.drawable.l_cat3, R.drawable.m_cat3,
            R.drawable.n_cat3, R.drawable.o_cat3,R.drawable.p_cat3, R.drawable.q_cat3, R.drawable.r_cat3,
            R.drawable.s_cat3, R.drawable.t_cat3, R.drawable.u_cat3,R.drawable.v_cat3, R.drawable.w_cat3,
            R.drawable.x_cat3, R.drawable.y_cat3, R.drawable.z_cat3};

    int[] cat4_bitmap = {R.drawable.scr_0,R.drawable.a_cat4, R.drawable.b_cat4, R.drawable.c_cat4, R.drawable.d_cat4,
            R.drawable.e_cat4, R.drawable.f_cat4, R.drawable.g_cat4,R.drawable.h_cat4,
            R.drawable.i_cat4, R.drawable.j_cat4,R.drawable.k_cat4, R.drawable.l_cat4, R.drawable.m_cat4,
            R.drawable.n_cat4, R.drawable.o_cat4,R.drawable.p_cat4, R.drawable.q_cat4, R.drawable.r_cat4,
            R.drawable.s_cat4, R.drawable.t_cat4, R.drawable.u_cat4,R.drawable.v_cat4, R.drawable.w_cat4,
            R.drawable.x_cat4, R.drawable.y_cat4, R.drawable.z_cat4};

    int[] cat5_bitmap = {R.drawable.scr_0,R.drawable.a_cat5, R.drawable.b_cat5, R.drawable.c_cat5, R.drawable.d_cat5,
            R.drawable.e_cat5, R.drawable.f_cat5, R.drawable.g_cat5,R.drawable.h_cat5,
            R.drawable.i_cat5, R.drawable.j_cat5,R.drawable.k_cat5, R.drawable.l_cat5, R.drawable.m_cat5,
            R.drawable.n_cat5, R.drawable.o_cat5,R.drawable.p_cat5, R.drawable.q_cat5, R.drawable.r_cat5,
            R.drawable.s_cat5, R.drawable.t_cat5, R.drawable.u_cat5,R.drawable.v_cat5, R.drawable.w_cat5,
            R.drawable.x_cat5, R.drawable.y_cat5, R.drawable.z_cat5};

    /**
     * Starts as 27 zeros and is replaced in onCreate by a reference to one of the five style
     * arrays, before either click handler can read it.
     */
    int[] alpha_bitmap =new int[27];

    /**
     * Mask pictures, one per alphabets entry and the same for every style; each is merged with the
     * style picture at the same index.
     */
    int[] alpham_bitmap= {R.drawable.scr_0,R.drawable.am_lt, R.drawable.bm_lt, R.drawable.cm_lt, R.drawable.dm_lt,
            R.drawable.em_lt, R.drawable.fm_lt, R.drawable.gm_lt,R.drawable.hm_lt,
            R.drawable.im_lt, R.drawable.jm_lt,R.drawable.km_lt, R.drawable.lm_lt, R.drawable.mm_lt,
            R.drawable.nm_lt, R.drawable.om_lt,R.drawable.pm_lt, R.drawable.qm_lt, R.drawable.rm_lt,
            R.drawable.sm_lt, R.drawable.tm_lt, R.drawable.um_lt,R.drawable.vm_lt, R.drawable.wm_lt,
            R.drawable.xm_lt, R.drawable.ym_lt, R.drawable.zm_lt};
    int couter = 0;


    /**
     * Kept as fields and cleared at the start of each click; they collect the per-letter bitmaps
     * of the first name and the name until they are joined.
     */
    ArrayList<Bitmap> fstNameBitmapArrayList = new ArrayList<>();
    ArrayList<Bitmap> bitmapArrayList=new ArrayList<>();
    /**
     * Builds a picture the size of the mask: the style picture is scaled to the mask's width and
     * height and drawn, the mask is drawn over it with SRC_IN, and the style picture is drawn once
     * more on top. The mask is recycled before returning, so callers must not use it afterwards.
     * It is static and takes a Context only to read resources.
     */
    public static Bitmap mergeBitmap(Bitmap mask,Context context,int alpha_bitmap) {
        int width = mask.getWidth();
        int height = mask.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Fills the new bitmap with fully transparent pixels, so any area the drawings below leave
        // uncovered stays see-through.
        mCanvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        RectF rectangle = new RectF(0, 0, width, height);
        Bitmap imageOne =BitmapFactory.decodeResource(context.getResources(),
                alpha_bitmap); //Get bitmap of image here
            // Scaling makes the style picture line up with the mask pixel for pixel; for example a
            // 300x300 style picture over a 150x200 mask is stretched to 150x200.
            imageOne = Bitmap.createScaledBitmap(imageOne, width, height, true);
        mCanvas.drawBitmap(imageOne, 0, 0, null);

        // SRC_IN keeps the mask's pixels only where the canvas already has coverage from the style
        // picture, scaled by that coverage's alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        mCanvas.drawBitmap(mask, 0, 0, paint);

        // This plain draw uses default source-over blending, so the style picture's opaque pixels
        // cover what the SRC_IN pass left.
        mCanvas.drawBitmap(imageOne, 0, 0, null);
        // Recycling frees the decoded mask at once; result is a separate bitmap, so it keeps its
        // pixels.
        mask.recycle();

        return result;
    }
    /**
     * Joins the pictures side by side in list order into one bitmap whose width is the sum of
     * their widths and whose height is the tallest one. Each is drawn at top 0, so shorter ones
     * leave transparent space below. Example: widths 100, 80, 120 and heights 150, 160, 150 give a
     * 300x160 result with left edges at 0, 100 and 180.
     */
    private Bitmap combineImageIntoOneFlexWidth(ArrayList<Bitmap> bitmaps) {
        int maxHeight = 0;
        int totalWidth = 0;
        for (int y = 0; y < bitmaps.size(); y++) {
            maxHeight = Math.max(maxHeight, bitmaps.get(y).getHeight());
            totalWidth+=bitmaps.get(y).getWidth();
        }
        // Bitmap.createBitmap rejects a width or height of zero, so an empty list would fail here;
        // the callers only pass lists of two or more bitmaps.
        Bitmap result = Bitmap.createBitmap( totalWidth, maxHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        int left= 0 ,top= 0;
        for (int i = 0; i < bitmaps.size(); i++) {
            Log.e("HTML","Combine: "+(i+1)+"/"+bitmaps.size());
            if(i==0){
                left = 0;
            }else{
                // Each image starts where the previous one ends
                left +=bitmaps.get(i - 1).getWidth();
            }

            canvas.drawBitmap(bitmaps.get(i), left, top , null);
        }

        return result;
    }


    /**
     * Scales bm into a new bitmap of exactly newWidth by newHeight, stretching each axis on its
     * own, so the aspect ratio is not kept. Example: a 200x100 bitmap resized to 100x100 gives
     * scaleX 0.5 and scaleY 1.0. The pivot at 0,0 anchors the scaled image to the top-left corner,
     * and filtering, antialiasing and dithering smooth the result.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        Bitmap resizedBitmap = Bitmap.createBitmap(newWidth, newHeight, bm.getConfig());

        float scaleX = newWidth / (float) bm.getWidth();
        float scaleY = newHeight / (float) bm.getHeight();
        float pivotX = 0;
        float pivotY = 0;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(scaleX, scaleY, pivotX, pivotY);

        Canvas canvas = new Canvas(resizedBitmap);
        canvas.setMatrix(scaleMatrix);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        canvas.drawBitmap(bm, 0, 0, paint);

        return resizedBitmap;
    }

    //FAN NATIVE ADS
    private void inflateAd(NativeAd nativeAd) {

        // Drops any earlier view registration on this ad before the new views are registered for
        // it at the end of this method.
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.native_ads, nativeAdLayout, false);
        // The layout is inflated with attachToRoot false and then added by hand, so each call adds
        // one more child to the container.
        nativeAdLayout.addView(adView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        // The ad choices container is looked up on the activity rather than inside adView; it is
        // emptied first so only one options view sits in it.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE keeps the button's space in the layout, so an ad without a call to action does
        // not shift the other views.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

}
