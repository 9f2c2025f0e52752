/*
 * Fills a RecyclerView with made-up chat profiles and mixes Audience Network native ads in among
 * them. onCreate builds the shared items list and the AlbumAdapter over it. It then fills the list
 * with one of two fixed profile sets, chosen by the gender stored in PointsStore, shuffles it, and
 * only then requests ads. Each ad request is tied to a slot, a multiple of ITEMS_PER_AD, and its
 * callback inserts the ad into items at a position worked out from placedAdSlots, so the adapter
 * renders profiles and ads as one list. onDestroy walks the same list to release native ads.
 */
package setcaller.anytune;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import everything.appium.PointsStore;

import winner.india.R;

/**
 * Shows a list of chat profiles with native ads mixed in.
 */
public class CardViewActivity extends android.support.v7.app.AppCompatActivity {

    private String gender;
    private RecyclerView recyclerView;
    private AlbumAdapter adapter;
    /**
     * Holds both ChatItem profiles and loaded Ad objects in display order; the adapter is built
     * over this list and is told to refresh after profiles or ads are added.
     */
    private List<Object> items;
    /** Slots whose ads are already in the list. */
    private final List<Integer> placedAdSlots = new ArrayList<>();

    /**
     * Adds the male-viewer profile set five times over: each pass adds 15 entries (14 names, with
     * Harneet twice), so the list ends with 75 profiles. The code array is never written, so
     * Java's default fill gives every item a code of 0. The list is shuffled and the adapter
     * refreshed before returning.
     */
    private void populateMaleItems() {
        int[] code = new int[15];
        for (int i=0; i < 5; i++ ) {
            ChatItem StaticAlbum1 = new ChatItem("Akansha", "I love chatting, I am addictive and stay online 24x7..I am available on whats app to...", code[0]);
            items.add(StaticAlbum1);

            ChatItem StaticAlbum2 = new ChatItem("Shrasti", "खूबसूरती से धोका, न खाइये जनाब, तलवार कितनी भी खूबसूरत क्यों न हो. मांगती तो खून ही है !!", code[1]);
            items.add(StaticAlbum2);

            ChatItem StaticAlbum4 = new ChatItem("Nidhi", "Hum aap ki yaad me udaas hai,bas milne ki aas hai,chahe dost kitne kyu na ho,mere liye to aap hi sab se khas hai", code[2]);
            items.add(StaticAlbum4);

            ChatItem StaticAlbum5 = new ChatItem("Jyoti", "Tum – जानतें – हो  मेरे – लिए इस – दुनियाँ – में – सबसें  प्यारी – चीज – कोन – हैं इस – status – का पहला – word", code[3]);
            items.add(StaticAlbum5);

            ChatItem StaticAlbum7 = new ChatItem("Vidhi", "The Best part of my Life is, When i am spending my Time with You.", code[5]);
            items.add(StaticAlbum7);

            ChatItem StaticAlbum8 = new ChatItem("Harsha", "हमारी चाहत है तुझे अपना बनाने की, हमने तो \u095bरूरत की है तुझसे दिल लगाने की, अब तू हमे चाहे या न चाहे, लेकिन हमारी तो हसरत है तुझ पर मर मिट जाने की।", code[6]);
            items.add(StaticAlbum8);

            ChatItem StaticAlbum9 = new ChatItem("Mannti", "Toot Jate hain Bikhar Jate hain Kaanch Ke Ghar Hain Muqaddar Apne Ajnabi To Sada Pyar Se Milte Hain Bhool Jate Hain To Aksar Apne…", code[7]);
            items.add(StaticAlbum9);

            ChatItem StaticAlbum10 = new ChatItem("Tulsi", "I am a student, hobbies are - music, singing...", code[8]);
            items.add(StaticAlbum10);

            ChatItem StaticAlbum11 = new ChatItem("Arti", "Happy heart, looking for someone ...", code[9]);
            items.add(StaticAlbum11);

            ChatItem StaticAlbum12 = new ChatItem("Sonam", "सकून मिलता है जब उनसे बात होती है, ह\u095bार रातों में वो एक रात होती है, निगाह उठाकर जब देखते हैं वो मेरी तरफ, मेरे लिए वो ही पल पूरी कायनात होती है।", code[10]);
            items.add(StaticAlbum12);

            ChatItem StaticAlbum13 = new ChatItem("Rajeshwari", "Koi gham nahi magar dil udas hai, Tujh se koi rishta nahi phir bhi ehsaas hai, Kehne ko bohut apnay magar tu ek khas hai, Zyada emotional na hona uper sub bakwas hai", code[11]);
            items.add(StaticAlbum13);

            ChatItem StaticAlbum14 = new ChatItem("Ashiwni", "मेरी आँखों में झाँकने से पहले, जरा सोच लीजिये ऐ हुजूर.. जो हमने पलके झुका ली तो कयामत होगी, और हमने नजरें मिला ली तो मुहब्बत होगी।", code[12]);
            items.add(StaticAlbum14);

            ChatItem StaticAlbum15 = new ChatItem("Harneet", "किसी को उनसे मिल के इश्\u0958 हुवा, किसी को उनको देख के इश्\u0958 हुवा, एक हम ही थे जो उनको न देखे न मिले, हमको तो उनसे हुई बातों से ही उनसे इश्\u0958 हुवा।", code[13]);
            items.add(StaticAlbum15);
            items.add(StaticAlbum15);

            ChatItem StaticAlbum16 = new ChatItem("Aana", "किया है प्यार जिसे हमने ज\u093cिन्दगी की तरह, वो मिला भी हमसे अजनबी की तरह, किसे ख\u093cबर थी बढ\u093cेगी कुछ और तारीकी, छुपेगा वो किसी बदली में चाँदनी की तरह।", code[14]);
            items.add(StaticAlbum16);
        }
        Collections.shuffle(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Adds the female-viewer set as runs of repeated entries, 5 + 6 + 5 + 2 + 5 + 2 = 25 profiles,
     * each with code 0 from the default-filled array. No shuffle happens here; onCreate shuffles
     * afterwards.
     */
    private void populateFemaleItems() {
        int[] code = new int[7];
            ChatItem StaticAlbum1 = new ChatItem("Vivek", "I love chatting, I am addictive and stay online 24x7..I am available on whats app to...", code[0]);
            items.add(StaticAlbum1);
            items.add(StaticAlbum1);
            items.add(StaticAlbum1);
            items.add(StaticAlbum1);
            items.add(StaticAlbum1);

            ChatItem StaticAlbum2 = new ChatItem("Aryan", "खूबसूरती से धोका, न खाइये जनाब, तलवार कितनी भी खूबसूरत क्यों न हो. मांगती तो खून ही है !!", code[1]);
            items.add(StaticAlbum2);
            items.add(StaticAlbum2);
            items.add(StaticAlbum2);
            items.add(StaticAlbum2);
            items.add(StaticAlbum2);
            items.add(StaticAlbum2);

            ChatItem StaticAlbum4 = new ChatItem("Riyarth", "Hum aap ki yaad me udaas hai,bas milne ki aas hai,chahe dost kitne kyu na ho,mere liye to aap hi sab se khas hai", code[2]);
            items.add(StaticAlbum4);
            items.add(StaticAlbum4);
            items.add(StaticAlbum4);
            items.add(StaticAlbum4);
            items.add(StaticAlbum4);

            ChatItem StaticAlbum5 = new ChatItem("Sunny", "Tum – जानतें – हो  मेरे – लिए इस – दुनियाँ – में – सबसें  प्यारी – चीज – कोन – हैं इस – status – का पहला – word", code[3]);
            items.add(StaticAlbum5);
            items.add(StaticAlbum5);

            ChatItem StaticAlbum7 = new ChatItem("Lovnish", "The Best part of my Life is, When i am spending my Time with You.", code[5]);
            items.add(StaticAlbum7);
            items.add(StaticAlbum7);
            items.add(StaticAlbum7);
            items.add(StaticAlbum7);
            items.add(StaticAlbum7);

            ChatItem StaticAlbum8 = new ChatItem("Divya", "हमारी चाहत है तुझे अपना बनाने की, हमने तो \u095bरूरत की है तुझसे दिल लगाने की, अब तू हमे चाहे या न चाहे, लेकिन हमारी तो हसरत है तुझ पर मर मिट जाने की।", code[6]);
            items.add(StaticAlbum8);
            items.add(StaticAlbum8);

        adapter.notifyDataSetChanged();
    }

    private void insertNativeAds() {

        // Requests one ad per slot at 0, 3, 6, and so on, up to and including items.size(). So 75
        // male profiles give 26 requests (slots 0 to 75) and 25 female profiles give 9 (slots 0 to
        // 24); no request waits for another.
        for (int i = 0; i <= items.size(); i += ITEMS_PER_AD) {
            loadNativeAd(i);
        }


    }

    /**
     * Creates a native ad with the placement id from R.string.chatnativeads and keeps index, the
     * slot, in the listener; nothing is added to items until onAdLoaded, and an error leaves the
     * list unchanged.
     */
    public void loadNativeAd(final int index) {

        NativeAd nativeAd = new NativeAd(this, getString(R.string.chatnativeads));

        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {


            }

            // Ads can arrive in any order. An ad goes after the profiles before its slot and
            // the ads already placed at lower slots, so every ad ends at its slot.
            @Override
            public void onAdLoaded(Ad ad) {
                // Worked example: slot 6 loads first with nothing placed, so position = 6 - 2 = 4.
                // Slot 0 then goes in at 0, pushing the slot 6 ad to 5. Slot 3 gets 3 - 1 + 1 = 3,
                // pushing the slot 6 ad to 6. A slot whose ad never loads adds no entry, so later
                // ads sit one place earlier.
                int position = index - index / ITEMS_PER_AD;
                for (int slot : placedAdSlots) {
                    if (slot < index) {
                        position++;
                    }
                }
                // The slot is recorded after counting, so it never counts itself, and only slots
                // whose ads actually loaded are listed.
                placedAdSlots.add(index);

                // Insert the loaded ad into the list at its slot
                items.add(position, ad);

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        // Request an ad
        nativeAd.loadAd();
    }

    /**
     * Spacing between ad slots; both the request loop and the position formula in onAdLoaded use
     * it, so changing it moves both together.
     */
    private static final int ITEMS_PER_AD = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cardview_activity_main);

        gender = getIntent().getStringExtra("GENDER");

        recyclerView = findViewById(R.id.recycler_view);

        // items must exist before the adapter is built from it and before either populate method
        // runs.
        items = new ArrayList<>();
        adapter = new AlbumAdapter(this, items);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);


        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Any stored gender other than exactly "Male" gets the female-viewer set.
        if (PointsStore.getInstance(this).getGender().equals("Male"))
        {populateMaleItems();}
        else{populateFemaleItems();}

        // Shuffled before ads are requested so that ad positions are computed against the final
        // profile order; the male set ends up shuffled twice.
        Collections.shuffle(items);

        insertNativeAds();
    }
    /**
     * The loaded native ads in the list are destroyed here.
     */
    @Override
    protected void onDestroy() {
        // Clean up native ad assets
        for(Object ad: items) {
            // Only NativeAd entries are released; the type check skips ChatItem entries.
            if (ad instanceof NativeAd) {
                ((NativeAd) ad).destroy();
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        for(Object ad: items) {
            if (ad instanceof AdView) {
            }
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        for(Object ad: items) {
            if (ad instanceof AdView) {
            }
        }
        super.onResume();
    }
}
