/*
 * Content view of ScoreDialog: a black vertical layout with a bold title, a description filled
 * from a prompt template, and a ListView backed by OfferAdapter. Its package-visible fields hold
 * the state OfferAdapter and both click listeners read: activity, handler, ad ids, button text,
 * scores and the score file name. It is built with the application context, not the activity.
 */
package app.ad.core.score;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.config.AppConfig;

import java.util.List;

public class ScoreNeedView extends LinearLayout {

	private static final String tag = ScoreNeedView.class.getSimpleName();

	/**
	 * Used by the click listeners for toasts, the offer wall and resolving the score file path.
	 */
	Activity activity;
	/**
	 * May be null; SpendClickListener checks before sending 8012.
	 */
	Handler handler;
	/**
	 * 积分广告标识列表
	 */
	List<String> offerAdIdList;
	/**
	 * 确定按钮文字
	 */
	String sureStr;
	/**
	 * 总积分
	 */
	int totalScore;
	/**
	 * 立即消费积分
	 */
	int needScore;
	/**
	 * Template text whose placeholders initView replaces.
	 */
	private String needScorePrompt;
	/**
	 * 保存已消费积分的文件名字
	 */
	String scoreFileName;
	private ListView listView;
	private TextView txtName;
	private TextView txtDescription;

	public ScoreNeedView(Activity activity, Handler handler,
			List<String> offerAdIdList, String sureStr, int totalScore,
			int needScore, String needScorePrompt, String scoreFileName) {
		// Child views are created from this application context rather than the activity.
		super(activity.getApplicationContext());
		
		this.activity = activity;
		this.handler = handler;
		this.offerAdIdList = offerAdIdList;
		this.sureStr = sureStr;
		this.totalScore = totalScore;
		this.needScore = needScore;
		this.needScorePrompt = needScorePrompt;
		this.scoreFileName = scoreFileName;
		
		// 设置布局
		this.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundColor(Color.BLACK);
		
		this.addView(initView(), new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
	}

	private TextView initTxtDescription() {
		TextView textView = new TextView(getContext());
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, 3, 0, 3);

		textView.setLayoutParams(layoutParams);
		textView.setPadding(3, 0, 3, 0);
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

		return textView;
	}

	private TextView initTxtName() {
		TextView textView = new TextView(getContext());
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, 3, 0, 3);
		textView.setLayoutParams(layoutParams);
		textView.setPadding(3, 0, 3, 0);
		textView.setTextColor(Color.WHITE);
		textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		textView.setMaxLines(1);
		
		return textView;
	}

	/**
	 * Builds the title, description and list in that order inside one vertical container.
	 */
	private LinearLayout initView() {
		//最外面的容器
		LinearLayout face = new LinearLayout(getContext());
		face.setOrientation(LinearLayout.VERTICAL);

		// One LayoutParams object is shared by all three children added below.
		LayoutParams childParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		/*  
		 * 显示名称
		 */
		txtName = initTxtName();
		txtName.setText("操作指南");
		face.addView(txtName, childParams);

		/**
		 * 显示描述
		 */
		txtDescription = initTxtDescription();
		// Plain text replacement of "needScore", "totalScore" and "CURRENCY_NAME"; for example
		// "需要needScore，现有totalScore" with 120 and 80 becomes "需要120，现有80". A null template throws
		// NullPointerException.
		String description = needScorePrompt.replace("needScore", String.valueOf(needScore)).replace("totalScore", String.valueOf(totalScore)).replace("CURRENCY_NAME", AppConfig.getCurrencyName());
		txtDescription.setText(description);
		face.addView(txtDescription, childParams);

		/**
		 * 积分广告
		 */
		listView = new ListView(getContext());
		// A zero cache color hint keeps list rows transparent while scrolling instead of drawing a
		// solid fill.
		listView.setCacheColorHint(0);
		listView.setDividerHeight(0);
		OfferAdapter offerAdapter = new OfferAdapter(this);
		listView.setAdapter(offerAdapter);
		face.addView(listView, childParams);
		return face;
	}

}
