/*
 * Caches the game state in memory and mirrors it to a preferences file. The getters and changers
 * touch only the fields, so any change made without a later saveState is lost when a new instance
 * loads from the file. Per-seat data lives in ten-slot arrays indexed by seat number, so a seat's
 * getter, advance and reset methods all work on the same slot.
 */
package spin.the.bottle;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The game's one state object: spins, each seat's picture seed and kisses, and the user's photo.
 * It is read from SharedPreferences when first made and written back by saveState(). Seats are
 * kept under the numbers in their names (One is 1, Nine, the user, is 9).
 */
public class GameState {

    /**
     * One instance per application context; getInstance replaces it when called with a different
     * application context.
     */
    private static GameState instance;

    private final Context context;
    private final SharedPreferences prefs;
    private int spinCount;
    private int leftKisserIndex;
    /**
     * Indexed by seat number, so slots 0 and 5 are loaded and saved but no accessor reads them.
     * Image seeds have methods for seats 1 to 4 and 6 to 8, and kisses have them for those seats
     * and seat 9.
     */
    private int[] imageSeeds = new int[10];
    private int[] kisses = new int[10];
    private String userPhoto;

    private GameState(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("game_state", Context.MODE_PRIVATE);
        spinCount = prefs.getInt("spin_count", 0);
        leftKisserIndex = prefs.getInt("left_kisser", 0);
        for (int i = 0; i < 10; i++) {
            // Keys are the prefix plus the index, for example seed3 and kisses3; a missing key
            // starts at 0.
            imageSeeds[i] = prefs.getInt("seed" + i, 0);
            kisses[i] = prefs.getInt("kisses" + i, 0);
        }
        // Holds an empty string until a photo is saved.
        userPhoto = prefs.getString("user_photo", "");
    }

    public static synchronized GameState getInstance(Context context) {
        Context application = context.getApplicationContext();
        // Compares against the application context, so calls from different activities of one app
        // share the instance. The state is read from preferences only when a new instance is made.
        if (instance == null || instance.context != application) {
            instance = new GameState(application);
        }
        return instance;
    }

    public void saveState() {
        // All keys go into one editor and one apply, so they are written together. apply is
        // asynchronous, but later reads through prefs already see the new values.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("spin_count", spinCount);
        editor.putInt("left_kisser", leftKisserIndex);
        for (int i = 0; i < 10; i++) {
            editor.putInt("seed" + i, imageSeeds[i]);
            editor.putInt("kisses" + i, kisses[i]);
        }
        editor.putString("user_photo", userPhoto);
        editor.apply();
    }

    public int getSpinCount() {
        return spinCount;
    }

    public void resetSpinCount() {
        // Only the field changes; saveState must follow for the reset to persist.
        spinCount = 0;
    }

    /**
     * Remembers the matched seat as the left kisser and counts the spin.
     */
    public void recordSpin(int seat) {
        // Example: recordSpin(3) with spinCount at 4 leaves leftKisserIndex at 3 and spinCount at
        // 5.
        leftKisserIndex = seat;
        spinCount++;
    }

    public int getLeftKisserIndex() {
        return leftKisserIndex;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public int getPlayerOneImageSeed() {
        return imageSeeds[1];
    }

    public void advancePlayerOne() {
        // The seed is only counted up here; how a seed maps to a picture is left to the caller.
        imageSeeds[1]++;
    }

    public int getPlayerTwoImageSeed() {
        return imageSeeds[2];
    }

    public void advancePlayerTwo() {
        imageSeeds[2]++;
    }

    public int getPlayerThreeImageSeed() {
        return imageSeeds[3];
    }

    public void advancePlayerThree() {
        imageSeeds[3]++;
    }

    public int getPlayerFourImageSeed() {
        return imageSeeds[4];
    }

    public void advancePlayerFour() {
        imageSeeds[4]++;
    }

    public int getPlayerSixImageSeed() {
        return imageSeeds[6];
    }

    public void advancePlayerSix() {
        imageSeeds[6]++;
    }

    public int getPlayerSevenImageSeed() {
        return imageSeeds[7];
    }

    public void advancePlayerSeven() {
        imageSeeds[7]++;
    }

    public int getPlayerEightImageSeed() {
        return imageSeeds[8];
    }

    public void advancePlayerEight() {
        imageSeeds[8]++;
    }

    public int getPlayerOneKisses() {
        return kisses[1];
    }

    public void addKissPlayerOne() {
        // Adds one kiss in memory; like every changer here, it persists only through saveState.
        kisses[1]++;
    }

    public void resetPlayerOne() {
        kisses[1] = 0;
    }

    public int getPlayerTwoKisses() {
        return kisses[2];
    }

    public void addKissPlayerTwo() {
        kisses[2]++;
    }

    public void resetPlayerTwo() {
        kisses[2] = 0;
    }

    public int getPlayerThreeKisses() {
        return kisses[3];
    }

    public void addKissPlayerThree() {
        kisses[3]++;
    }

    public void resetPlayerThree() {
        kisses[3] = 0;
    }

    public int getPlayerFourKisses() {
        return kisses[4];
    }

    public void addKissPlayerFour() {
        kisses[4]++;
    }

    public void resetPlayerFour() {
        kisses[4] = 0;
    }

    public int getPlayerSixKisses() {
        return kisses[6];
    }

    public void addKissPlayerSix() {
        kisses[6]++;
    }

    public void resetPlayerSix() {
        kisses[6] = 0;
    }

    public int getPlayerSevenKisses() {
        return kisses[7];
    }

    public void addKissPlayerSeven() {
        kisses[7]++;
    }

    public void resetPlayerSeven() {
        kisses[7] = 0;
    }

    public int getPlayerEightKisses() {
        return kisses[8];
    }

    public void addKissPlayerEight() {
        kisses[8]++;
    }

    public void resetPlayerEight() {
        kisses[8] = 0;
    }

    public int getPlayerNineKisses() {
        return kisses[9];
    }

    public void addKissPlayerNine() {
        kisses[9]++;
    }

    public void resetPlayerNine() {
        kisses[9] = 0;
    }
}
