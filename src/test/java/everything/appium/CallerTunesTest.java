/*
 * Robolectric tests in which each screen is checked by clicking its views and reading the intent
 * that would start next. clickAndSeeWhatOpens idles the main looper after a click so posted work
 * runs, then takes the next started intent, which is null when the click started nothing.
 */
package everything.appium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import setcaller.anytune.OffersActivity;
import setcaller.anytune.ScratchCardGridViewActivity;
import spin.the.bottle.SpinTheBottleActivity;

import winner.india.R;

/**
 * The screen behind the home screen's offer button, the caller-tune help with its player, and the
 * scratch cards.
 */
@RunWith(RobolectricTestRunner.class)
public class CallerTunesTest {

    @Before
    public void setUp() {
        // Registers media info for every source, one hour long with no preparation delay, so
        // players created by the screens can prepare and play under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
    }

    private static Intent clickAndSeeWhatOpens(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity also removes the intent from the queue, so each call sees only
        // what the latest click started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void offerScreenOpensEachOfItsFourScreens() {
        Activity screen = Robolectric.buildActivity(MainDrwActivity.class).setup().get();
        // Buttons and screens are paired by index.
        int[] buttons = {R.id.spin_bottle, R.id.caller_tunes, R.id.scratch_cards, R.id.offers};
        Class<?>[] screens = {SpinTheBottleActivity.class, CarrierActivity.class,
                ScratchCardGridViewActivity.class, OffersActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(screens[i].getName(),
                    clickAndSeeWhatOpens(screen, buttons[i]).getComponent().getClassName());
        }
    }

    @Test
    public void carrierScreenAlternatesBetweenOpeningAndTheInterstitial() {
        Activity carriers = Robolectric.buildActivity(CarrierActivity.class).setup().get();
        // Setup alone adds one banner view to the container.
        assertEquals(1, ((LinearLayout) carriers.findViewById(R.id.banner_container)).getChildCount());

        Intent jio = clickAndSeeWhatOpens(carriers, R.id.jio);
        assertEquals(HowToSetCallerTune.class.getName(), jio.getComponent().getClassName());
        assertTrue(jio.getStringExtra("carrier").contains("JioTune"));

        // Carrier clicks alternate, so the second and fourth clicks start no screen.
        assertNull(clickAndSeeWhatOpens(carriers, R.id.airtel));

        Intent idea = clickAndSeeWhatOpens(carriers, R.id.idea);
        // The third click opens the player directly, passing a lower-case carrier key.
        assertEquals(PlayerDummy.class.getName(), idea.getComponent().getClassName());
        assertEquals("idea", idea.getStringExtra("carrier"));

        assertNull(clickAndSeeWhatOpens(carriers, R.id.vodafone));
        // All four clicks are counted, including the two that opened nothing, and the count is
        // kept in SessionTracker.
        assertEquals(4, SessionTracker.getInstance(carriers).getClickCount());
    }

    @Test
    public void helpShowsItsTextAndPlaysOnEveryOtherTap() {
        Intent intent = new Intent().putExtra("carrier", "Dial 56789");
        Activity help = Robolectric.buildActivity(HowToSetCallerTune.class, intent).setup().get();
        assertEquals("Dial 56789", ((TextView) help.findViewById(R.id.editText)).getText().toString());

        Intent player = clickAndSeeWhatOpens(help, R.id.play);
        assertEquals(PlayerDummy.class.getName(), player.getComponent().getClassName());
        // The second play tap starts nothing, yet both taps are counted.
        assertNull(clickAndSeeWhatOpens(help, R.id.play));
        assertEquals(2, SessionTracker.getInstance(help).getPlayClickCount());
    }

    @Test
    public void playerShowsItsCarrierAndPlaysOnlyWhileOnScreen() {
        List<MediaPlayer> players = new ArrayList<>();
        // Collects each MediaPlayer as it is created, so the test can reach the one PlayerDummy
        // makes in onStart.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ActivityController<PlayerDummy> controller = Robolectric.buildActivity(PlayerDummy.class,
                new Intent().putExtra("carrier", "vodafone")).setup();
        assertEquals("vodafone",
                ((TextView) controller.get().findViewById(R.id.carrier_name)).getText().toString());
        MediaPlayer tune = players.get(0);
        assertTrue(tune.isPlaying());
        // Stopping the activity runs onStop, which must leave the player released, in the END
        // state.
        controller.stop();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(tune).getState());
    }

    @Test
    public void scratchCardGridHoldsOneCardPerPicture() {
        Activity cards = Robolectric.buildActivity(ScratchCardGridViewActivity.class).setup().get();
        // The picture count is read from resources, so the check follows the array when entries
        // are added.
        int pictures = cards.getResources().obtainTypedArray(R.array.sports_images).length();
        assertEquals(pictures, ((GridView) cards.findViewById(R.id.gridView)).getAdapter().getCount());
    }
}
