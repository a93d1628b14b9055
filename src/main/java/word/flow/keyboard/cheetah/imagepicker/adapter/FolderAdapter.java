/*
 * Shows image folders in a RecyclerView, one row per folder with a thumbnail, a name and an image
 * count, and hands any tapped folder to the selection listener. setItems copies the given folders
 * into the adapter's own list and redraws every row. onCreateViewHolder inflates a row whose views
 * the holder looks up once, and onBindViewHolder fills them from the folder at that position.
 * Image loading and inflation go through the loader and inflater kept by the base adapter.
 */
package word.flow.keyboard.cheetah.imagepicker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import word.flow.keyboard.cheetah.ImagePicker.ui.imagepicker.ImageLoader;
import word.flow.keyboard.cheetah.R;
import word.flow.keyboard.cheetah.imagepicker.listener.FolderSelectionListener;
import word.flow.keyboard.cheetah.imagepicker.model.ImageFolder;
import word.flow.keyboard.cheetah.recycler.BaseItemAdapter;

public class FolderAdapter extends BaseItemAdapter<FolderAdapter.FolderViewHolder> {

    /**
     * Receives the folder of a tapped row; it is called without a null check, so the constructor
     * needs a non-null listener.
     */
    private FolderSelectionListener listener;
    /**
     * The adapter's own copy of the folders, replaced only through setItems, so later changes to
     * the caller's list don't show until setItems is called again.
     */
    private List<ImageFolder> items = new ArrayList<>();

    public FolderAdapter(Context context, ImageLoader imageLoader, FolderSelectionListener listener) {
        super(context, imageLoader);
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position) {

        ImageFolder folder = items.get(position);

        // The first image of the folder supplies the thumbnail, so every folder must hold at least
        // one image or get(0) throws.
        getImageLoader().loadImage(folder.getImages().get(0).getPath(), holder.thumbnail);
        holder.nameView.setText(folder.getFolderName());
        int count = folder.getImages().size();
        // Appending to an empty string turns the count into text; passing the int alone to setText
        // would make it be read as a string resource id.
        holder.countView.setText(count+"");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The folder is captured when the row is bound; a reused holder gets a new
                // listener carrying its new folder.
                listener.onFolderClick(folder);
            }
        });

    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        View view = getInflater().inflate(R.layout.imagepicker_item_folder,parent, false);
        return new FolderViewHolder(view);

    }

    /**
     * A null list keeps the current folders but still redraws every row.
     */
    public void setItems(List<ImageFolder> folders) {
        if (folders != null) {
            items.clear();
            items.addAll(folders);
        }
        notifyDataSetChanged();
    }


    static class FolderViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbnail;
        private TextView nameView;
        private TextView countView;

        public FolderViewHolder(View itemView) {
            super(itemView);

            thumbnail = (ImageView) itemView.findViewById(R.id.image_folder_thumbnail);
            nameView =  (TextView) itemView.findViewById(R.id.text_folder_name);
            countView = (TextView) itemView.findViewById(R.id.text_photo_count);

        }
    }
}
