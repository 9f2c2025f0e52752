/*
 * Persists Message objects in one SQLite table through SQLiteOpenHelper. addMessage inserts one
 * row per message, and getMessages reads back every row where the given name is the sender or the
 * receiver. The helper creates the table on the first open, and each call fetches the database
 * from the helper.
 */
package everything.appium;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps messages in an SQLite table.
 */
public class MessageStore extends SQLiteOpenHelper {

    private static final String TABLE = "messages";

    public MessageStore(Context context) {
        // Schema version 1; a higher version would make the helper call onUpgrade.
        super(context, "messages.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, sender TEXT,"
                + " receiver TEXT, text TEXT, time TEXT, sender_pic TEXT, receiver_pic TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addMessage(Message message) {
        ContentValues values = new ContentValues();
        values.put("sender", message.getSender());
        values.put("receiver", message.getReceiver());
        values.put("text", message.getText());
        values.put("time", message.getTime());
        values.put("sender_pic", message.getSenderPic());
        values.put("receiver_pic", message.getReceiverPic());
        // The id column is left out, so AUTOINCREMENT gives the row the next id, and getMessages
        // sorts on that id.
        getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * The messages that name the given user as writer or receiver, oldest first.
     */
    public List<Message> getMessages(String name) {
        List<Message> messages = new ArrayList<>();
        // The name fills both ? placeholders. Ordering by the autoincrement id is what puts the
        // list in insertion order.
        Cursor cursor = getReadableDatabase().query(TABLE,
                new String[]{"sender", "receiver", "text", "time", "sender_pic", "receiver_pic"},
                "sender = ? OR receiver = ?", new String[]{name, name}, null, null, "id");
        while (cursor.moveToNext()) {
            // Column indexes 0 to 5 follow the projection order above, which matches the order of
            // the Message constructor's parameters.
            messages.add(new Message(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getString(4), cursor.getString(5)));
        }
        cursor.close();
        return messages;
    }
}
