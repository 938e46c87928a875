/*
 * Handles the result of loading an image for the detail view. On success it shows the cached
 * bitmap. On failure it retries once against the portal host, and DetailImageFallback handles the
 * result of that retry.
 */
package ad.offer.mali;

import android.widget.ImageView;

import app.config.ServerConfig;
import com.android.common.android.util.BitmapCache;
import com.android.common.android.util.BitmapCallback;

final class DetailImageCallback implements BitmapCallback {

    final OfferDetailView view;

    private final String url;

    DetailImageCallback(OfferDetailView view, String url) {
        this.view = view;
        this.url = url;
    }

    @Override
    public final void onLoadSuccess(ImageView imageView, String imagePath) {
        if (imageView != null) {
            imageView.setImageBitmap(BitmapCache.getBitmap(imagePath));
        }
    }

    @Override
    public final void onLoadFailure(ImageView imageView, String imageUrl) {
        // The check is indexOf > 0, not >= 0, so a URL that begins with the cache server string is
        // not retried. A host that follows a scheme prefix has a positive index and is retried.
        if (imageUrl.indexOf(ServerConfig.getCacheServer()) > 0) {
            // 重试
            String newUrl = imageUrl.replaceFirst(ServerConfig.getCacheServer(), "www.portal.example");
            // The retry keeps the original url as the cache key, so either attempt fills the same
            // cache entry.
            BitmapCache.loadBitmap(imageView, view.ICON_WIDTH, view.ICON_HEIGHT, url, newUrl,
                    new DetailImageFallback(this));
        }
    }
}
