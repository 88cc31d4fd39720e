/*
 * Drives the activity through create, start, resume, a rotation, focus loss, pause, stop and
 * destroy. It checks that UnityPlayer logs each step in order, that Flurry opens and then closes a
 * session, and that Adjust is asked to resume and pause.
 */
package com.obterex.nextisland;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class LifecycleTest extends LaunchedActivity {
	@Test
	public void lifecycleReachesUnityAndTheSdks() throws Exception {
		ActivityController<UnityPlayerActivity> controller = launch().create().start();
		// Flurry records the session start on its own thread, so the test waits before resuming.
		awaitFlurry("\"fl.session.event\":\"SESSION_START\"");
		UnityPlayerActivity activity = controller.resume().visible().get();
		Configuration landscape = new Configuration(activity.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(landscape);
		// The same instance means the activity handled the rotation itself instead of being
		// recreated.
		assertSame(activity, controller.get());
		controller.windowFocusChanged(false).pause().stop();
		awaitFlurry("\"fl.session.event\":\"SESSION_END\"");
		controller.destroy();
		// The whole log must match exactly, so start and stop log nothing, and destroy logs quit.
		assertTrue(logs("UnityPlayer"), logs("UnityPlayer").matches(
			"created\nresume\nconfigurationChanged .* land .*\nwindowFocusChanged false\npause\nquit"));
		assertTrue(adjust.contains("Adjust not initialized, can't perform onResume"));
		assertTrue(adjust.contains("Adjust not initialized, can't perform onPause"));
	}
}
