/*
 * Supplies the rows of the score dialog's list. Row 0 is the spend button showing owner.sureStr.
 * Each later row i is a free-currency button that opens the offer wall for offerAdIdList entry
 * i-1. The adapter reads the list from its ScoreNeedView on every call.
 */
package app.ad.core.score;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import app.config.AppConfig;

/**
 * 积分广告
 */
final class OfferAdapter extends BaseAdapter {

	final ScoreNeedView owner;

	OfferAdapter(ScoreNeedView dialog) {
		owner = dialog;
	}

	/**
	 * Rows are shifted by one because row 0 is the spend button; row 0 or a null list gives null.
	 */
	private String getItemAtPosition(int i) {
		String result;

		if (i == 0 || (owner.offerAdIdList == null)) {
			result = null;
		} else {
			result = owner.offerAdIdList.get(i - 1);
		}

		return result;
	}

	// 统计offer广告推荐栏个数
	public final int getCount() {
		int size;
		if (owner.offerAdIdList == null) {
			size = 0;
		} else {
			// One extra row for the spend button, so 3 ids give 4 rows; a null list gives 0 rows,
			// hiding even the spend button.
			size = owner.offerAdIdList.size() + 1;
		}
		return size;
	}

	public final Object getItem(int i) {
		return getItemAtPosition(i);
	}

	public final long getItemId(int position) {
		return 0;
	}

	// 构造显示
	public final View getView(int i, View convertView, ViewGroup parent) {

		// A fresh Button is built on every call; convertView is not reused.
		Button btn = new Button(owner.getContext());
		btn.setTextColor(Color.BLACK);
		btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		btn.setMaxLines(1);

		if (i == 0) {
			btn.setText(owner.sureStr);
			btn.setOnClickListener(new SpendClickListener(this));
		} else {
			int adCount = getCount();
			// A count of 2 means one ad, shown without a number; with more ads each label gets its
			// row number, such as 通道1 and 通道2.
			if (adCount == 2) {
				btn.setText("免费" + AppConfig.getCurrencyName() + "通道");
			} else if (adCount > 2) {
				btn.setText("免费" + AppConfig.getCurrencyName() + "通道" + i);
			}

			String adId = getItemAtPosition(i);
			btn.setOnClickListener(new OfferClickListener(this, adId));
		}

		return btn;
	}

}
