/*
 * Fills a vertical list with the style previews through FontGradientAdapter. On a tap it starts
 * InputTextActivity with a category name built from the tapped position.
 */
package prirara.diwalifontnamemaker.newyearfontnamemaker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import prirara.diwalifontnamemaker.newyearfontnamemaker.Adapter.FontGradientAdapter;
import prirara.diwalifontnamemaker.newyearfontnamemaker.Adapter.OnItemClickListner;

/**
 * The launcher: lists the five letter styles; a tap opens InputTextActivity with that style.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The order sets the category numbers: the first preview maps to "fontCat1".
     */
    private int[] style_preview = {R.drawable.a_cat1, R.drawable.a_cat2, R.drawable.a_cat3,
            R.drawable.a_cat4, R.drawable.a_cat5};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);
        RecyclerView recycler_view_style = findViewById(R.id.recycler_view_style);
        recycler_view_style.setLayoutManager(new LinearLayoutManager(this));
        FontGradientAdapter fontGradientAdapter = new FontGradientAdapter(this, style_preview);
        fontGradientAdapter.setOnItemClickListner(new OnItemClickListner<Object>() {
            @Override
            public void onItemClick(View view, Object position) {
                // The position arrives as an Object holding a zero-based Integer, so position 2
                // becomes "fontCat3".
                startActivity(new Intent(MainActivity.this, InputTextActivity.class)
                        .putExtra("fontStyleCategory", "fontCat" + ((Integer) position + 1)));
            }
        });
        recycler_view_style.setAdapter(fontGradientAdapter);
    }
}
