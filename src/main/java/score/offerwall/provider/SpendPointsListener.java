/*
 * Turns the result of one AppConnect spend into OfferCallback calls. On success it reports the
 * requested amount, not the returned total, with the owner's offer id and appId; on failure it
 * calls onPointsFailed without the error text. Both cases log under AppConnectOffer's tag.
 */
package score.offerwall.provider;

import ad.offer.connect.UpdatePointsNotifier;
import score.offerwall.OfferCallback;

import com.android.common.util.Logger;

final class SpendPointsListener implements UpdatePointsNotifier{
	final AppConnectOffer owner;
	private final OfferCallback callback;
	private final int points;
	SpendPointsListener(AppConnectOffer owner, int points,OfferCallback callback) {
		this.owner = owner;
		this.callback =callback;
		this.points = points;
	}
	@Override
	public final void getUpdatePoints(String currencyName, int pointTotal) {
		Logger.debug(AppConnectOffer.TAG, "积分消费成功" + points+ ",");
		callback.onPointsSpent(owner.getOfferId(), points, owner.getAppId());
	}

	@Override
	public final void getUpdatePointsFailed(String errorInfo) {
		Logger.debug(AppConnectOffer.TAG, "积分消费失败" + points);
		callback.onPointsFailed();
	}

}
