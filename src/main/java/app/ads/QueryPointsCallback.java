/*
 * Turns a points-query result into OfferCallback.onPointsReceived, passing a fixed 1 and the
 * reported total. The text argument is not passed on.
 */
package app.ads;

import score.offerwall.OfferCallback;
import ad.offer.connect.UpdatePointsNotifier;

final class QueryPointsCallback implements UpdatePointsNotifier {

	final AdManager owner;

	private final OfferCallback callback;

	QueryPointsCallback(AdManager owner, OfferCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void getUpdatePoints(String text, int total) {
		callback.onPointsReceived(1, total);
	}

	@Override
	public void getUpdatePointsFailed(String error) {
		// failures are not reported to the callback
	}

}
