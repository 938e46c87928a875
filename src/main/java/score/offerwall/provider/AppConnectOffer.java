/*
 * Offer wall 1 delegates to the AppConnect singleton. The constructor is the only call that passes
 * appId and appKey to getInstance; later calls fetch it by context alone. Point results come back
 * through GetPointsListener and SpendPointsListener, which forward them to OfferCallback with this
 * wall's id.
 */
package score.offerwall.provider;

import android.app.Activity;
import android.content.Context;

import ad.offer.connect.AppConnect;
import score.offerwall.BaseOffer;
import score.offerwall.OfferCallback;

public class AppConnectOffer extends BaseOffer{
     final static String TAG = AppConnectOffer.class.getSimpleName();
	 public AppConnectOffer(Activity activity,String appId,String appKey) {
		 super(1,activity,appId,appKey);
		 AppConnect.getInstance(appId, appKey, activity);
	 }

	 
	@Override
	public final void showOffers(Activity activity) {
		AppConnect.getInstance(activity).showOffers(activity);
	}

	 
	@Override
	public final void closeOffers(Context context) {
		AppConnect.getInstance(context).close();
	}
	
	@Override
	public final void spendPoints(Context context, int points, OfferCallback callback) {
		AppConnect.getInstance(context).spendPoints(points, new SpendPointsListener(this,points,callback));
	}
	
	@Override
	public final void getPoints(Context context, OfferCallback callback) {
		AppConnect.getInstance(context).getPoints(new GetPointsListener(this,callback));
	}
}
