/*
 * Launches the activity through full setup and checks its window settings. It then checks that
 * UnityPlayer is the only content view and holds focus, and that Facebook, Adjust and Flurry were
 * started with the app's configured values.
 */
package com.obterex.nextisland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.PixelFormat;
import android.view.ViewGroup;
import android.view.Window;

import com.facebook.appevents.AppEventsConstants;

import org.junit.Test;

public class StartTest extends LaunchedActivity {
	@Test
	public void startsUnityAndTheAnalytics() throws Exception {
		UnityPlayerActivity activity = launch().setup().get();
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		// RGBX_8888 is a 32-bit format with no alpha channel.
		assertEquals(PixelFormat.RGBX_8888, activity.getWindow().getAttributes().format);
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertEquals(1, content.getChildCount());
		// The field is read directly, so it must stay visible to this package.
		assertSame(activity.mUnityPlayer, content.getChildAt(0));
		assertTrue(activity.mUnityPlayer.isFocused());
		assertTrue(logs("FacebookSDK.AppEvents").contains("\"_eventName\":\"" + AppEventsConstants.EVENT_NAME_ACTIVATED_APP + "\""));
		assertTrue(adjust.contains("production true"));
		// Adjust rejecting the token shows that it received the app's configured value.
		assertTrue(adjust.contains("Malformed App Token 'YOUR_ADJUST_APP_TOKEN'"));
		// Both values appear in Flurry's frames, which its own thread writes later.
		awaitFlurry("\"fl.apikey\":\"YOUR_FLURRY_API_KEY\"", "\"fl.app.version.override\":\"0.2.8\"");
	}
}
