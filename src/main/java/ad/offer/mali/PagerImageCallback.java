/*
 * Applies the detail image retry pattern to gallery pages. Success shows the bitmap. A failure
 * whose URL contains the cache server past index 0 is retried once against the portal host at
 * pager dimensions, and PagerImageFallback takes the second result.
 */
package ad.offer.mali;

import android.widget.ImageView;

import app.config.ServerConfig;
import com.android.common.android.util.BitmapCache;
import com.android.common.android.util.BitmapCallback;

final class PagerImageCallback implements BitmapCallback {

    final GuidePagerAdapter adapter;

    private final String path;

    PagerImageCallback(GuidePagerAdapter guidePageAdapter, String path) {
        this.adapter = guidePageAdapter;
        this.path = path;
    }

    @Override
    public final void onLoadSuccess(ImageView imageView, String imagePath) {
        if (imageView != null) {
            imageView.setImageBitmap(BitmapCache.getBitmap(imagePath));
        }
    }

    @Override
    public final void onLoadFailure(ImageView imageView, String imageUrl) {
        if (imageUrl.indexOf(ServerConfig.getCacheServer()) > 0) {
            // 重试
            String newUrl = imageUrl.replaceFirst(ServerConfig.getCacheServer(),
                    "www.portal.example");
            // The constructor's path is reused, so the retry writes to the same local file the
            // first attempt targeted.
            BitmapCache.loadBitmap(imageView, adapter.view.VIEW_PAGER_WIDTH, adapter.view.VIEW_PAGER_HEIGHT, path,
                    newUrl, new PagerImageFallback(this));
        }
    }
}
