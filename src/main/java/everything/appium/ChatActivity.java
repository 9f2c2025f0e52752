/*
 * Reveals one conversation from ChatScript one message at a time each time the unlock button is
 * pressed, and finishes the activity after the last message. onCreate sets up the RecyclerView
 * over the messages list and builds a rate-us dialog. It also picks the conversation from the
 * session click count and then increments that count, which is the same counter that decides ad or
 * navigation in CarrierActivity. onClick reads the chosen script entry, appends its next message
 * in an alternating color and refreshes the adapter.
 */
package everything.appium;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import java.util.ArrayList;

import winner.india.R;

public class ChatActivity extends AppCompatActivity implements View.OnClickListener{

    private RecyclerView messageList;
    private Button unlockButton;
    private ArrayList<ChatMessage> messages;
    private AlertDialog dialog;
    private AlertDialog.Builder adb;
    private ChatAdapter chatAdapter;
    private String[] lines;
    /**
     * Number of messages of the current conversation already shown, which is also the index of the
     * next one to add.
     */
    private int revealedCount = 0;
    private int startIndex = 0;
    /**
     * Index into lines, taken from the session click count and wrapped by onClick.
     */
    private int stepIndex = 0;

    @Override
    public void onClick(View view) {
        // Disabled during the update and re-enabled only after a message is added, so the button
        // stays off on the final tap that finishes the activity.
        unlockButton.setEnabled(false);
        // Example: with 5 entries and a click count of 7, entry 2 is shown. The reduction runs on
        // every click, but the value stays the same after the first.
        stepIndex = stepIndex % lines.length;
        String line = lines[stepIndex];
        // each script entry holds the messages of one conversation separated by '#'
        String[] conversation = line.split("#");
        int[] colors = {Color.GREEN, Color.YELLOW};
        if ( conversation.length > revealedCount ) {
            // Colors alternate by message position: 0 green, 1 yellow, 2 green. For an entry
            // "a#b#c", three taps add a, b and c, and the fourth tap calls finish.
            messages.add(new ChatMessage(colors[revealedCount % colors.length], conversation[revealedCount]));
            messageList.scrollToPosition(revealedCount);
            chatAdapter.notifyDataSetChanged();
            revealedCount++;
            unlockButton.setEnabled(true);
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatactivity_main);

        Intent intent = getIntent();
        String content = intent.getStringExtra("index");
        // The index extra must be a decimal integer string; if it is missing or non-numeric,
        // parseInt throws and the activity fails to start.
        startIndex = Integer.parseInt(content);

        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animate);

        messageList = findViewById(R.id.recyclerView);
        messageList.setLayoutManager(new LinearLayoutManager(this));
        messages = new ArrayList<>();

        chatAdapter = new ChatAdapter(ChatActivity.this, messages);

        messageList.setAdapter(chatAdapter);

        adb = new AlertDialog.Builder(this);
        adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // If no app handles the market URI, startActivity throws and the dialog is simply
                // dismissed.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + "winner.india"));
                    startActivity(intent);
                } catch (Exception e) {
                    dialog.dismiss();
                }

            }
        });

        adb.setNegativeButton("Later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        View rateUsView = getLayoutInflater().inflate(R.layout.rate_us, null);
        adb.setView(rateUsView);

        dialog = adb.setTitle("Please rate this app !!").create();

        unlockButton = findViewById(R.id.unlock);
        unlockButton.setOnClickListener(this);

        lines = ChatScript.entries;

        // Read before incrementing, so this screen uses the count as it was on entry.
        stepIndex = SessionTracker.getInstance(this).getClickCount();
        SessionTracker.getInstance(this).incrementClickCount();
    }
}
