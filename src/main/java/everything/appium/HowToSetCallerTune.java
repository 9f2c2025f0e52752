/*
 * Shows the instruction text received in the carrier extra in a scrollable text view and offers a
 * play button. Each play tap increments a play-click counter in SessionTracker that is separate
 * from the click counter the other screens use. Odd counts open PlayerDummy and even counts show a
 * preloaded interstitial, which is created and loaded in onCreate and reloaded after every tap.
 */
package everything.appium;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import winner.india.R;

public class HowToSetCallerTune extends AppCompatActivity implements View.OnClickListener{

    Button playButton;
    TextView carrierTextView;
    private InterstitialAd interstitialAd;

    private InterstitialAd createInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        return interstitialAd;
    }

    private void showInterstitialIfLoaded() { // show the interstitial only when it is ready
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Same child-directed, G-rated request as the carrier screen; interstitialAd must be created
     * before this runs.
     */
    private void loadInterstitialRequest() {
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        AdRequest adRequest = new AdRequest.Builder()
                .tagForChildDirectedTreatment(true)
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        SessionTracker.getInstance(this).incrementPlayClickCount();

        // every second click shows an interstitial instead of opening the player
        if( SessionTracker.getInstance(this).getPlayClickCount() % 2 == 0 ) {
            // Example: the first tap gives count 1 and opens the player; the second gives 2 and
            // shows the ad only if it has loaded.
            showInterstitialIfLoaded();
        } else {
            intent = new Intent(this, PlayerDummy.class);
            // Always sends the jio key, whichever instruction text was shown.
            intent.putExtra("carrier", "jio");
            startActivity(intent);
        }

        // Runs on both branches, so a new ad is requested after each tap.
        loadInterstitialRequest();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_set_caller_tune);

        Intent callerIntent = getIntent();
        String carrier = callerIntent.getStringExtra("carrier");

        playButton = findViewById(R.id.play);
        playButton.setOnClickListener(this);
        carrierTextView = findViewById(R.id.editText);
        // Lets long instruction text scroll inside the view.
        carrierTextView.setMovementMethod(new ScrollingMovementMethod());
        carrierTextView.setText(carrier);

        interstitialAd = createInterstitialAd();
        loadInterstitialRequest();
    }
}
