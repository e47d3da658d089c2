/*
 * Routes plugin calls to Umeng analytics event reporting. callPlugin reads a function code from
 * the second argument and unpacks the event name, the attribute map and, for value events, an
 * integer from the third argument. It then hands them to one of three public methods, each of
 * which logs every attribute before forwarding to MobclickAgent. Each branch catches and logs its
 * own exceptions, and unknown codes do nothing.
 */
package com.qk.plugin.umengad;

import android.app.Activity;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.xplaygamevivo.plugin.IPlugin;

import java.util.Map;
import java.util.Set;

public class CallFunctionPlugin implements IPlugin
{
	/**
	 * Same tag as the application-create plugin, so both plugins log under one filter.
	 */
	private static final String TAG = "qk.plugin.umengad";
	
	/**
	 * Codes expected in objs[1]; any other value falls through to the default case and is ignored.
	 */
	public static final int ON_EVENT = 20000;
	public static final int ON_EVENT_OBJECT = 20001;
	public static final int ON_EVENT_VALUE = 20002;

	// objs[0]: Activity, objs[1]: function type, objs[2]: Object[] of event arguments
	@Override
	public void callPlugin(Object... objs)
	{
		// Runs before any try block, so fewer than two arguments throws to the caller.
		Log.d(TAG, "callPlugin :" + objs[1]);
		Log.d(TAG, "callPlugin objects.length:" + objs.length);
		
		// Cast throws if objs[1] is null or not an Integer.
		int funcType = (Integer) objs[1];
		for(int i = 0; i < objs.length ; i++) {
			Log.d(TAG, "objects["+i+"]======" + objs[i]);
		}
		
		switch (funcType) {
		case ON_EVENT:
			try {
				
				Activity activity = (Activity)objs[0];

				// A null argument array reports nothing; an array shorter than needed throws
				// inside the try and is only logged.
				if (objs[2] != null) {
					printObj((Object[])objs[2]);

					String event = (String) ((Object[]) objs[2])[0];
					@SuppressWarnings("unchecked")
					Map<String, String> map = (Map<String, String>) ((Object[]) objs[2])[1];
					onEvent(activity, event, map);
				}
			} 
			catch (Exception e) {
				Log.d(TAG, "ON_EVENT Exception e:" + e.getMessage());
			}
			break;
		case ON_EVENT_VALUE:
			try {
				
				Activity activity = (Activity)objs[0];

				if (objs[2] != null) {
					printObj((Object[])objs[2]);

					String event = (String) ((Object[]) objs[2])[0];
					@SuppressWarnings("unchecked")
					Map<String, String> map = (Map<String, String>) ((Object[]) objs[2])[1];
					// The third element is unboxed, so a null or non-Integer throws and is logged.
					// Example: {"level_end", map, 120} becomes onEventValue(activity, "level_end",
					// map, 120).
					int duration = (Integer) ((Object[]) objs[2])[2];
					onEventValue(activity, event, map, duration);
				}
			} 
			catch (Exception e) {
				Log.d(TAG, "ON_EVENT_VALUE Exception e:" + e.getMessage());
			}
			break;
		case ON_EVENT_OBJECT:
			try {
				
				Activity activity = (Activity)objs[0];

				if (objs[2] != null) {
					printObj((Object[])objs[2]);

					String event = (String) ((Object[]) objs[2])[0];
					@SuppressWarnings("unchecked")
					Map<String, Object> map = (Map<String, Object>) ((Object[]) objs[2])[1];
					onEventObject(activity, event, map);
				}
			} 
			catch (Exception e) {
				Log.d(TAG, "ON_EVENT_OBJECT Exception e:" + e.getMessage());
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Logs each element of the unpacked argument array; callers pass it only after checking it is
	 * non-null.
	 */
	private void printObj(Object[] objs) {
		Log.d(TAG, "objects[2] start");
		int length = objs.length;
		Log.d(TAG, "objects[2] length===="+length);
		for (int i = 0; i < length; i++)
		{
			Log.d(TAG, "objects[" + i + "]======" + objs[i]);
		}
		Log.d(TAG, "objects[2] end");
	}
	
	/**
	 * The map must be non-null, since entrySet is called before forwarding. When reached through
	 * callPlugin, a null map is caught there; direct callers get the exception.
	 */
	public void onEvent(Activity activity, String id, Map<String, String> map)
	{
		Set<Map.Entry<String, String>> entryseSet = map.entrySet();
		Log.d(TAG, "event====" + id);
		for (Map.Entry<String, String> entry : entryseSet)
		{
			Log.d(TAG, "key====" + entry.getKey() + "&&" + "value====" + entry.getValue());
		}
		MobclickAgent.onEvent(activity, id, map);
		Log.d(TAG, "MobclickAgent.onEvent onEvent()");
	}
	
	/**
	 * Same as onEvent, but the values may be any object rather than only strings.
	 */
	public void onEventObject(Activity activity, String id, Map<String, Object> map)
	{
		Set<Map.Entry<String, Object>> entryseSet = map.entrySet();
		Log.d(TAG, "event====" + id);
		for (Map.Entry<String, Object> entry : entryseSet)
		{
			Log.d(TAG, "key====" + entry.getKey() + "&&" + "value====" + entry.getValue());
		}
		MobclickAgent.onEventObject(activity, id, map);
		Log.d(TAG, "MobclickAgent.onEvent onEventObject()");
	}
	
	/**
	 * The integer is logged as a duration and passed to MobclickAgent unchanged.
	 */
	public void onEventValue(Activity activity, String id, Map<String, String> map, int value)
	{
		Set<Map.Entry<String, String>> entryseSet = map.entrySet();
		Log.d(TAG, "event====" + id);
		for (Map.Entry<String, String> entry : entryseSet)
		{
			Log.d(TAG, "key====" + entry.getKey() + "&&" + "value====" + entry.getValue());
		}
		Log.d(TAG, "duration====" + value);
		MobclickAgent.onEventValue(activity, id, map, value);
		Log.d(TAG, "MobclickAgent.onEvent onEventValue()");
	}
	
}
