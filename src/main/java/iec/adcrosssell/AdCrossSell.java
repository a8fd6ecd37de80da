package iec.adcrosssell;

import android.app.Activity;
import android.content.Intent;

import iec.getmore.GetMoreLWPAct;

/**
 * Cross-selling of the studio's other apps.
 */
public class AdCrossSell {

	/**
	 * Opens the more-apps screen from the given activity.
	 */
	public static void showIECMoreApps(Activity act) {
		// The caller's activity is the context, so the screen opens on top of it in the same task.
		act.startActivity(new Intent(act, GetMoreLWPAct.class));
	}
}
