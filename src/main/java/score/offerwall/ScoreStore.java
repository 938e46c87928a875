/*
 * Holds local and server point counters in static fields, with their sum as the total, and
 * persists both to one properties file under the package's nested path.
 */
package score.offerwall;

import android.content.Context;

import app.config.AdFilePaths;

import com.android.common.util.IoUtil;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class ScoreStore {
	public static String TAG = ScoreStore.class.getSimpleName();
	public static int localScore = 0;
	public static int serverScore = 0;
	public static boolean loaded = false;
	public static int getTotalScore() {
		return localScore + serverScore;
	}
	
	public static void loadScore(Context context) {
			Properties store = null;
			FileInputStream fis = null;
			String filePath = AdFilePaths.getNestedFilePath(context, context.getPackageName(), ".ScoreConfig.properties");
			try {
				store = new Properties();
				fis = new FileInputStream(filePath);
				store.load(fis);
				// A missing key keeps the value in memory. For example, a file with only
				// localTotalScore=30 while serverScore is 12 gives a total of 42.
				localScore = Integer.parseInt(store.getProperty("localTotalScore", String.valueOf(localScore)));
				// Only IOException is caught. A non-numeric value throws NumberFormatException out
				// of the method, and localScore may already have been set by then.
				serverScore = Integer.parseInt(store.getProperty("serverTotalScore", String.valueOf(serverScore)));
			} catch (IOException e){
				// 读取失败时保留当前积分
			} finally {
				IoUtil.close(fis);
			}
	}
	
	public static void saveScore(Context context) {
		Properties store = new Properties();
		store.setProperty("localTotalScore", String.valueOf(localScore));
		store.setProperty("serverTotalScore", String.valueOf(serverScore));

		
		String filePath = AdFilePaths.getNestedFilePath(context, context.getPackageName(), ".ScoreConfig.properties");
		FileOutputStream fos = null;
		
		try {
			// Overwrites the file with both counters on each save.
			fos = new FileOutputStream(filePath);
			store.store(fos, "");
		} catch(Exception e) {
			e.printStackTrace();
		}finally {
			IoUtil.close(fos);
		}
	}
	
}
