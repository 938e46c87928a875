/*
 * Wraps either an offer (type 0) or an ad (type 1) and turns it into a persisted AdRecord.
 * loadRecord first reads the serialized record from the data file named by the item's ID. If the
 * file is absent or reads as null, it builds a new record, stamps it and writes it back, so later
 * calls return the stored copy.
 */
package ad.offer.mali;

import android.content.Context;

import ad.offer.data.AdInfo;
import app.config.AdFilePaths;
import app.config.ConfigStore;
import app.ad.model.AdRecord;
import com.android.common.util.FileUtils;

/** 信息实体类. */
public final class OfferSource {

    /** 应用offer. */
    private OfferInfo offer;
    /** 广告信息. */
    private AdInfo adInfo;
    /** 信息实体类型：0为offer，1为广告. */
    private int type;

    public OfferSource(OfferInfo offer) {
        this.offer = offer;
        this.type = 0;
    }

    public OfferSource(AdInfo adInfo) {
        this.adInfo = adInfo;
        this.type = 1;
    }

    /** 信息实体类型 */
    public final int getType() {
        return type;
    }

    public final AdRecord loadRecord(Context context) {
        AdRecord record = null;

        if (type == 0) {
            // 首先从本地文件中取出DataFile,如果取出为空则使用offer新生成一个record并存储
            String dataFilePath = AdFilePaths.getDataFilePath(context, offer.getId());
            if (FileUtils.fileExists(dataFilePath)) {
                record = (AdRecord) FileUtils.readObject(dataFilePath);
            }
            if (record == null) {
                // The counter is loaded, incremented and saved before use, so each new record gets
                // a new source value across restarts. Example: a stored 7 becomes 8, both on the
                // record and in the store. Other classes later pass this source to
                // TaskRegistry.release.
                ConfigStore.load(context);
                ConfigStore.notificationId++;
                ConfigStore.save(context);

                AdRecord adRecord = new AdRecord();
                adRecord.setSource(ConfigStore.notificationId);
                record = AdRecord.fillFromRecord(adRecord, offer);
                FileUtils.writeObject(record, dataFilePath);
            }
        } else if (type == 1) {
            // Same flow as the offer branch, but keyed by the ad's ID and filled by
            // fillFromAdInfo, which also receives the context.
            String dataFilePath = AdFilePaths.getDataFilePath(context, adInfo.getAdId());
            if (FileUtils.fileExists(dataFilePath)) {
                record = (AdRecord) FileUtils.readObject(dataFilePath);
            }
            if (record == null) {
                ConfigStore.load(context);
                ConfigStore.notificationId++;
                ConfigStore.save(context);

                AdRecord adRecord = new AdRecord();
                adRecord.setSource(ConfigStore.notificationId);
                record = AdRecord.fillFromAdInfo(adRecord, adInfo, context);
                FileUtils.writeObject(record, dataFilePath);
            }
        }

        return record;
    }

    public final AdInfo getAdInfo() {
        return this.adInfo;
    }

    public final OfferInfo getOffer() {
        return this.offer;
    }
}
