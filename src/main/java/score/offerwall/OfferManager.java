/*
 * Builds OfferWall implementations from numeric id strings and keeps them in a static registry
 * keyed by String.valueOf(getOfferId()), closing any wall it replaces. queryPoints looks walls up
 * by the same strings passed in, so only canonical numbers match. For example, "01" builds wall 1
 * under key "1", so getOffer("01") returns null.
 */
package score.offerwall;

import android.app.Activity;
import android.content.Context;

import app.config.AppConfig;
import app.config.ServerConfig;
import score.offerwall.provider.AppConnectOffer;
import score.offerwall.provider.ListOffer;

import com.android.common.android.util.ManifestUtil;
import com.android.common.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OfferManager {
	private static final String TAG = OfferManager.class.getSimpleName();
	private static ConcurrentHashMap<String, OfferWall> offers = new ConcurrentHashMap<String, OfferWall>();

	public static OfferWall createOffer(Activity activity, String offerAdId) {
		Logger.debug(TAG, "initOffer----1--------------offerAdId="+offerAdId);
		OfferWall offer = null;
		Context context = activity.getApplicationContext();
		if (offerAdId != null) {
			// A non-numeric id throws NumberFormatException; ids other than 1 and 100 return null.
			switch(Integer.parseInt(offerAdId)) {
				// AppConnect 广告墙
				case 1:
					offer = new AppConnectOffer(activity,ServerConfig.getWId(context),AppConfig.getMarketCode());
					break;

				// 自有列表广告墙
				case 100:
					offer = new ListOffer(activity,ManifestUtil.getModuleName(context),AppConfig.getMarketCode());
					break;
			}
		}
		return offer;
	}
	
	public static OfferWall getOffer(String key) {
		synchronized (offers) {
    	return offers.get(key);
    }
	}


	public static void registerOffer(Context context, OfferWall offer) {
		synchronized (offers) {
			String key = String.valueOf(offer.getOfferId());
			OfferWall oldOffer = offers.get(key);
			if (oldOffer != null) {
				// The old wall is closed with the caller's context before the new one takes its
				// key.
				oldOffer.closeOffers(context);
				offers.remove(key);
			}
			offers.put(key, offer);
		}
	}

	public static void registerOffers(Activity activity, List<String> offerNames) {
		if(offerNames != null) {
			for (int i = 0; i < offerNames.size(); i++) {
				// Null or unknown ids produce no wall and are skipped.
				OfferWall offer= OfferManager.createOffer(activity, offerNames.get(i));
				if(offer != null){
					OfferManager.registerOffer(activity.getApplicationContext(), offer);
				}
			}
		}
	}
	
	/**
	 * Synchronized both on the class and on the map. A wall whose closeOffers throws is printed
	 * and still removed.
	 */
	public synchronized static void closeAllOffers(Context context) {
		synchronized (offers) {
			// 先复制所有键，再逐个关闭并移除
			List<String> list = new ArrayList<String>();
			for (Map.Entry<String, OfferWall> entry : offers.entrySet()) {
				list.add(entry.getKey());
			}
			int size = list.size();
			for (int i = 0; i < size; i++) {
				OfferWall offer = offers.get(list.get(i));
				if (offer != null) {
					try{
						offer.closeOffers(context);
					}catch (Exception e){
						e.printStackTrace();
					}
				}
				offers.remove(list.get(i));
			}
		}
	}


	public static void queryPoints(Activity activity, List<String> offerNames, OfferCallback offerCallback) {
		if(offerNames != null) {
			for (int i = 0; i < offerNames.size(); i++) {
				OfferWall offer = OfferManager.getOffer(offerNames.get(i));
				if(offer != null) {
					// Each registered wall reports separately, so the callback may be called once
					// per wall; unregistered names are skipped.
					offer.getPoints(activity.getApplicationContext(), offerCallback);
				}
			}
		}
	}
}
