/*
 * Previews fonts: each row's TextView gets a Typeface loaded from an asset path in the supplied
 * array, and tapping the row container reports its position to the listener. The array holds paths
 * under the app's assets, so its order sets the order of rows and the index the listener gets
 * back.
 */
package prirara.diwalifontnamemaker.newyearfontnamemaker.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import prirara.diwalifontnamemaker.newyearfontnamemaker.R;

public class FontStyleAdapter extends RecyclerView.Adapter<FontStyleAdapter.Holder> {


    private Context font_Context;
    private LayoutInflater layoutInflater;
    /**
     * Asset-relative font file paths, one row per entry.
     */
    private String[] text_style;
    private OnItemClickListner<Object> clickListner;

    public FontStyleAdapter(Context font_Context, String[] text_style) {
        this.font_Context = font_Context;
        this.text_style = text_style;
        layoutInflater = LayoutInflater.from(font_Context);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(layoutInflater.inflate(R.layout.font_style_item, parent, false));
    }

    public void setOnItemClickListner(OnItemClickListner<Object> clickListner) {
        this.clickListner = clickListner;
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // A new Typeface is read from assets on every bind, including when a recycled row scrolls
        // back into view. A path that names no asset makes createFromAsset throw.
        Typeface typeface = Typeface.createFromAsset(font_Context.getAssets(), text_style[position]);
        holder.txt_style_preview.setTypeface(typeface);

        holder.rel_font_style.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same contract as the other adapters: the listener must be set first, and it
                // receives the row index.
                clickListner.onItemClick(v, position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return text_style.length;
    }

    public class Holder extends RecyclerView.ViewHolder {

        private TextView txt_style_preview;
        private RelativeLayout rel_font_style;

        public Holder(View itemView) {
            super(itemView);
            txt_style_preview = itemView.findViewById(R.id.txt_style_preview);
            rel_font_style = itemView.findViewById(R.id.rel_font_style);
        }
    }
}
