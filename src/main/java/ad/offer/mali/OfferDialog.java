/*
 * Shows the offer detail in a centered dialog sized to 90% of the display in each direction,
 * translucent and dimming what lies behind it. The OfferDetailView is built in onCreate, not in
 * the constructor, so it exists only once the dialog is first shown. Until then the constructor
 * holds the activity, list handler and ad. Touches outside the dialog do not dismiss it.
 */
package ad.offer.mali;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import app.ad.model.AdRecord;

public class OfferDialog extends AlertDialog {

    private static final String TAG = OfferDialog.class.getSimpleName();

    private OfferDetailView detailView;
    private Activity activity;

    private OfferListHandler listener;

    private AdRecord ad;

    public OfferDialog(Activity activity, OfferListHandler listener, AdRecord ad) {

        super(activity);
        this.activity = activity;

        this.listener = listener;
        this.ad = ad;

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        detailView = new OfferDetailView(activity, listener, ad);

        setContentView(detailView);

        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // alpha makes the dialog window itself partly see-through; dimAmount darkens the activity
        // behind it.
        params.alpha = 0.8F;
        params.dimAmount = 0.8F;
        params.gravity = Gravity.CENTER;

        final DisplayMetrics metrics = new DisplayMetrics();
        // The activity's default display metrics are used, so the size follows that display, not
        // the dialog's own window.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final int WIDTH_PERCENT = 90;
        final int HEIGHT_PERCENT = 90;
        // Dividing by 100.0F avoids integer division, which would make 90 / 100 zero. Example: a
        // 1080 × 1920 display gives 972 × 1728.
        params.width = (int) (metrics.widthPixels * (WIDTH_PERCENT / 100.0F));
        params.height = (int) (metrics.heightPixels * (HEIGHT_PERCENT / 100.0F));

        window.setAttributes(params);
    }

    @Override
    public void show() {
        super.show();
    }

}
