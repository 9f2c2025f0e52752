/*
 * Shows the carrier extra and ties a looping MediaPlayer to the time the screen is visible.
 * onStart creates and starts the player and onStop stops and releases it, so every start gets a
 * fresh player.
 */
package everything.appium;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import winner.india.R;

/**
 * Shows the carrier it was opened for and plays the tune while it is on screen.
 */
public class PlayerDummy extends AppCompatActivity {

    private MediaPlayer tune;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_dummy);
        ((TextView) findViewById(R.id.carrier_name)).setText(getIntent().getStringExtra("carrier"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        tune = MediaPlayer.create(this, R.raw.backmus);
        tune.setLooping(true);
        tune.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The player is released after the stop, which is why onStart must create a new one rather
        // than restart this one.
        tune.stop();
        tune.release();
    }
}
