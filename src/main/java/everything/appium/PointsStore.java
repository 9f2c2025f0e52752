/*
 * Thin wrapper over a private preferences file in which every call reads or writes the file
 * directly. Separate instances from getInstance therefore all see the same values.
 */
package everything.appium;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's stars, name and gender, kept in SharedPreferences.
 */
public class PointsStore {

    private final SharedPreferences prefs;

    private PointsStore(Context context) {
        // The application context keeps the wrapper from holding an activity.
        prefs = context.getApplicationContext().getSharedPreferences("points_store", Context.MODE_PRIVATE);
    }

    public static PointsStore getInstance(Context context) {
        return new PointsStore(context);
    }

    public int getPoints() {
        // Returns 0 when the key is missing.
        return prefs.getInt("points", 0);
    }

    public void setName(String name) {
        // apply writes in the background but updates the in-memory values at once, so a following
        // read returns the new name.
        prefs.edit().putString("name", name).apply();
    }

    /**
     * The name saved by setName.
     */
    public String getUserName() {
        return prefs.getString("name", "");
    }

    /**
     * "Male" or "Female"; empty before sign-up.
     */
    public String getGender() {
        return prefs.getString("gender", "");
    }

    public void setGender(String gender) {
        prefs.edit().putString("gender", gender).apply();
    }
}
