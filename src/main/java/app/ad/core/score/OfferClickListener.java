/*
 * Opens the offer wall for one ad id. The first click creates the OfferWall through OfferManager
 * and registers it; later clicks reuse the registered instance.
 */
package app.ad.core.score;

import android.app.Activity;
import android.view.View;

import score.offerwall.OfferManager;
import score.offerwall.OfferWall;

/**
 * 点击积分广告
 */
final class OfferClickListener implements View.OnClickListener {
	
	final OfferAdapter adapter;
	private final String adId;

	OfferClickListener(OfferAdapter offerAdapter, String id) {
		adapter = offerAdapter;
		adId = id;
	}

	public final void onClick(View view) {
		Activity activity = adapter.owner.activity;
		OfferWall offerWall = OfferManager.getOffer(adId);
		// Registering the new wall means the next getOffer for this id finds it instead of
		// creating another.
		if(offerWall == null) {
			offerWall = OfferManager.createOffer(activity, adId);
			OfferManager.registerOffer(adapter.owner.getContext(), offerWall);
		}
		offerWall.showOffers(activity);
	}

}
