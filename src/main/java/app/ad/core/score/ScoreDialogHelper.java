/*
 * Decides whether the caller may proceed and shows the score dialog when it may not. It returns
 * true with no dialog when the id list is empty, when the per-app properties file records a
 * spendScore of 120 or more, or when the server flag isActiveOpen is not positive. Otherwise it
 * shows a ScoreDialog if the network is up or a warning if it is not, and returns false. Only one
 * dialog is tracked, in currentDialog.
 */
package app.ad.core.score;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import app.config.AdFilePaths;
import app.config.ServerConfig;
import com.android.common.android.util.DeviceUtil;
import com.android.common.android.util.DialogUtil;
import com.android.common.util.FileUtils;
import com.android.common.util.IoUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Properties;

public final class ScoreDialogHelper {

	/**
	 * Shared with ScoreDialogHandler, which clears it after a spend; each new show replaces it.
	 */
	static ScoreDialog currentDialog = null;
	
	public static boolean show(Activity activity, List<String> adIdList,
			String sureText, String promptText, String fileName) {
		boolean result = true;
		
		if (adIdList == null || adIdList.isEmpty()) {
			return result;
		}
		
		Context applicationContext = activity.getApplicationContext();
		// Same path SpendClickListener writes after a successful spend.
		String filePath = AdFilePaths.getNestedFilePath(applicationContext,
				applicationContext.getPackageName(), fileName);

		boolean consumedEnough = false;
		if (FileUtils.fileExists(filePath)) {
			FileInputStream fis = null;
			Properties prop = new Properties();
			try {
				fis = new FileInputStream(filePath);
				prop.load(fis);
				// A missing key counts as 0; only IOException is caught, so a non-numeric value
				// throws NumberFormatException out of this method.
				int spendScore = Integer.parseInt(prop.getProperty("spendScore", "0"));
				if (spendScore >= 120) {
					consumedEnough = true;
				}
			} catch (IOException e) {
				// 读取失败时按未消费处理
			} finally {
				IoUtil.closeQuietly(fis);
			}
		}

		if (!consumedEnough) {
			boolean connectedToNetwork = DeviceUtil.isNetworkAvailable(applicationContext);
			if (connectedToNetwork) {
				// A non-positive flag lets the caller proceed (true) without showing anything.
				boolean scoreOpen = ServerConfig.isActiveOpen>0;
				if (!scoreOpen)  {
					return result;
				}
				//显示积分弹出层
				ServerConfig.loadConfig(activity.getApplicationContext());
				int totalScore = ServerConfig.localTotalScore + ServerConfig.serverTotalScore;
				// Any earlier dialog is canceled first so at most one is open.
				if (currentDialog != null) {
					currentDialog.cancel();
					currentDialog = null;
				}
				Handler handler = new ScoreDialogHandler();
				currentDialog = new ScoreDialog(activity, handler,
						adIdList, sureText, totalScore,
						promptText, fileName);
				currentDialog.show();
			} else {
				String warning = "请检查网络是否正常？联网获取数据之后才能离线使用.";
				String okText = "确定";
				DialogInterface.OnClickListener noOpClickListener = new NoOpClickListener();
				DialogUtil.showDialog(activity, "温馨提示", warning, okText, noOpClickListener, null, null);
			}
			
			// False both when the dialog is shown and when only the network warning is shown.
			result = false;
		}
		
		return result;
	}

	
	
}
