/*
 * Reports a spend request to an OfferCallback. Success passes a fixed 1, the requested cost (not
 * the returned total) and the owner's wapsId. Failure calls onPointsFailed without the error text.
 */
package app.ads;

import score.offerwall.OfferCallback;
import ad.offer.connect.UpdatePointsNotifier;

final class SpendPointsCallback implements UpdatePointsNotifier {

	final AdManager owner;

	private final OfferCallback callback;
	private final int points;

	SpendPointsCallback(AdManager owner, OfferCallback callback, int points) {
		this.owner = owner;
		this.callback = callback;
		this.points = points;
	}

	@Override
	public void getUpdatePoints(String text, int total) {
		callback.onPointsSpent(1, points, owner.wapsId);
	}

	@Override
	public void getUpdatePointsFailed(String error) {
		callback.onPointsFailed();
	}

}
