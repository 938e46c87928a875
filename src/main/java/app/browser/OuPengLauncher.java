/*
 * Launches an external browser at a random page. openOuPengBrowser posts a LaunchRunnable to a
 * named handler thread. That runnable calls pickRedirectUrl, which downloads a JSON list of URLs
 * from the configured cache server and picks one at random, falling back to a built-in list of
 * five.
 */
package app.browser;

import android.content.Context;

import app.config.ServerConfig;

import com.android.common.android.util.DeviceUtil;
import com.android.common.util.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OuPengLauncher {
	public static final String TAG = OuPengLauncher.class.getSimpleName();

	public static void openOuPengBrowser(Context context) {
		DeviceUtil.runOnHandlerThread("openOuPengRunnable", new LaunchRunnable(
				context));
	}

	/**
	 * Expects a JSON array of objects, each with a "url" string. A fetch that returns null or
	 * empty text, an empty array, or JSON that fails before any entry is added all lead to the
	 * built-in list.
	 */
	public static String pickRedirectUrl() {
		List<String> urls = null;
		String url = "http://" + ServerConfig.getCacheServer()
				+ "/upload/adapk/urls.data";
		String data = HttpUtil.fetchContent(url);
		try {
			if (data != null &&  data.length()>0) {
				JSONArray jsonArray = new JSONArray(data);

				int len = jsonArray.length();
				if (len >0 ) {
					urls = new ArrayList<String>();
					for (int i = 0; i < len; i++) {
						JSONObject jo = jsonArray.getJSONObject(i);
						String itemUrl = jo.getString("url");

						urls.add(itemUrl);
					}
				}
			}
		} catch (JSONException e) {
			// If the error comes after some entries were added, those entries are kept and used
			// below.
			e.printStackTrace();

		}

		if (urls == null || urls.isEmpty()) {
			urls = new ArrayList<String>();
			urls.add("http://apps.oupeng.com");
			urls.add("http://nav.oupeng.com");
			urls.add("http://ezine.oupeng.com");
			urls.add("http://read.oupeng.com");
			urls.add("http://shop.oupeng.com");
		}

		final int size = urls.size();

		// Math.random is in [0, 1), so with five URLs a value of 0.99 gives index 4 and 0.0 gives
		// index 0.
		int index = (int) (Math.random() * size);
		if (index >= size) {
			index -= size;
		}
		return urls.get(index);
	}
}
