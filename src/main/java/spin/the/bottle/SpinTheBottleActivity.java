/*
 * Runs a spin-the-bottle game on one screen. Eight seats, numbered 0 to 7, get a portrait and a
 * name from resource arrays, and each seat is dealt onto one of two side lists. When the bottle's
 * rotation ends, a partner is picked from the side opposite the spinner, and the pair is drawn
 * with kiss or cross images. Per-seat kiss counts, image seeds and the spin count live in
 * GameState, and each badge update re-sorts the ranking list that the recycler and the three
 * champion images show. Seat 4 is the user, who answers through a kiss dialog. onCreate must call
 * initViews before highlighting, spinning or starting timers, after which a ten-minute timer
 * starts a 15-second countdown every 16 seconds, each ending in a new spin.
 */
package spin.the.bottle;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import de.hdodenhof.circleimageview.CircleImageView;

import everything.appium.MainDrwActivity;
import everything.appium.PlayerAdapter;
import everything.appium.PlayerItem;
import everything.appium.SessionTracker;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import winner.india.R;

/**
 * Seat numbers map onto the field names unevenly: 0 One, 1 Two, 2 Three, 3 Six, 4 the user's Nine
 * views, 5 Eight, 6 Seven, 7 Four. Every per-seat switch below repeats this mapping, so a change
 * to one seat must be made in all of them. These switches are in showPlayerCard,
 * applyKissToPlayer, updateKissCount, setMatchPlayerTwoImage, spinToRandomMatch,
 * highlightBackground and refreshRankings. The activity is its own click listener for the four
 * buttons and the bottle, and its own listener for the spin rotation.
 */
public class SpinTheBottleActivity extends AppCompatActivity
        implements View.OnClickListener, Animation.AnimationListener {

    // Player card containers
    private LinearLayout playerOneLayout, playerTwoLayout, playerThreeLayout, playerFourLayout;
    /**
     * Seat 4's card is the Nine layout, and Six, Seven, Eight and Four hold seats 3, 6, 5 and 7.
     * highlightBackground colours exactly one of these eight layouts green per round.
     */
    private LinearLayout playerSixLayout, playerSevenLayout, playerEightLayout, playerNineLayout;
    
    // Player avatar image views
    private ImageView playerOneImage, playerTwoImage, playerThreeImage, playerFourImage;
    private ImageView playerSixImage, playerSevenImage, playerEightImage, playerNineImage;
    
    // Player kiss indicator images
    private ImageView playerOneKiss, playerTwoKiss, playerThreeKiss, playerFourKiss;
    /**
     * updateKissCount makes an icon visible only once its seat's GameState count is above zero,
     * and no method in this class hides the icon again.
     */
    private ImageView playerSixKiss, playerSevenKiss, playerEightKiss, playerNineKiss;
    
    // Player name text views
    private TextView playerOneLabel, playerTwoLabel, playerThreeLabel, playerFourLabel;
    /**
     * showPlayerCard sets these labels from the name arrays using the same index as the portrait,
     * and seat 4's label is the literal You.
     */
    private TextView playerSixLabel, playerSevenLabel, playerEightLabel, playerNineLabel;
    
    // Player kiss count text views
    private TextView playerOneKissCount, playerTwoKissCount, playerThreeKissCount, playerFourKissCount;
    /**
     * updateKissCount writes the seat's current count here as plain text each time that count is
     * above zero.
     */
    private TextView playerSixKissCount, playerSevenKissCount, playerEightKissCount, playerNineKissCount;
    
    // Countdown and UI text views
    private TextView countdownText, kissesCountText, willTheyKissText;
    
    // Player name arrays for each position
    private String[] playerOneNames, playerTwoNames, playerThreeNames, playerFourNames;
    /**
     * Each array is indexed by the seat's image seed modulo imageSetSize, so it needs at least
     * four entries that line up with the image array of the same number.
     */
    private String[] playerFiveNames, playerSixNames, playerSevenNames, playerEightNames;
    
    // Male-specific player name arrays
    private String[] maleOneNames, maleTwoNames, maleThreeNames, maleFourNames;
    /**
     * A seat uses these whenever it is on the male-side list. Seat 7 is always dealt there, and
     * seat 2 never is.
     */
    private String[] maleFiveNames, maleSixNames, maleSevenNames, maleEightNames;
    
    // Player image arrays for each position
    private TypedArray playerOneImages, playerTwoImages, playerThreeImages, playerFourImages;
    /**
     * getResourceId(index, 0) falls back to 0 when a slot holds no resource. Each array's order
     * must match its name array, so that picture and name agree.
     */
    private TypedArray playerFiveImages, playerSixImages, playerSevenImages, playerEightImages;
    
    // Male-specific player image arrays
    private TypedArray maleOneImages, maleTwoImages, maleThreeImages, maleFourImages;
    /**
     * These are chosen over the default set by a membership test on the side list, both when
     * dealing and later, when drawing matches and rankings.
     */
    private TypedArray maleFiveImages, maleSixImages, maleSevenImages, maleEightImages;

    // Spinning bottle
    private ImageView bottleImage;
    
    // Match result display views
    private ImageView leftKissImage, rightKissImage;
    /**
     * matchPlayerOneImage shows the spinning seat and matchPlayerTwoImage the partner. The
     * countdown's onFinish hides both between rounds, and onAnimationEnd shows them again.
     */
    private ImageView matchPlayerOneImage, matchPlayerTwoImage;
    
    // Dialog components
    private AlertDialog kissDialog, genderDialog, uploadPictureDialog, noKissesDialog;
    /**
     * Every builder and dialog here is created anew each time initViews runs, including after the
     * gender answer, so the fields always point at the latest instances.
     */
    private AlertDialog.Builder kissDialogBuilder, genderDialogBuilder;
    /**
     * The upload dialog leads to the image picker, and the exhausted dialog leads to the reward
     * screen.
     */
    private AlertDialog.Builder uploadPictureDialogBuilder, noKissesDialogBuilder;
    
    // Action buttons
    private Button uploadPictureButton, earnKissesButton, inviteFriendsButton, rateAppButton;
    
    // Ad components
    private AdView bannerAd;
    /**
     * Created and first loaded in onCreate. onClick shows it only when it is loaded, then
     * immediately asks for the next one.
     */
    private InterstitialAd interstitialAd;
    /**
     * Replaced on each loadNativeAd call, and onAdLoaded binds only the instance still held in
     * this field.
     */
    private NativeAd nativeAd;
    /**
     * Looked up again and given a newly inflated ad layout by each bindNativeAd call.
     */
    private NativeAdLayout nativeAdContainer;
    private LinearLayout nativeAdView;
    
    // Player rankings recycler view
    private RecyclerView playersRecycler;
    private RecyclerView.Adapter playersAdapter;
    private RecyclerView.LayoutManager playersLayoutManager;
    /**
     * The adapter was given this exact list, so refreshRankings must clear and refill it in place
     * rather than assign a new list.
     */
    private List<PlayerItem> rankedPlayers = new ArrayList<>();
    
    // Champion display images
    private CircleImageView championOneImage, championTwoImage, championThreeImage;
    
    // Game state
    private AnimationSet spinAnimationSet;
    private boolean gameActive = true;
    /**
     * Persists the male-side seat list. onCreate clears it, initViews writes it after dealing, and
     * spinToRandomMatch reads it back, so pairings follow the sides as last dealt.
     */
    private FavoriteStore playerTracker;
    /**
     * Seat indices for each side, filled while cards are dealt. Only maleChoices is saved through
     * playerTracker and read back for pairing. initViews empties both before it deals again.
     */
    private List<Integer> maleChoices = new ArrayList<>(), femaleChoices = new ArrayList<>();
    /** The ten-minute round timer and the current round's countdown; onDestroy cancels both. */
    private CountDownTimer roundTimer, countdownTimer;
    
    // Sound effects
    private MediaPlayer backgroundMusic, kissSound;
    
    // Player configuration
    private int playerCount = 8;
    /**
     * Each seat's image and name index is its GameState seed modulo this value; for example, a
     * seed of 9 gives index 1.
     */
    private int imageSetSize = 4;
    /**
     * Indexed by the chosen partner seat, not by the spinner. For example, seat 3 turns the bottle
     * to 0 degrees and seat 6 to -225 degrees. There is one entry per seat, so playerCount must
     * not exceed the array length.
     */
    private float[] rotationAngles = new float[]{-125.0f, -90f, -55f, 0f, 55.0f, 90f, -225f, -180f};

    // Initialize native ad with text, icon, and media
    private void bindNativeAd(NativeAd ad) {
        // Drops any earlier view registration of this ad before a new layout is inflated and
        // registered at the end of the method.
        ad.unregisterView();
        nativeAdContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without attaching so the layout parameters come from the container, and then
        // added explicitly on the next line.
        nativeAdView = (LinearLayout) inflater.inflate(
                R.layout.fb_native_ad, nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdView);

        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, ad, nativeAdContainer);
        // Emptied first so the choices container never holds more than one options view across
        // repeated binds.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Look up the native ad component views
        AdIconView adIconView = nativeAdView.findViewById(R.id.native_ad_icon);
        TextView titleLabel = nativeAdView.findViewById(R.id.native_ad_title);
        MediaView mediaView = nativeAdView.findViewById(R.id.native_ad_media);
        TextView socialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView body = nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button cta = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        titleLabel.setText(ad.getAdvertiserName());
        body.setText(ad.getAdBodyText());
        socialContext.setText(ad.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        cta.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        cta.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // Only the title and the button react to taps. The media and icon views are passed to the
        // registration separately.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(titleLabel);
        clickableViews.add(cta);

        ad.registerViewForInteraction(nativeAdView, mediaView, adIconView, clickableViews);
    }

    /**
     * Only builds the ad with its unit id. The listener is attached in onCreate, and loading is a
     * separate call.
     */
    private InterstitialAd createInterstitialAd() {
        InterstitialAd ad = new InterstitialAd(this);
        ad.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        return ad;
    }

    /**
     * Does nothing while no ad is loaded, so the click that reached it shows nothing at all that
     * time.
     */
    private void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Every request is tagged child-directed and capped at content rating G through the mediation
     * extras bundle.
     */
    private void loadInterstitialAd() {
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");

        AdRequest request = new AdRequest.Builder()
                .tagForChildDirectedTreatment(true)
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        interstitialAd.loadAd(request);
    }

    /**
     * Builds a new animation set per call, replacing the previous one. The rotation turns the
     * bottle from -360 to -180 degrees about its centre, 180 degrees per pass, and a repeat count
     * of 20 gives 21 passes of 150 ms. The rotation's listener is this activity, so onAnimationEnd
     * picks and draws the match once it stops.
     */
    private void spinBottle() {
        spinAnimationSet = new AnimationSet(true);
        spinAnimationSet.setInterpolator(new DecelerateInterpolator());
        spinAnimationSet.setFillAfter(true);
        spinAnimationSet.setFillEnabled(true);
        final RotateAnimation rotate = new RotateAnimation(-360f, -180f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setAnimationListener(this);
        rotate.setDuration(150);
        rotate.setRepeatCount(20);
        rotate.setFillAfter(true);
        spinAnimationSet.addAnimation(rotate);
        bottleImage.startAnimation(spinAnimationSet);
    }

    /**
     * Each call creates a fresh native ad and binds it once it has loaded. Errors, clicks, media
     * downloads and impressions are ignored.
     */
    private void loadNativeAd() {
        nativeAd = new NativeAd(this, getString(R.string.fbnativeads));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // A callback for an ad that is no longer the current one is dropped, so only the
                // latest request ever reaches bindNativeAd.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                bindNativeAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }

    /**
     * Reads the "_data" column for a picked content URI. Returns null when the query yields no
     * cursor, no row or no such column, and the caller then keeps the original URI.
     */
    public String getFilePathFromUri(Uri uri) {
        String filePath = null;
        String filePathColumn = "_data";
        Cursor cursor = getContentResolver().query(uri,
                new String[]{filePathColumn}, null, null, null);
        if (cursor == null) {
            return null;
        }
        int columnIndex = cursor.getColumnIndex(filePathColumn);
        if (columnIndex >= 0 && cursor.moveToFirst()) {
            filePath = cursor.getString(columnIndex);
        }
        cursor.close();
        return filePath;
    }

    /**
     * Draws the left half of a match for the partner seat playerIndex. If the left-kisser index or
     * the spin count, each modulo 8, lands on seat 4, the user decides. In that case the kiss
     * dialog opens with a centred toast and nothing is credited here. Otherwise a coin flip
     * chooses the image, and only a kiss credits playerIndex in GameState.
     */
    public void animateLeftKiss(int playerIndex, Animation kissAnimation) {
        int kisserIndex = GameState.getInstance(getApplicationContext()).getLeftKisserIndex() % playerCount;
        int nextSpinIndex = GameState.getInstance(getApplicationContext()).getSpinCount() % playerCount;
        
        if (kisserIndex == 4 || nextSpinIndex == 4) {
            kissDialog.show();
            final Toast consentToast = Toast.makeText(getApplicationContext(), "do you want to kiss?", Toast.LENGTH_LONG);
            consentToast.setGravity(Gravity.CENTER, 0, 0);
            consentToast.show();
        } else {
            // nextInt(2) gives 0 or 1, so the sum is 1 or 2. A 2 means the cross image and no
            // credit, and a 1 means the kiss image plus a credit, each with even odds.
            if (new Random().nextInt(2) + 1 == 2) {
                leftKissImage.setImageResource(R.drawable.lefttorightcross);
            } else {
                leftKissImage.setImageResource(R.drawable.lefttorightkiss);
                applyKissToPlayer(playerIndex);
            }
            // The left half uses the fast zoom, while animateRightKiss uses the slow one.
            Animation zoomAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_animation_fast);
            leftKissImage.startAnimation(zoomAnimation);
        }
    }

    /**
     * Draws the partner seat's portrait in the second match slot. The male or default set is
     * chosen by whether the passed list holds the seat, and the index is the same seed modulo 4
     * that showPlayerCard used, so it matches the seat's card when the list is the dealt one. An
     * index outside 0 to 7 leaves the image unchanged.
     */
    public void setMatchPlayerTwoImage(int playerIndex, List<Integer> maleChoices) {
        int imageIndex;
        if (playerIndex == 0) {
            imageIndex = GameState.getInstance(this).getPlayerOneImageSeed() % imageSetSize;
            if (maleChoices.contains(0)) {
                matchPlayerTwoImage.setImageResource(maleOneImages.getResourceId(imageIndex, 0));
            } else {
                matchPlayerTwoImage.setImageResource(playerOneImages.getResourceId(imageIndex, 0));
            }
        } else {
            if (playerIndex == 1) {
                imageIndex = GameState.getInstance(this).getPlayerTwoImageSeed() % imageSetSize;
                if (maleChoices.contains(1)) {
                    matchPlayerTwoImage.setImageResource(maleTwoImages.getResourceId(imageIndex, 0));
                } else {
                    matchPlayerTwoImage.setImageResource(playerTwoImages.getResourceId(imageIndex, 0));
                }
            } else {
                if (playerIndex == 2) {
                    imageIndex = GameState.getInstance(this).getPlayerThreeImageSeed() % imageSetSize;
                    if (maleChoices.contains(2)) {
                        matchPlayerTwoImage.setImageResource(maleThreeImages.getResourceId(imageIndex, 0));
                    } else {
                        matchPlayerTwoImage.setImageResource(playerThreeImages.getResourceId(imageIndex, 0));
                    }
                } else {
                    if (playerIndex == 3) {
                        imageIndex = GameState.getInstance(this).getPlayerSixImageSeed() % imageSetSize;
                        if (maleChoices.contains(3)) {
                            matchPlayerTwoImage.setImageResource(maleSixImages.getResourceId(imageIndex, 0));
                        } else {
                            matchPlayerTwoImage.setImageResource(playerSixImages.getResourceId(imageIndex, 0));
                        }
                    } else {
                        if (playerIndex == 4) {
                            String userPhotoPath = SessionTracker.getInstance(getApplicationContext()).getPhotoPath();
                            // Treats any path of two characters or fewer as no photo, which covers
                            // the empty path initViews stores, and shows the default avatar
                            // instead.
                            if (userPhotoPath.length() > 2) {
                                matchPlayerTwoImage.setImageURI(Uri.parse(userPhotoPath));
                            } else {
                                matchPlayerTwoImage.setImageResource(R.drawable.default_avata);
                            }
                        } else {
                            if (playerIndex == 5) {
                                imageIndex = GameState.getInstance(this).getPlayerEightImageSeed() % imageSetSize;
                                if (maleChoices.contains(5)) {
                                    matchPlayerTwoImage.setImageResource(maleEightImages.getResourceId(imageIndex, 0));
                                } else {
                                    matchPlayerTwoImage.setImageResource(playerEightImages.getResourceId(imageIndex, 0));
                                }
                            } else {
                                if (playerIndex == 6) {
                                    imageIndex = GameState.getInstance(this).getPlayerSevenImageSeed() % imageSetSize;
                                    if (maleChoices.contains(6)) {
                                        matchPlayerTwoImage.setImageResource(maleSevenImages.getResourceId(imageIndex, 0));
                                    } else {
                                        matchPlayerTwoImage.setImageResource(playerSevenImages.getResourceId(imageIndex, 0));
                                    }
                                } else {
                                    if (playerIndex == 7) {
                                        imageIndex = GameState.getInstance(this).getPlayerFourImageSeed() % imageSetSize;
                                        if (maleChoices.contains(7)) {
                                            matchPlayerTwoImage.setImageResource(maleFourImages.getResourceId(imageIndex, 0));
                                        } else {
                                            matchPlayerTwoImage.setImageResource(playerFourImages.getResourceId(imageIndex, 0));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Picks the current spinner's partner and draws the pair. When the spinner seat is not on the
     * saved male list, the partner comes from that list; otherwise it comes from the remaining
     * seats. Either way the pair spans both sides. The pick is recorded in GameState, then the
     * method updates both portraits, the bottle angle, both kiss halves, both seats' badges and
     * the kisses-left text.
     */
    public void spinToRandomMatch(Animation animation) {
        rightKissImage.setVisibility(View.VISIBLE);
        leftKissImage.setVisibility(View.VISIBLE);
        
        Random random = new Random();
        // Read back from the store rather than from maleChoices. initViews saved it right after
        // dealing, so both normally hold the same seats.
        ArrayList<Integer> maleOnly = playerTracker.loadFavorites(getApplicationContext());
        ArrayList<Integer> allowedPlayers = new ArrayList<>();
        
        // Collects every seat not on the male side. As dealt, seat 2 always lands here and seat 7
        // always in maleOnly, so neither pool is empty when the store returns the saved list.
        for (int i = 0; i < playerCount; i++) {
            if (!maleOnly.contains(i)) {
                allowedPlayers.add(i);
            }
        }
        
        int selectedIndex;
        // For example, with maleOnly [0, 3, 7] and spin count 9, seat 1 is not male, so nextInt(3)
        // picks one of 0, 3 or 7. With spin count 11, seat 3 is male, so the pick comes from the
        // allowed list [1, 2, 4, 5, 6].
        if (!maleOnly.contains(GameState.getInstance(this).getSpinCount() % playerCount)) {
            if (maleOnly.size() == 1) {
                selectedIndex = maleOnly.get(0);
            } else {
                selectedIndex = maleOnly.get(random.nextInt(maleOnly.size()));
            }
        } else if (allowedPlayers.size() == 1) {
            selectedIndex = allowedPlayers.get(0);
        } else {
            selectedIndex = allowedPlayers.get(random.nextInt(allowedPlayers.size()));
        }

        // The spinner used for the pick above was read before this call, while spinnerIndex below
        // reads the spin count again after it.
        GameState.getInstance(getApplicationContext()).recordSpin(selectedIndex);
        
        int spinnerIndex = GameState.getInstance(this).getSpinCount() % playerCount;
        
        // Each branch draws the spinner in the first match slot and turns the bottle to the
        // partner seat's angle, replacing the 90 degrees set in onAnimationEnd. Seat 4 uses the
        // SessionTracker photo path with the same two-character check as setMatchPlayerTwoImage.
        if (spinnerIndex == 0) {
            int imageIndex = GameState.getInstance(this).getPlayerOneImageSeed() % imageSetSize;
            if (maleOnly.contains(0)) {
                matchPlayerOneImage.setImageResource(maleOneImages.getResourceId(imageIndex, 0));
            } else {
                matchPlayerOneImage.setImageResource(playerOneImages.getResourceId(imageIndex, 0));
            }
            bottleImage.setRotation(rotationAngles[selectedIndex]);
        } else if (spinnerIndex == 1) {
            int imageIndex = GameState.getInstance(this).getPlayerTwoImageSeed() % imageSetSize;
            if (maleOnly.contains(1)) {
                matchPlayerOneImage.setImageResource(maleTwoImages.getResourceId(imageIndex, 0));
            } else {
                matchPlayerOneImage.setImageResource(playerTwoImages.getResourceId(imageIndex, 0));
            }
            bottleImage.setRotation(rotationAngles[selectedIndex]);
        } else if (spinnerIndex == 2) {
            int imageIndex = GameState.getInstance(this).getPlayerThreeImageSeed() % imageSetSize;
            if (maleOnly.contains(2)) {
                matchPlayerOneImage.setImageResource(maleThreeImages.getResourceId(imageIndex, 0));
            } else {
                matchPlayerOneImage.setImageResource(playerThreeImages.getResourceId(imageIndex, 0));
            }
            bottleImage.setRotation(rotationAngles[selectedIndex]);
        } else if (spinnerIndex == 3) {
            int imageIndex = GameState.getInstance(this).getPlayerSixImageSeed() % imageSetSize;
            if (maleOnly.contains(3)) {
                matchPlayerOneImage.setImageResource(maleSixImages.getResourceId(imageIndex, 0));
            } else {
                matchPlayerOneImage.setImageResource(playerSixImages.getResourceId(imageIndex, 0));
            }
            bottleImage.setRotation(rotationAngles[selectedIndex]);
        } else if (spinnerIndex == 4) {
            String userPhotoPath = SessionTracker.getInstance(getApplicationContext()).getPhotoPath();
            if (userPhotoPath.length() > 2) {
                matchPlayerOneImage.setImageURI(Uri.parse(userPhotoPath));
            } else {
                matchPlayerOneImage.setImageResource(R.drawable.default_avata);
            }
            bottleImage.setRotation(rotationAngles[selectedIndex]);
        } else if (spinnerIndex == 5) {
            int imageIndex = GameState.getInstance(this).getPlayerEightImageSeed() % imageSetSize;
            if (maleOnly.contains(5)) {
                matchPlayerOneImage.setImageResource(maleEightImages.getResourceId(imageIndex, 0));
            } else {
                matchPlayerOneImage.setImageResource(playerEightImages.getResourceId(imageIndex, 0));
            }
            bottleImage.setRotation(rotationAngles[selectedIndex]);
        } else if (spinnerIndex == 6) {
            int imageIndex = GameState.getInstance(this).getPlayerSevenImageSeed() % imageSetSize;
            if (maleOnly.contains(6)) {
                matchPlayerOneImage.setImageResource(maleSevenImages.getResourceId(imageIndex, 0));
            } else {
                matchPlayerOneImage.setImageResource(playerSevenImages.getResourceId(imageIndex, 0));
            }
            bottleImage.setRotation(rotationAngles[selectedIndex]);
        } else if (spinnerIndex == 7) {
            int imageIndex = GameState.getInstance(this).getPlayerFourImageSeed() % imageSetSize;
            if (maleOnly.contains(7)) {
                matchPlayerOneImage.setImageResource(maleFourImages.getResourceId(imageIndex, 0));
            } else {
                matchPlayerOneImage.setImageResource(playerFourImages.getResourceId(imageIndex, 0));
            }
            bottleImage.setRotation(rotationAngles[selectedIndex]);
        }
        
        // Only when the spinning player matched one of the seats above
        if (spinnerIndex >= 0) {
            // The partner is drawn with the same list that chose it, so its portrait set matches
            // the side it was picked from.
            setMatchPlayerTwoImage(selectedIndex, maleOnly);
        }
        // The left half may credit the partner and the right half the spinner. When either half's
        // seat-4 check hits, that half opens the kiss dialog instead of flipping a coin.
        animateLeftKiss(selectedIndex, animation);
        animateRightKiss(GameState.getInstance(getApplicationContext()).getSpinCount() % playerCount, animation);
        // Both seats' badges are refreshed, and each call also rebuilds and re-sorts the rankings.
        updateKissCount(GameState.getInstance(getApplicationContext()).getSpinCount() % playerCount);
        updateKissCount(selectedIndex);
        kissesCountText.setText("Kisses Left : " + SessionTracker.getInstance(getApplicationContext()).getKissesLeft());
    }

    /**
     * Mirrors animateLeftKiss for the spinner seat, with the same seat-4 check, dialog and even
     * coin flip. It uses the right-to-left images and the slow zoom, and credits playerIndex only
     * on a kiss.
     */
    public void animateRightKiss(int playerIndex, Animation kissAnimation) {
        int kisserIndex = GameState.getInstance(getApplicationContext()).getLeftKisserIndex() % playerCount;
        int nextSpinIndex = GameState.getInstance(getApplicationContext()).getSpinCount() % playerCount;
        
        if (kisserIndex == 4 || nextSpinIndex == 4) {
            kissDialog.show();
            final Toast consentToast = Toast.makeText(getApplicationContext(), "do you want to kiss?", Toast.LENGTH_LONG);
            consentToast.setGravity(Gravity.CENTER, 0, 0);
            consentToast.show();
        } else {
            if (new Random().nextInt(2) + 1 == 2) {
                rightKissImage.setImageResource(R.drawable.righttoleftcrosss);
            } else {
                rightKissImage.setImageResource(R.drawable.righttoleftkisss);
                applyKissToPlayer(playerIndex);
            }
            Animation zoomAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_animation_slow);
            rightKissImage.startAnimation(zoomAnimation);
        }
    }

    /**
     * Shows one seat's kiss icon and count once its GameState count is above zero. A zero count
     * leaves the views as they were, and an index outside 0 to 7 changes no badge. Every call ends
     * in refreshRankings, so each one rebuilds and re-sorts the whole ranking list.
     */
    public void updateKissCount(int playerIndex) {
        if (playerIndex == 0) {
            if (GameState.getInstance(this).getPlayerOneKisses() > 0) {
                playerOneKiss.setVisibility(View.VISIBLE);
                playerOneKissCount.setVisibility(View.VISIBLE);
                playerOneKissCount.setText("" + GameState.getInstance(this).getPlayerOneKisses());
            }
        } else {
            if (playerIndex == 1) {
                if (GameState.getInstance(this).getPlayerTwoKisses() > 0) {
                    playerTwoKiss.setVisibility(View.VISIBLE);
                    playerTwoKissCount.setVisibility(View.VISIBLE);
                    playerTwoKissCount.setText("" + GameState.getInstance(this).getPlayerTwoKisses());
                }
            } else {
                if (playerIndex == 2) {
                    if (GameState.getInstance(this).getPlayerThreeKisses() > 0) {
                        playerThreeKiss.setVisibility(View.VISIBLE);
                        playerThreeKissCount.setVisibility(View.VISIBLE);
                        playerThreeKissCount.setText("" + GameState.getInstance(this).getPlayerThreeKisses());
                    }
                } else {
                    if (playerIndex == 7) {
                        if (GameState.getInstance(this).getPlayerFourKisses() > 0) {
                            playerFourKiss.setVisibility(View.VISIBLE);
                            playerFourKissCount.setVisibility(View.VISIBLE);
                            playerFourKissCount.setText("" + GameState.getInstance(this).getPlayerFourKisses());
                        }
                    } else {
                        if (playerIndex == 3) {
                            if (GameState.getInstance(this).getPlayerSixKisses() > 0) {
                                playerSixKiss.setVisibility(View.VISIBLE);
                                playerSixKissCount.setVisibility(View.VISIBLE);
                                playerSixKissCount.setText("" + GameState.getInstance(this).getPlayerSixKisses());
                            }
                        } else {
                            if (playerIndex == 6) {
                                if (GameState.getInstance(this).getPlayerSevenKisses() > 0) {
                                    playerSevenKiss.setVisibility(View.VISIBLE);
                                    playerSevenKissCount.setVisibility(View.VISIBLE);
                                    playerSevenKissCount.setText("" + GameState.getInstance(this).getPlayerSevenKisses());
                                }
                            } else {
                                if (playerIndex == 5) {
                                    if (GameState.getInstance(this).getPlayerEightKisses() > 0) {
                                        playerEightKiss.setVisibility(View.VISIBLE);
                                        playerEightKissCount.setVisibility(View.VISIBLE);
                                        playerEightKissCount.setText("" + GameState.getInstance(this).getPlayerEightKisses());
                                    }
                                } else {
                                    if (playerIndex == 4) {
                                        if (GameState.getInstance(this).getPlayerNineKisses() > 0) {
                                            playerNineKiss.setVisibility(View.VISIBLE);
                                            playerNineKissCount.setVisibility(View.VISIBLE);
                                            playerNineKissCount.setText("" + GameState.getInstance(this).getPlayerNineKisses());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        
        refreshRankings();
    }

    /**
     * Adds one kiss in GameState for the seat, following the seat mapping: 3 to Six, 4 to Nine, 5
     * to Eight, 6 to Seven and 7 to Four. Any other index adds nothing. Nothing is redrawn here,
     * so callers follow with updateKissCount.
     */
    public void applyKissToPlayer(int playerIndex) {
        if (playerIndex == 0) {
            GameState.getInstance(this).addKissPlayerOne();
        } else {
            if (playerIndex == 1) {
                GameState.getInstance(this).addKissPlayerTwo();
            } else {
                if (playerIndex == 2) {
                    GameState.getInstance(this).addKissPlayerThree();
                } else {
                    if (playerIndex == 7) {
                        GameState.getInstance(this).addKissPlayerFour();
                    } else {
                        if (playerIndex == 3) {
                            GameState.getInstance(this).addKissPlayerSix();
                        } else {
                            if (playerIndex == 6) {
                                GameState.getInstance(this).addKissPlayerSeven();
                            } else {
                                if (playerIndex == 5) {
                                    GameState.getInstance(this).addKissPlayerEight();
                                } else {
                                    if (playerIndex == 4) {
                                        GameState.getInstance(this).addKissPlayerNine();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Puts the seat on one side with even odds. It returns 0 after adding to maleChoices and 1
     * after adding to femaleChoices, and showPlayerCard reads 0 as the male image and name set. A
     * second call for the same seat would list it twice, which is why initViews deals each seat
     * once.
     */
    public int randomlyAssignSide(int playerIndex) {
        int side = new Random().nextInt(2);
        if (side == 0) {
            maleChoices.add(playerIndex);
            return 0;
        }
        femaleChoices.add(playerIndex);
        return 1;
    }

    /**
     * Deals one seat. It assigns a side, advances the seat's image seed in GameState and only then
     * reads the seed, so portrait and name come from the new value modulo 4. Seats 0, 1, 3, 5 and
     * 6 take a random side, while seat 2 always goes to the female list and seat 7 always to the
     * male list. Seat 4 is the user, placed by stored gender, with the default avatar and the
     * label You.
     */
    public void showPlayerCard(int playerIndex) {
        if (playerIndex == 0) {
            int gender = randomlyAssignSide(playerIndex);
            GameState.getInstance(this).advancePlayerOne();
            int imageIndex = GameState.getInstance(this).getPlayerOneImageSeed() % imageSetSize;
            if (gender == 0) {
                playerOneImage.setImageResource(maleOneImages.getResourceId(imageIndex, 0));
                playerOneLabel.setText(maleOneNames[imageIndex]);
            } else {
                playerOneImage.setImageResource(playerOneImages.getResourceId(imageIndex, 0));
                playerOneLabel.setText(playerOneNames[imageIndex]);
            }
        } else {
            if (playerIndex == 1) {
                int gender = randomlyAssignSide(playerIndex);
                GameState.getInstance(this).advancePlayerTwo();
                int imageIndex = GameState.getInstance(this).getPlayerTwoImageSeed() % imageSetSize;
                if (gender == 0) {
                    playerTwoImage.setImageResource(maleTwoImages.getResourceId(imageIndex, 0));
                    playerTwoLabel.setText(maleTwoNames[imageIndex]);
                } else {
                    playerTwoImage.setImageResource(playerTwoImages.getResourceId(imageIndex, 0));
                    playerTwoLabel.setText(playerTwoNames[imageIndex]);
                }
            } else {
                if (playerIndex == 2) {
                    femaleChoices.add(2);
                    GameState.getInstance(this).advancePlayerThree();
                    int imageIndex = GameState.getInstance(this).getPlayerThreeImageSeed() % imageSetSize;
                    playerThreeImage.setImageResource(playerThreeImages.getResourceId(imageIndex, 0));
                    playerThreeLabel.setText(playerThreeNames[imageIndex]);
                } else {
                    if (playerIndex == 3) {
                        int gender = randomlyAssignSide(playerIndex);
                        GameState.getInstance(this).advancePlayerSix();
                        int imageIndex = GameState.getInstance(this).getPlayerSixImageSeed() % imageSetSize;
                        if (gender == 0) {
                            playerSixImage.setImageResource(maleSixImages.getResourceId(imageIndex, 0));
                            playerSixLabel.setText(maleSixNames[imageIndex]);
                        } else {
                            playerSixImage.setImageResource(playerSixImages.getResourceId(imageIndex, 0));
                            playerSixLabel.setText(playerSixNames[imageIndex]);
                        }
                    } else {
                        if (playerIndex == 4) {
                            int userGender = SessionTracker.getInstance(getApplicationContext()).getGender();
                            // A gender of 1 puts the user on the male side. Any other value,
                            // including 0 before the gender question is answered, puts the user on
                            // the female side.
                            List<Integer> choiceList = (userGender == 1) ? maleChoices : femaleChoices;
                            choiceList.add(4);
                            playerNineImage.setImageResource(R.drawable.default_avata);
                            playerNineLabel.setText("You");
                        } else {
                            if (playerIndex == 5) {
                                int gender = randomlyAssignSide(playerIndex);
                                GameState.getInstance(this).advancePlayerEight();
                                int imageIndex = GameState.getInstance(this).getPlayerEightImageSeed() % imageSetSize;
                                if (gender == 0) {
                                    playerEightImage.setImageResource(maleEightImages.getResourceId(imageIndex, 0));
                                    playerEightLabel.setText(maleEightNames[imageIndex]);
                                } else {
                                    playerEightImage.setImageResource(playerEightImages.getResourceId(imageIndex, 0));
                                    playerEightLabel.setText(playerEightNames[imageIndex]);
                                }
                            } else {
                                if (playerIndex == 6) {
                                    int gender = randomlyAssignSide(playerIndex);
                                    GameState.getInstance(this).advancePlayerSeven();
                                    int imageIndex = GameState.getInstance(this).getPlayerSevenImageSeed() % imageSetSize;
                                    if (gender == 0) {
                                        playerSevenImage.setImageResource(maleSevenImages.getResourceId(imageIndex, 0));
                                        playerSevenLabel.setText(maleSevenNames[imageIndex]);
                                    } else {
                                        playerSevenImage.setImageResource(playerSevenImages.getResourceId(imageIndex, 0));
                                        playerSevenLabel.setText(playerSevenNames[imageIndex]);
                                    }
                                } else {
                                    if (playerIndex == 7) {
                                        maleChoices.add(7);
                                        GameState.getInstance(this).advancePlayerFour();
                                        int imageIndex = GameState.getInstance(this).getPlayerFourImageSeed() % imageSetSize;
                                        playerFourImage.setImageResource(maleFourImages.getResourceId(imageIndex, 0));
                                        playerFourLabel.setText(maleFourNames[imageIndex]);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Resets and rebuilds the game screen. It empties both side lists, clears the stored photo
     * path and calls every seat's reset and the spin-count reset in GameState. It then recreates
     * all four dialogs, looks up every view and resource array, deals all eight seats and saves
     * the male side. It runs from onCreate and again after each gender answer, and everything it
     * looks up must exist before highlightBackground, spinBottle or the timers run.
     */
    public void initViews() {
        maleChoices.clear();
        femaleChoices.clear();
        // An empty path fails the two-character checks, so seat 4 shows the default avatar in
        // matches until a new photo is picked.
        SessionTracker.getInstance(getApplicationContext()).setPhotoPath("");
        GameState.getInstance(getApplicationContext()).resetPlayerOne();
        GameState.getInstance(getApplicationContext()).resetPlayerTwo();
        GameState.getInstance(getApplicationContext()).resetPlayerThree();
        GameState.getInstance(getApplicationContext()).resetPlayerFour();
        GameState.getInstance(getApplicationContext()).resetPlayerSix();
        GameState.getInstance(getApplicationContext()).resetPlayerSeven();
        GameState.getInstance(getApplicationContext()).resetPlayerEight();
        GameState.getInstance(getApplicationContext()).resetPlayerNine();
        GameState.getInstance(getApplicationContext()).resetSpinCount();
        
        kissDialogBuilder = new AlertDialog.Builder(this);
        // The positive button is No Kiss. Both handlers stop when the kisses left are exactly 0
        // and open the exhausted dialog instead, and this handler spends no kiss. Both look back
        // one spin: a spin count of 13 gives prevSpinCount 12, and 12 % 8 = 4 is the user's seat.
        kissDialogBuilder.setPositiveButton("No Kiss", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (SessionTracker.getInstance(getApplicationContext()).getKissesLeft() == 0) {
                    noKissesDialog.show();
                    return;
                }
                
                int prevSpinCount = GameState.getInstance(getApplicationContext()).getSpinCount() - 1;
                int leftKisserIdx = GameState.getInstance(getApplicationContext()).getLeftKisserIndex() % playerCount;
                int prevSpinIdx = prevSpinCount % playerCount;
                
                // If the previous spinner was seat 4, the left half shows a cross and seat 4 gets
                // an even chance of a kiss with the sound. Otherwise the right half shows a cross
                // and the left-kisser seat gets that even chance.
                if (prevSpinCount % playerCount == 4) {
                    leftKissImage.setImageResource(R.drawable.lefttorightcross);
                    
                    if (new Random().nextInt(2) + 1 == 2) {
                        rightKissImage.setImageResource(R.drawable.righttoleftcrosss);
                    } else {
                        rightKissImage.setImageResource(R.drawable.righttoleftkisss);
                        applyKissToPlayer(prevSpinIdx);
                        kissSound.start();
                    }
                } else {
                    rightKissImage.setImageResource(R.drawable.righttoleftcrosss);
                    
                    if (new Random().nextInt(2) + 1 == 2) {
                        leftKissImage.setImageResource(R.drawable.lefttorightcross);
                    } else {
                        leftKissImage.setImageResource(R.drawable.lefttorightkiss);
                        applyKissToPlayer(leftKisserIdx);
                        kissSound.start();
                    }
                }
                
                // Both seats' badges refresh whichever branch ran, and each call re-sorts the
                // rankings.
                updateKissCount(prevSpinIdx);
                updateKissCount(leftKisserIdx);
                dialog.dismiss();
            }
        });
        
        // The negative button is Kiss. It spends one kiss through SessionTracker and updates the
        // counter before drawing. It then credits one side for certain and the other on an even
        // coin flip, and the sound plays only for the coin-flip kiss.
        kissDialogBuilder.setNegativeButton("Kiss", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (SessionTracker.getInstance(getApplicationContext()).getKissesLeft() == 0) {
                    noKissesDialog.show();
                    return;
                }
                
                int prevSpinCount = GameState.getInstance(getApplicationContext()).getSpinCount() - 1;
                int leftKisserIdx = GameState.getInstance(getApplicationContext()).getLeftKisserIndex() % playerCount;
                int prevSpinIdx = prevSpinCount % playerCount;
                
                SessionTracker.getInstance(getApplicationContext()).useKiss();
                kissesCountText.setText("Kisses Left : " + SessionTracker.getInstance(getApplicationContext()).getKissesLeft());
                
                // If the previous spinner was seat 4, the left-kisser seat is credited for sure
                // and seat 4 on the flip. Otherwise seat prevSpinIdx is credited for sure and the
                // left-kisser seat on the flip. A double kiss therefore adds two kisses across the
                // pair for one kiss spent.
                if (prevSpinIdx == 4) {
                    leftKissImage.setImageResource(R.drawable.lefttorightkiss);
                    applyKissToPlayer(leftKisserIdx);
                    
                    if (new Random().nextInt(2) + 1 == 2) {
                        rightKissImage.setImageResource(R.drawable.righttoleftcrosss);
                    } else {
                        rightKissImage.setImageResource(R.drawable.righttoleftkisss);
                        applyKissToPlayer(prevSpinIdx);
                        kissSound.start();
                    }
                } else {
                    rightKissImage.setImageResource(R.drawable.righttoleftkisss);
                    applyKissToPlayer(prevSpinIdx);
                    
                    if (new Random().nextInt(2) + 1 == 2) {
                        leftKissImage.setImageResource(R.drawable.lefttorightcross);
                    } else {
                        leftKissImage.setImageResource(R.drawable.lefttorightkiss);
                        applyKissToPlayer(leftKisserIdx);
                        kissSound.start();
                    }
                }
                
                updateKissCount(prevSpinIdx);
                updateKissCount(leftKisserIdx);
                dialog.dismiss();
            }
        });
        
        // Inflated with a null parent because the dialog supplies the container once setView hands
        // it over.
        View kissPopup = getLayoutInflater().inflate(R.layout.kiss_no_kiss_popup, null);
        kissDialogBuilder.setView(kissPopup);
        kissDialogBuilder.setTitle("Do you want to kiss?");
        kissDialog = kissDialogBuilder.create();
        
        genderDialogBuilder = new AlertDialog.Builder(this);
        // Male calls incrementGender once and Female calls it twice, and showPlayerCard reads a
        // gender of 1 as the male side. Both then rerun initViews, which deals every seat again
        // and recreates these dialogs.
        genderDialogBuilder.setPositiveButton("Male", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SessionTracker.getInstance(getApplicationContext()).incrementGender();
                initViews();
            }
        });
        
        genderDialogBuilder.setNegativeButton("Female", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SessionTracker.getInstance(getApplicationContext()).incrementGender();
                SessionTracker.getInstance(getApplicationContext()).incrementGender();
                initViews();
            }
        });
        
        genderDialogBuilder.setTitle("What's your gender ?");
        // Only an answer closes it, so the first-run kisses are granted once.
        genderDialogBuilder.setCancelable(false);
        genderDialog = genderDialogBuilder.create();
        
        uploadPictureDialogBuilder = new AlertDialog.Builder(this);
        // If the read permission is missing, it asks for storage read and write with request code
        // 1, and onRequestPermissionsResult opens the picker on a grant. With permission already
        // held, it opens the image chooser at once under request code 1111, which onActivityResult
        // handles.
        uploadPictureDialogBuilder.setPositiveButton("Upload My Picture", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                uploadPictureDialog.dismiss();
                
                if (ActivityCompat.checkSelfPermission(SpinTheBottleActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(SpinTheBottleActivity.this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    Intent filePicker = new Intent(Intent.ACTION_GET_CONTENT);
                    filePicker.addCategory(Intent.CATEGORY_OPENABLE);
                    filePicker.setType("image/*");
                    startActivityForResult(Intent.createChooser(filePicker, "Select Picture"), 1111);
                }
            }
        });
        
        uploadPictureDialogBuilder.setNegativeButton("No Thanks", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                uploadPictureDialog.dismiss();
            }
        });
        
        View picturePopup = getLayoutInflater().inflate(R.layout.change_picture, null);
        uploadPictureDialogBuilder.setView(picturePopup);
        uploadPictureDialogBuilder.setTitle("Upload Your Profile Picture..");
        uploadPictureDialog = uploadPictureDialogBuilder.create();
        
        noKissesDialogBuilder = new AlertDialog.Builder(this);
        // Sends the user to the reward screen. It has no negative button, so dismissing any other
        // way just returns to the game.
        noKissesDialogBuilder.setPositiveButton("Earn more kisses", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                noKissesDialog.dismiss();
                Intent rewardIntent = new Intent(SpinTheBottleActivity.this, MainDrwActivity.class);
                startActivity(rewardIntent);
            }
        });
        
        noKissesDialogBuilder.setTitle("Kisses are exhausted.");
        noKissesDialog = noKissesDialogBuilder.create();
        
        // All four buttons and the bottle route their clicks to onClick in this activity.
        uploadPictureButton = findViewById(R.id.upload_my_pic);
        uploadPictureButton.setOnClickListener(this);
        uploadPictureButton.setEnabled(true);
        
        earnKissesButton = findViewById(R.id.earn_kisses);
        earnKissesButton.setOnClickListener(this);
        earnKissesButton.setEnabled(true);
        
        inviteFriendsButton = findViewById(R.id.invite_friends);
        inviteFriendsButton.setOnClickListener(this);
        
        rateAppButton = findViewById(R.id.rate_app);
        rateAppButton.setOnClickListener(this);
        
        playerOneLayout = findViewById(R.id.liner_one);
        playerTwoLayout = findViewById(R.id.liner_two);
        playerThreeLayout = findViewById(R.id.liner_three);
        playerFourLayout = findViewById(R.id.liner_four);
        playerSixLayout = findViewById(R.id.liner_six);
        playerSevenLayout = findViewById(R.id.liner_seven);
        playerEightLayout = findViewById(R.id.liner_eight);
        playerNineLayout = findViewById(R.id.liner_nine);
        
        playerOneImage = findViewById(R.id.one);
        playerTwoImage = findViewById(R.id.two);
        playerThreeImage = findViewById(R.id.three);
        playerFourImage = findViewById(R.id.four);
        playerSixImage = findViewById(R.id.six);
        playerSevenImage = findViewById(R.id.seven);
        playerEightImage = findViewById(R.id.eight);
        playerNineImage = findViewById(R.id.nine);
        
        playerOneLabel = findViewById(R.id.one_text);
        playerTwoLabel = findViewById(R.id.two_text);
        playerThreeLabel = findViewById(R.id.three_text);
        playerFourLabel = findViewById(R.id.four_text);
        playerSixLabel = findViewById(R.id.six_text);
        playerSevenLabel = findViewById(R.id.seven_text);
        playerEightLabel = findViewById(R.id.eight_text);
        playerNineLabel = findViewById(R.id.nine_text);
        
        playerOneKiss = findViewById(R.id.one_kiss);
        playerTwoKiss = findViewById(R.id.two_kiss);
        playerThreeKiss = findViewById(R.id.three_kiss);
        playerFourKiss = findViewById(R.id.four_kiss);
        playerSixKiss = findViewById(R.id.six_kiss);
        playerSevenKiss = findViewById(R.id.seven_kiss);
        playerEightKiss = findViewById(R.id.eight_kiss);
        playerNineKiss = findViewById(R.id.nine_kiss);
        
        playerOneKissCount = findViewById(R.id.one_kisscount);
        playerTwoKissCount = findViewById(R.id.two_kisscount);
        playerThreeKissCount = findViewById(R.id.three_kisscount);
        playerFourKissCount = findViewById(R.id.four_kisscount);
        playerSixKissCount = findViewById(R.id.six_kisscount);
        playerSevenKissCount = findViewById(R.id.seven_kisscount);
        playerEightKissCount = findViewById(R.id.eight_kisscount);
        playerNineKissCount = findViewById(R.id.nine_kisscount);
        
        playerOneImage.setVisibility(View.VISIBLE);
        playerTwoImage.setVisibility(View.VISIBLE);
        playerThreeImage.setVisibility(View.VISIBLE);
        playerFourImage.setVisibility(View.VISIBLE);
        playerSixImage.setVisibility(View.VISIBLE);
        playerSevenImage.setVisibility(View.VISIBLE);
        playerEightImage.setVisibility(View.VISIBLE);
        playerNineImage.setVisibility(View.VISIBLE);
        
        playerOneLabel.setVisibility(View.VISIBLE);
        playerTwoLabel.setVisibility(View.VISIBLE);
        playerThreeLabel.setVisibility(View.VISIBLE);
        playerFourLabel.setVisibility(View.VISIBLE);
        playerSixLabel.setVisibility(View.VISIBLE);
        playerSevenLabel.setVisibility(View.VISIBLE);
        playerEightLabel.setVisibility(View.VISIBLE);
        playerNineLabel.setVisibility(View.VISIBLE);
        
        playerOneImages = getResources().obtainTypedArray(R.array.player1_images);
        playerTwoImages = getResources().obtainTypedArray(R.array.player2_images);
        playerThreeImages = getResources().obtainTypedArray(R.array.player3_images);
        playerFourImages = getResources().obtainTypedArray(R.array.player4_images);
        playerFiveImages = getResources().obtainTypedArray(R.array.player5_images);
        playerSixImages = getResources().obtainTypedArray(R.array.player6_images);
        playerSevenImages = getResources().obtainTypedArray(R.array.player7_images);
        playerEightImages = getResources().obtainTypedArray(R.array.player8_images);
        
        maleOneImages = getResources().obtainTypedArray(R.array.male_player1_images);
        maleTwoImages = getResources().obtainTypedArray(R.array.male_player2_images);
        maleThreeImages = getResources().obtainTypedArray(R.array.male_player3_images);
        maleFourImages = getResources().obtainTypedArray(R.array.male_player4_images);
        maleFiveImages = getResources().obtainTypedArray(R.array.male_player5_images);
        maleSixImages = getResources().obtainTypedArray(R.array.male_player6_images);
        maleSevenImages = getResources().obtainTypedArray(R.array.male_player7_images);
        maleEightImages = getResources().obtainTypedArray(R.array.male_player8_images);
        
        bottleImage = findViewById(R.id.bottle);
        countdownText = findViewById(R.id.countdown);
        kissesCountText = findViewById(R.id.kisses_count);
        
        playerOneNames = getResources().getStringArray(R.array.player1_names);
        playerTwoNames = getResources().getStringArray(R.array.player2_names);
        playerThreeNames = getResources().getStringArray(R.array.player3_names);
        playerFourNames = getResources().getStringArray(R.array.player4_names);
        playerFiveNames = getResources().getStringArray(R.array.player5_names);
        playerSixNames = getResources().getStringArray(R.array.player6_names);
        playerSevenNames = getResources().getStringArray(R.array.player7_names);
        playerEightNames = getResources().getStringArray(R.array.player8_names);
        
        maleOneNames = getResources().getStringArray(R.array.player1_male_names);
        maleTwoNames = getResources().getStringArray(R.array.player2_male_names);
        maleThreeNames = getResources().getStringArray(R.array.player3_male_names);
        maleFourNames = getResources().getStringArray(R.array.player4_male_names);
        maleFiveNames = getResources().getStringArray(R.array.player5_male_names);
        maleSixNames = getResources().getStringArray(R.array.player6_male_names);
        maleSevenNames = getResources().getStringArray(R.array.player7_male_names);
        maleEightNames = getResources().getStringArray(R.array.player8_male_names);
        
        leftKissImage = findViewById(R.id.player_one_kisses_player_two);
        rightKissImage = findViewById(R.id.player_two_kisses_player_one);
        matchPlayerOneImage = findViewById(R.id.match_player_one);
        matchPlayerTwoImage = findViewById(R.id.match_player_two);
        willTheyKissText = findViewById(R.id.willtheykiss);
        
        // A bottle tap reaches onClick, which counts the click but starts no spin. Spins come only
        // from onCreate and the end of each round countdown.
        bottleImage.setOnClickListener(this);
        
        // Deals seats 0 to 7 in order. Seats 2, 4 and 7 are placed without a coin flip, and the
        // rest flip.
        for (int i = 0; i < playerCount; i++) {
            showPlayerCard(i);
        }
        
        // Only the male list is saved, and spinToRandomMatch treats every other seat as the
        // opposite side. This must follow the dealing loop, or the store would hold a partial
        // list.
        playerTracker.saveFavorites(getApplicationContext(), maleChoices);
        // The adapter and champion images need the new deal, and refreshRankings reads maleChoices
        // directly rather than the store.
        refreshRankings();
    }

    /**
     * Marks in green the card of the seat whose turn it is (spin count modulo 8) and sets the
     * other seven to colour 0, fully transparent. The layouts follow the seat mapping: remainder 3
     * lights the "Six" card, 4 the user's "Nine" card and 7 the "Four" card.
     */
    public void highlightBackground() {
        int spinCount = GameState.getInstance(getApplicationContext()).getSpinCount();
        
        if (spinCount % playerCount == 0) {
            playerOneLayout.setBackgroundColor(Color.parseColor("#00ff00"));
            playerTwoLayout.setBackgroundColor(0);
            playerThreeLayout.setBackgroundColor(0);
            playerFourLayout.setBackgroundColor(0);
            playerNineLayout.setBackgroundColor(0);
            playerSixLayout.setBackgroundColor(0);
            playerSevenLayout.setBackgroundColor(0);
            playerEightLayout.setBackgroundColor(0);
        } else if (spinCount % playerCount == 1) {
            playerTwoLayout.setBackgroundColor(Color.parseColor("#00ff00"));
            playerOneLayout.setBackgroundColor(0);
            playerThreeLayout.setBackgroundColor(0);
            playerFourLayout.setBackgroundColor(0);
            playerSixLayout.setBackgroundColor(0);
            playerSevenLayout.setBackgroundColor(0);
            playerEightLayout.setBackgroundColor(0);
            playerNineLayout.setBackgroundColor(0);
        } else if (spinCount % playerCount == 2) {
            playerThreeLayout.setBackgroundColor(Color.parseColor("#00ff00"));
            playerOneLayout.setBackgroundColor(0);
            playerTwoLayout.setBackgroundColor(0);
            playerFourLayout.setBackgroundColor(0);
            playerSixLayout.setBackgroundColor(0);
            playerSevenLayout.setBackgroundColor(0);
            playerEightLayout.setBackgroundColor(0);
            playerNineLayout.setBackgroundColor(0);
        } else if (spinCount % playerCount == 3) {
            playerSixLayout.setBackgroundColor(Color.parseColor("#00ff00"));
            playerOneLayout.setBackgroundColor(0);
            playerThreeLayout.setBackgroundColor(0);
            playerFourLayout.setBackgroundColor(0);
            playerTwoLayout.setBackgroundColor(0);
            playerSevenLayout.setBackgroundColor(0);
            playerEightLayout.setBackgroundColor(0);
            playerNineLayout.setBackgroundColor(0);
        } else if (spinCount % playerCount == 4) {
            playerNineLayout.setBackgroundColor(Color.parseColor("#00ff00"));
            playerOneLayout.setBackgroundColor(0);
            playerThreeLayout.setBackgroundColor(0);
            playerFourLayout.setBackgroundColor(0);
            playerSixLayout.setBackgroundColor(0);
            playerSevenLayout.setBackgroundColor(0);
            playerEightLayout.setBackgroundColor(0);
            playerTwoLayout.setBackgroundColor(0);
        } else if (spinCount % playerCount == 5) {
            playerEightLayout.setBackgroundColor(Color.parseColor("#00ff00"));
            playerOneLayout.setBackgroundColor(0);
            playerThreeLayout.setBackgroundColor(0);
            playerFourLayout.setBackgroundColor(0);
            playerSixLayout.setBackgroundColor(0);
            playerSevenLayout.setBackgroundColor(0);
            playerTwoLayout.setBackgroundColor(0);
            playerNineLayout.setBackgroundColor(0);
        } else if (spinCount % playerCount == 6) {
            playerSevenLayout.setBackgroundColor(Color.parseColor("#00ff00"));
            playerOneLayout.setBackgroundColor(0);
            playerThreeLayout.setBackgroundColor(0);
            playerFourLayout.setBackgroundColor(0);
            playerSixLayout.setBackgroundColor(0);
            playerTwoLayout.setBackgroundColor(0);
            playerEightLayout.setBackgroundColor(0);
            playerNineLayout.setBackgroundColor(0);
        } else if (spinCount % playerCount == 7) {
            playerFourLayout.setBackgroundColor(Color.parseColor("#00ff00"));
            playerOneLayout.setBackgroundColor(0);
            playerThreeLayout.setBackgroundColor(0);
            playerTwoLayout.setBackgroundColor(0);
            playerSixLayout.setBackgroundColor(0);
            playerSevenLayout.setBackgroundColor(0);
            playerEightLayout.setBackgroundColor(0);
            playerNineLayout.setBackgroundColor(0);
        }
        
        // The photo upload dialog opens only when the spin count is exactly 1, and no other count
        // shows it here.
        if (GameState.getInstance(getApplicationContext()).getSpinCount() == 1) {
            uploadPictureDialog.show();
        }
    }

    /**
     * Rebuilds rankedPlayers from scratch. It adds one item per computer seat, with its image and
     * name set chosen by maleChoices, plus a You item with the default avatar and seat 4's count.
     * It then sorts by kisses, most first. Collections.sort is stable, so ties keep the insertion
     * order One, Two, Three, Four, Six, Seven, Eight, You. For example, One 2, Six 5 and You 5
     * sort as Six, You, One.
     */
    public void refreshRankings() {
        // Cleared in place because the recycler's adapter holds this same list instance.
        rankedPlayers.clear();
        
        int imageIndex, kisses, resourceId;
        PlayerItem updatedPlayer;
        
        imageIndex = GameState.getInstance(this).getPlayerOneImageSeed() % imageSetSize;
        kisses = GameState.getInstance(this).getPlayerOneKisses();
        if (maleChoices.contains(0)) {
            resourceId = maleOneImages.getResourceId(imageIndex, 0);
            updatedPlayer = new PlayerItem(resourceId, maleOneNames[imageIndex], kisses, 4);
        } else {
            resourceId = playerOneImages.getResourceId(imageIndex, 0);
            updatedPlayer = new PlayerItem(resourceId, playerOneNames[imageIndex], kisses, 4);
        }
        rankedPlayers.add(updatedPlayer);
        
        imageIndex = GameState.getInstance(this).getPlayerTwoImageSeed() % imageSetSize;
        kisses = GameState.getInstance(this).getPlayerTwoKisses();
        if (maleChoices.contains(1)) {
            resourceId = maleTwoImages.getResourceId(imageIndex, 0);
            updatedPlayer = new PlayerItem(resourceId, maleTwoNames[imageIndex], kisses, 4);
        } else {
            resourceId = playerTwoImages.getResourceId(imageIndex, 0);
            updatedPlayer = new PlayerItem(resourceId, playerTwoNames[imageIndex], kisses, 4);
        }
        rankedPlayers.add(updatedPlayer);
        
        imageIndex = GameState.getInstance(this).getPlayerThreeImageSeed() % imageSetSize;
        kisses = GameState.getInstance(this).getPlayerThreeKisses();
        if (maleChoices.contains(2)) {
            resourceId = maleThreeImages.getResourceId(imageIndex, 0);
            updatedPlayer = new PlayerItem(resourceId, maleThreeNames[imageIndex], kisses, 4);
        } else {
            resourceId = playerThreeImages.getResourceId(imageIndex, 0);
            updatedPlayer = new PlayerItem(resourceId, playerThreeNames[imageIndex], kisses, 4);
        }
        rankedPlayers.add(updatedPlayer);
        
        imageIndex = GameState.getInstance(this).getPlayerFourImageSeed() % imageSetSize;
        kisses = GameState.getInstance(this).getPlayerFourKisses();
        if (maleChoices.contains(7)) {
            resourceId = maleFourImages.getResourceId(imageIndex, 0);
            updatedPlayer = new PlayerItem(resourceId, maleFourNames[imageIndex], kisses, 4);
        } else {
            resourceId = playerFourImages.getResourceId(imageIndex, 0);
            updatedPlayer = new PlayerItem(resourceId, playerFourNames[imageIndex], kisses, 4);
        }
        rankedPlayers.add(updatedPlayer);
        
        imageIndex = GameState.getInstance(this).getPlayerSixImageSeed() % imageSetSize;
        kisses = GameState.getInstance(this).getPlayerSixKisses();
        if (maleChoices.contains(3)) {
            resourceId = maleSixImages.getResourceId(imageIndex, 0);
            updatedPlayer = new PlayerItem(resourceId, maleSixNames[imageIndex], kisses, 4);
        } else {
            resourceId = playerSixImages.getResourceId(imageIndex, 0);
            updatedPlayer = new PlayerItem(resourceId, playerSixNames[imageIndex], kisses, 4);
        }
        rankedPlayers.add(updatedPlayer);
        
        imageIndex = GameState.getInstance(this).getPlayerSevenImageSeed() % imageSetSize;
        kisses = GameState.getInstance(this).getPlayerSevenKisses();
        if (maleChoices.contains(6)) {
            resourceId = maleSevenImages.getResourceId(imageIndex, 0);
            updatedPlayer = new PlayerItem(resourceId, maleSevenNames[imageIndex], kisses, 4);
        } else {
            resourceId = playerSevenImages.getResourceId(imageIndex, 0);
            updatedPlayer = new PlayerItem(resourceId, playerSevenNames[imageIndex], kisses, 4);
        }
        rankedPlayers.add(updatedPlayer);
        
        imageIndex = GameState.getInstance(this).getPlayerEightImageSeed() % imageSetSize;
        kisses = GameState.getInstance(this).getPlayerEightKisses();
        if (maleChoices.contains(5)) {
            resourceId = maleEightImages.getResourceId(imageIndex, 0);
            updatedPlayer = new PlayerItem(resourceId, maleEightNames[imageIndex], kisses, 4);
        } else {
            resourceId = playerEightImages.getResourceId(imageIndex, 0);
            updatedPlayer = new PlayerItem(resourceId, playerEightNames[imageIndex], kisses, 4);
        }
        rankedPlayers.add(updatedPlayer);
        
        kisses = GameState.getInstance(this).getPlayerNineKisses();
        PlayerItem userPlayer = new PlayerItem(R.drawable.default_avata, "You", kisses, 4);
        rankedPlayers.add(userPlayer);
        
        // Most kisses first
        Collections.sort(rankedPlayers, new Comparator<PlayerItem>() {
            @Override
            public int compare(PlayerItem a, PlayerItem b) {
                if (a.getKisses() < b.getKisses()) {
                    return 1;
                }
                if (a.getKisses() > b.getKisses()) {
                    return -1;
                }
                return 0;
            }
        });
        
        // The first three sorted items fill the champion images. Eight items are always added
        // above, so indices 0 to 2 exist. The You item shows the GameState photo when it is longer
        // than two characters, and its default avatar otherwise.
        if (rankedPlayers.get(0).getName().equals("You") && GameState.getInstance(getApplicationContext()).getUserPhoto().length() > 2) {
            championOneImage.setImageURI(Uri.parse(GameState.getInstance(getApplicationContext()).getUserPhoto()));
        } else {
            championOneImage.setImageResource(rankedPlayers.get(0).getImageRes());
        }
        
        if (rankedPlayers.get(1).getName().equals("You") && GameState.getInstance(getApplicationContext()).getUserPhoto().length() > 2) {
            championTwoImage.setImageURI(Uri.parse(GameState.getInstance(getApplicationContext()).getUserPhoto()));
        } else {
            championTwoImage.setImageResource(rankedPlayers.get(1).getImageRes());
        }
        
        if (rankedPlayers.get(2).getName().equals("You") && GameState.getInstance(getApplicationContext()).getUserPhoto().length() > 2) {
            championThreeImage.setImageURI(Uri.parse(GameState.getInstance(getApplicationContext()).getUserPhoto()));
        } else {
            championThreeImage.setImageResource(rankedPlayers.get(2).getImageRes());
        }
        
        // Tells the recycler to redraw the re-sorted list it shares with this activity.
        playersAdapter.notifyDataSetChanged();
    }

    /**
     * Handles the image picker launched under request code 1111. When the provider exposes a _data
     * path, the content URI is turned into a file URI. The result is written to both stores and
     * then shown on seat 4's card.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // A cancelled pick leaves the photo unchanged.
        if (resultCode == RESULT_OK && requestCode == 1111) {
            // Any exception, such as a null intent or a failing query, skips the remaining steps
            // and is swallowed, so the game continues with whatever photo was set before.
            try {
                Uri selectedImage = data.getData();
                String actualPath = getFilePathFromUri(selectedImage);
                if (actualPath != null) {
                    selectedImage = Uri.fromFile(new File(actualPath));
                }
                // The SessionTracker path feeds the match images and the GameState value feeds the
                // champion images, and both get the same string.
                SessionTracker.getInstance(this).setPhotoPath(selectedImage.toString());
                GameState.getInstance(getApplicationContext()).setUserPhoto(selectedImage.toString());
                playerNineImage.setImageURI(Uri.parse(GameState.getInstance(getApplicationContext()).getUserPhoto()));
                uploadPictureButton.setEnabled(true);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Called when the spin rotation ends. The bottle is first set to 90 degrees, which
     * spinToRandomMatch then replaces with the partner seat's angle. The pair and kiss images are
     * shown, and GameState is saved after the match has been recorded.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        willTheyKissText.setVisibility(View.GONE);
        bottleImage.setRotation(90f);
        spinToRandomMatch(animation);
        matchPlayerOneImage.setVisibility(View.VISIBLE);
        matchPlayerTwoImage.setVisibility(View.VISIBLE);
        GameState.getInstance(this).saveState();
        leftKissImage.setVisibility(View.VISIBLE);
        rightKissImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * Counts every click, bottle taps included, before branching. For the four buttons, a count
     * not divisible by 3 performs the button's action and returns, while every third count skips
     * the action and falls through to the interstitial. For example, counts 4 and 5 act, and count
     * 6 shows the ad if loaded. Any other view returns after counting.
     */
    @Override
    public void onClick(View v) {
        SessionTracker.getInstance(this).incrementClickCount();
        
        int viewId = v.getId();
        
        if (viewId == R.id.earn_kisses) {
            // Disabled before the count check, so the button stays off until onStart, onResume or
            // an ad callback enables it again.
            earnKissesButton.setEnabled(false);
            if (SessionTracker.getInstance(this).getClickCount() % 3 != 0) {
                Intent rewardIntent = new Intent(this, MainDrwActivity.class);
                startActivity(rewardIntent);
                return;
            }
        } else if (viewId == R.id.upload_my_pic) {
            if (SessionTracker.getInstance(this).getClickCount() % 3 != 0) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    Intent filePicker = new Intent(Intent.ACTION_GET_CONTENT);
                    filePicker.addCategory(Intent.CATEGORY_OPENABLE);
                    filePicker.setType("image/*");
                    startActivityForResult(Intent.createChooser(filePicker, "Select Picture"), 1111);
                }
                return;
            }
        } else if (viewId == R.id.rate_app) {
            if (SessionTracker.getInstance(this).getClickCount() % 3 != 0) {
                // Opens the app's store page, and if no activity can start it, the exception is
                // swallowed and nothing happens.
                try {
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + "winner.india"));
                    startActivity(rateIntent);
                } catch (Exception ignored) {
                }
                return;
            }
        } else if (viewId == R.id.invite_friends) {
            if (SessionTracker.getInstance(this).getClickCount() % 3 != 0) {
                PackageManager pkgManager = getPackageManager();
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    // getPackageInfo throws NameNotFoundException when the messaging app is
                    // absent. That skips the share and shows the toast, and otherwise the share is
                    // limited to that package.
                    pkgManager.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                    shareIntent.setPackage("com.whatsapp");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Download - An Awesome App - Spin the bottle https://play.google.com/store/apps/details?id=winner.india");
                    startActivity(Intent.createChooser(shareIntent, "Share with"));
                    return;
                } catch (PackageManager.NameNotFoundException ignored) {
                    Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                } catch (Exception ignored) {
                }
                return;
            }
        } else {
            return;
        }
        
        // Reached only on every third count for the four buttons. Loading right after show
        // requests the next ad while the current one is on screen.
        showInterstitialAd();
        loadInterstitialAd();
    }

    /**
     * Order matters here. The champion images and the adapter must exist before initViews, whose
     * refreshRankings uses them. initViews must then run before the match views are hidden, the
     * first spinner highlighted and the first spin started.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spin_the_bottle_layout);
        AudienceNetworkAds.initialize(this);
        
        championOneImage = findViewById(R.id.iv_champion1);
        championTwoImage = findViewById(R.id.iv_champion2);
        championThreeImage = findViewById(R.id.iv_champion3);
        
        playersRecycler = findViewById(R.id.recycler_view);
        playersRecycler.setHasFixedSize(true);
        playersLayoutManager = new LinearLayoutManager(this);
        playersRecycler.setLayoutManager(playersLayoutManager);
        playersAdapter = new PlayerAdapter(rankedPlayers);
        playersRecycler.setAdapter(playersAdapter);
        
        backgroundMusic = MediaPlayer.create(this, R.raw.backmus);
        backgroundMusic.setLooping(true);
        backgroundMusic.setVolume(30.0f, 30.0f);
        
        kissSound = MediaPlayer.create(this, R.raw.kiss_sound);
        kissSound.setLooping(false);
        kissSound.setVolume(30.0f, 30.0f);
        
        // A freshly created player is not yet playing, so this branch starts the looping
        // background music.
        if (backgroundMusic.isPlaying()) {
            backgroundMusic.stop();
        } else {
            backgroundMusic.start();
        }
        
        // Cleared before initViews writes the new male list, so no earlier game's sides survive
        // into this one.
        playerTracker = new FavoriteStore();
        playerTracker.clearFavorites(getApplicationContext());
        initViews();
        // The match display stays hidden, and the question text visible, until the first rotation
        // ends.
        matchPlayerOneImage.setVisibility(View.GONE);
        matchPlayerTwoImage.setVisibility(View.GONE);
        rightKissImage.setVisibility(View.GONE);
        leftKissImage.setVisibility(View.GONE);
        willTheyKissText.setVisibility(View.VISIBLE);
        bottleImage.setVisibility(View.VISIBLE);
        countdownText.setVisibility(View.VISIBLE);
        highlightBackground();
        spinBottle();

        // Every 16 seconds start a 15 second round countdown, then spin again
        roundTimer = new CountDownTimer(600000, 16000) {
            // CountDownTimer fires onTick right after start and then every 16 seconds, about 38
            // times over 600 seconds. Each tick creates a fresh 15-second countdown, and the field
            // keeps only the newest, which onDestroy cancels.
            @Override
            public void onTick(long millisUntilFinished) {
                // Fifteen seconds against a sixteen-second tick lets each countdown finish, and
                // its spin begin, before the next tick starts another.
                countdownTimer = new CountDownTimer(15000, 1000) {
                    @Override
                    public void onTick(long millisRemaining) {
                        // Shows whole seconds left, truncated, so 14600 ms shows 14.
                        countdownText.setText("" + millisRemaining / 1000);
                    }

                    @Override
                    public void onFinish() {
                        // At the end of a round, this highlights the spinner for the current
                        // count, hides the last pair, spins again and closes any kiss dialog still
                        // open.
                        highlightBackground();
                        countdownText.setVisibility(View.GONE);
                        rightKissImage.setVisibility(View.GONE);
                        leftKissImage.setVisibility(View.GONE);
                        matchPlayerOneImage.setVisibility(View.GONE);
                        matchPlayerTwoImage.setVisibility(View.GONE);
                        willTheyKissText.setVisibility(View.VISIBLE);
                        spinBottle();
                        countdownText.setVisibility(View.VISIBLE);
                        kissDialog.dismiss();
                    }
                }.start();
            }

            @Override
            public void onFinish() {
            }
        }.start();

        MobileAds.initialize(this, getString(R.string.admob_app_id));
        interstitialAd = createInterstitialAd();
        loadInterstitialAd();
        // Load, failure and close each re-enable the upload and earn-kisses buttons. Opening the
        // ad or leaving the app stops the music.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                uploadPictureButton.setEnabled(true);
                earnKissesButton.setEnabled(true);
            }

            @Override
            public void onAdOpened() {
                backgroundMusic.stop();
            }

            @Override
            public void onAdClosed() {
                uploadPictureButton.setEnabled(true);
                earnKissesButton.setEnabled(true);
                // stop() left the music unprepared, so it is prepared again before it starts.
                try {
                    backgroundMusic.prepare();
                    backgroundMusic.start();
                } catch (IOException ignored) {
                }
            }

            @Override
            public void onAdLoaded() {
                uploadPictureButton.setEnabled(true);
                earnKissesButton.setEnabled(true);
            }

            @Override
            public void onAdLeftApplication() {
                backgroundMusic.stop();
            }
        });
        
        // The banner request carries none of the child-directed or rating settings used for the
        // interstitial.
        bannerAd = findViewById(R.id.adView);
        AdRequest bannerRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(bannerRequest);
        
        // A gender of 0 means the question has not been answered. The non-cancelable dialog opens
        // and 25 kisses are added, and the answer then reruns initViews.
        if (SessionTracker.getInstance(getApplicationContext()).getGender() == 0) {
            genderDialog.show();
            SessionTracker.getInstance(getApplicationContext()).addKisses(25);
            kissesCountText.setText("Kisses Left : " + SessionTracker.getInstance(getApplicationContext()).getKissesLeft());
        }
        
        kissesCountText.setText("Kisses Left : " + SessionTracker.getInstance(getApplicationContext()).getKissesLeft());
        // The native ad is requested last, after its container's layout is in place, and
        // bindNativeAd fills it once loaded.
        loadNativeAd();
    }

    /**
     * Cancels the round timer and the newest countdown so neither touches views after destruction,
     * then releases both media players. countdownTimer is null only if no round tick ever ran.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        roundTimer.cancel();
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        backgroundMusic.stop();
        backgroundMusic.release();
        kissSound.release();
    }

    /**
     * Opens the image picker only on a grant. A denial or an empty result array leaves the game
     * unchanged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 comes from both upload paths. Only the first result, the read permission,
        // is checked.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent filePicker = new Intent(Intent.ACTION_GET_CONTENT);
                filePicker.addCategory(Intent.CATEGORY_OPENABLE);
                filePicker.setType("image/*");
                startActivityForResult(Intent.createChooser(filePicker, "Select Picture"), 1111);
            }
        }
    }

    /**
     * Re-enables the earn-kisses button that onClick disabled before leaving for the reward
     * screen, once this screen is back in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        earnKissesButton.setEnabled(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        earnKissesButton.setEnabled(true);
    }

    /**
     * Music stops whenever the screen is hidden. stop() leaves the player needing prepare before
     * another start, which onAdClosed performs.
     */
    @Override
    protected void onStop() {
        super.onStop();
        backgroundMusic.stop();
    }
}
