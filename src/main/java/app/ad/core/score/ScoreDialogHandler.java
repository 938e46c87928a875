/*
 * Cancels and clears the shared ScoreDialogHelper dialog when message 8012 arrives, which
 * SpendClickListener sends after a spend.
 */
package app.ad.core.score;

import android.os.Handler;
import android.os.Message;

final class ScoreDialogHandler extends Handler {
	
	public final void handleMessage(Message message) {
		if (message.what == 8012 
				&& ScoreDialogHelper.currentDialog != null) {
			ScoreDialogHelper.currentDialog.cancel();
			ScoreDialogHelper.currentDialog = null;
		}
	}
	
}
