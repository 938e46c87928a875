/*
 * Keeps the star indicators in step with the ViewPager. On page selection, every indicator is set
 * on and then all but the selected one are set off. Scroll callbacks do nothing.
 */
package ad.offer.mali;

import android.support.v4.view.ViewPager;

final class PointPageChangeListener implements ViewPager.OnPageChangeListener {

    final OfferDetailView view;

    PointPageChangeListener(OfferDetailView view) {
        this.view = view;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {
        if (view.pointImageViews != null && !view.pointImageViews.isEmpty()) {

            int size = view.pointImageViews.size();
            for (int i = 0; i < size; i++) {

                // Example: with three indicators and position 1, indices 0 and 2 end off and 1
                // stays on. A position at or beyond the list size leaves every star off.
                view.pointImageViews.get(i).setBackgroundResource(android.R.drawable.star_on);

                if (position != i) {
                    view.pointImageViews.get(i).setBackgroundResource(android.R.drawable.star_off);
                }
            }
        }
    }

}
