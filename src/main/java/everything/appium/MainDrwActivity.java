/*
 * Home screen of four buttons that all share one click listener. onCreate registers the activity
 * on each button, and onClick starts the screen that matches the clicked view's id.
 */
package everything.appium;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import setcaller.anytune.OffersActivity;
import setcaller.anytune.ScratchCardGridViewActivity;
import spin.the.bottle.SpinTheBottleActivity;

import winner.india.R;

/**
 * Opens the game, the caller tunes, the scratch cards and the offers, one button each.
 */
public class MainDrwActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        // The ids are distinct, so at most one branch matches. A click from any other view starts
        // nothing.
        int i = view.getId();
        if (i == R.id.spin_bottle) {
            startActivity(new Intent(this, SpinTheBottleActivity.class));
        }

        if (i == R.id.caller_tunes) {
            startActivity(new Intent(this, CarrierActivity.class));
        }

        if (i == R.id.scratch_cards) {
            startActivity(new Intent(this, ScratchCardGridViewActivity.class));
        }

        if (i == R.id.offers) {
            startActivity(new Intent(this, OffersActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_drw);

        // These four ids must match the ones compared in onClick, or a button does nothing.
        findViewById(R.id.spin_bottle).setOnClickListener(this);
        findViewById(R.id.caller_tunes).setOnClickListener(this);
        findViewById(R.id.scratch_cards).setOnClickListener(this);
        findViewById(R.id.offers).setOnClickListener(this);
    }
}
