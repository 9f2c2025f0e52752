/*
 * Holds a colour int and a text, both set once in the constructor with no setters; ChatAdapter
 * paints the colour behind the text.
 */
package everything.appium;

/**
 * One chat line and the colour it is shown on.
 */
public class ChatMessage {

    private int color;
    private String text;

    public ChatMessage(int color, String text) {
        this.color = color;
        this.text = text;
    }

    public int getColor() {
        return color;
    }

    public String getText() {
        return text;
    }
}
