/*
 * Tells whether a service is running by scanning the ActivityManager's list of running services
 * for a matching class name.
 */
package util;

import android.app.ActivityManager;
import android.content.Context;

public class UtilFunctions {

	/** True when a service of the given class name is running. */
	public static boolean isServiceRunning(String serviceName, Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			// Compares the full class name, so callers must pass something like
			// SongService.class.getName(), not a simple name.
			if (serviceName.equals(service.service.getClassName()))
				return true;
		}
		return false;
	}
}
