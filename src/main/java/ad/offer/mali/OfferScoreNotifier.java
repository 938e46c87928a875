/*
 * Handles point results from the ad SDK for the offer list. Any positive balance reported is spent
 * at once, with this same notifier as the callback. When the spend succeeds, the points are added
 * to the stored total and completion count, message 101 starts the screen's finish sequence, and
 * the amount is reported to the server with ad id 1 and the SDK's WId as the code. A failed query
 * only saves the config.
 */
package ad.offer.mali;

import android.os.Message;

import app.ads.AdManager;
import app.config.AppConfig;
import app.config.ServerConfig;
import score.offerwall.OfferCallback;

final class OfferScoreNotifier implements OfferCallback {
	final OfferListView owner;
	OfferScoreNotifier(final OfferListView owner) {
		this.owner = owner;
	}

	@Override
	public final void onPointsFailed() {
		ServerConfig.saveConfig(owner.getContext());
	}

	@Override
	public final void onPointsReceived(final int requestCode,
			final int nPoints) {
		if (nPoints > 0) {
			AdManager adManager = AdManager.getInstance(owner.getActivity(), ServerConfig.getWId(owner.getContext()), AppConfig.getMarketCode());
			adManager.spendPoints(owner.getContext(), nPoints, owner.scoreNotifier);
		}
	}

	@Override
	public final void onPointsSpent(final int userId,
			final int nPoints, final String time) {
		ServerConfig.loadConfig(owner.getContext());
		ServerConfig.localTotalScore += nPoints;
		ServerConfig.isActiveFinish++;
		ServerConfig.saveConfig(owner.getContext());
		Message msgStartActivity = new Message();
		msgStartActivity.what = 101;
		owner.offerListViewHandler.sendMessage(msgStartActivity);
		ServerTasks.addScoreToServer(owner.getContext(), nPoints, 1,
				ServerConfig.getWId(owner.getContext()));
	}

}
