/*
 * Binds a list of ImageItem objects to rows of a given layout, showing each item's label and
 * bitmap. getView reuses recycled rows and keeps their text and image views in a holder stored as
 * the row's tag, so each row's views are looked up once.
 */
package setcaller.anytune;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import winner.india.R;

public class ImageTextAdapter extends ArrayAdapter {

    private Context context;
    private int resource;
    private ArrayList items = new ArrayList();

    public ImageTextAdapter(Context context, int resource, ArrayList items) {
        super(context, resource, items);
        this.resource = resource;
        this.context = context;
        this.items=items;
    }

    /**
     * Holder for the list items.
     */
    static class ViewHolder{
        /**
         * Filled when a row is first inflated and read back from the row's tag on reuse.
         */
        TextView text;
        ImageView image;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view=convertView;
        ViewHolder mViewHolder = null;

        if(view==null){
            // The context is cast to Activity to get its inflater, so the adapter must be built
            // with an Activity.
            LayoutInflater mInflater = ((Activity) context).getLayoutInflater();
            view = mInflater.inflate(resource,parent,false);

            mViewHolder = new ViewHolder();
            // The given layout must contain views with ids text and image, or these lookups return
            // null and binding fails.
            mViewHolder.text = view.findViewById(R.id.text);
            mViewHolder.image = view.findViewById(R.id.image);
            view.setTag(mViewHolder);

        } else {
            mViewHolder = (ViewHolder) view.getTag();
        }

        // The raw list is cast per row, so every element must be an ImageItem.
        ImageItem mItem = (ImageItem) items.get(position);
        mViewHolder.text.setText(mItem.getLabel());
        mViewHolder.image.setImageBitmap(mItem.getBitmap());

        return view;
    }

}
