/*
 * Holds one article's data, set once in the constructor. Only the title, heading and picture have
 * getters, and ItemAdapter uses them to fill a row.
 */
package everything.appium;

/**
 * One article of the list: its title, heading and picture, with its links and text.
 */
public class SportItem {

    private String title;
    private String heading;
    /**
     * A drawable resource id, passed straight to ImageView.setImageResource.
     */
    private int imageRes;
    private String url;
    private String article;
    private String utube;

    public SportItem(String title, String heading, int imageRes, String url, String article, String utube) {
        this.title = title;
        this.heading = heading;
        this.imageRes = imageRes;
        this.url = url;
        this.article = article;
        this.utube = utube;
    }

    public String getTitle() {
        return title;
    }

    public String getHeading() {
        return heading;
    }

    public int getImageRes() {
        return imageRes;
    }
}
