/*
 * Looks up the pack named in the intent. On a fresh start, not a restore, it adds stickers to the
 * pack and writes the whole book to disk. It then builds the screen by hand: name, publisher,
 * tray, and one fixed-size ImageView per sticker file. The button sends WhatsApp's enable intent
 * naming this pack and the provider's authority.
 */
package prirara.diwalifontnamemaker.newyearfontnamemaker.Custom;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import prirara.diwalifontnamemaker.newyearfontnamemaker.MyApplication;
import prirara.diwalifontnamemaker.newyearfontnamemaker.PreferenceLoader;
import prirara.diwalifontnamemaker.newyearfontnamemaker.R;

/**
 * Shows one sticker pack and offers to add it to WhatsApp. Opened with the pack's identifier in
 * "sticker_pack"; "isNewlyCreated" fills a new pack with MyApplication.defaultPath, else the
 * sticker saved last is added to the pack.
 */
public class StickerPackDetailsActivity extends AppCompatActivity {

    /**
     * Request code passed to startActivityForResult.
     */
    private static final int ADD_PACK = 200;

    private StickerPack stickerPack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sticker_pack_details_layout);
        StickerBook.init(this);
        // With a missing or unknown identifier the screen closes at once.
        stickerPack = StickerBook.getStickerPackById(getIntent().getStringExtra("sticker_pack"));
        if (stickerPack == null) {
            finish();
            return;
        }
        // Skipped when state is restored, such as after rotation, so the same sticker is not added
        // twice.
        if (savedInstanceState == null) {
            if (getIntent().getBooleanExtra("isNewlyCreated", false)) {
                // Each path is added as a file URI. Unreadable images are dropped by addSticker,
                // and the first-time flag is cleared afterwards.
                for (String path : MyApplication.getInstance().defaultPath) {
                    stickerPack.addSticker(Uri.fromFile(new File(path)), this);
                }
                PreferenceLoader.SaveFIRSTTIMEPref(false, this);
            } else {
                // Uses the path of the sticker saved last, as stored in PreferenceLoader.
                stickerPack.addSticker(Uri.fromFile(new File(PreferenceLoader.LoadSTICKER_PATHString(this))), this);
            }
            // addSticker changes only the in-memory pack, so the book is written here to keep the
            // additions.
            DataArchiver.writeStickerBookJSON(StickerBook.getAllStickerPacks(), this);
        }
        if (getSupportActionBar() != null) {
            // The up arrow appears only when the intent asks for it.
            getSupportActionBar().setDisplayHomeAsUpEnabled(getIntent().getBooleanExtra("show_up_button", false));
        }

        ((TextView) findViewById(R.id.pack_name)).setText(stickerPack.name);
        ((TextView) findViewById(R.id.author)).setText(stickerPack.publisher);
        ((ImageView) findViewById(R.id.tray_image)).setImageURI(Uri.fromFile(stickerPack.getFile(this, stickerPack.trayImageFile)));
        LinearLayout sticker_list = findViewById(R.id.sticker_list);
        // Converts 96 dp to pixels: at density 2 each sticker gets a 192x192 px box.
        int size = (int) (96 * getResources().getDisplayMetrics().density);
        // Stickers are shown in the order they were added.
        for (String sticker : stickerPack.stickers) {
            ImageView imageView = new ImageView(this);
            imageView.setImageURI(Uri.fromFile(stickerPack.getFile(this, sticker)));
            sticker_list.addView(imageView, new LinearLayout.LayoutParams(size, size));
        }

        Button add_to_whatsapp_button = findViewById(R.id.add_to_whatsapp_button);
        // A pack that WhatsApp already has can't be added again.
        add_to_whatsapp_button.setEnabled(!stickerPack.getIsWhitelisted());
        add_to_whatsapp_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addStickerPackToWhatsApp();
            }
        });
    }

    private void addStickerPackToWhatsApp() {
        // True if either WhatsApp or WhatsApp Business is installed.
        if (!WhitelistCheck.isWhatsAppInstalled(this)) {
            Toast.makeText(this, "WhatsApp is not installed.", Toast.LENGTH_LONG).show();
            return;
        }
        // The authority extra tells WhatsApp which provider to query for this pack's metadata and
        // files.
        Intent intent = new Intent("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra("sticker_pack_id", stickerPack.identifier);
        intent.putExtra("sticker_pack_authority", StickerContentProvider.AUTHORITY);
        intent.putExtra("sticker_pack_name", stickerPack.name);
        startActivityForResult(intent, ADD_PACK);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up only closes this screen; it does not rebuild a parent.
        finish();
        return true;
    }
}
