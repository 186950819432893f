package asia.liquidinc.ekyc.repackage;

import android.widget.ImageView;

/**
 * A null holder clears the image and hides the view.
 */
public class ImageUpdater implements Runnable {
    public ImageView imageView;
    public RotatedBitmapHolder bitmapHolder;

    @Override
    public void run() {
        RotatedBitmapHolder holder = this.bitmapHolder;
        if (holder != null) {
            this.imageView.setImageBitmap(holder.bitmap);
            // 0 is View.VISIBLE and 8 is View.GONE, so a hidden view also gives up its layout
            // space.
            this.imageView.setVisibility(0);
        } else {
            this.imageView.setImageBitmap(null);
            this.imageView.setVisibility(8);
        }

    }
}
