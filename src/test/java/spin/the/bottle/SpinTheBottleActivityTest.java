/*
 * Plays SpinTheBottleActivity under Robolectric, where timed rounds run only when idleFor moves
 * the main looper's clock, so each test advances a known number of seconds and then reads the
 * outcome. Game progress comes from GameState, and the user's gender, kisses and photo come from
 * SessionTracker. The seats listed by FavoriteStore mark one side of each pairing. Several tests
 * press dialog buttons or call the activity's methods directly. setUp gives every media source a
 * length so that sound playback can run, and PickedImages answers the picture lookup.
 */
package spin.the.bottle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import everything.appium.MainDrwActivity;
import everything.appium.SessionTracker;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import winner.india.R;

/**
 * The Spin the Bottle game, run on Robolectric's clock.
 */
@RunWith(RobolectricTestRunner.class)
public class SpinTheBottleActivityTest {

    /**
     * Stands in for the device's media store: every picked image is at /sdcard/DCIM/me.png.
     */
    public static class PickedImages extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every query, whatever its uri or projection, gets one row in _data, the media store
            // column for a file path, so any picked uri resolves to /sdcard/DCIM/me.png.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{"/sdcard/DCIM/me.png"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Nothing writes to this provider: insert gives no uri, and delete and update report
            // no rows changed.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        // ShadowMediaPlayer rejects a data source it has no info for. Here every source is 3600000
        // ms, one hour, and prepares without delay, so no sound ends within the 55 seconds the
        // longest test idles.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
    }

    private static SpinTheBottleActivity startGame() {
        return Robolectric.buildActivity(SpinTheBottleActivity.class).setup().get();
    }

    /**
     * Advances the paused main looper by whole seconds and runs every task that falls due, which
     * is what moves the game's rounds on.
     */
    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Idling after the click runs what the button posts, such as the dialog's dismissal and its
     * listener's effects, before the caller asserts.
     */
    private static void press(Dialog dialog, int which) {
        ((AlertDialog) dialog).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstStartAsksTheGenderAndDealsAgainWithTheUser() {
        SpinTheBottleActivity game = startGame();
        // onCreate shows the gender dialog first; the first spin may pair the user's seat and
        // open the kiss dialog over it.
        Dialog gender = ShadowDialog.getShownDialogs().get(0);
        assertTrue(gender.isShowing());
        assertEquals("Male", ((AlertDialog) gender).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Kisses Left : 25", text(game, R.id.kisses_count));
        // Read before choosing, so the check below shows the choice redeals exactly once.
        int seed = GameState.getInstance(game).getPlayerThreeImageSeed();

        press(gender, DialogInterface.BUTTON_POSITIVE);
        // Male is stored as gender 1, and the user takes the seat labelled by nine_text. The
        // FavoriteStore list must then hold 4 and 7 but not 2.
        assertEquals(1, SessionTracker.getInstance(game).getGender());
        assertEquals(seed + 1, GameState.getInstance(game).getPlayerThreeImageSeed());
        assertEquals("You", text(game, R.id.nine_text));
        List<Integer> males = new FavoriteStore().loadFavorites(game);
        assertTrue(males.contains(4));
        assertTrue(males.contains(7));
        assertFalse(males.contains(2));
        // Only the new deal counts: no seat is listed twice.
        assertEquals(new HashSet<>(males).size(), males.size());
    }

    @Test
    public void aSpinRecordsTheMatchAndTheRankingsPutMostKissesFirst() {
        SpinTheBottleActivity game = startGame();
        // Four seconds must be enough for one spin to finish and for one native ad view to be
        // placed in its container.
        idleFor(4);
        assertEquals(1, GameState.getInstance(game).getSpinCount());
        assertEquals(View.VISIBLE, game.findViewById(R.id.match_player_one).getVisibility());
        assertEquals(View.VISIBLE, game.findViewById(R.id.match_player_two).getVisibility());
        ViewGroup nativeAd = game.findViewById(R.id.native_ad_container);
        assertEquals(1, nativeAd.getChildCount());

        // Seat 5 is shown in the "eight" card.
        for (int i = 0; i < 3; i++) {
            GameState.getInstance(game).addKissPlayerEight();
        }
        game.updateKissCount(5);
        // The count is read from GameState rather than fixed at 3, since the spin above may
        // already have given this seat kisses.
        String kisses = "" + GameState.getInstance(game).getPlayerEightKisses();
        assertEquals(kisses, text(game, R.id.eight_kisscount));

        RecyclerView rankings = game.findViewById(R.id.recycler_view);
        assertEquals(8, rankings.getAdapter().getItemCount());
        // Starting from Integer.MAX_VALUE lets the first row pass; each later row must have no
        // more kisses than the one above, and seat 5 must lead.
        int previous = Integer.MAX_VALUE;
        for (int i = 0; i < 8; i++) {
            // Each position is bound into a fresh holder, so all eight rows are checked whether or
            // not they are laid out.
            RecyclerView.ViewHolder row = rankings.getAdapter().createViewHolder(rankings, 0);
            rankings.getAdapter().bindViewHolder(row, i);
            int rowKisses = Integer.parseInt(((TextView) row.itemView.findViewById(R.id.player_kisses)).getText().toString());
            assertTrue(rowKisses <= previous);
            previous = rowKisses;
            if (i == 0) {
                assertEquals(kisses, "" + rowKisses);
            }
        }
    }

    @Test
    public void eachSpinPairsAcrossTheSidesAndEverySeatCanBeMatched() {
        SpinTheBottleActivity game = startGame();
        List<Integer> males = new FavoriteStore().loadFavorites(game);
        Set<Integer> matched = new HashSet<>();
        // At least 200 rounds, then on until every seat is matched: a fair draw gets there long
        // before the cap, and a seat that can never be drawn reaches it.
        for (int round = 0; round < 2000 && (round < 200 || matched.size() < 8); round++) {
            // The seat whose turn it is follows the spin count round the eight seats, so it is
            // read before the spin.
            int spinner = GameState.getInstance(game).getSpinCount() % 8;
            // Called directly with a null view, so no round waits on the clock.
            game.spinToRandomMatch(null);
            int seat = GameState.getInstance(game).getLeftKisserIndex();
            // Exactly one of the two seats may be in the FavoriteStore list, so every match pairs
            // a listed seat with an unlisted one.
            assertTrue(males.contains(spinner) != males.contains(seat));
            matched.add(seat);
        }
        assertEquals(8, matched.size());
    }

    @Test
    public void closingTheGameEndsItsRounds() {
        // The controller is kept so the test can end the activity's lifecycle itself.
        ActivityController<SpinTheBottleActivity> controller =
                Robolectric.buildActivity(SpinTheBottleActivity.class).setup();
        SpinTheBottleActivity game = controller.get();
        idleFor(20);
        String countdown = text(game, R.id.countdown);
        int spins = GameState.getInstance(game).getSpinCount();
        // After pause, stop and destroy, forty more seconds must leave the countdown text and the
        // spin count unchanged, so no round or timer outlives the activity.
        controller.pause().stop().destroy();

        idleFor(40);
        assertEquals(countdown, text(game, R.id.countdown));
        assertEquals(spins, GameState.getInstance(game).getSpinCount());
    }

    @Test
    public void theUsersKissCostsOneAndNoneLeftOffersToEarnMore() {
        // SessionTracker is prepared before the activity exists, so the game starts with one kiss
        // left.
        SessionTracker session = SessionTracker.getInstance(RuntimeEnvironment.getApplication());
        session.incrementGender();
        session.addKisses(1);
        SpinTheBottleActivity game = startGame();
        assertEquals("Kisses Left : 1", text(game, R.id.kisses_count));

        // Four rounds: the fourth spin is the user's own.
        idleFor(55);
        assertEquals(4, GameState.getInstance(game).getSpinCount());
        // The latest dialog is the one the user's own spin opened; its negative button spends the
        // kiss, taking 1 to 0 in both the session and the label.
        Dialog kiss = ShadowDialog.getLatestDialog();
        assertTrue(kiss.isShowing());
        press(kiss, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, session.getKissesLeft());
        assertEquals("Kisses Left : 0", text(game, R.id.kisses_count));

        // Called directly to bring up another kiss dialog with no kisses left. Its negative button
        // must keep the count at 0 and open a dialog whose positive button starts MainDrwActivity.
        game.animateLeftKiss(0, null);
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        Dialog exhausted = ShadowDialog.getLatestDialog();
        Button earnMore = ((AlertDialog) exhausted).getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Earn more kisses", earnMore.getText().toString());
        assertEquals(0, session.getKissesLeft());
        press(exhausted, DialogInterface.BUTTON_POSITIVE);
        assertEquals(MainDrwActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPickedPictureBecomesTheUsersPhoto() {
        // The permission is granted beforehand, and PickedImages is registered under
        // test.pictures, the authority of the uri returned below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(PickedImages.class, "test.pictures");
        SpinTheBottleActivity game = startGame();

        game.findViewById(R.id.upload_my_pic).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(game).getNextStartedActivityForResult();
        // Upload asks for a result with code 1111 through a chooser that wraps, under
        // EXTRA_INTENT, a GET_CONTENT request for any image.
        assertEquals(1111, pick.requestCode);
        Intent picker = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());

        shadowOf(game).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://test.pictures/images/1")));
        assertEquals("file:///sdcard/DCIM/me.png", SessionTracker.getInstance(game).getPhotoPath());
        assertEquals("file:///sdcard/DCIM/me.png", GameState.getInstance(game).getUserPhoto());
    }

    @Test
    public void buttonsActExceptOnEveryThirdClick() {
        SpinTheBottleActivity game = startGame();
        idleFor(1);
        game.findViewById(R.id.invite_friends).performClick();
        // Click one only shows the not-installed toast.
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());

        game.findViewById(R.id.earn_kisses).performClick();
        assertEquals(MainDrwActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        // Click three starts nothing, but a fourth click on the same button opens a VIEW intent,
        // so the count runs across all buttons rather than per button.
        game.findViewById(R.id.rate_app).performClick();
        assertNull(shadowOf(game).getNextStartedActivity());

        game.findViewById(R.id.rate_app).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(game).getNextStartedActivity().getAction());
    }
}
