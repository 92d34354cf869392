/*
 * Shows thumbnails for a list of image paths or URLs and lets the user pick them, recording picks
 * in the shared MyApplication instance. Rows load through Glide, which is tied to the Activity
 * given to the constructor, and each row shows a count taken from the application. A tap first
 * checks that the image loaded and that fewer than 30 images are already selected. It then adds
 * the path to the application's selection, rebinds the row and notifies the optional listener with
 * the path.
 */
package prirara.diwalifontnamemaker.newyearfontnamemaker.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

import prirara.diwalifontnamemaker.newyearfontnamemaker.MyApplication;
import prirara.diwalifontnamemaker.newyearfontnamemaker.R;

public class MyCreationAdapter extends RecyclerView.Adapter<MyCreationAdapter.ViewHolder> {
    /**
     * Replaced by the list passed to the constructor. The adapter keeps the caller's list, so that
     * list's size decides getItemCount at each call.
     */
    private List<String> strings_url = new ArrayList<>();
    private LayoutInflater inflater;
    private RequestManager glide;
    private Activity creation_Activity;
    private MyApplication application;
    private Dialog dialog;
    private OnItemClickListner<Object> clickListner;


    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        TextView textView;

        View clickableView;

        View parent;

        public ViewHolder(View parent) {
            super(parent);

            this.parent = parent;

            this.imageView = parent.findViewById(R.id.imageView1);
            this.textView = parent.findViewById(R.id.textView1);
            this.clickableView = parent.findViewById(R.id.clickableView);

        }

        /**
         * Forwards to the adapter's listener only when one is registered; with no listener the
         * call does nothing.
         */
        public void onItemClick(View view, Object object) {

            if (clickListner != null)
                clickListner.onItemClick(view, object);

        }
    }

    public MyCreationAdapter(Activity creation_Activity, List<String> strings_url, Dialog dialog) {
        this.dialog = dialog;
        this.strings_url = strings_url;
        this.creation_Activity = creation_Activity;
        inflater = LayoutInflater.from(creation_Activity);
        glide = Glide.with(creation_Activity);
        application = MyApplication.getInstance();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(inflater.inflate(R.layout.items_by_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.textView.setSelected(true);
        // The same application-wide count is shown on every row, zero-padded to two digits: 3
        // becomes "03", 12 stays "12", and 0 leaves the label empty.
        viewHolder.textView.setText(application.imageCount == 0 ? "" : String.format("%02d", application.imageCount));
        glide.load(strings_url.get(position)).into(viewHolder.imageView);

        // semi-transparent black behind the count, none when there is no count
        viewHolder.textView.setBackgroundColor(application.imageCount != 0 ? 0x50000000 : Color.TRANSPARENT);

        viewHolder.clickableView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // A null drawable means Glide has not put an image into the view, so the pick is
                // refused with a message.
                if (viewHolder.imageView.getDrawable() == null) {
                    Toast.makeText(application, "Image currpted or not support.", Toast.LENGTH_LONG).show();
                    return;
                }

                // With 30 already selected the check is 30 >= 30 and the tap is rejected, so this
                // path never takes the selection past 30.
                if (application.getSelectedImages().size() >= 30) {
                    Toast.makeText(application, "Maximum 30 photos allowed.", Toast.LENGTH_SHORT).show();
                    return;
                }

                application.addSelectedImage(strings_url.get(position));
                // Rebinds this row, which rereads the application's count for its label and resets
                // the click handler.
                notifyItemChanged(position);
                if (clickListner != null) {

                    // Unlike the other adapters, this listener gets the item's path string, not
                    // its index, and it may be null.
                    clickListner.onItemClick(view, strings_url.get(position));
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return strings_url.size();
    }

    public void setOnItemClickListner(OnItemClickListner<Object> clickListner) {
        this.clickListner = clickListner;
    }
}
