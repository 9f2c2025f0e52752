/*
 * Feeds a RecyclerView with a mixed list in which chat entries and native ads sit side by side.
 * getItemViewType maps each element to a type code, onCreateViewHolder inflates the card layout
 * for that code, and onBindViewHolder fills the recycled holder from the element at the same
 * position. The items list and context are shared by every step, including the thumbnail click
 * handler, which opens a messaging screen for the tapped entry.
 */
package setcaller.anytune;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import everything.appium.MessagerActivity;
import everything.appium.PointsStore;

import java.util.ArrayList;
import java.util.List;

import winner.india.R;

public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds ChatItem and Ad objects in display order; binding and clicks index straight into it by
     * adapter position, so changes to it must be reported to the adapter.
     */
    private List<Object> items;
    private Context context;

    public AlbumAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    @Override
    public int getItemViewType(int position) {
        Object object = items.get(position);
        if (object instanceof ChatItem)
            return 0;
        else if (object instanceof Ad)
            return 1;
        else
            return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                // The cast holds because type 0 is only returned when the element is a ChatItem.
                ChatItem album = (ChatItem) items.get(position);
                AlbumViewHolder albumViewHolder = (AlbumViewHolder) holder;
                albumViewHolder.titleView.setText(album.getName());
                albumViewHolder.subjectView.setText(album.getSubject());
                // load the album thumbnail image
                Glide.with(context).load(Integer.valueOf(album.getCode())).into(albumViewHolder.thumbnailView);
                break;
            case 1:
                if (!(items.get(position) instanceof ChatItem)) {
                    AdViewHolder adViewHolder = (AdViewHolder) holder;
                    // The ad element is read through the NativeAd API for its texts, its AdChoices
                    // icon and click registration.
                    NativeAd nativeAd = (NativeAd) items.get(position);
                    AdIconView adIconView = adViewHolder.adIconView;
                    TextView titleView = adViewHolder.titleView;
                    TextView bodyView = adViewHolder.bodyView;
                    Button ctaButton = adViewHolder.ctaButton;
                    LinearLayout adChoicesContainer = adViewHolder.adChoicesContainer;
                    MediaView mediaView = adViewHolder.mediaView;
                    TextView sponsoredLabel = adViewHolder.sponsoredLabel;

                    titleView.setText(nativeAd.getAdvertiserName());
                    bodyView.setText(nativeAd.getAdBodyText());
                    ctaButton.setText(nativeAd.getAdCallToAction());
                    sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
                    // Add the AdChoices icon
                    adChoicesContainer.removeAllViews();
                    AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
                    adChoicesContainer.addView(adChoicesView);
                    // Only the call-to-action button and the media view are passed as clickable,
                    // so taps on the title, body or sponsored label are not registered as ad
                    // clicks.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(ctaButton);
                    clickableViews.add(mediaView);
                    // Register the CTA button and media view to listen for clicks.
                    nativeAd.registerViewForInteraction(
                            adViewHolder.itemView,
                            mediaView,
                            adIconView,
                            clickableViews);

                    adIconView.setBackgroundColor(Color.RED);
                    break;
                }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the returned view itself.
        View view;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.album_card, parent, false);

                return new AlbumViewHolder(view);
            // Type 1, the -1 of an unrecognized element and any other value all fall through to
            // the native ad layout.
            case 1:
            default:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_native_ad, parent, false);

                return new AdViewHolder(view);
        }

    }

    /**
     * Looks up the ad card's subviews once per inflation so each later bind reuses them without
     * repeating findViewById.
     */
    private static class AdViewHolder extends RecyclerView.ViewHolder {
        AdIconView adIconView;
        TextView titleView, bodyView, sponsoredLabel;
        Button ctaButton;
        LinearLayout adChoicesContainer;
        MediaView mediaView;
        /**
         * Keeps the same root view the superclass holds; onBindViewHolder hands it to
         * registerViewForInteraction as the ad's container.
         */
        View itemView;

        AdViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            adIconView = itemView.findViewById(R.id.adIconView);
            titleView = itemView.findViewById(R.id.tvAdTitle);
            bodyView = itemView.findViewById(R.id.tvAdBody);
            ctaButton = itemView.findViewById(R.id.btnCTA);
            adChoicesContainer = itemView.findViewById(R.id.adChoicesContainer);
            mediaView = itemView.findViewById(R.id.mediaView);
            sponsoredLabel = itemView.findViewById(R.id.sponsored_label);
        }
    }

    /**
     * Non-static so onClick can reach the adapter's items list and context.
     */
    public class AlbumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleView, subjectView;
        public ImageView thumbnailView;

        public AlbumViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.title);
            subjectView = view.findViewById(R.id.count);
            thumbnailView = view.findViewById(R.id.thumbnail);
            // Only the thumbnail listens for taps, not the whole card.
            thumbnailView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch  (view.getId()){
                default:
                    // getAdapterPosition gives the holder's current position, so the element
                    // looked up follows any moves made since the holder was bound.
                    ChatItem album = (ChatItem) items.get(getAdapterPosition());
                    // Opens MessagerActivity with the entry's name as receiver, the user name
                    // stored in PointsStore as sender, and the entry's code turned into a string
                    // as the picture extra.
                    Intent intent = new Intent(context, MessagerActivity.class);
                    intent.putExtra("RECEIVER_USER_NAME", album.getName());
                    intent.putExtra("SENDER_USER_NAME", PointsStore.getInstance(context).getUserName());
                    intent.putExtra("RECEIVER_USER_NAME_PIC", "" + album.getCode());
                    context.startActivity(intent);
                    break;
            }

        }
    }
}
