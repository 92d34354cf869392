/*
 * Shows the two bitmaps the previous screen left in UtilConstant, with a back control.
 */
package prirara.diwalifontnamemaker.newyearfontnamemaker;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import prirara.diwalifontnamemaker.newyearfontnamemaker.Util.UtilConstant;

/**
 * Shows the name images that InputTextActivity built.
 */
public class EditActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_layout);
        // The back control behaves like the system back key.
        findViewById(R.id.rel_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((ImageView) findViewById(R.id.img_name)).setImageBitmap(UtilConstant.name_bitmap);
        ((ImageView) findViewById(R.id.img_first_name)).setImageBitmap(UtilConstant.first_name_bitmap);
    }
}
