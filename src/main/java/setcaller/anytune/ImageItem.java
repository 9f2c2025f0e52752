package setcaller.anytune;

import android.graphics.Bitmap;

/**
 * Pairs a bitmap with its label for one row. Both are set once and never changed.
 */
public class ImageItem{

    /**
     * Stores the image.
     */
    private Bitmap bitmap;

    /**
     * Stores the string associated with the image.
     */
    private String label;

    /**
     * Creates an item from an image and its label.
     */
    public ImageItem(Bitmap bitmap, String label){
        this.bitmap=bitmap;
        this.label=label;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getLabel() {
        return label;
    }
}
