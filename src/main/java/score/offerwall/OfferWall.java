package score.offerwall;

import android.app.Activity;
import android.content.Context;

/**
 * A single offer wall, keyed in the registry by its numeric id.
 */
public interface OfferWall {
	public int getOfferId();

	void getPoints2(Context context,OfferCallback callback);
	void showOffers2(Activity activity);
	void spendPoints3(Context context,int points, OfferCallback callback);
	void closeOffers(Context context);

}
