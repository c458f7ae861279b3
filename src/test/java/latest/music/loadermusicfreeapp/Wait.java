/*
 * until polls a condition every 20 ms for at most 10 seconds, idling the main looper each round so
 * that posted completions run on the test thread; nextStartedActivity is built on it.
 */
package latest.music.loadermusicfreeapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The app's tasks run on real threads and finish on the main looper: idle it until done. */
class Wait {

	static void until(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Runs the background part of each task started from now on to its end before execute returns. */
	static void backgroundAtOnce() {
		// Each task gets its own thread, joined at once; an interrupted join is rethrown unchecked
		// because an Executor cannot throw checked exceptions.
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			Thread thread = new Thread(task);
			thread.start();
			try {
				thread.join();
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		});
	}

	static Intent nextStartedActivity(Activity activity) throws InterruptedException {
		// An array, so the lambda can keep the intent it took; getNextStartedActivity removes the
		// intent, and a second call would not return it.
		Intent[] started = new Intent[1];
		until(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return started[0];
	}
}
