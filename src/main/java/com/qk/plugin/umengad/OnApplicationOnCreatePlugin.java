/*
 * Initializes the Umeng SDK at application start with configured keys and the channel, then turns
 * on automatic page collection and SDK logging.
 */
package com.qk.plugin.umengad;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.xplaygamevivo.plugin.IPlugin;
import com.xplaygamevivo.utility.AppConfig;

public class OnApplicationOnCreatePlugin implements IPlugin {
	private static final String TAG = "qk.plugin.umengad";
	
	/**
	 * Read once when the class initializes, so later configuration changes are not seen.
	 */
	private static final String UMENG_APP_KEY = AppConfig.getInstance().getConfigValue("UMENG_APP_KEY");
	private static final String UMENG_PUSH_SECRET = AppConfig.getInstance().getConfigValue("UMENG_PUSH_SECRET");
	
	@Override
	public void callPlugin(Object... objs) {
		Log.d(TAG, "AfterInitPlugin");
		
		Log.d(TAG, "UMENG_APP_KEY=====" + UMENG_APP_KEY);
		Log.d(TAG, "UMENG_PUSH_SECRET set=====" + (UMENG_PUSH_SECRET != null));
		
		Application application = null;
		// With no arguments, a null application is passed to UMConfigure.init.
		if (objs != null && objs.length > 0) {
			Object object = objs[0];
			// An Activity supplies its Application; any other argument is cast to Application, and
			// other types throw.
			if(object instanceof Activity)
				application = ((Activity) object).getApplication();
			else
				application = (Application) object;
		}
		
		// Concatenating with an empty string turns the channel type into its string form.
		String CHANNEL = AppConfig.getInstance().getChannelType() + "";
		
		Log.d(TAG, "application=====" + application);
		Log.d(TAG, "channel=====" + CHANNEL);
		
		UMConfigure.init(application, UMENG_APP_KEY, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, UMENG_PUSH_SECRET);
		MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
		
		UMConfigure.setLogEnabled(true);
	}

}
