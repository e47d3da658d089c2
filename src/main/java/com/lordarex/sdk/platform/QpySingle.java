/*
 * Tracks in-app payment orders for an Android SDK through one shared instance. It saves them as a
 * JSON array in local storage and confirms each with the server through QpyProxy. A confirmed or
 * failed order is reported to the QpyInitListener as a JSON string. An order reaches a check in
 * one of two ways: handleResult runs an immediate AsyncTask check with retries, and
 * checkFailedOrders starts a Timer that rechecks every cached order each minute. The
 * handlingOrders list keeps the two from checking the same order at once. The same pattern of a
 * background AsyncTask plus a listener callback also serves gift codes, prop-delivery confirmation
 * and resource file lists. initWithListener must run before anything that touches storage, dialogs
 * or the listener.
 */
package com.lordarex.sdk.platform;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.xplaygamevivo.entity.OrderInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QpySingle {
	/**
	 * Created on first getInstance call and never replaced, so every caller shares the activity,
	 * listener, timer and order state below.
	 */
	private static QpySingle instance;
	/**
	 * The immediate pay check makes at most this many server calls, sleeping TRY_INTERVAL_MILLIS
	 * between them.
	 */
	private static final int MAX_TRY_NUM = 3;
	private static final int TRY_INTERVAL_MILLIS = 200;
    private static final String PAY_STORE_KEY = "paystorekey";
    private static final String CHECK_STORE_KEY = "checkstorekey";
	/**
	 * Static, so the token set through setServerToken is the one getServerToken returns until the
	 * next set.
	 */
	private static String serverToken;
	private Activity manAct;
	private QpyInitListener qil;
	private Timer timer = new Timer();

	/**
	 * Guards startAutoTask, because a TimerTask instance can be scheduled only once and
	 * autoCheckTask is a single instance.
	 */
	private volatile boolean autoChecking = false;
	/**
	 * Per-order check counts; stays null until getCheckOrderList runs, so addCheckOrder and
	 * saveCheckOrderList depend on it having been called first.
	 */
	private Map<String, Integer> checkOrderList;

	private String baseUrl = "";

	/**
	 * Runs on the Timer thread, so each QpyProxy.check below blocks that thread and the listener
	 * is called from it rather than from the UI thread.
	 */
	private TimerTask autoCheckTask = new TimerTask() {
		@Override
		public void run() {
			List<OrderInfo> orders = getCachedOrders();
			Log.d("QPY", "begin auto check failed orders");
            if(orders == null || orders.size() == 0) {
            	Log.d("QPY", "there is no order in cache.");
            	return;
            }
            for(OrderInfo order : orders) {
            	// Orders that a PayCheckTask is still checking are left to that task, so one order
            	// is never reported twice by overlapping checks.
            	if(handlingOrders.contains(order.getCpOrderID())) {
            		Log.d("QPY", "order current in handling orders. just ignore." + order.getCpOrderID());
            		continue;
            	}
            	UCheckResult result = QpyProxy.check(order.getCpOrderID());
				onPayCheckResult(order.getCpOrderID(), result);
            }
		}
	};
	/**
	 * Synchronized because the UI thread adds ids and both the timer thread and AsyncTask
	 * callbacks remove them.
	 */
	private List<String> handlingOrders = Collections.synchronizedList(new ArrayList<String>());
	
	private QpySingle() {

	}

	public static QpySingle getInstance() {
		if (instance == null) {
			instance = new QpySingle();
		}
		return instance;
	}

	/**
	 * 获取后台服务器地址
	 */
	public String initServerURL() {
		// Blank or missing values become null; otherwise every trailing slash is stripped, so a
		// value ending in "//" loses both and paths can be appended with a single "/".
		String url = QpyServerBase.getServerBaseUrl(manAct, "SERVER_URL");
		if (url != null && url.trim().length() != 0) {
			while (url.endsWith("/")) {
				url = url.substring(0, url.length() - 1);
			}
		} else {
			url = null;
		}
		return url;
	}

	public String getServerURL() {
		return baseUrl;
	}

	/**
	 * Must precede every other call: the activity is the context for StoreUtils and progress
	 * dialogs, and the listener receives all results.
	 */
	public void initWithListener(Activity con, QpyInitListener qil) {
		manAct = con;
		this.qil = qil;  
		this.baseUrl = initServerURL();
	}

	/**
	 * 发送用户信息
	 */
	public void sendUserInfo() {
		Log.d("QPY", "============= send user message");
		new Thread(new Runnable() {
			@Override
			public void run() {
				QpyProxy.sendUserInfo();
			}
		}).start();
		
		// Loads the persisted check counts on the calling thread while the user info is sent on a
		// separate thread.
		getCheckOrderList();
	}
	
	/**
	 * 返回支付结果
	 */
	public void handleResult(int orderCode, String orderId) {
		Log.d("QPY", "============= normal pay check");
		// Marked as handling before the task starts so a timer run happening meanwhile skips this
		// order.
		handlingOrders.add(orderId);
		this.startTask(new PayCheckTask(), orderId);
	}
	
	/**
	 * 检查本地存贮订单的支付结果
	 */
	public void checkFailedOrders() {
		Log.d("QPY", "============= repay check");
		this.startAutoTask();
	}
	
	private void startTask(AsyncTask<String, ?, ?> task, String orderId) {
		// Before Honeycomb AsyncTask has no executeOnExecutor. From then on, the thread pool keeps
		// tasks from queueing behind each other on the serial executor.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			task.execute(orderId);
		} else {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, orderId);
		}
	}
	
	public void startAutoTask() {
		if(this.autoChecking) {
			Log.w("QPY", "auto task already started. just igore.");
			return;
		} else {
			autoChecking = true;
			//begin auto task
			if(timer == null) {
				timer = new Timer();
			}
			// First run after 3 seconds, then every 60 seconds (1 * 60 * 1000 ms) until the timer
			// is cancelled.
			timer.schedule(autoCheckTask, 3000, 1 * 60 * 1000);
		}
	}
	
	private void onPayCheckResult(String orderId, UCheckResult checkResult) {
		// Cleared first, so a null result still frees the order for the next timer pass.
		handlingOrders.remove(orderId);
    	if(checkResult != null) {
			// A state of 2 or more counts as paid, the same threshold PayCheckTask uses to stop
			// retrying.
			if (checkResult.getState() >= 2) { 
				// 支付成功
				Log.d("QPY", "============= onPayCheckResult called. pay success");
				this.onSinglePayResult(10, orderId);
			} else {
				Log.d("QPY", "============= onPayCheckResult called. pay failed");
				// 支付失败
				this.onSinglePayResult(11, orderId);
			}
    	}
    	// The stored order is dropped only once the supply count reaches 8; a null result or a
    	// lower count keeps it cached for the next timer pass.
    	if(checkResult != null && checkResult.getSupplyOrderNum() >= 8) {
    		this.removeOrder(orderId);
    	}
	}
	
	private void onSinglePayResult(int resultCode, String orderId) {
		// getOrder returns null when the id is not in the store; the result then has no goodsId.
		OrderInfo oi = this.getOrder(orderId);
		JSONObject jo = new JSONObject();
		try {
			// Code 10 becomes payResult 0 and any other code becomes 1, so a result of 11 for
			// order "A" gives {"payResult":1,"goodsId":...,"orderId":"A"}.
			if(resultCode == 10) {
				jo.put("payResult", 0);
			} else{
				jo.put("payResult", 1);
			}
			if(oi != null) {
				jo.put("goodsId", oi.getGoodsID());
			}
			jo.put("orderId", orderId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		qil.onSinglePayResult(resultCode, jo.toString());
	}
	
	//------------------order store ----------------
	public synchronized void storeOrder(OrderInfo orderInfo) {
    	// Synchronized with removeOrder so two read-modify-write passes on the stored array cannot
    	// overwrite each other.
    	Log.d("QPY", "begin store order:");
		String orderStr = StoreUtils.getString(manAct, PAY_STORE_KEY);
		if(TextUtils.isEmpty(orderStr)) {
			orderStr = "[]";
		}
		if(orderInfo != null) {
			try {
	    		Log.d("QPY", "store order pay data info:");
				JSONObject jo = new JSONObject();
				jo.put("orderId", orderInfo.getCpOrderID());
				jo.put("goodsId", orderInfo.getGoodsID());
				jo.put("extension", orderInfo.getExtrasParams());
				// Appends without checking for an existing id, so one id can appear twice;
				// removeOrder drops every copy. If the stored string does not parse, the order is
				// not saved.
				JSONArray ja = new JSONArray(orderStr);
				ja.put(jo);
				StoreUtils.putString(manAct, PAY_STORE_KEY, ja.toString());
				Log.d("QPY", "store order success." + jo.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Linear scan that returns the first entry whose orderId matches, or null for an empty id, no
	 * match or unparseable storage.
	 */
	private OrderInfo getOrder(String orderId) {
		Log.d("QPY", "begin to check order from store." + orderId);
		OrderInfo oi = null;
		if(TextUtils.isEmpty(orderId)) {
			return null;
		}
		String orderStr = StoreUtils.getString(manAct, PAY_STORE_KEY);
		if(TextUtils.isEmpty(orderStr)) {
			orderStr = "[]";
		}
        JSONArray ja;
		try {
			ja = new JSONArray(orderStr);
	        for (int i = 0; i < ja.length(); i++) {
	        	JSONObject jo = ja.getJSONObject(i);
	        	String tmpId = jo.optString("orderId", "");
	        	if(orderId.equals(tmpId)) {
	        		Log.d("QPY", "get order from store:" + orderId);
	        		oi = new OrderInfo();
	        		oi.setCpOrderID(orderId);
	        		oi.setGoodsID(jo.optString("goodsId"));
					oi.setExtrasParams(jo.optString("extension"));
					break;
	        	} 
	        }
		} catch (JSONException e) {
			e.printStackTrace();
		}
        
		return oi;
	}
	
	/**
	 * Rewrites the stored array without any entry matching the id and returns an OrderInfo built
	 * from the last match, or null when none matched.
	 */
	private synchronized OrderInfo removeOrder(String orderId) {
		Log.d("QPY", "begin to remove order from store." + orderId);
		OrderInfo oi = null;
		if(TextUtils.isEmpty(orderId)) {
			return null;
		}
		String orderStr = StoreUtils.getString(manAct, PAY_STORE_KEY);
		if(TextUtils.isEmpty(orderStr)) {
			orderStr = "[]";
		}
        JSONArray ja;
		try {
			ja = new JSONArray(orderStr);
			JSONArray newJA = new JSONArray();
	        for (int i = 0; i < ja.length(); i++) {
	        	JSONObject jo = ja.getJSONObject(i);
	        	String tmpId = jo.optString("orderId", "");
	        	// Entries lacking an orderId read as "" and are kept, because an empty id returns
	        	// before this loop.
	        	if(!orderId.equals(tmpId)) {
	        		newJA.put(jo);
	        	} else {
	        		Log.d("QPY", "remove order from store:" + orderId);
	        		oi = new OrderInfo();
	        		oi.setCpOrderID(orderId);
	        		oi.setGoodsID(jo.optString("goodsId"));
					oi.setExtrasParams(jo.optString("extension"));
	        	}
	        }
			// The array is written back even when nothing matched, which leaves the content
			// unchanged.
			StoreUtils.putString(manAct, PAY_STORE_KEY, newJA.toString());
			Log.d("QPY", "remove order success." + orderId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        
		return oi;
	}
	
	/**
	 * 返回本地缓存的订单列表
	 */
	private List<OrderInfo> getCachedOrders() {
		// Returns null for empty or unparseable storage and an empty list for "[]"; the timer task
		// treats both as nothing to check.
		List<OrderInfo> ret = null;
		String orderStr = StoreUtils.getString(manAct, PAY_STORE_KEY);
		if(TextUtils.isEmpty(orderStr)) {
			return null;
		}
		JSONArray ja;
		try {
			ja = new JSONArray(orderStr);
			ret = new ArrayList<OrderInfo>();
			for (int i = 0; i < ja.length(); i++) {
	        	JSONObject jo = ja.getJSONObject(i);
	        	// Entries without an orderId are skipped, since they could not be checked or
	        	// removed by id.
	        	String tmpId = jo.optString("orderId", null);
	        	if(TextUtils.isEmpty(tmpId)) {
	        		continue;
	        	}
				Log.d("QPY", "begin get pay order in cache. orderID:" + tmpId);
				try{
					OrderInfo tmpOI = new OrderInfo();
					tmpOI.setCpOrderID(tmpId);
					tmpOI.setGoodsID(jo.optString("goodsId"));
					tmpOI.setExtrasParams(jo.optString("extension"));
					ret.add(tmpOI);
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = null;
		}
		return ret;
	}
	
	/**
	 * Shows a blocking progress tip while the background thread polls the server, then reports
	 * through onPayCheckResult on the UI thread.
	 */
	@SuppressLint("NewApi")
	class PayCheckTask extends AsyncTask<String, Void, UCheckResult> {
		private String order;
		private ProgressDialog processTip;

		@Override
		protected void onPreExecute() {
			processTip = SDKTools.showProgressTip(manAct, "正在完成支付，请稍后...");
		}

		@Override
		protected UCheckResult doInBackground(String... args) {
			order = args[0];
			Log.d("QPY", "begin to send pay check req..." + order);
			UCheckResult ret = null;
			int tryTime = 0;
			// Stops at the first state of 2 or more, or after MAX_TRY_NUM calls; with 3 tries that
			// is at most 3 checks and 2 sleeps of 200 ms, returning the last result even if it is
			// null.
			do {
				if(tryTime > 0) {
					try {
						Thread.sleep(TRY_INTERVAL_MILLIS);
					} catch(InterruptedException ex) {
						ex.printStackTrace();
					}
				}
				tryTime ++;
				ret = QpyProxy.check(order);
			} while((ret == null || ret.getState() < 2) && tryTime < MAX_TRY_NUM);
			return ret;
		}

		@Override
		protected void onPostExecute(UCheckResult result) {
			SDKTools.hideProgressTip(processTip);
			// order was set in doInBackground; AsyncTask makes that write visible here on the UI
			// thread.
			onPayCheckResult(order, result);
		}

	}
	
	//--------------------finish order check store ----------------------
	public void addCheckOrder(String order) {
		// Counts how often an order has been checked; the tenth call forgets the count and deletes
		// the stored order instead of storing 10.
		Integer num;
		if(checkOrderList.get(order) == null) {
			num = 1;
		} else {
			num = checkOrderList.get(order) + 1;
		}
		Log.d("QPY", "checkNum ============= " + num);
		if(num < 10) {
			checkOrderList.put(order, num);
		} else {
			checkOrderList.remove(order);
			// 从存根中删除
			removeOrder(order);
		}
		saveCheckOrderList();
	}	
	
	public void saveCheckOrderList() {
		// An empty map is stored as "" rather than "{}" because getCheckOrderList skips only empty
		// text, and parsing "{}" would yield an entry with no "=" part.
		if(checkOrderList.size() > 0) {
			StoreUtils.putString(manAct, CHECK_STORE_KEY, checkOrderList.toString());
		} else {
			StoreUtils.putString(manAct, CHECK_STORE_KEY, "");
		}
	}
	
	public void getCheckOrderList() {
		checkOrderList = new HashMap<String, Integer>();
		String ctr = StoreUtils.getString(manAct, CHECK_STORE_KEY);
		if(ctr != null && !ctr.isEmpty()) {
			// Parses the Map.toString form, e.g. "{a=1, b=2}" becomes "a=1" and " b=2", giving
			// keys "a" and "b" with counts 1 and 2.
			String[] entries = ctr.substring(1, ctr.length()-1).split(",");
			for(String str : entries) {
				// Map.toString() separates entries with ", "
				String key = str.split("=")[0].trim();
				int value = Integer.parseInt(str.split("=")[1]);
				checkOrderList.put(key, value);
			}
		}
	}
	//--------------------------------------------------------------------
	public String getServerToken() {
		return serverToken;
	}

	/**
	 * Also reports the login to the listener, when one is set.
	 */
	public void setServerToken(String token) {
		serverToken = token;
		if(qil != null) {
			qil.onLoginSuccess(token);
		}
	}

	public void exchangeGift(String code) {
		Log.d("QPY", "exchangeGift: " + code);
		// Codes that are null or not exactly 8 characters are dropped without calling the
		// listener.
		if (code == null || code.length() != 8) {
			Log.d("QPY", "exchangeGift ===================== code error");
			return;
		}
		GetGiftTask gt = new GetGiftTask(code);
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			gt.execute();
		} else {
			gt.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}
	
	/**
	 * Fetches gift data in the background and always hands the listener a string, substituting a
	 * failure JSON when the server call returns null.
	 */
	class GetGiftTask extends AsyncTask<Void, Void, String>{
		private ProgressDialog processTip;
		private String code;
		
		public GetGiftTask(String code) {
			this.code = code;
		}
		
		@Override
		protected void onPreExecute() {
			processTip = SDKTools.showProgressTip(manAct, "正在验证，请稍后...");
		}
		
		@Override
		protected String doInBackground(Void... args) {
    		Log.d("QPY", "begin to GetGiftTask from ascserver...");
    		String ret = QpyProxy.getGiftInfo(code);
    		Log.d("QPY", "begin to GetGiftTask from result:" + ret);
    		return ret;
		}

		@Override
		protected void onPostExecute(String ret) {
			SDKTools.hideProgressTip(processTip);
			// A null response becomes {"propNumber":0,"msg":...} so the listener can parse failure
			// and success the same way.
			if(ret == null) {
				Log.e("QPY", "GetGiftTask from ascserver failed");
    			JSONObject js = new JSONObject();
    			try {
					js.put("propNumber", 0);
	    			js.put("msg", "验证失败,请检查网络!");
					ret = js.toString();
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
			Log.e("QPY", "GetGiftTask msg : " + ret);
			qil.onGiftResult(ret);
		}
	}
	
	/**
	 * Drops the cached order first, so the timer stops rechecking it even if the completion
	 * request below fails.
	 */
	public void setPropDeliveredComplete(String orderId) {
		if(orderId == null || orderId.isEmpty()) {
			return;
		} 
		Log.d("QPY", "======== on prop delivered complete");
		this.removeOrder(orderId);
		// we send prop delivered complete req to server.
		sendPropCompleteTask(orderId);
	}
	
	private void sendPropCompleteTask(String orderId) {
		PropCompleteTask pct = new PropCompleteTask();
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			pct.execute(orderId);
		} else {
			pct.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, orderId);
		}
	}
	/**
	 * Sends the delivery confirmation off the UI thread; the result is only logged.
	 */
	class PropCompleteTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected Boolean doInBackground(String... args) {
			String orderId = args[0];
			Log.d("QPY", "begin to send prop complete req..." + orderId);
			return QpyProxy.completeProp(orderId);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if(result) {
				Log.d("QPY", "============= prop complete");
			}
		}
	}
	
	/**
	 * Requests the resource file list for a game name and version and passes the raw response,
	 * possibly null, to the listener.
	 */
	class FetchResourceFileListTask extends AsyncTask<Void, Void, String> {
		private String gameName;
		private String versionCode;
		public FetchResourceFileListTask(String gameName, String versionCode) {
			this.gameName = gameName;
			this.versionCode = versionCode;
		}
		
		@Override
		protected String doInBackground(Void... args) {
			Log.d("QPY", "begin to send fetch resource file list request...");
			return QpyProxy.getTencentFileList(this.gameName, versionCode);
		}

		@Override
		protected void onPostExecute(String responceData) {
			Log.d("QPY", "============= fetch resource file list complete ..." + responceData);
			if(qil != null) {
				qil.onFetchResourceFileList(responceData);
			}
		}
	}
	
	/**
	 * Uses the thread pool from Honeycomb on, as the other tasks do, so this request does not
	 * queue behind them.
	 */
	public void fetchResourceFileList(String gameName, String versionCode) {
		FetchResourceFileListTask frft = new FetchResourceFileListTask(gameName, versionCode);
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			frft.execute();
		} else {
			frft.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}
	
	
}
