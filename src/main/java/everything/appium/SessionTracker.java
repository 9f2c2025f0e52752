/*
 * Each getter reads a preference, and each counter change goes through add. getInstance makes a
 * new wrapper on every call, but all of them use one preferences file, so counts carry over
 * between screens.
 */
package everything.appium;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counters and choices shared by every screen, kept in SharedPreferences so they survive a
 * restart. Every change is written at once.
 */
public class SessionTracker {

    private final SharedPreferences prefs;

    private SessionTracker(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("session_tracker", Context.MODE_PRIVATE);
    }

    public static SessionTracker getInstance(Context context) {
        return new SessionTracker(context);
    }

    private void add(String key, int amount) {
        // Reads the stored int, adds the amount and writes the sum back. For example, with
        // click_count at 3, add("click_count", 1) stores 4; with kisses_left at 0, useKiss stores
        // -1.
        prefs.edit().putInt(key, prefs.getInt(key, 0) + amount).apply();
    }

    public int getClickCount() {
        return prefs.getInt("click_count", 0);
    }

    public void incrementClickCount() {
        add("click_count", 1);
    }

    public int getPlayClickCount() {
        return prefs.getInt("play_click_count", 0);
    }

    public void incrementPlayClickCount() {
        add("play_click_count", 1);
    }

    public String getPhotoPath() {
        // Returns an empty string when no photo path has been saved.
        return prefs.getString("photo_path", "");
    }

    public void setPhotoPath(String path) {
        prefs.edit().putString("photo_path", path).apply();
    }

    /**
     * 0 until a gender is chosen.
     */
    public int getGender() {
        return prefs.getInt("gender", 0);
    }

    public void incrementGender() {
        add("gender", 1);
    }

    public int getKissesLeft() {
        return prefs.getInt("kisses_left", 0);
    }

    public void addKisses(int kisses) {
        add("kisses_left", kisses);
    }

    public void useKiss() {
        add("kisses_left", -1);
    }
}
