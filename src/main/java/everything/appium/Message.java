/*
 * Plain value object for one stored message. All six fields are strings set once through the
 * constructor and read through getters, and MessageStore writes and reads them as columns of the
 * same names.
 */
package everything.appium;

/**
 * One stored message: who wrote it, to whom, its text, its time and both pictures.
 */
public class Message {

    private String sender;
    private String receiver;
    private String text;
    /**
     * Free-form text. MessagerActivity stores a locale-formatted date and time here, and ordering
     * comes from the row id, not from this field.
     */
    private String time;
    private String senderPic;
    private String receiverPic;

    public Message(String sender, String receiver, String text, String time, String senderPic, String receiverPic) {
        this.sender = sender;
        this.receiver = receiver;
        this.text = text;
        this.time = time;
        this.senderPic = senderPic;
        this.receiverPic = receiverPic;
    }

    public String getSender() {
        return sender;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getText() {
        return text;
    }

    public String getTime() {
        return time;
    }

    public String getSenderPic() {
        return senderPic;
    }

    public String getReceiverPic() {
        return receiverPic;
    }
}
