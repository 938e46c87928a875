/*
 * Alert dialog whose content is a ScoreNeedView, built in onCreate from the constructor arguments
 * with the needed score fixed at 120. The window is centered, 80% of the screen width, slightly
 * transparent and dims what is behind it. Outside touches do not cancel it. The handler is passed
 * to the view and is sent 8012 after a successful spend.
 */
package app.ad.core.score;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import java.util.List;

public final class ScoreDialog extends AlertDialog {

	private Activity activity;
	private Handler handler;
	private ScoreNeedView scoreView;

	//广告标识列表
	private List<String> adIdList;

	private String sureText;
	private int totalScore;
	private int needScore;
	private String promptText;
	private String fileName;

	/**
	 * Constructs a dialog
	 *  
	 */
	public ScoreDialog(Activity activity, Handler handler,
			List<String> adIdList, String sureText, 
			int totalScore, String promptText, String fileName) {
		super(activity);
		this.activity = activity;
		this.handler = handler;
		this.adIdList = adIdList;
		this.sureText = sureText;
		this.totalScore = totalScore;
		// 120 matches the spendScore threshold ScoreDialogHelper checks, so one spend is enough to
		// pass that check later.
		this.needScore = 120;
		this.promptText = promptText;
		this.fileName = fileName;
	}


	public final void dismiss() {
		super.dismiss();
	}

	protected final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The view exists only after onCreate, which runs when the dialog is first shown.
		scoreView = new ScoreNeedView(activity, handler, adIdList, sureText, 
				totalScore, needScore, promptText, fileName);
		setContentView(scoreView);
		setCanceledOnTouchOutside(false);

		Window window = getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();

		// Alpha 0.9 makes the dialog window slightly see-through, separate from the dimming behind
		// it.
		layoutParams.alpha = 0.9f;
		layoutParams.dimAmount = 0.8f;// 设置黑暗度

		layoutParams.gravity = Gravity.CENTER;// 设置显示在中间
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		// For example a 720-pixel-wide screen gives a 576-pixel dialog.
		layoutParams.width = (int) (width * 0.8F);
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;// 自适应
		getWindow().setAttributes(layoutParams);
	}

	public final void show() {
		super.show();
	}
}
