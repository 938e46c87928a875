/*
 * Handles the spend button in the score dialog. When totalScore is at least needScore, it writes
 * spendScore=needScore to the file ScoreDialogHelper reads, deducts needScore from the local
 * score, saves the config, shows a toast, reports the spend to the server, then sends 8012 so the
 * dialog closes. Otherwise it shows a toast with the missing amount.
 */
package app.ad.core.score;

import android.view.View;

import app.config.AdFilePaths;
import app.config.AppConfig;
import app.config.ServerConfig;
import ad.offer.mali.ServerTasks;
import com.android.common.android.util.DialogUtil;
import com.android.common.util.IoUtil;

import java.io.FileOutputStream;
import java.util.Properties;

/**
 * 点击确定按钮消费积分，并且更新服务器、本地积分
 */
final class SpendClickListener implements View.OnClickListener {
	
	final OfferAdapter adapter;
	
	SpendClickListener(OfferAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onClick(View view) {
		if (adapter.owner.totalScore >= adapter.owner.needScore) {//各类积分总数所够的 消费积分
			final String key = "spendScore";
			Properties prop = new Properties();
			// Storing needScore (120) meets ScoreDialogHelper's threshold, so later checks let the
			// caller through.
			prop.setProperty(key, String.valueOf(adapter.owner.needScore));
			final String filePath = AdFilePaths.getNestedFilePath(
					adapter.owner.activity.getApplicationContext(),
					adapter.owner.activity.getApplicationContext().getPackageName(), adapter.owner.scoreFileName);
			FileOutputStream fos = null;
			try {
					// The file is overwritten; a write failure is only printed and the score is
					// still deducted below.
					fos = new FileOutputStream(filePath);
					prop.store(fos, "");
					
			} catch (final Exception e) {
				e.printStackTrace();
			} finally {
				IoUtil.closeQuietly(fos);
			}
			// The whole amount comes off the local score even when the total included server
			// score; local 50 and server 100 leave local at -70 after spending 120.
			ServerConfig.localTotalScore -= adapter.owner.needScore;
			ServerConfig.saveConfig(adapter.owner.activity.getApplicationContext());
			
			String spentToast = adapter.owner.needScore + AppConfig.getCurrencyName() + "消费成功，感谢您的支持！";
			DialogUtil.showToast(adapter.owner.activity, spentToast);

			ServerTasks.spendScoreOnServer(adapter.owner.activity, null, adapter.owner.needScore);

			if (adapter.owner.handler != null) {
				adapter.owner.handler.sendEmptyMessage(8012);
			}
		} else {//积分不足
			// For example a total of 80 against 120 needed gives 40 missing.
			int missingScore = adapter.owner.needScore - adapter.owner.totalScore;
			String shortToast = "当前"+AppConfig.getCurrencyName()+adapter.owner.totalScore+"，不够"+adapter.owner.needScore+"请再获取"+ missingScore
					+ AppConfig.getCurrencyName() + "！";
			DialogUtil.showToast(adapter.owner.activity, shortToast);
		}

	}


}
