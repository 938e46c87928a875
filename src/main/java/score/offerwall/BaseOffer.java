/*
 * Subclasses pass a fixed id to the constructor (1 or 100 in the provider classes), and
 * OfferManager keys its registry on the final getOfferId. getContext returns the stored activity's
 * application context, not the activity.
 */
package score.offerwall;

import android.app.Activity;
import android.content.Context;

/**
 * 广告墙的公共基类，保存广告墙编号、所属Activity以及应用标识。
 */
public abstract class BaseOffer 
	implements OfferWall{

	private Activity activity;
	private String appId;
	private String appKey;
	private int offerId;
	
	public  BaseOffer(int offerId,Activity activity,String appId,String appKey){
		this.offerId = offerId;
		this.activity = activity;
		this.appId = appId;
		this.appKey = appKey;
	}

	public final Context getContext() {
		return activity.getApplicationContext();
	}

	public final String getAppId() {
		return appId;
	}

	public final String getAppKey() {
		return appKey;
	}

	@Override
	public final int getOfferId() {
		return offerId;
	}

}
