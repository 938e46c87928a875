package ad.offer.mali;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.ad.model.AdRecord;
import com.android.common.android.util.DialogUtil;

import java.lang.ref.WeakReference;

/**
 * Handler of the offer list screen (avoids memory leak with a weak reference).
 */
public class OfferListHandler extends Handler {

	public static final String TAG = OfferListHandler.class.getSimpleName();
	
	WeakReference<OfferListView> viewRef;
	
	OfferListHandler(final OfferListView view) {
		this.viewRef = new WeakReference<OfferListView>(view);
	}

	@Override
	public void handleMessage(final Message msg) {
		// Messages that arrive after the view has been collected are dropped.
		final OfferListView view = this.viewRef.get();
		if (view != null) {
			final Context context = view.getContext();
			if (msg.what == 99) {
				OfferSource item = (OfferSource)msg.obj;
				AdRecord adItem = item.loadRecord(view.getContext());
				// No dialog opens if the record for the source can't be loaded.
				if (adItem != null) {
					view.showOfferDetailDialog(adItem);
				}
			} else if (msg.what == 101) {
				// The UI thread does not wait: the toast follows five seconds later (112), and the
				// screen closes a second after that (113).
				sendEmptyMessageDelayed(112, 5000);
			} else if (msg.what == 112) {
				DialogUtil.showToast(view.getActivity(), "任务完成");
				// Activation is reported under a fixed package name, whatever offer led to message
				// 101.
				ServerTasks.reportActiveApk(context,
						"cn.waps.offer");
				sendEmptyMessageDelayed(113, 1000);
			} else if (msg.what == 113) {
				view.getActivity().finish();
			} else if (msg.what == 106) {
				// Codes 106, 110 and 111 only close the detail dialog. 104 also starts installing
				// the downloaded file.
				view.closeDialog();
			} else if (msg.what == 110) {
				view.closeDialog();
			} else if (msg.what == 104) {
				view.closeDialog();
				view.installApk((String) msg.obj, msg.getData()
						.getString("fileName"));
			} else if (msg.what == 111) {
				view.closeDialog();
			}
		}
	}
}
