/*
 * Drives the chat side of the app under Robolectric: the Gender sign-up screen, the
 * CardViewActivity profile list it forwards to, and the MessagerActivity that a profile's picture
 * opens. The screens share state only through PointsStore, which keeps the user's name and gender,
 * and MessageStore, which keeps sent messages. A test therefore writes those stores, or acts on
 * one activity, and then builds a new activity to see what it reads back. CardViewActivity is
 * idled on the main looper before its list is inspected.
 */
package setcaller.anytune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import everything.appium.Message;
import everything.appium.MessageStore;
import everything.appium.MessagerActivity;
import everything.appium.PointsStore;

import java.util.List;

import winner.india.R;

/**
 * Sign-up, the chat profiles and the messenger they open.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatProfilesTest {

    @Test
    public void signUpNeedsANameSavesItAndIsSkippedAfterwards() {
        // setup() takes the activity through create, start and resume, so the form is on screen
        // with nothing saved yet.
        Activity signUp = Robolectric.buildActivity(Gender.class).setup().get();
        EditText name = signUp.findViewById(R.id.input_name);
        // Submitting with an empty name must set the field's error and start no activity.
        signUp.findViewById(R.id.btn_signup).performClick();
        assertEquals("Required.", name.getError().toString());
        assertNull(shadowOf(signUp).getNextStartedActivity());

        name.setText("Ravi");
        ((RadioGroup) signUp.findViewById(R.id.radioSex)).check(R.id.radioMale);
        // With a name and a gender chosen, the form goes on to the profile list and saves both,
        // the radio choice as the text Male.
        signUp.findViewById(R.id.btn_signup).performClick();
        assertEquals(CardViewActivity.class.getName(),
                shadowOf(signUp).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Ravi", PointsStore.getInstance(signUp).getUserName());
        assertEquals("Male", PointsStore.getInstance(signUp).getGender());

        // Now that a name and gender are saved, a second Gender instance must start the list at
        // once and finish itself.
        Activity again = Robolectric.buildActivity(Gender.class).setup().get();
        assertEquals(CardViewActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    /**
     * How many rows of the list are ad cards (view type 1).
     */
    private static int ads(RecyclerView list) {
        // Reads every adapter position rather than the attached child views, so ad rows that are
        // not laid out are counted too.
        int found = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            found += list.getAdapter().getItemViewType(i) == 1 ? 1 : 0;
        }
        return found;
    }

    @Test
    public void profilesFollowTheSavedGenderWithAdsAdded() {
        // Built only to get a Context for PointsStore; the gender is written before each
        // CardViewActivity is created, and each list comes from its own instance.
        Activity male = Robolectric.buildActivity(Gender.class).setup().get();
        PointsStore.getInstance(male).setGender("Male");
        Activity maleList = Robolectric.buildActivity(CardViewActivity.class).setup().get();
        // Runs whatever is waiting on the main looper, so rows added after setup are counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView males = maleList.findViewById(R.id.recycler_view);
        // Both expected ad counts equal the profile count divided by three, rounded down, plus
        // one: 75 gives 26 and 25 gives 9.
        assertEquals(26, ads(males));
        assertEquals(75 + 26, males.getAdapter().getItemCount());

        PointsStore.getInstance(male).setGender("Female");
        Activity femaleList = Robolectric.buildActivity(CardViewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView females = femaleList.findViewById(R.id.recycler_view);
        assertEquals(9, ads(females));
        assertEquals(25 + 9, females.getAdapter().getItemCount());
    }

    @Test
    public void aProfilesPictureOpensTheMessengerForIt() {
        Activity signUp = Robolectric.buildActivity(Gender.class).setup().get();
        // A saved name and gender give the list its profiles and give the chat intent its sender.
        PointsStore.getInstance(signUp).setName("Ravi");
        PointsStore.getInstance(signUp).setGender("Male");
        Activity profiles = Robolectric.buildActivity(CardViewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = profiles.findViewById(R.id.recycler_view);
        // Takes the first attached row that has a thumbnail view; rows without one are passed
        // over.
        View card = null;
        for (int i = 0; card == null; i++) {
            View row = list.getChildAt(i);
            card = row.findViewById(R.id.thumbnail) != null ? row : null;
        }
        // The title is read before the click so that the intent's receiver can be matched to the
        // tapped card.
        String profileName = ((TextView) card.findViewById(R.id.title)).getText().toString();
        card.findViewById(R.id.thumbnail).performClick();

        // The click must start MessagerActivity with the card's title as receiver, the saved name
        // as sender and, for this first card, the picture extra 0.
        Intent chat = shadowOf(profiles).getNextStartedActivity();
        assertEquals(MessagerActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(profileName, chat.getStringExtra("RECEIVER_USER_NAME"));
        assertEquals("Ravi", chat.getStringExtra("SENDER_USER_NAME"));
        assertEquals("0", chat.getStringExtra("RECEIVER_USER_NAME_PIC"));
    }

    /**
     * Gives MessagerActivity the same three extras a profile click sends, so any receiver can be
     * opened without the list.
     */
    private static Activity openChat(String receiver) {
        Intent intent = new Intent().putExtra("RECEIVER_USER_NAME", receiver)
                .putExtra("SENDER_USER_NAME", "Ravi").putExtra("RECEIVER_USER_NAME_PIC", "0");
        return Robolectric.buildActivity(MessagerActivity.class, intent).setup().get();
    }

    private static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.message_input)).setText(text);
        chat.findViewById(R.id.send).performClick();
    }

    @Test
    public void sentMessagesAreKeptPerConversationAndEmptyOnesAreNot() {
        Activity chat = openChat("Nidhi");
        // An empty send must add nothing, so three sends leave two rows, and each send must clear
        // the input.
        send(chat, "");
        send(chat, "Hello Nidhi");
        send(chat, "How are you?");
        RecyclerView list = chat.findViewById(R.id.message_list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("", ((EditText) chat.findViewById(R.id.message_input)).getText().toString());
        // A message in a second conversation must not show up in Nidhi's.
        send(openChat("Arti"), "Hi Arti");

        // A new activity for Nidhi must reload both messages from MessageStore, in sending order,
        // with the intent's sender name.
        Activity reopened = openChat("Nidhi");
        assertEquals("Nidhi", ((TextView) reopened.findViewById(R.id.receiver_name)).getText().toString());
        assertEquals(2, ((RecyclerView) reopened.findViewById(R.id.message_list)).getAdapter().getItemCount());
        List<Message> stored = new MessageStore(reopened).getMessages("Nidhi");
        assertEquals("Hello Nidhi", stored.get(0).getText());
        assertEquals("How are you?", stored.get(1).getText());
        assertEquals("Ravi", stored.get(0).getSender());
        // The sender's own name lists every message that sender wrote: two to Nidhi plus one to
        // Arti gives 3.
        assertEquals(3, new MessageStore(reopened).getMessages("Ravi").size());
    }
}
