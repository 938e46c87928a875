/*
 * Stand-in for the AppConnect ad SDK (an outside ad service, not rebuilt here): see README.
 * It keeps one user's points in memory, starting at 0, and the ad list that a test or a run hands
 * it; its offer wall and pop-up ad are plain dialogs naming those ads.
 */
package ad.offer.connect;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import ad.offer.data.AdInfo;

import java.util.ArrayList;
import java.util.List;

public class AppConnect {

    private static AppConnect instance;

    private Context context;
    private int points = 0;
    private List<AdInfo> adInfos = new ArrayList<AdInfo>();
    private final List<String> downloadRequests = new ArrayList<String>();
    private Dialog shownDialog;

    public static synchronized AppConnect getInstance(String appId, String appKey, Context context) {
        return getInstance(context);
    }

    /** One shared instance; the latest context is the one its dialogs use. */
    public static synchronized AppConnect getInstance(Context context) {
        if (instance == null) {
            instance = new AppConnect();
        }
        instance.context = context;
        return instance;
    }

    /** A test's or a run's own call: the ads the SDK serves. */
    public synchronized void setAdInfoList(List<AdInfo> ads) {
        adInfos = new ArrayList<AdInfo>(ads);
    }

    /** A test's or a run's own call: points the user earned with the ad SDK. */
    public synchronized void awardPoints(int amount) {
        points += amount;
    }

    public synchronized List<String> getDownloadRequests() {
        return new ArrayList<String>(downloadRequests);
    }

    public void initAdInfo() {
    }

    public synchronized List<AdInfo> getAdInfoList() {
        return new ArrayList<AdInfo>(adInfos);
    }

    public void getPoints(UpdatePointsNotifier notifier) {
        int total;
        synchronized (this) {
            total = points;
        }
        notifier.getUpdatePoints("points", total);
    }

    public void spendPoints(int amount, UpdatePointsNotifier notifier) {
        int total;
        synchronized (this) {
            if (amount > points) {
                total = -1;
            } else {
                points -= amount;
                total = points;
            }
        }
        if (total < 0) {
            notifier.getUpdatePointsFailed("insufficient points");
        } else {
            notifier.getUpdatePoints("points", total);
        }
    }

    public synchronized void downloadAd(Context context, String adId) {
        downloadRequests.add(adId);
    }

    public void showOffers(Context context) {
        show(makeDialog(context, "Offers"));
    }

    public void showPopAd(Context context) {
        show(makeDialog(context, "Ad"));
    }

    public Dialog getPopAdDialog() {
        return makeDialog(context, "Ad");
    }

    public synchronized void close() {
        if (shownDialog != null) {
            shownDialog.dismiss();
            shownDialog = null;
        }
    }

    private synchronized Dialog makeDialog(Context context, String title) {
        StringBuilder names = new StringBuilder();
        for (AdInfo ad : adInfos) {
            names.append(ad.getAdName()).append('\n');
        }
        return new AlertDialog.Builder(context).setTitle(title).setMessage(names.toString()).create();
    }

    private synchronized void show(Dialog dialog) {
        shownDialog = dialog;
        dialog.show();
    }
}
