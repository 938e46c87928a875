/*
 * Moves the detail view's ViewPager to the page index fixed at construction, and does nothing
 * while viewPager is null.
 */
package ad.offer.mali;

import android.view.View;

final class PageClickListener implements View.OnClickListener {

    final OfferDetailView view;

    private final int index;

    PageClickListener(OfferDetailView view, int i) {
        this.view = view;
        this.index = i;
    }

    @Override
    public final void onClick(View v) {
        if (view.viewPager != null) {
            view.viewPager.setCurrentItem(index);
        }

    }
}
