/*
 * Robolectric tests that drive MainActivity and ChatActivity through real clicks and adapter calls
 * and check what appears. The list test rebuilds every row through the adapter's own create and
 * bind path, and the chat tests tap the unlock button and read the bound rows. Each test starts
 * from empty app state, which the chat tests need because the conversation chosen depends on how
 * often the chat has opened before.
 */
package everything.appium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.facebook.ads.NativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import winner.india.R;

/**
 * The articles list and the scripted chat it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {

    @Test
    public void listShowsEveryArticleWithAdsEveryThirdSlot() {
        Activity articles = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = articles.findViewById(R.id.recyclerView);
        String[] titles = articles.getResources().getStringArray(R.array.titles);
        // Drains tasks posted to the main looper during setup so that the list holds every entry
        // before it is counted.
        shadowOf(Looper.getMainLooper()).idle();
        // Ads were asked for at 0, 3, ... up to the article count, and each went in at its slot.
        int ads = titles.length / 3 + 1;
        assertEquals(titles.length + ads, list.getAdapter().getItemCount());
        for (int slot = 0; slot < titles.length + ads; slot++) {
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list,
                    list.getAdapter().getItemViewType(slot));
            list.getAdapter().bindViewHolder(row, slot);
            // Ads sit where slot % 3 == 0. Slot s is preceded by s/3 + 1 ads, which gives title
            // index s - s/3 - 1; for example, slot 4 maps to titles[2].
            TextView title = row.itemView.findViewById(slot % 3 == 0 ? R.id.tvAdTitle : R.id.sport_title);
            // The expected ad title comes from a NativeAd built here, so the check holds whatever
            // advertiser name the ad library returns under test.
            String expected = slot % 3 == 0 ? new NativeAd(articles, "").getAdvertiserName()
                    : titles[slot - slot / 3 - 1];
            assertEquals(expected, title.getText().toString());
        }
    }

    @Test
    public void balanceRateDialogRulesAndRead() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Activity articles = controller.get();
        // A fresh install starts at zero stars, and setup alone leaves a rating dialog showing.
        assertEquals("Stars : 0/-", ((TextView) articles.findViewById(R.id.balanc)).getText().toString());
        Dialog rateUs = ShadowDialog.getLatestDialog();
        assertTrue(rateUs.isShowing());

        articles.findViewById(R.id.imageButton).performClick();
        Dialog rules = ShadowDialog.getLatestDialog();
        // assertNotSame proves that the rules button opened a second dialog rather than reshowing
        // the first.
        assertNotSame(rateUs, rules);
        assertTrue(rules.isShowing());

        articles.findViewById(R.id.read).performClick();
        Intent chat = shadowOf(articles).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The index extra travels as a string, not an int.
        assertEquals("0", chat.getStringExtra("index"));
    }

    @Test
    public void chatRevealsOneMessagePerTapThenCloses() {
        // The first visit plays the first conversation; the click count picks it.
        Activity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("index", "0")).setup().get();
        String[] script = ChatScript.entries[0].split("#");
        RecyclerView messages = chat.findViewById(R.id.recyclerView);
        for (int i = 0; i < script.length; i++) {
            chat.findViewById(R.id.unlock).performClick();
            assertEquals(i + 1, messages.getAdapter().getItemCount());
            RecyclerView.ViewHolder row = messages.getAdapter().createViewHolder(messages, 0);
            messages.getAdapter().bindViewHolder(row, i);
            TextView text = row.itemView.findViewById(R.id.message_text);
            assertEquals(script[i], text.getText().toString());
            // Colours alternate starting with green, so messages at even indexes are green and
            // those at odd indexes are yellow.
            assertEquals(i % 2 == 0 ? Color.GREEN : Color.YELLOW,
                    ((ColorDrawable) text.getBackground()).getColor());
            assertFalse(chat.isFinishing());
        }
        // One tap past the last message finishes the activity instead of adding a row.
        chat.findViewById(R.id.unlock).performClick();
        assertTrue(chat.isFinishing());
    }

    @Test
    public void eachVisitToTheChatPlaysTheNextConversation() {
        // This first build only counts as a visit; its messages are never revealed.
        Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("index", "0")).setup();
        Activity second = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("index", "0")).setup().get();
        second.findViewById(R.id.unlock).performClick();
        RecyclerView messages = second.findViewById(R.id.recyclerView);
        RecyclerView.ViewHolder row = messages.getAdapter().createViewHolder(messages, 0);
        messages.getAdapter().bindViewHolder(row, 0);
        // Both visits pass index 0, yet the second visit plays entry 1, so a stored count rather
        // than the extra picks the conversation.
        assertEquals(ChatScript.entries[1].split("#")[0],
                ((TextView) row.itemView.findViewById(R.id.message_text)).getText().toString());
    }
}
