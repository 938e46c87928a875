/*
 * Second-chance image callback used by OfferImageCallback's retry. On success it shows the cached
 * bitmap for the URL in the view; on failure it does nothing, so at most one retry happens.
 */
package ad.offer.mali;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.common.android.util.BitmapCache;
import com.android.common.android.util.BitmapCallback;

final class ImageLoadCallback implements BitmapCallback {
	
	final OfferImageCallback owner;
	
	ImageLoadCallback(final OfferImageCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void onLoadSuccess(final ImageView view, final String url) {
		if (view != null) {
			final Bitmap bitmap = BitmapCache.getBitmap(url);
			view.setImageBitmap(bitmap);
		}
	}

	@Override
	public final void onLoadFailure(final ImageView view, final String url) {

	}

}
