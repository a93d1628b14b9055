/*
 * Base for RecyclerView adapters that need a context, an image loader and a layout inflater. The
 * constructor builds the inflater from the context once and stores all three for the getters.
 * Creating and binding view holders is left to subclasses.
 */
package word.flow.keyboard.cheetah.recycler;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import word.flow.keyboard.cheetah.ImagePicker.ui.imagepicker.ImageLoader;

public abstract class BaseItemAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    private final Context context;
    private final ImageLoader imageLoader;
    private final LayoutInflater inflater;

    public BaseItemAdapter(Context context, ImageLoader imageLoader) {
        this.context = context;

        inflater = LayoutInflater.from(context);
        this.imageLoader = imageLoader;
    }


    public Context getContext() {
        return context;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

}
