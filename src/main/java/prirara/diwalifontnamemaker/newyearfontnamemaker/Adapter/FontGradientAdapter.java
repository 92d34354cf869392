/*
 * Lists preview images of text styles from an array of drawable resource ids and passes taps to a
 * registered listener. Unlike BackgroundAdapter, the inflater is built once in the constructor and
 * reused for every row. The click target is the row's RelativeLayout, not the image. Binding sets
 * the preview from the id at the row's position.
 */
package prirara.diwalifontnamemaker.newyearfontnamemaker.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import prirara.diwalifontnamemaker.newyearfontnamemaker.R;

public class FontGradientAdapter extends RecyclerView.Adapter<FontGradientAdapter.Holder> {


    private Context font_Context;
    private LayoutInflater layoutInflater;
    /**
     * Drawable ids, one per style, so position n of the list maps to text_style[n].
     */
    private int[] text_style;
    private OnItemClickListner<Object> clickListner;

    public FontGradientAdapter(Context font_Context, int[] text_style) {
        this.font_Context = font_Context;
        this.text_style = text_style;
        layoutInflater = LayoutInflater.from(font_Context);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(layoutInflater.inflate(R.layout.font_gradient_item, parent, false));
    }

    public void setOnItemClickListner(OnItemClickListner<Object> clickListner) {
        this.clickListner = clickListner;
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {

        holder.txt_style_preview.setImageResource(text_style[position]);

        holder.rel_font_style.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs a listener set beforehand, since it is invoked directly. It receives the
                // container view and the position, boxed as an Integer into Object.
                clickListner.onItemClick(v, position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return text_style.length;
    }

    public class Holder extends RecyclerView.ViewHolder {

        private ImageView txt_style_preview;
        private RelativeLayout rel_font_style;

        public Holder(View itemView) {
            super(itemView);
            txt_style_preview = itemView.findViewById(R.id.txt_style_preview);
            rel_font_style = itemView.findViewById(R.id.rel_font_style);
        }
    }
}
