/*
 * Shows a scrolling list of sport articles built from string and image array resources, with
 * Facebook native ads placed among them as they finish loading. onCreate wires the views and
 * adapter, fills the list, builds the rate-us and rules dialogs and then requests the ads. The
 * shared items list is read by ItemAdapter and changed by loadItems and the ad callbacks, and each
 * change is followed by notifyDataSetChanged. The star balance from PointsStore is shown on the
 * screen, passed to ChatActivity and used to decide when to ask for a rating.
 */
package everything.appium;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;

import winner.india.R;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    Button readButton;
    TextView balanceText;
    ImageView pictureButton;
    private RecyclerView recyclerView;
    private ArrayList<Object> items;
    /** Slots whose ads are already in the list. */
    private final ArrayList<Integer> placedAdSlots = new ArrayList<Integer>();
    private ItemAdapter adapter;

    private AlertDialog rateUsDialog;
    private AlertDialog.Builder rateUsBuilder;
    private AlertDialog rulesDialog;
    private AlertDialog.Builder rulesBuilder;

    // Requests a native ad for every third position of the list
    private void insertAds() {
        // The bound is inclusive and is read once, before any ad has arrived, so it is the article
        // count; with 10 articles the slots are 0, 3, 6 and 9, and with 9 articles they are the
        // same because 9 <= 9 lets a slot sit just past the last article.
        for (int i = 0; i <= items.size(); i += 3) {
            loadAdAt(i);
        }
    }

    private void loadItems() {
        // Every array is indexed by the titles position, so each must have at least as many
        // entries as titles. The heading array is passed twice, once as the article text and once
        // as the later argument.
        String[] titles = getResources().getStringArray(R.array.titles);
        String[] urls = getResources().getStringArray(R.array.urls);
        String[] articles = getResources().getStringArray(R.array.heading);
        String[] utube=getResources().getStringArray(R.array.utube);
        TypedArray images = getResources().obtainTypedArray(R.array.sports_images);

        // Clearing first means a repeat call does not duplicate the articles.
        items.clear();

        for (int i = 0; i < titles.length; i++) {
            items.add(new SportItem(titles[i], articles[i],
                    images.getResourceId(i, 0),urls[i],articles[i],utube[i]));
        }
        // The TypedArray is only released once every resource id has been read out of it.
        images.recycle();
        adapter.notifyDataSetChanged();
    }


    public void loadAdAt(final int i) {
        NativeAd nativeAd = new NativeAd(this, getString(R.string.fbnativeads));

        nativeAd.setAdListener(new com.facebook.ads.NativeAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ads arrive in any order. Each goes after the articles before its slot and the
                // ads already placed at lower slots, so every ad ends at its slot. The adapter must
                // handle both SportItem and Ad entries.
                int position = i - i / 3;
                // Worked example for slot 6: the base index is 6 - 6/3 = 4, which is four
                // articles. If slots 0 and 3 are already placed, it becomes 6, so the ad lands at
                // index 6.
                for (int slot : placedAdSlots) {
                    if (slot < i) {
                        position++;
                    }
                }
                placedAdSlots.add(i);
                items.add(position,ad);
                // Runs after every single ad, so the list redraws once per loaded ad.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        });

        nativeAd.loadAd();

    }
    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.read) {

            Intent intent = new Intent(this, ChatActivity.class);
               // The balance is sent as a String, not an int, under the key "index".
               intent.putExtra("index",""+ PointsStore.getInstance(getApplicationContext()).getPoints());
                startActivity(intent);
        }
        if (id == R.id.imageButton) {
            rulesDialog.show();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        com.google.android.gms.ads.MobileAds.initialize(this, getString(R.string.admob_app_id));

        recyclerView = findViewById(R.id.recyclerView);
        balanceText = findViewById(R.id.balanc);
        pictureButton = findViewById(R.id.imageButton);
        pictureButton.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        balanceText.setOnClickListener(this);

        items = new ArrayList<Object>();
        // The adapter must exist before loadItems, because loadItems calls notifyDataSetChanged on
        // it.
        adapter = new ItemAdapter(this, items);
        recyclerView.setAdapter(adapter);
        loadItems();

        rateUsBuilder = new AlertDialog.Builder(this);
        rateUsBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Intent myIntent =
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + "winner.india"));
                    startActivity(myIntent);
                } catch (Exception e) {
                    dialog.dismiss();
                }
            }
        });

        rateUsBuilder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // closing Dialog
                dialog.dismiss();

            }
        });
        // rules builder
        rulesBuilder = new AlertDialog.Builder(this);
        rulesBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                    // rulesDialog is assigned further down in onCreate. That happens before the
                    // dialog can be shown, so it is set by the time this button is pressed.
                    rulesDialog.dismiss();
            }
        });

        balanceText.setText("Stars : " + PointsStore.getInstance(getApplicationContext()).getPoints() + "/-");
        View rateUsView = getLayoutInflater().inflate(R.layout.rate_us, null);
        rateUsBuilder.setView(rateUsView);
        rateUsDialog = rateUsBuilder.setTitle("Please rate this app !!").create();

        // The rating prompt appears when the balance is a multiple of 5, including 0, so a fresh
        // balance of 0 also shows it.
        if(PointsStore.getInstance(getApplicationContext()).getPoints()%5==0)
        {
            rateUsDialog.show();
        }

        View rulesView = getLayoutInflater().inflate(R.layout.change_picture, null);
        rulesBuilder.setView(rulesView);
        rulesDialog = rulesBuilder.setTitle("Rules !!").create();

        readButton= findViewById(R.id.read);
        readButton.setOnClickListener(this);
        // Ads are requested only after loadItems, so the slots are worked out from the article
        // count alone.
        insertAds();
        AudienceNetworkAds.initialize(this);
    }
    @Override
    protected void onDestroy() {
        // Only NativeAd entries are released here. Articles pass through untouched, and so do ads
        // still loading, since those are not yet in items.
        for (Object item : items) {
            if (item instanceof NativeAd) {
                NativeAd nativeAd = (NativeAd) item;
                nativeAd.destroy();
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The balance is refreshed on pause and on resume, so a change made in ChatActivity shows
        // up on return.
        balanceText.setText("Stars : " + PointsStore.getInstance(getApplicationContext()).getPoints() +"/-");
        super.onPause();
    }

    @Override
    protected void onResume() {
        balanceText.setText("Stars : " + PointsStore.getInstance(getApplicationContext()).getPoints() +"/-");
        super.onResume();
    }

}
