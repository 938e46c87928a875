/*
 * Loads offer icons with one fallback. Success shows the cached bitmap. A failure whose URL
 * contains the cache server host retries the same image key against the fixed ad server host,
 * using ImageLoadCallback so the retry is never retried.
 */
package ad.offer.mali;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.config.ServerConfig;
import com.android.common.android.util.BitmapCache;
import com.android.common.android.util.BitmapCallback;

final class OfferImageCallback implements BitmapCallback {

	final OfferItemView owner;

	OfferImageCallback(final OfferItemView owner, final String imgUrl) {
		this.owner = owner;
		this.imgUrl = imgUrl;
	}

	private final String imgUrl;

	@Override
	public final void onLoadSuccess(final ImageView view, final String url) {
		if (view != null) {
			final Bitmap bitmap = BitmapCache.getBitmap(url);
			view.setImageBitmap(bitmap);
		}
	}

	@Override
	public final void onLoadFailure(final ImageView view, final String url) {
		// 如果第一次加载失败,则使用替代服务器地址重试
		if (url.indexOf(ServerConfig.getCacheServer()) > 0) {
				final String targetUrl = url.replaceFirst(ServerConfig.getCacheServer(),
					"www.adserver.example");
			BitmapCache.loadBitmap(view, owner.iconSize, owner.iconSize, this.imgUrl, targetUrl, new ImageLoadCallback(this));
		}
	}

}
