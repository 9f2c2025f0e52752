package setcaller.anytune;

/**
 * One chat profile, made of a name, a status line and a code.
 */
public class ChatItem {

    private String subject;

    private String subject2;

    private int code;

    /**
     * Leaves both strings null and code at 0.
     */
    public ChatItem() {
    }

    public ChatItem(String name, String subject2, int code) {
        this.subject = name;
        this.subject2 = subject2;
        this.code = code;
    }

    /**
     * Returns the second constructor argument, which is the status text.
     */
    public String getSubject() {
        return subject2;
    }

    /**
     * Returns the first constructor argument.
     */
    public String getName() {
        return subject;
    }

    public int getCode() {
        return code;
    }

}
