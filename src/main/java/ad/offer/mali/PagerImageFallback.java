/*
 * Final callback for a gallery image retry. Success shows the bitmap, and failure is ignored, so
 * the chain ends and the ImageView keeps whatever it already showed.
 */
package ad.offer.mali;

import android.widget.ImageView;

import com.android.common.android.util.BitmapCache;
import com.android.common.android.util.BitmapCallback;

final class PagerImageFallback implements BitmapCallback {

    final PagerImageCallback parent;

    PagerImageFallback(PagerImageCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onLoadSuccess(ImageView imageView, String imagePath) {
        if (imageView != null) {
            imageView.setImageBitmap(BitmapCache.getBitmap(imagePath));
        }
    }

    @Override
    public final void onLoadFailure(ImageView imageView, String s) {
    }

}
