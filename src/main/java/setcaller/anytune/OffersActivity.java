/*
 * Shows the activity_offers layout and has no other state or behaviour.
 */
package setcaller.anytune;

import android.os.Bundle;

import winner.india.R;

public class OffersActivity extends android.support.v7.app.AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers);
    }
}
