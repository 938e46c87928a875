/*
 * Turns a tap on a list row into message 99 on the list handler, carrying the OfferSource at that
 * position, which the handler loads and shows in the detail dialog.
 */
package ad.offer.mali;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

final class OfferItemClickListener implements AdapterView.OnItemClickListener {
	
	final OfferListView owner;
	
	OfferItemClickListener(final OfferListView owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent,
			final View view, final int position, final long id) {
		Message msg = new Message();
		msg.what = 99;
		msg.obj = this.owner.offerSources.get(position);
		this.owner.offerListViewHandler.sendMessage(msg);
	}

}
