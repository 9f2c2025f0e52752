/*
 * Value object for one ranking row, set once in the constructor and read by PlayerAdapter.
 */
package everything.appium;

/**
 * One ranked player: picture, name and kisses.
 */
public class PlayerItem {

    private int imageRes;
    private String name;
    /**
     * The count shown in the rankings; nothing in this class limits its range.
     */
    private int kisses;

    /**
     * The game passes its image set size as the last value; the rankings do not show it.
     */
    public PlayerItem(int imageRes, String name, int kisses, int imageSetSize) {
        this.imageRes = imageRes;
        this.name = name;
        this.kisses = kisses;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getName() {
        return name;
    }

    public int getKisses() {
        return kisses;
    }
}
