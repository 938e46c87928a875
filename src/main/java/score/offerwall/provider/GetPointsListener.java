/*
 * Passes a successful balance lookup to onPointsReceived with the owning wall's id and the
 * reported total; the currency name is not used.
 */
package score.offerwall.provider;

import ad.offer.connect.UpdatePointsNotifier;
import score.offerwall.OfferCallback;

final class GetPointsListener implements UpdatePointsNotifier {
    private final OfferCallback callback;
    final AppConnectOffer owner;
    GetPointsListener(AppConnectOffer owner, OfferCallback callback) {
    	
        this.owner = owner;
        this.callback = callback;
    }

	@Override
	public final void getUpdatePoints(String currencyName, int pointTotal) {
		callback.onPointsReceived(owner.getOfferId(), pointTotal);
	}

	@Override
	public final void getUpdatePointsFailed(String errorInfo) {
		// 查询失败时不通知回调
	}
    
}
