/*
 * Landing screen with three image buttons that all use this activity as their click listener.
 * onClick compares the clicked view's id with each button id and starts MainActivity, the Gender
 * sign-up screen or MainDrwActivity. This screen stays on the back stack, since nothing here calls
 * finish.
 */
package setcaller.anytune;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import everything.appium.MainActivity;
import everything.appium.MainDrwActivity;

import winner.india.R;

public class NewWelcomeActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {

    // Variable for storing image button
    ImageButton callerButton;
    ImageButton chatterButton;
    ImageButton offerButton;

    @Override
    public void onClick(View view) {
        // The three checks are separate ifs rather than else-if, so each id is tested; a click
        // from any other view starts nothing.
        int i = view.getId();
        if (i == R.id.caller1) {
            startActivity(new Intent(this, MainActivity.class));
        }

        if (i == R.id.chatter1) {
            startActivity(new Intent(this, Gender.class));
        }

        if (i == R.id.offer) {
            startActivity(new Intent(this, MainDrwActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_welcome);

        // Locate the buttons in activity_new_welcome.xml
        callerButton = findViewById(R.id.caller1);
        callerButton.setOnClickListener(this);

        chatterButton = findViewById(R.id.chatter1);
        chatterButton.setOnClickListener(this);

        offerButton = findViewById(R.id.offer);
        offerButton.setOnClickListener(this);

    }
}
