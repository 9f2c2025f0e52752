/*
 * Read-only holder for one profile's name, status text and an int code; values come only from the
 * three-argument constructor, while the empty constructor leaves them null and 0.
 */
package setcaller.anytune;

public class ChatItem {

    private String name;

    private String subject;

    private int code;

    public ChatItem() {
    }

    public ChatItem(String name, String subject, int code) {
        this.name = name;
        this.subject = subject;
        this.code = code;
    }

    public String getSubject() {
        return subject;
    }

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }

}
