/*
 * Forwards an analytics event unchanged to UnityPlayerActivity.OnReceiveAnalyticsEvent.
 */
package com.obterex.nextisland;

public class SDKInterface {
	public static void OnAnalyticsEvent(String evt, String param, String common, int evtId)
	{
		UnityPlayerActivity.OnReceiveAnalyticsEvent(evt, param, common, evtId);
	}
}
