/*
 * Checks that analytics events raised off the main thread reach the Facebook, Adjust and Flurry
 * SDKs only once the main looper runs. Robolectric keeps the main looper paused, so the Facebook
 * log is read before and after idle(). Adjust is read from the messages it logs. Flurry writes on
 * its own thread, so awaitFlurry polls its frames.
 */
package com.obterex.nextisland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;

import java.util.Base64;
import java.util.Collections;

public class AnalyticsEventTest extends LaunchedActivity {
	@Test
	public void gameEventsReachTheSdksOnTheMainThread() throws Exception {
		launch().setup();
		// A second thread makes the calls, so the events arrive from off the main thread.
		Thread game = new Thread(() -> {
			SDKInterface.OnAnalyticsEvent("lvl", "p1", "c1", 2001);
			SDKInterface.OnAnalyticsEvent("other", "p2", "c2", 5);
		});
		game.start();
		// After join both calls have returned, so an absent log line means the work is still
		// queued.
		game.join();
		assertFalse(logs("FacebookSDK.AppEvents").contains("\"_eventName\":\"lvl\""));
		// Runs the tasks waiting on the main looper, which is where the SDK calls are expected to
		// happen.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(logs("FacebookSDK.AppEvents").contains("\"_eventName\":\"lvl\""));
		assertTrue(logs("FacebookSDK.AppEvents").contains("\"_eventName\":\"other\""));
		// 2001 is in the switch, 5 is not.
		assertEquals(1, Collections.frequency(adjust, "Adjust not initialized, can't perform trackEvent"));
		// Each name and its parameter and common values must all appear in Flurry's frames.
		awaitFlurry("\"fl.event.name\":" + quoted("lvl"), quoted("param") + ":" + quoted("p1"), quoted("common") + ":" + quoted("c1"),
			"\"fl.event.name\":" + quoted("other"), quoted("param") + ":" + quoted("p2"), quoted("common") + ":" + quoted("c2"));
	}

	/** Flurry's frames hold event names and parameters in Base64. */
	private static String quoted(String text) {
		// The quotes make the match cover a whole JSON string value rather than a prefix of a
		// longer one.
		return "\"" + Base64.getEncoder().encodeToString(text.getBytes()) + "\"";
	}
}
