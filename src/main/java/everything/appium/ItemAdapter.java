/*
 * Adapts one list of mixed objects. SportItem entries become article rows built here, and any
 * other entry is handed to an AlbumAdapter that holds the same list, so a position means the same
 * entry to both adapters. View type 0 marks an article and 1 everything else, and creation and
 * binding both branch on that split.
 */
package everything.appium;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import setcaller.anytune.AlbumAdapter;

import winner.india.R;

/**
 * Shows MainActivity's mixed list: SportItem rows, and native ads as AlbumAdapter's ad cards.
 */
public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned by the caller and shared with adCards by reference, so an entry added to it is seen by
     * both adapters after a notify.
     */
    private ArrayList<Object> items;
    /**
     * Builds and binds the ad cards over the same list.
     */
    private AlbumAdapter adCards;

    public ItemAdapter(Context context, ArrayList<Object> items) {
        this.items = items;
        adCards = new AlbumAdapter(context, items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a SportItem counts as an ad, so an object of any other type is also
        // sent to AlbumAdapter.
        return items.get(position) instanceof SportItem ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_sport, parent, false);
            return new SportViewHolder(view);
        }
        // Non-article rows use AlbumAdapter's own holder and layout, created as its view type 1.
        return adCards.onCreateViewHolder(parent, 1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast below relies on getItemViewType having given SportViewHolder rows only to
        // positions that hold a SportItem.
        if (holder instanceof SportViewHolder) {
            SportItem item = (SportItem) items.get(position);
            SportViewHolder sportHolder = (SportViewHolder) holder;
            sportHolder.titleView.setText(item.getTitle());
            sportHolder.headingView.setText(item.getHeading());
            sportHolder.imageView.setImageResource(item.getImageRes());
        } else {
            adCards.onBindViewHolder(holder, position);
        }
    }

    private static class SportViewHolder extends RecyclerView.ViewHolder {
        TextView titleView, headingView;
        ImageView imageView;

        SportViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.sport_title);
            headingView = itemView.findViewById(R.id.sport_heading);
            imageView = itemView.findViewById(R.id.sport_image);
        }
    }
}
