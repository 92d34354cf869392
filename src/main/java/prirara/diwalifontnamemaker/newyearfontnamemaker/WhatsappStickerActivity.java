/*
 * Lets the user place prepared name bitmaps as movable stickers over a chosen background, then
 * flattens the square canvas into a PNG and turns it into a sticker pack. onCreate builds the
 * canvas and adds the bitmaps found in UtilConstant. Tapping the complete button runs saveSticker,
 * which captures the view on the UI thread, writes the file in the background, records paths in
 * MyApplication and PreferenceLoader, and passes the file to createNewStickerPackAndOpenIt to open
 * StickerPackDetailsActivity. StickerBook is shared state: it is initialised here, written out as
 * JSON on pause and destroy, and its packs get a whitelist check on each resume.
 */
package prirara.diwalifontnamemaker.newyearfontnamemaker;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import prirara.diwalifontnamemaker.newyearfontnamemaker.Adapter.BackgroundAdapter;
import prirara.diwalifontnamemaker.newyearfontnamemaker.Adapter.OnItemClickListner;
import prirara.diwalifontnamemaker.newyearfontnamemaker.Custom.DataArchiver;
import prirara.diwalifontnamemaker.newyearfontnamemaker.Custom.StickerBook;
import prirara.diwalifontnamemaker.newyearfontnamemaker.Custom.StickerPack;
import prirara.diwalifontnamemaker.newyearfontnamemaker.Custom.StickerPackDetailsActivity;
import prirara.diwalifontnamemaker.newyearfontnamemaker.Custom.WhitelistCheck;
import prirara.diwalifontnamemaker.newyearfontnamemaker.Util.UtilConstant;
import prirara.diwalifontnamemaker.newyearfontnamemaker.View.StickerView;

public class WhatsappStickerActivity extends AppCompatActivity implements View.OnClickListener {

    //Recycler Background
    private RecyclerView recycler_view_bg;
    private BackgroundAdapter backgroundAdapter;
    private ImageView imgview_background;
    private MyApplication myApplication;
    private RelativeLayout rel_back, rel_sticker_str, rel_root_contain;
    /**
     * Indexed by the adapter position passed to onItemClick, so positions 0 to 19 select bg_1 to
     * bg_20; for example, position 4 shows bg_5.
     */
    private int img_background[] = {R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3,
            R.drawable.bg_4, R.drawable.bg_5, R.drawable.bg_6,
            R.drawable.bg_7, R.drawable.bg_8, R.drawable.bg_9,
            R.drawable.bg_10, R.drawable.bg_11, R.drawable.bg_12,
            R.drawable.bg_13, R.drawable.bg_14, R.drawable.bg_15,
            R.drawable.bg_16, R.drawable.bg_17, R.drawable.bg_18,
            R.drawable.bg_19, R.drawable.bg_20};

    /**
     * Filled in onCreate and used only to size rel_root_contain, the area that loadBitmapFromView
     * captures.
     */
    private int screen_width = 0, screen_height = 0;
    /**
     * The sticker currently in edit mode; setCurrentEdit and the onEdit callback keep at most one
     * sticker in that state, and saveSticker clears it before the capture.
     */
    private StickerView mCurrentView = null;
    private RelativeLayout rel_complete;
    /**
     * Reassigned with fresh MATCH_PARENT params for every sticker added, so each StickerView
     * covers all of rel_sticker_str.
     */
    RelativeLayout.LayoutParams lp = null;

    private AdView adView;

    private Dialog ads_dialog;
    private InterstitialAd interstitialAd;
    /**
     * Builds and shows a new titleless, cancelable dialog on each call, replacing the previous
     * reference held in ads_dialog.
     */
    public void Ads_Dialog(){
        ads_dialog = new Dialog(this);
        ads_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ads_dialog.setCancelable(true);
        ads_dialog.setContentView(R.layout.ads_dialog_layout);
        ads_dialog.show();
    }

    ArrayList<StickerPack> stickerPackList;
    /**
     * Kept so onPause can cancel the run that onResume started.
     */
    WhiteListCheckAsyncTask whiteListCheckAsyncTask;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whtsapp_sticker_layout);
        myApplication = MyApplication.getInstance();

        // The banner is created and loaded only while this flag is set; onDestroy destroys it only
        // if it was created.
        if (ZupitarApps_Const.isActive_Flag){
            adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = findViewById(R.id.banner_container);
            adContainer.addView(adView);
            adView.loadAd();
        }

        // StickerBook must be initialised before getAllStickerPacks below and before the resume,
        // pause and destroy handlers read it.
        StickerBook.init(this);
        Fresco.initialize(this);

        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        screen_width = metrics.widthPixels;
        // square canvas: height follows the screen width
        screen_height = metrics.widthPixels;

        recycler_view_bg = findViewById(R.id.recycler_view_bg);
        recycler_view_bg.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycler_view_bg.setItemAnimator(new DefaultItemAnimator());
        stickerPackList = StickerBook.getAllStickerPacks();
        imgview_background = findViewById(R.id.img_background);

        rel_back = findViewById(R.id.rel_back);
        rel_back.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                onBackPressed();
                finish();
            }
        });

        rel_sticker_str = findViewById(R.id.rel_sticker_str);
        rel_root_contain = findViewById(R.id.rel_root_contain);
        // Sizing the container to screen_width by screen_height fixes the area later drawn into
        // the saved image; on a 1080-pixel-wide display it is 1080×1080.
        rel_root_contain.setLayoutParams(new RelativeLayout.LayoutParams(screen_width, screen_height));

        rel_complete = findViewById(R.id.rel_complete);
        rel_complete.setOnClickListener(this);

        backgroundAdapter = new BackgroundAdapter(this, img_background);
        recycler_view_bg.setAdapter(backgroundAdapter);
        backgroundAdapter.setOnItemClickListner(new OnItemClickListner() {
            @Override
            public void onItemClick(View view, Object o) {
                // The adapter's item object is the clicked position, cast back to Integer to index
                // img_background.
                imgview_background.setImageResource(img_background[(Integer)o]);
            }
        });

        // Both prepared name bitmaps become stickers; when both exist, first_name_bitmap is added
        // last and so ends up as the sticker in edit mode.
        if (UtilConstant.name_bitmap != null){
            addStickerView(UtilConstant.name_bitmap);
        }

        if (UtilConstant.first_name_bitmap != null){
            addStickerView(UtilConstant.first_name_bitmap);
        }

        // When launched as a share target with a stream extra, the shared Uri is handed to
        // DataArchiver to import as a sticker pack.
        if (Intent.ACTION_SEND.equals(getIntent().getAction()))
        {
            Bundle extras = getIntent().getExtras();
            if (extras.containsKey(Intent.EXTRA_STREAM))
            {
                Uri uri = extras.getParcelable(Intent.EXTRA_STREAM);
                if (uri != null)
                {
                    DataArchiver.importZipFileToStickerPack(uri, this);
                }
            }
        }
    }

    /**
     * Edit mode is switched off on the previous sticker first, so at most one sticker is in edit
     * mode at a time.
     */
    private void setCurrentEdit(StickerView stickerView){
        if(mCurrentView != null){
            mCurrentView.setInEdit(false);
        }

        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }


    /**
     * Wraps the bitmap in a StickerView that fills rel_sticker_str, wires its delete and edit
     * callbacks, and makes it the current edit target.
     */
    public void addStickerView(final Bitmap bt){
        final StickerView stickerView = new StickerView(this);
        stickerView.setBitmap(bt);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Deleting only detaches the view; mCurrentView may still refer to it until
                // another sticker is selected.
                rel_sticker_str.removeView(stickerView);
            }
            @Override
            public void onEdit(StickerView stickerView) {
                // Selecting a sticker publishes its own bitmap through UtilConstant.main_bitmap
                // and moves edit mode to it.
                UtilConstant.main_bitmap = bt;
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }
            @Override
            public void onTop(StickerView stickerView) {
            }
        });

        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rel_sticker_str.addView(stickerView, lp);
        setCurrentEdit(stickerView);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // rel_complete is the only view registered with this listener.
            case R.id.rel_complete:
                new saveSticker().execute();
        }
    }
    /**
     * Set by each saveImage call to the new file's name without its extension.
     */
    String name;
    /**
     * Captures the canvas on the main thread, writes it to a file off it, then opens the resulting
     * sticker pack.
     */
    public class saveSticker extends AsyncTask<Void, Void, Void> {
        /**
         * Absolute path of the written PNG, or null when saving failed; onPostExecute branches on
         * it.
         */
        String str_path;
        Bitmap finalBitmap;
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Leaves no sticker in edit mode before the canvas is drawn into finalBitmap.
            if(mCurrentView != null){
                mCurrentView.setInEdit(false);
            }
            // Views are laid out and drawn on the UI thread only, so the capture happens here.
            finalBitmap = loadBitmapFromView();

            progressDialog = new ProgressDialog(WhatsappStickerActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }
        @Override
        protected Void doInBackground(Void... params) {
            str_path = saveImage(finalBitmap);
            // Returning here skips everything below, so neither defaultPath nor the saved sticker
            // path preference changes on a failed save.
            if (str_path == null) {
                return null;
            }

            // When the first-time preference holds, defaultPath is rebuilt in a fixed order: the
            // two bundled backgrounds saved as defBg_1 and defBg_2, then the new sticker, giving
            // three entries; otherwise it stays empty.
            myApplication.defaultPath.clear();
            if (PreferenceLoader.LoadFIRSTTIMEString(WhatsappStickerActivity.this)){
                Bitmap bit = BitmapFactory.decodeResource(getResources(), R.drawable.def_bg_1);
                myApplication.defaultPath.add(myApplication.saveImage(bit,"defBg_1"));
            }

            if (PreferenceLoader.LoadFIRSTTIMEString(WhatsappStickerActivity.this)){
                Bitmap bit = BitmapFactory.decodeResource(getResources(), R.drawable.def_bg_2);
                myApplication.defaultPath.add(myApplication.saveImage(bit,"defBg_2"));
            }

            if (PreferenceLoader.LoadFIRSTTIMEString(WhatsappStickerActivity.this)){
                myApplication.defaultPath.add(str_path);
            }

            // The newest path is stored on every successful save, first time or not.
            PreferenceLoader.SaveSTICKER_PATHPref(str_path,WhatsappStickerActivity.this);
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // The dialog is dismissed first so it closes on both the failure and the success path.
            if (str_path == null) {
                Toast.makeText(WhatsappStickerActivity.this, "Could not save the sticker.", Toast.LENGTH_SHORT).show();
                return;
            }
            createNewStickerPackAndOpenIt("Font","Fonter", Uri.fromFile(new File(str_path)));
        }
    }

    /**
     * A new pack is created when the first-time preference holds or StickerBook is empty: it gets
     * a random UUID identifier, is added to StickerBook, has its identifier, name, creator and
     * tray icon (the Uri's string form, here a file URI) saved, and opens the details screen
     * flagged isNewlyCreated. Otherwise the first existing pack is opened without that flag. Every
     * branch clears activities above the target and finishes this one.
     */
    private void createNewStickerPackAndOpenIt(String name, String author, Uri trayImageUri) {
        if(PreferenceLoader.LoadFIRSTTIMEString(this)){
            final String identifier = UUID.randomUUID().toString();

            StickerPack sticker_pack = new StickerPack(identifier,name,author,trayImageUri,"","","","",this);
            StickerBook.addStickerPackExisting(sticker_pack);
            PreferenceLoader.SaveFIRSTTIME_IDPref(identifier,this);
            PreferenceLoader.SaveFIRSTTIME_NAMEPref(name,this);
            PreferenceLoader.SaveFIRSTTIME_CREATORPref(author,this);
            PreferenceLoader.SaveFIRSTTIME_TRAYICONPref(String.valueOf(trayImageUri),this);

            Intent intent = new Intent(this, StickerPackDetailsActivity.class);
            intent.putExtra("show_up_button", true);
            // The id is read back from preferences right after being saved, so it equals
            // identifier.
            intent.putExtra("sticker_pack", PreferenceLoader.LoadFIRSTTIME_IDString(this));
            intent.putExtra("isNewlyCreated",true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }else{

            ArrayList<StickerPack> stickerPackList_ = StickerBook.getAllStickerPacks();
            if(stickerPackList_.size()==0){
                final String identifier = UUID.randomUUID().toString();

                StickerPack sticker_pack = new StickerPack(identifier,name,author,trayImageUri,"","","","",this);
                StickerBook.addStickerPackExisting(sticker_pack);
                PreferenceLoader.SaveFIRSTTIME_IDPref(identifier,this);
                PreferenceLoader.SaveFIRSTTIME_NAMEPref(name,this);
                PreferenceLoader.SaveFIRSTTIME_CREATORPref(author,this);
                PreferenceLoader.SaveFIRSTTIME_TRAYICONPref(String.valueOf(trayImageUri),this);

                Intent intent = new Intent(this, StickerPackDetailsActivity.class);
                intent.putExtra("show_up_button", true);
                intent.putExtra("sticker_pack", PreferenceLoader.LoadFIRSTTIME_IDString(this));
                intent.putExtra("isNewlyCreated",true);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }else{
                // This branch runs only when the list holds at least one pack.
                StickerPack sticker_pack = stickerPackList_.get(0   );
                Intent intent = new Intent(this, StickerPackDetailsActivity.class);
                intent.putExtra("show_up_button", true);
                intent.putExtra("sticker_pack", sticker_pack.identifier);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }
    }


    //create Bitmap//
    public Bitmap loadBitmapFromView() {
        // Draws rel_root_contain into a new bitmap of its measured size, trying ARGB_8888 first
        // and RGB_565 if that allocation throws OutOfMemoryError; at 1080×1080 that is 4,665,600
        // bytes versus 2,332,800. A container with no measured height yet is measured and laid out
        // before drawing; otherwise it is laid out again at its current bounds.
        Bitmap returnedBitmap = null;
        if (rel_root_contain.getMeasuredHeight() <= 0) {

            rel_root_contain.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            try {
                returnedBitmap = Bitmap.createBitmap(rel_root_contain.getMeasuredWidth(),
                        rel_root_contain
                                .getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            }catch (OutOfMemoryError e){

                // RGB_565 takes half the memory of ARGB_8888.
                returnedBitmap = Bitmap.createBitmap(rel_root_contain.getMeasuredWidth(),
                        rel_root_contain
                                .getMeasuredHeight(), Bitmap.Config.RGB_565);

                returnedBitmap = Bitmap.createScaledBitmap(returnedBitmap, rel_root_contain.getMeasuredWidth(),
                        rel_root_contain.getMeasuredHeight(), false);
            }

            Canvas c = new Canvas(returnedBitmap);
            rel_root_contain.layout(0, 0, 0, 0);
            rel_root_contain.draw(c);
        } else {

            try {
                returnedBitmap = Bitmap.createBitmap(rel_root_contain.getMeasuredWidth(),
                        rel_root_contain
                                .getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            }catch (OutOfMemoryError e){

                // RGB_565 takes half the memory of ARGB_8888.
                returnedBitmap = Bitmap.createBitmap(rel_root_contain.getMeasuredWidth(),
                        rel_root_contain
                                .getMeasuredHeight(), Bitmap.Config.RGB_565);

                returnedBitmap = Bitmap.createScaledBitmap(returnedBitmap, rel_root_contain.getMeasuredWidth(),
                        rel_root_contain.getMeasuredHeight(), false);
            }

            Canvas c = new Canvas(returnedBitmap);
            rel_root_contain.layout(rel_root_contain.getLeft(),
                    rel_root_contain.getTop(), rel_root_contain.getRight(),
                    rel_root_contain.getBottom());
            rel_root_contain.draw(c);
        }
        return returnedBitmap;
    }

    /**
     * Encodes the bitmap to PNG in memory first, then writes it under a folder named after the
     * app_name string, returning the absolute path, or null if writing throws IOException.
     */
    private String saveImage(Bitmap myBitmap) {

        // The name has one-second resolution, so two saves in the same second share a file name
        // and the later write replaces the earlier file.
        name = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date())+"_Image";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect.
        myBitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        File wallpaperDirectory = new File(
                "/sdcard/" + getResources().getString(R.string.app_name) + "/");
        // have the object build the directory structure, if needed.
        if (!wallpaperDirectory.exists())
        {
            wallpaperDirectory.mkdirs();
        }

        File f = new File(wallpaperDirectory, name+".png");
        try {
            f.createNewFile();
            // try-with-resources closes the stream even when write throws, and that IOException
            // reaches the catch below.
            try (FileOutputStream fo = new FileOutputStream(f)) {
                fo.write(bytes.toByteArray());
            }

            // Registers the file with the media store so it shows up in the gallery. The scanner
            // indexes the file where it is; a direct insert of its path ("_data") is refused by
            // the media store since Android 10.
            MediaScannerConnection.scanFile(this, new String[]{f.getPath()}, new String[]{"image/png"}, null);

        } catch (IOException e1) {
            e1.printStackTrace();
            Log.d("TAG",e1.toString());
            // No file was written, so there is no path to hand on.
            return null;
        }

        return f.getAbsolutePath();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A launch with no action restarts the activity with the action "Already created" and
        // finishes this instance; the new instance's intent has an action, so the restart happens
        // once. This instance still goes on to start the whitelist task below.
        if (getIntent().getAction() == null) {
            Log.v("Example", "Force restart");

            Intent intent = new Intent(WhatsappStickerActivity.this, WhatsappStickerActivity.class);
            intent.setAction("Already created");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        // A fresh task on every resume; it checks the list loaded in onCreate rather than a new
        // read of StickerBook.
        whiteListCheckAsyncTask = new WhiteListCheckAsyncTask(this);
        whiteListCheckAsyncTask.execute(stickerPackList);

    }
    @Override
    protected void onPause() {
        super.onPause();
        // The sticker packs are written out each time the activity leaves the foreground, and
        // again in onDestroy.
        DataArchiver.writeStickerBookJSON(StickerBook.getAllStickerPacks(), this);
        if (whiteListCheckAsyncTask != null && !whiteListCheckAsyncTask.isCancelled()) {
            whiteListCheckAsyncTask.cancel(true);
        }
    }

    @Override
    protected void onDestroy() {
        DataArchiver.writeStickerBookJSON(StickerBook.getAllStickerPacks(), this);
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Sets each pack's whitelist flag off the UI thread. Holding the activity weakly lets a
     * finished activity be collected while the task runs; if it is gone, the list is returned
     * unmarked.
     */
    static class WhiteListCheckAsyncTask extends AsyncTask<List<StickerPack>, Void, List<StickerPack>> {
        private final WeakReference<WhatsappStickerActivity> activityWeakReference;

        WhiteListCheckAsyncTask(WhatsappStickerActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @SafeVarargs
        @Override
        protected final List<StickerPack> doInBackground(List<StickerPack>... lists) {
            List<StickerPack> stickerPackList = lists[0];
            WhatsappStickerActivity activity = activityWeakReference.get();
            if (activity == null) {
                return stickerPackList;
            }
            for (StickerPack stickerPack : stickerPackList) {
                // Mutates the StickerPack objects in place, so the flags are visible through every
                // other reference to the same packs.
                stickerPack.setIsWhitelisted(WhitelistCheck.isWhitelisted(activity, stickerPack.identifier));
            }
            return stickerPackList;
        }

        @Override
        protected void onPostExecute(List<StickerPack> stickerPackList) {
            // Only checks that the activity still exists; no UI is updated with the result.
            WhatsappStickerActivity activity = activityWeakReference.get();
            if (activity == null) {
                return;
            }

        }
    }


}
