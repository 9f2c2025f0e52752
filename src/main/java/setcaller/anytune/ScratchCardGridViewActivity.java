/*
 * Shows a grid of image cards. loadCardItems decodes each drawable listed in the sports_images
 * array into a Bitmap and pairs it with a one-space caption, and ImageTextAdapter lays them out
 * with grid_item_layout. Item clicks are received but do nothing. The Audience Network SDK is
 * initialized after the grid is set up.
 */
package setcaller.anytune;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.facebook.ads.AudienceNetworkAds;

import java.util.ArrayList;

import winner.india.R;

public class ScratchCardGridViewActivity extends android.support.v7.app.AppCompatActivity {

    private ImageTextAdapter gridAdapter;
    private GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.grid_layout_activ);

        gridView = findViewById(R.id.gridView);

        gridAdapter = new ImageTextAdapter(this, R.layout.grid_item_layout, loadCardItems());
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            }
        });

        AudienceNetworkAds.initialize(this);

    }

    // Builds the card items from the images in R.array.sports_images
    private ArrayList<ImageItem> loadCardItems() {
        ArrayList<ImageItem> imageCards = new ArrayList<>();

        TypedArray cardImages = getResources().obtainTypedArray(R.array.sports_images);

        for (int i = 0; i < cardImages.length(); i++) {
            // getResourceId returns -1 for an entry that is not a resource reference; every bitmap
            // is decoded up front, on the main thread, before the grid shows.
            Bitmap card = BitmapFactory.decodeResource(getResources(), cardImages.getResourceId(i, -1));

            imageCards.add(new ImageItem(card, " "));
        }
        return imageCards;
    }
}
