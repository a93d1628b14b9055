/*
 * Shows a grid of images and tracks which ones are selected, marking each selected image with a
 * dimmed overlay and a selection-icon foreground, and showing a GIF badge where it applies. A tap
 * asks the ImageSelectionCallback whether selection is allowed, then adds or removes the file and
 * rebinds that row. Each change to the selection from taps, clearSelection or selectItems is
 * reported to the optional SelectionListener along with the whole selected list. items holds what
 * is shown and selectedItems what is chosen; they are separate lists, and a file counts as
 * selected when its path matches one of the chosen entries.
 */
package word.flow.keyboard.cheetah.imagepicker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import word.flow.keyboard.cheetah.ImagePicker.ui.imagepicker.ImageLoader;
import word.flow.keyboard.cheetah.R;
import word.flow.keyboard.cheetah.imagepicker.helper.GifUtils;
import word.flow.keyboard.cheetah.imagepicker.listener.ImageSelectionCallback;
import word.flow.keyboard.cheetah.imagepicker.listener.SelectionListener;
import word.flow.keyboard.cheetah.imagepicker.model.ImageFile;
import word.flow.keyboard.cheetah.recycler.BaseItemAdapter;

/**
 * Renders the list of {@link ImageFile}s
 * and notifies the selections through the listener.
 */
public class ImageAdapter extends BaseItemAdapter<ImageAdapter.ImageViewHolder> {

    /**
     * Files currently shown, replaced through setItems.
     */
    private List<ImageFile> items = new ArrayList<>();
    /**
     * Chosen files in the order they were picked; it starts as a copy of the constructor's list
     * and getSelectedItems hands it out as is.
     */
    private List<ImageFile> selectedItems = new ArrayList<>();
    /**
     * Optional; notifySelectionChanged skips it while it is null.
     */
    private SelectionListener listener;
    private ImageSelectionCallback selectionCallback;

    /**
     * The caller's selection is copied, so later edits to that list don't reach the adapter; a
     * null or empty list leaves the selection empty.
     */
    public ImageAdapter(Context context, ImageLoader imageLoader,
                        List<ImageFile> selectedItems, ImageSelectionCallback listener) {

        super(context, imageLoader);
        this.selectionCallback = listener;

        if (selectedItems != null && !selectedItems.isEmpty()) {
            this.selectedItems.addAll(selectedItems);
        }
    }

    public void setItems(List<ImageFile> imageFiles) {
        if (imageFiles != null) {
            items.clear();
            items.addAll(imageFiles);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list rather than a copy, so changes made by the caller alter the adapter's
     * selection.
     */
    public List<ImageFile> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Every row is redrawn, because any of them may have been showing as selected.
     */
    public void clearSelection(){
        this.selectedItems.clear();
        notifyDataSetChanged();
        notifySelectionChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, final int position) {

        final ImageFile file = items.get(position);

        // Computed at bind time and captured by the click listener below. It stays current because
        // each select or deselect calls notifyItemChanged, which rebinds the row with a fresh
        // value.
        final boolean selected = isSelected(file);

        getImageLoader().loadImage(file.getPath(), holder.thumbnail);
        holder.gifIndicator.setVisibility( GifUtils.isGif(file)?View.VISIBLE:View.GONE);

        //dim view if selected
        holder.dimView.setAlpha(selected? 0.5f : 0.0f);

        holder.container.setForeground(selected? ContextCompat.getDrawable(getContext(), R.drawable.imagepicker_ic_selected) : null);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback gets the position and the state the tap would lead to (true means
                // select) and answers whether selecting is allowed. Its answer is ignored for a
                // deselect, so a selected image can always be unselected.
                boolean canSelect = selectionCallback.onImageClick(v, holder.getAdapterPosition(), !selected);
                if (selected) {
                    deselectItem(file, position);
                } else if (canSelect){
                    selectItem(file, position);
                }
            }
        });
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getInflater().inflate(R.layout.imagepicker_item_image, parent, false);
        return new ImageViewHolder(view);
    }

    /**
     * Removes the first selected entry whose id equals the file's id. If none matches, nothing is
     * removed, but the row is still redrawn and the listener still notified.
     */
    public void deselectItem(ImageFile file, int position) {

        for (Iterator<ImageFile> iterator = selectedItems.iterator(); iterator.hasNext(); ) {
            ImageFile item = iterator.next();
            if (item.getId() == file.getId()) {
                iterator.remove();
                break;
            }
        }
        notifyItemChanged(position);
        notifySelectionChanged();
    }

    /**
     * A linear scan by path that runs on every bind, so its cost grows with the number of selected
     * files.
     */
    private boolean isSelected(ImageFile file) {
        for (ImageFile item : selectedItems) {
            if (item.getPath().equals(file.getPath())) {
                return true;
            }
        }
        return false;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }

    private void notifySelectionChanged() {
        if (listener != null) {
            listener.onSelectionUpdate(selectedItems);
        }
    }

    /**
     * Appends the files as given and keeps any duplicates; only the listener is told, so visible
     * rows show the new state when they are next bound.
     */
    public void selectItems(List<ImageFile>  files){
        selectedItems.addAll(files);
        notifySelectionChanged();
    }

    /**
     * The caller passes the row's position so that only that row is rebound.
     */
    public void selectItem(ImageFile file, int position) {
        selectedItems.add(file);
        notifyItemChanged(position);
        notifySelectionChanged();
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbnail;
        private FrameLayout container;
        private View dimView, gifIndicator;

        public ImageViewHolder(View itemView) {
            super(itemView);

            // The row layout's root is a FrameLayout, whose foreground carries the selection icon.
            container = (FrameLayout) itemView;
            thumbnail = (ImageView) itemView.findViewById(R.id.image_thumbnail);
            dimView = itemView.findViewById(R.id.view_alpha);
            gifIndicator  = itemView.findViewById(R.id.gif_indicator);

        }
    }
}
