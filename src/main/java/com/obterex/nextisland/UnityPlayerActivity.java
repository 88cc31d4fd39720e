/*
 * Hosts a UnityPlayer as the activity's whole content view and passes lifecycle, configuration,
 * focus, key and touch events on to it, while onCreate starts Flurry, the Facebook app-event
 * logger and Adjust. Game events enter through the static OnReceiveAnalyticsEvent, which packs its
 * four arguments into a Bundle and posts them to a static Handler. The handler logs the event name
 * to Flurry with param and common as parameters, logs the name to Facebook, and for listed ids
 * also tracks one fixed Adjust event. The handler reads the static Facebook logger, so onCreate
 * must have run before any event is handled.
 */
package com.obterex.nextisland;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

public class UnityPlayerActivity extends Activity implements FlurryAgentListener {
	protected UnityPlayer mUnityPlayer;
	private static AppEventsLogger m_fbLogger = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Window features must be requested before any content is added, so this comes ahead of
		// setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBX_8888);
		// The player is built on this activity, becomes the entire content view, and takes focus
		// so key events reach it.
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
		
		// Sessions resume if the app returns within 5000 ms, uncaught exceptions are not captured,
		// and this activity is the listener whose onSessionStarted is called.
		new FlurryAgent.Builder()
		.withListener(this)
	    .withLogEnabled(true)
	    .withLogLevel(Log.INFO)
	    .withContinueSessionMillis(5000)
	    .withCaptureUncaughtExceptions(false)
	    .withPulseEnabled(true)
	    .build(this, "YOUR_FLURRY_API_KEY");
		// Flurry drops a version name that is set before it is built.
		FlurryAgent.setVersionName("0.2.8");
		// Stored statically because the static handler logs every later event through it.
		m_fbLogger = AppEventsLogger.newLogger(this);
		m_fbLogger.logEvent(AppEventsConstants.EVENT_NAME_ACTIVATED_APP);

        String appToken = "YOUR_ADJUST_APP_TOKEN";
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        AdjustConfig config = new AdjustConfig(this, appToken, environment);
        // The Adjust pause and resume calls further down depend on this setup.
        Adjust.onCreate(config);
	}

	/**
	 * Required by FlurryAgentListener; nothing is done when a session starts.
	 */
	@Override
	public void onSessionStarted() {}

	@Override
	protected void onStart() {
		// Each Flurry session opened here is closed in onStop.
		FlurryAgent.onStartSession(this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		FlurryAgent.onEndSession(this);
		super.onStop();
	}

	/**
	 * A Handler made without a Looper uses the Looper of the thread that initialized this class,
	 * so events posted from any thread are logged there.
	 */
	private static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
            Bundle b = msg.getData();
			// Bundle.getString gives null for a missing key, so absent values are stored as null.
			Map<String, String> params = new HashMap<String, String>();
            params.put("param", b.getString("param"));
            params.put("common", b.getString("common"));
			FlurryAgent.logEvent(b.getString("event"), params);
			m_fbLogger.logEvent(b.getString("event"));
            // A missing evtId reads as 0, which lands in the default branch.
            int evtId = b.getInt("evtId");
            // Only ids 2001 to 2007 and 101 to 109 send an Adjust event, each with its own token;
            // for example 103 tracks the token in its case, while 0 or 110 reach Flurry and
            // Facebook only.
            switch (evtId) {
                case 2001: {
                    AdjustEvent event = new AdjustEvent("ita5t4");
                    Adjust.trackEvent(event);
                    break;
                }
                case 2002: {
                    AdjustEvent event = new AdjustEvent("egmwq9");
                    Adjust.trackEvent(event);
                    break;
                }
                case 2003: {
                    AdjustEvent event = new AdjustEvent("6lgzc1");
                    Adjust.trackEvent(event);
                    break;
                }
                case 2004: {
                    AdjustEvent event = new AdjustEvent("fgxu4g");
                    Adjust.trackEvent(event);
                    break;
                }
                case 2005: {
                    AdjustEvent event = new AdjustEvent("qznp50");
                    Adjust.trackEvent(event);
                    break;
                }
                case 2006: {
                    AdjustEvent event = new AdjustEvent("ojgxd2");
                    Adjust.trackEvent(event);
                    break;
                }
                case 2007: {
                    AdjustEvent event = new AdjustEvent("agduic");
                    Adjust.trackEvent(event);
                    break;
                }
                
                case 101: {
                	AdjustEvent event = new AdjustEvent("pajvul");
                    Adjust.trackEvent(event);
                    break;
                }
                case 102: {
                	AdjustEvent event = new AdjustEvent("og3o9t");
                    Adjust.trackEvent(event);
                    break;
                }
                case 103: {
                	AdjustEvent event = new AdjustEvent("6ghb1c");
                    Adjust.trackEvent(event);
                    break;
                }
                case 104: {
                	AdjustEvent event = new AdjustEvent("qanvro");
                    Adjust.trackEvent(event);
                    break;
                }
                case 105: {
                	AdjustEvent event = new AdjustEvent("kkjyi7");
                    Adjust.trackEvent(event);
                    break;
                }
                case 106: {
                	AdjustEvent event = new AdjustEvent("5ovduz");
                    Adjust.trackEvent(event);
                    break;
                }
                case 107: {
                	AdjustEvent event = new AdjustEvent("94b331");
                    Adjust.trackEvent(event);
                    break;
                }
                case 108: {
                	AdjustEvent event = new AdjustEvent("quw017");
                    Adjust.trackEvent(event);
                    break;
                }
                case 109: {
                	AdjustEvent event = new AdjustEvent("9ijf33");
                    Adjust.trackEvent(event);
                    break;
                }
                default:{
                    break;
                }
            }
		}
	};
	
	public static void OnReceiveAnalyticsEvent(String evt, String param, String common, int evtId)
	{
		// The Bundle keys must match the ones handleMessage reads back.
		Message m = new Message();
        Bundle b = new Bundle();
        b.putString("event", evt);
        b.putString("param", param);
        b.putString("common", common);
        b.putInt("evtId", evtId);
        m.setData(b);
		
        // Returns at once; the SDK calls happen later on the handler's thread, not on the
        // caller's.
        handler.sendMessage(m);
        
	}
	
	// Quit Unity
	@Override protected void onDestroy ()
	{
		// Unity shuts down before the activity is torn down.
		mUnityPlayer.quit();
		super.onDestroy();
	}

	// Pause Unity
	@Override protected void onPause()
	{
		super.onPause();
		// Adjust is told of the pause after Unity has paused.
		mUnityPlayer.pause();
		Adjust.onPause();		
	}

	// Resume Unity
	@Override protected void onResume()
	{
		super.onResume();
		// Adjust is told of the resume after Unity has resumed.
		mUnityPlayer.resume();
		Adjust.onResume();
	}

	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// The player is handed the new configuration after the activity applies it.
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	@Override public boolean dispatchKeyEvent(KeyEvent event)
	{
		// ACTION_MULTIPLE events carry repeated keys or a character string and are not passed to
		// onKeyDown or onKeyUp, so they go to Unity here.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	@Override public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// super is never called, so the Activity's own key-up handling never runs; Unity's result
		// only tells the framework whether the event was consumed.
		return mUnityPlayer.injectEvent(event);
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// As with key up, the Activity's default key-down handling never runs.
		return mUnityPlayer.injectEvent(event);
	}

	@Override public boolean onTouchEvent(MotionEvent event)
	{
		// Touches go only to Unity, and its result is reported as whether the event was handled.
		return mUnityPlayer.injectEvent(event);
	}
	
	/*API12*/ @Override public boolean onGenericMotionEvent(MotionEvent event)
	{
		// Joystick, mouse and other generic motion events are passed to Unity the same way as
		// touches.
		return mUnityPlayer.injectEvent(event);
	}
}
