/*
 * Dispatches key, text, touch and mouse-hover events to the launched activity and checks that each
 * one is accepted and then reaches UnityPlayer.injectEvent in the same order, as shown by its log
 * lines.
 */
package com.obterex.nextisland;

import static org.junit.Assert.assertTrue;

import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;

public class InputTest extends LaunchedActivity {
	@Test
	public void inputReachesUnity() {
		UnityPlayerActivity activity = launch().setup().get();
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
		// This constructor builds an ACTION_MULTIPLE event that carries the characters "abc"
		// instead of a key code.
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(0, "abc", 0, 0)));
		assertTrue(activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
		MotionEvent hover = MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0);
		// A mouse source marks the hover as a pointer event, the kind that arrives through
		// dispatchGenericMotionEvent.
		hover.setSource(InputDevice.SOURCE_MOUSE);
		assertTrue(activity.dispatchGenericMotionEvent(hover));
		// The regex needs the five injectEvent lines in dispatch order and lets other lines fall
		// between them; the whole log is the failure message.
		assertTrue(logs("UnityPlayer"), logs("UnityPlayer").matches("(?s).*"
			+ "\ninjectEvent KeyEvent \\{ action=ACTION_DOWN.*"
			+ "\ninjectEvent KeyEvent \\{ action=ACTION_UP.*"
			+ "\ninjectEvent KeyEvent \\{ action=ACTION_MULTIPLE.*"
			+ "\ninjectEvent MotionEvent \\{ action=ACTION_DOWN.*"
			+ "\ninjectEvent MotionEvent \\{ action=ACTION_HOVER_MOVE.*"));
	}
}
