/*
 * Supplies the detail view's image gallery pages. Each position maps to a prebuilt ImageView in
 * view.pagerImageViews, which is added to the ViewPager when the page is created and removed when
 * it is destroyed. The page count comes from the record's image URL array, so pagerImageViews must
 * hold at least that many views. Each image is loaded through BitmapCache into a local file named
 * after its URL, and PagerImageCallback retries failures. State save and restore do nothing.
 */
package ad.offer.mali;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import app.ad.model.AdRecord;
import com.android.common.android.util.BitmapCache;
import com.android.common.android.util.StorageDirUtil;
import com.android.common.util.Logger;

final class GuidePagerAdapter extends PagerAdapter {

    final OfferDetailView view;

    Context context;

    private AdRecord adRecord;

    public GuidePagerAdapter(OfferDetailView view, Context context, AdRecord adRecord) {
        super();
        this.view = view;
        this.context = context;
        this.adRecord = adRecord;
    }

    @Override
    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(view.pagerImageViews.get(position));
    }

    @Override
    public final void finishUpdate(View container) {

    }

    @Override
    public final int getCount() {
        // A null URL array yields an empty pager rather than an exception.
        return adRecord.getImageUrls() == null ? 0 : adRecord.getImageUrls().length;
    }

    @Override
    public final int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public final Object instantiateItem(View container, int position) {
        Logger.debug("GuidePageAdapter", "-----------instantiateItem--------position=" + position);

        // If there is no URL at this position, the ImageView is still added, just without a load.
        if (adRecord.getImageUrls() != null && adRecord.getImageUrls().length > position) {
            String useableUrl = adRecord.getImageUrls()[position];

            String path = makeImagePath(context, adRecord.getAdId(), useableUrl);

            Logger.debug("GuidePageAdapter", "-----------imageUrl=" + adRecord.getImageUrls()[position]);

            BitmapCache.loadBitmap(view.pagerImageViews.get(position), view.VIEW_PAGER_WIDTH, view.VIEW_PAGER_HEIGHT,
                    path, useableUrl, new PagerImageCallback(this, path));
        }

        ((ViewPager) container).addView(view.pagerImageViews.get(position));
        // The ImageView itself serves as the page key, which isViewFromObject matches by identity.
        return view.pagerImageViews.get(position);
    }

    /** 获取各个图片的存储路径. */
    private static String makeImagePath(Context context, String adId, String useableUrl) {
        String u = useableUrl.replaceAll("/", "_").replaceAll(":", "_");
        if (StorageDirUtil.isExternalStorageMounted()) {
            return StorageDirUtil.ensureExternalCacheParentDir("1stAd/comm/" + adId + "/" + u);
        }

        return StorageDirUtil.ensureInternalCacheParentDir(context, adId + "/" + u);
    }

    @Override
    public final boolean isViewFromObject(View container, Object object) {
        return container == object;
    }

    @Override
    public final void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public final Parcelable saveState() {
        // Returning null means the adapter saves nothing, so restoreState has nothing to apply.
        return null;
    }

    @Override
    public final void startUpdate(View container) {

    }
}
