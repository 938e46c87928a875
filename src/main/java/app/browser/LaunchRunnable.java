/*
 * Opens one randomly chosen page in a fixed external browser activity. openOuPengBrowser posts it
 * to a handler thread, and run fetches the URL list over the network before starting the activity.
 */
package app.browser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

final class LaunchRunnable implements Runnable  {
	private final Context context;

	LaunchRunnable(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri contentUrl = Uri.parse(OuPengLauncher.pickRedirectUrl());
		intent.setData(contentUrl);
		intent.setClassName("com.oupeng.mini.android", "com.opera.mini.android.Browser");
		// Required by Android when startActivity is called from a context that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
