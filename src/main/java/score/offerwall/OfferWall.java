/*
 * Contract for one offer wall: show its UI, query and spend points through OfferCallback, and
 * release it.
 */
package score.offerwall;

import android.app.Activity;
import android.content.Context;

public interface OfferWall {
	public int getOfferId();

	void getPoints(Context context,OfferCallback callback);
	void showOffers(Activity activity);
	void spendPoints(Context context,int points, OfferCallback callback);
	void closeOffers(Context context);

}
