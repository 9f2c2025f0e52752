/*
 * Presents four carrier buttons and sends each tap either to an interstitial ad or to an
 * instructions or player screen. onCreate wires the buttons to onClick, creates and preloads the
 * interstitial, and adds a banner ad to the banner container. Each tap increments the click
 * counter held by SessionTracker. ChatActivity also reads and increments that counter, so whether
 * a tap shows the ad or navigates depends on taps across both screens. Two buttons send a long
 * Hindi instruction text to HowToSetCallerTune, and the other two open PlayerDummy with a short
 * carrier key.
 */
package everything.appium;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import winner.india.R;

public class CarrierActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Kept as fields so onCreate can attach this activity to them as their click listener.
     */
    Button jioButton,airtelButton,ideaButton,vodafoneButton;
    /**
     * Created once in onCreate and must be non-null before loadInterstitialRequest runs, since
     * that method calls loadAd on it without a check.
     */
    private InterstitialAd interstitialAd;
    private AdView bannerAdView;


    /**
     * Builds an interstitial bound to the ad unit id from string resources; it holds no ad until
     * loadInterstitialRequest is called on it.
     */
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
     * Requests a fresh interstitial, tagged for child-directed treatment, with the maximum ad
     * content rating set to G through the AdMob network extras bundle. It is called after every
     * tap so an ad can be ready for the next even-numbered tap.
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
        int id = v.getId();
        int counts;
        Intent intent;

        // The counter is incremented before it is read, so the first tap on a fresh count gives 1
        // and opens a screen.
        SessionTracker.getInstance(this).incrementClickCount();
        counts = SessionTracker.getInstance(this).getClickCount();

        // every second click shows an interstitial instead of opening a screen
        if (counts % 2 == 0) {
            // Example: a count of 4 shows the ad if it has finished loading and then returns
            // without navigating, so if the ad has not loaded the tap does nothing visible. A
            // count of 3 falls through to the button checks below.
            showInterstitialIfLoaded();
            loadInterstitialRequest();
            return;
        } else {
            // Default target for the odd case. The idea and vodafone branches replace it with a
            // PlayerDummy intent, and an id matching no branch would start HowToSetCallerTune with
            // no carrier extra.
            intent = new Intent(this, HowToSetCallerTune.class);
            loadInterstitialRequest();
        }

        if (id == R.id.jio) {

            String jio = "आप इन तीन आसान तरीकों में से एक का उपयोग कर जियो ट्यून्स को सक्रिय कर सकते हैं-\n" +
                    "•  ऐप के माध्यम से\n" +
                    "• एसएमएस द्वारा\n" +
                    "• JioTune को किसी अन्य Jio ग्राहक से कॉपी करके\n" +
                    "\n" +
                    "एसएमएस द्वारा:\n" +
                    "• 5678 9 (टोल फ्री) पर अपनी पसंद के गीत / फिल्म / एल्बम के पहले 3 शब्दों के साथ एक एसएमएस भेजें।\n" +
                    "• आपको अपने जियो ट्यून के रूप में अपनी पसंद के गीत को सेट करने के तरीके के निर्देशों के साथ उन तीन शब्दों को लेकर गानों की सूची लेकर एक एसएमएस प्राप्त होगा।\n" +
                    "• आपको 5678 9 पर अपनी पसंद के विकल्प नंबर के साथ इस एसएमएस का जवाब देना होगा। वैकल्पिक रूप से, आप 5678 9 पर \"जेटी\" एसएमएस कर सकते हैं और निर्देशों का पालन कर सकते हैं।\n" +
                    "\n" +
                    "किसी अन्य Jio ग्राहक के JioTune की प्रतिलिपि बनाकर:\n" +
                    "• एक ही जिओ ट्यून को एक और जियो ग्राहक के रूप में सेट करने के लिए, कॉल रुकने से पहले '*' दबाएं।\n" +
                    "• आपकी सहमति की पुष्टि के लिए आपको 56767 से एक एसएमएस प्राप्त होगा।\n" +
                    "• आपको इस सहमति एसएमएस को \"वाई 'के साथ जवाब देने की आवश्यकता है और चयनित जियो ट्यून आपके जियो नंबर पर सक्रिय हो जाएगा।";


            // The full instruction text travels as the carrier extra, which HowToSetCallerTune
            // puts straight into its text view.
            intent.putExtra("carrier", jio);
        }
        if (id == R.id.idea) {

            // Here the carrier extra is a short key rather than display text, and PlayerDummy
            // receives it.
            intent = new Intent(this, PlayerDummy.class);
            intent.putExtra("carrier", "idea");
        }
        if (id == R.id.airtel) {
            String airtel = "एयरटेल हेलोट्यून्स आपको अपने कॉलर्स का मनोरंजन करने का एक रोमांचक तरीका प्रदान करता है। उबाऊ 'ट्रिंग ट्रिंग' से दूर रहें और अपने कॉलर्स को अपनी पसंदीदा धुनों से नमस्कार करें। एयरटेल नरकोट्यून्स के साथ आप लोकप्रिय धुनों को अपने नरक के रूप में सेट कर सकते हैं और अपने कॉलर को अपनी पसंदीदा धुन में डाल सकते हैं।\n" +
                    "\n" +
                    "बॉलीवुड, रीजनल, इंटरनेशनल, व्हाकी साउंड्स, शुद्ध इंस्ट्रुमेंटल और बहुत कुछ श्रेणियों में ऑनलाइन सबसे बड़े संग्रह से चुनें।\n" +
                    "\n" +
                    "\n" +
                    "एक सरल तीन चरण प्रक्रिया का पालन करें और अपने पसंदीदा नंबर को अपने hellotunes के रूप में सेट करें।\n" +
                    "\n" +
                    "अपने पसंदीदा धुन के बगल में 'इसे प्राप्त करें' आइकन दबाएं\n" +
                    "धुन के लिए पासवर्ड (ओटीपी) प्राप्त करने के लिए अपना एयरटेल मोबाइल नंबर दर्ज करें\n" +
                    "अपने मोबाइल पर प्राप्त पासवर्ड दर्ज करें और धुन आपके hellotunes के रूप में सेट हो जाता है";
            intent.putExtra("carrier", airtel);
        }
        if (id == R.id.vodafone) {

            intent = new Intent(this, PlayerDummy.class);
            intent.putExtra("carrier", "vodafone");
        }
        // Reached only on odd counts; at most one id check matches, because each id belongs to a
        // single button.
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carrier);

        jioButton = findViewById(R.id.jio);
        jioButton.setOnClickListener(this);
        airtelButton = findViewById(R.id.airtel);
        airtelButton.setOnClickListener(this);
        ideaButton = findViewById(R.id.idea);
        ideaButton.setOnClickListener(this);
        vodafoneButton = findViewById(R.id.vodafone);
        vodafoneButton.setOnClickListener(this);


        interstitialAd = createInterstitialAd();
        loadInterstitialRequest();


        // Banner from the Facebook Audience Network SDK, using the placement id stored in string
        // resources at 50 dp high; it loads independently of the interstitial and of the click
        // counter.
        bannerAdView = new AdView(this, getString(R.string.fbcardbnrrads) , AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to the activity layout
        adContainer.addView(bannerAdView);

        // Request an ad
        bannerAdView.loadAd();

    }


}
