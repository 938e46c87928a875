/*
 * Offer wall 100, built on AdManager and ServerTasks. The constructor obtains AdManager and hands
 * OfferInitTask to a handler thread, so ad initialization finishes after the constructor returns.
 * Points are fetched from and spent on the server, and showOffers opens a container activity that
 * hosts OfferListView.
 */
package score.offerwall.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.framework.singleinstance.AbstractContainerActivity;
import android.framework.singleinstance.ActivityClassResolver;

import app.ads.AdManager;
import app.config.AppConfig;
import app.config.ServerConfig;
import ad.offer.mali.OfferListView;
import ad.offer.mali.ServerTasks;
import score.offerwall.BaseOffer;
import score.offerwall.OfferCallback;

import com.android.common.android.util.DeviceUtil;

public class ListOffer extends BaseOffer {
	private static final String TAG = ListOffer.class.getSimpleName();
	
	public ListOffer(Activity activity,String appId,String appKey) {
		super(100,activity,appId,appKey);
		
		Context context = activity.getApplicationContext();
		// AdManager gets the server WId and market code here, in closeOffers and in OfferInitTask.
		// The appId and appKey given to this class are used only by getPoints.
		AdManager.getInstance(activity, ServerConfig.getWId(context), AppConfig.getMarketCode());
			
		OfferInitTask offerInitTask = new OfferInitTask(this, context);
		DeviceUtil.runOnHandlerThread("",offerInitTask);
	}

	@Override
	public final void showOffers(Activity activity) {

		Class<?> activityClass = ActivityClassResolver.resolve(activity.getApplicationContext(), AbstractContainerActivity.class);

		// If no container class resolves, nothing starts and no progress indicator is shown.
		if (activityClass != null) {
			Intent intent = new Intent(activity.getApplicationContext(), activityClass);
			intent.putExtra("viewClassName", OfferListView.class.getName());
			activity.startActivity(intent);

			activity.setProgressBarIndeterminateVisibility(true);
		}


	}

	@Override
	public final void closeOffers(Context context) {
		
		// The WId comes from getContext(), the stored activity's application context, while the
		// caller's context is what goes to AdManager.
		AdManager.getInstance(context,ServerConfig.getWId(getContext()), AppConfig.getMarketCode());
		AdManager.closeAds(context);
	}
	
	@Override
	public final void spendPoints(Context context, int points, OfferCallback callback) {
		ServerTasks.spendScoreOnServer(context,callback,points);
	
	}
	
	@Override
	public final void getPoints(Context context, OfferCallback callback) {
		ServerTasks.getScoreFromServer(context,callback,getOfferId(),getAppId(),getAppKey());
	}
}
