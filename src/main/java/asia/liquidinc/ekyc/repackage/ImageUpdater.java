package asia.liquidinc.ekyc.repackage;

import android.view.View;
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
            // A hidden view is GONE, so it also gives up its layout space.
            this.imageView.setVisibility(View.VISIBLE);
        } else {
            this.imageView.setImageBitmap(null);
            this.imageView.setVisibility(View.GONE);
        }

    }
}
