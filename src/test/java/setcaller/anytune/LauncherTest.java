/*
 * Starts the app from its launch intent and checks the home screen. startLauncher asks the package
 * manager for the package's launch intent, loads the class that intent names and builds it with
 * that same intent. The tests then check the three home buttons and click each in turn.
 */
package setcaller.anytune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import everything.appium.MainActivity;
import everything.appium.MainDrwActivity;

import winner.india.R;

/**
 * Starts the app the way a device does: the activity the manifest names for MAIN/LAUNCHER.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * The unchecked cast is needed because Class.forName returns Class<?>.
     */
    @SuppressWarnings("unchecked")
    static Activity startLauncher() throws Exception {
        // If the manifest names no launcher activity, this intent is null and the next line
        // throws.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("winner.india");
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    @Test
    public void launcherShowsTheHomeScreensThreeButtons() throws Exception {
        Activity home = startLauncher();
        assertTrue(home instanceof NewWelcomeActivity);
        for (int id : new int[]{R.id.caller1, R.id.chatter1, R.id.offer}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
    }

    @Test
    public void eachHomeButtonOpensItsScreen() throws Exception {
        Activity home = startLauncher();
        // Button i must open screens[i]; the same home instance serves all three clicks.
        int[] buttons = {R.id.caller1, R.id.chatter1, R.id.offer};
        Class<?>[] screens = {MainActivity.class, Gender.class, MainDrwActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass reads only what
            // its own click started.
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
        }
    }
}
