/*
 * Sign-up screen for the chat section that takes a name and a gender choice. On the button press
 * it validates the name, saves the name and gender to PointsStore, records a "new user" message in
 * MessageStore and opens CardViewActivity. That stored message also serves as the signed-in
 * marker: onStart looks it up and, if any exist, skips straight to CardViewActivity and closes
 * this screen. onCreate must create userManager before onStart reads it, which the activity
 * lifecycle order provides.
 */
package setcaller.anytune;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import everything.appium.Message;
import everything.appium.MessageStore;
import everything.appium.PointsStore;

import winner.india.R;

public class Gender extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {

    private EditText nameInput;
    private AppCompatButton signupButton;
    private MessageStore userManager;

    private RadioGroup genderGroup;
    private RadioButton selectedRadio;

    /**
     * Rejects only an empty field; a name made of spaces passes, since TextUtils.isEmpty checks
     * just for null or zero length. Clearing the error on success removes an earlier "Required."
     * message.
     */
    private boolean validateName() {
        String name = nameInput.getText().toString();
        if (TextUtils.isEmpty(name)) {
            nameInput.setError("Required.");
            return false;
        } else {
            nameInput.setError(null);
            return true;
        }
    }

    @Override
    public void onClick(View view) {
        selectedRadio = findViewById(genderGroup.getCheckedRadioButtonId());

        // Both branches take the same steps and differ only in the gender string saved; any radio
        // label other than "Male" is stored as "Female".
        if(selectedRadio.getText().equals("Male")) {

                    if (!validateName()) {
                        return;
                    }
                    PointsStore.getInstance(this).setName(nameInput.getText().toString());

                    userManager = new MessageStore(this);
                    userManager.addMessage(new Message("new user", "new user", "new user", "new user", "new user", "new user"));

                    Intent myIntent = new Intent(this, CardViewActivity.class);
                    // Gender is saved before startActivity so that CardViewActivity's onCreate,
                    // which reads it from PointsStore, sees the new value.
                    PointsStore.getInstance(this).setGender("Male");
                    this.startActivity(myIntent);
        }
            else{if (!validateName()) {
                return;
                }
                PointsStore.getInstance(this).setName(nameInput.getText().toString());
                userManager = new MessageStore(this);
                userManager.addMessage(new Message("new user", "new user", "new user", "new user", "new user", "new user"));

                Intent myIntent = new Intent(this, CardViewActivity.class);
                PointsStore.getInstance(this).setGender("Female");
                this.startActivity(myIntent);
              }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reg_activity);

        // Radiogroup Gender
        genderGroup = findViewById(R.id.radioSex);

        // Views
        nameInput = findViewById(R.id.input_name);
        signupButton = findViewById(R.id.btn_signup);

        // Click listeners
        signupButton.setOnClickListener(this);

        userManager = new MessageStore(this);

    }

    @Override
    public void onStart() {
        super.onStart();

        // check if a user is signed in before
        // if a user is signed in before then send them directly to the CardViewActivity
        if (userManager.getMessages("new user").size() > 0) { // check if new user count is more than 0, then we know that a user has signed in before
            Intent signInIntent = new Intent(this, CardViewActivity.class);
            startActivity(signInIntent);
            // finish() removes this screen, so Back from the profile list does not return to
            // sign-up.
            finish();
        }
    }
}
