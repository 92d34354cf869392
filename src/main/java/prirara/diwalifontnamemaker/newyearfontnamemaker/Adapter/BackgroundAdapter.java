/*
 * Shows a list of drawable resources, one image per row, and reports taps to a listener. The
 * caller passes the resource ids at construction and registers the listener through
 * setOnItemClickListner. onCreateViewHolder inflates the row, and onBindViewHolder sets the image
 * plus a click handler that forwards the tapped view and the bound position.
 */
package prirara.diwalifontnamemaker.newyearfontnamemaker.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import prirara.diwalifontnamemaker.newyearfontnamemaker.R;

public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.Holder> {


    private Context context_bg;
    private LayoutInflater layoutInflater;
    /**
     * Drawable resource ids. Their length is the item count, and index i is the image for position
     * i.
     */
    private int[] bg_img;
    private OnItemClickListner<Object> clickListner;

    public BackgroundAdapter(Context context_bg, int[] bg_img) {
        this.bg_img = bg_img;
        this.context_bg = context_bg;
    }

    public void setOnItemClickListner(OnItemClickListner<Object> clickListner) {
        this.clickListner = clickListner;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        layoutInflater = LayoutInflater.from(context_bg);
        return new Holder(layoutInflater.inflate(R.layout.whtsbg_item_layout, parent, false));
    }


    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        holder.img_sticker.setImageResource(bg_img[position]);

        holder.img_sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so setOnItemClickListner must run before the first
                // tap. The index passed is the position at bind time, e.g. 2 for the third image.
                clickListner.onItemClick(v, position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return bg_img.length;
    }

    public class Holder extends RecyclerView.ViewHolder {

        private ImageView img_sticker;


        public Holder(View itemView) {
            super(itemView);

            img_sticker = itemView.findViewById(R.id.img_sticker);

        }
    }
}
