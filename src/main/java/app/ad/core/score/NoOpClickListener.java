/*
 * Dialog click listener with an empty body; clicking runs no extra code.
 */
package app.ad.core.score;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
	NoOpClickListener() { }

	public final void onClick(DialogInterface dialog, int i) {
		
	}
	
}
