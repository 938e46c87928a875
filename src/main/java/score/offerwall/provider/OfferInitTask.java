/*
 * Work that ListOffer posts to a handler thread: it obtains AdManager with the server WId and
 * market code from the context, then initializes ads.
 */
package score.offerwall.provider;

import android.content.Context;

import app.ads.AdManager;
import app.config.AppConfig;
import app.config.ServerConfig;

final class OfferInitTask implements Runnable {
  private final Context context;
  final ListOffer owner;

  OfferInitTask(ListOffer owner, Context context) {
    this.owner = owner;
    this.context = context;
  }

  @Override
  public final void run() {
	  AdManager.getInstance(context, ServerConfig.getWId(context), AppConfig.getMarketCode());
	  AdManager.initAds(context);
  }
	
}
