/*
 * Shows and extends the conversation with the user named by the RECEIVER_USER_NAME extra. onCreate
 * loads every stored message naming that user from MessageStore, colours each one by who wrote it
 * and hands the list to ChatAdapter. Each send click writes a new Message to the store, appends it
 * to the same list and redraws. The send path needs onCreate to have run first, since it uses the
 * store, the adapter and the input field set there.
 */
package everything.appium;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import winner.india.R;

/**
 * The conversation with one profile: the stored messages, a text field and a send button.
 */
public class MessagerActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Read from the launching intent's extras; each is null if its extra is absent.
     */
    private String senderName, receiverName, receiverPic;
    private MessageStore messageStore;
    private ArrayList<ChatMessage> messages = new ArrayList<>();
    private ChatAdapter chatAdapter;
    private EditText messageInput;

    @Override
    public void onClick(View view) {
        String text = messageInput.getText().toString();
        // Null or zero-length input is dropped before anything is stored. Whitespace-only text is
        // not empty and is sent.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        String time = DateFormat.getDateTimeInstance().format(new Date());
        messageStore.addMessage(new Message(senderName, receiverName, text, time, "", receiverPic));
        // Green marks the user's own message, the same colour onCreate gives every stored message
        // not written by the receiver.
        messages.add(new ChatMessage(Color.GREEN, text));
        chatAdapter.notifyDataSetChanged();
        messageInput.setText("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messager);

        senderName = getIntent().getStringExtra("SENDER_USER_NAME");
        receiverName = getIntent().getStringExtra("RECEIVER_USER_NAME");
        receiverPic = getIntent().getStringExtra("RECEIVER_USER_NAME_PIC");
        ((TextView) findViewById(R.id.receiver_name)).setText(receiverName);

        messageStore = new MessageStore(this);
        for (Message message : messageStore.getMessages(receiverName)) {
            // A message written by the receiver shows yellow, and every other message shows green,
            // including the ones the user sent.
            int color = message.getSender().equals(receiverName) ? Color.YELLOW : Color.GREEN;
            messages.add(new ChatMessage(color, message.getText()));
        }
        chatAdapter = new ChatAdapter(this, messages);
        RecyclerView messageList = findViewById(R.id.message_list);
        messageList.setLayoutManager(new LinearLayoutManager(this));
        messageList.setAdapter(chatAdapter);

        messageInput = findViewById(R.id.message_input);
        findViewById(R.id.send).setOnClickListener(this);
    }
}
