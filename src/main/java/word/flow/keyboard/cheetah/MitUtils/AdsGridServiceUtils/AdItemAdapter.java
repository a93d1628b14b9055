/*
 * Feeds a list of AdItem entries to a grid, inflating one cell per ad that shows the ad's icon,
 * loaded over the network, and its name. Cells are reused through a ViewHolder stored as the
 * view's tag, so the findViewById lookups run only when a cell is first inflated. Icons load
 * through the shared image loader held by AppController.
 */
package word.flow.keyboard.cheetah.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

import word.flow.keyboard.cheetah.R;

public class AdItemAdapter extends ArrayAdapter<AdItem>{

    ArrayList<AdItem> items = new ArrayList<>();
    private int layoutId;
    Context context;

    public AdItemAdapter(Context context, int layoutId, ArrayList<AdItem> items) {
        super(context, layoutId, items);
        this.layoutId = layoutId;
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null){
            // The context is cast to Activity to reach its layout inflater, so this adapter must
            // be built with an Activity and not with an application context.
            convertView = ((Activity)context).getLayoutInflater().inflate(layoutId,parent,false);
            holder = new ViewHolder();
            holder.iconView = (NetworkImageView) convertView.findViewById(R.id.appicon);
            holder.nameView = (TextView) convertView.findViewById(R.id.txt_grid_appname);
            // A TextView scrolls as a marquee only while it is selected, so this makes long names
            // scroll if the layout turns marquee on.
            holder.nameView.setSelected(true);
            convertView.setTag(holder);
        }
        else{
            holder = (ViewHolder)convertView.getTag();
        }

        AdItem item = items.get(position);
        ImageLoader imageLoader = AppController.getInstance().getImageLoader();
        // NetworkImageView fetches the icon through the shared loader and its bitmap cache. On a
        // reused cell, it switches to the new URL.
        holder.iconView.setImageUrl(item.getIconUrl(), imageLoader);
        holder.nameView.setText(item.getName());
        return convertView;
    }

    private class ViewHolder{
        NetworkImageView iconView;
        TextView nameView;
    }
}
