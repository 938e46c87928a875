/*
 * Final callback in the detail image retry chain. Success shows the bitmap, and failure is
 * ignored, so at most one retry is ever made after the first load.
 */
package ad.offer.mali;

import android.widget.ImageView;

import com.android.common.android.util.BitmapCache;
import com.android.common.android.util.BitmapCallback;

final class DetailImageFallback implements BitmapCallback {

    final DetailImageCallback parent;

    DetailImageFallback(DetailImageCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onLoadSuccess(ImageView imageView, String imagePath) {
        if (imageView != null) {
            imageView.setImageBitmap(BitmapCache.getBitmap(imagePath));
        }
    }

    @Override
    public final void onLoadFailure(ImageView imageView, String imageUrl) {
    }
}
