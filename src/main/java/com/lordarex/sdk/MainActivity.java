/*
 * Hosts the Unity player and bridges it to native services: the Qpy platform SDK, the MAds ad
 * manager, the Umeng plug-in and QQ links. Unity sends commands to recieveMessageFromUnity as an
 * integer type plus a string, which is often JSON. Ad commands and analytics events are queued on
 * handler so they run on the main thread, while login, payment, gift and resource-list work goes
 * straight to QpySingle. Results return to Unity through sendMessageToUnity as a JSON object with
 * type and content fields, delivered to the NativeCtrl object. The ad SDK starts half a second
 * after onCreate through glinkHandler, and lifecycle events are forwarded to GLinkADManager and
 * the Unity player.
 */
package com.lordarex.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.welmetor.glinklibrary.manager.GLinkADManager;
import com.welmetor.glinklibrary.utils.ADLog;
import com.lordarex.sdk.platform.QpyInitListener;
import com.lordarex.sdk.platform.QpySingle;
import com.lordarex.sdk.platform.QpyUserInfo;
import com.qk.plugin.umengad.CallFunctionPlugin;
import com.qk.unity.QuickUnityPlayerproxyActivity;
import com.unity3d.player.UnityPlayer;
import com.xplaygamevivo.Extend;
import com.xplaygamevivo.Platform;
import com.xplaygamevivo.Sdk;
import com.xplaygamevivo.entity.OrderInfo;
import com.xplaygamevivo.utility.AppConfig;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends QuickUnityPlayerproxyActivity implements UnityInterface {
    private static final String TAG = "MainActivity";
    /**
     * Static reference to the most recently created instance, set in onCreate; it is null until
     * then, and it is what onBackPressed passes to the SDK exit call.
     */
    public static Activity activity;
    protected FrameLayout bannerFrameLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;
        Platform.getInstance().setIsLandScape(false);
        // Must follow setContentView, because initViews looks up flUnityView in that layout and
        // attaches the Unity player's view to it.
        initViews();

        ADLog.log_E("MainActivity===========onCreate");
        // 初始化高清SDK
        QpySingle.getInstance().initWithListener(this, new QpyInitListener() {
            @Override
            public void onLoginSuccess(String token) {
                // Each listener callback forwards its result to Unity under a fixed type code: 27
                // for the login token, 21 for the pay result, 24 for the gift result and 26 for
                // the resource list; the pay callback's code argument is only logged indirectly
                // and never sent.
                sendMessageToUnity(27, token);
            }

            @Override
            public void onSinglePayResult(int code, String callmsg) {
                Log.d("QPY", "onSinglePayResult ============= message : "+callmsg);
                sendMessageToUnity(21, callmsg);
            }

            @Override
            public void onGiftResult(String msg) {
                Log.d("QPY", "onGiftResult ============= message : "+msg);
                sendMessageToUnity(24, msg);
            }

            @Override
            public void onFetchResourceFileList(String data) {
                sendMessageToUnity(26, data);
            }
        });

        //广告处理
        glinkHandler.sendEmptyMessageDelayed(0,500);
        Log.d(TAG,"versionCode:v0.0.1");

    }
    //MADSSDK处理
    protected void initGlink(){
        //Interstital  Banner  Video 初始化
        MAdsManager.getInstance().initMadsSdk(this, this);
    }
    /**
     * Created during construction on the main thread, so its messages run there; message 0, posted
     * from onCreate with a 500 ms delay, calls initGlink, so ad setup happens after onCreate has
     * returned rather than inside it.
     */
    private Handler glinkHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            if(msg.what==0){
                initGlink();
            }
        }
    };

    private void initViews() {
        FrameLayout unityFrameLayout = findViewById(R.id.flUnityView);

        // mUnityPlayer comes from the superclass; its view is added as a child of the frame, so
        // the game renders inside this activity's layout.
        View unityView = mUnityPlayer.getView();
        unityFrameLayout.addView(unityView);
    }


    @Override
    public String getProductCode() {
        // Reads the same product_code config key that App uses to initialize the ad library, so
        // both see one ID.
        String appID = AppConfig.getInstance().getConfigValue("product_code");
        ADLog.log_E("MainActivity==============getProductCode="+appID);
        return appID;
    }

    @Override
    public String getProductKey() {
        // Read from AppConfig on every call; nothing is cached here.
        String appKey = AppConfig.getInstance().getConfigValue("product_key");
        ADLog.log_E("MainActivity==============getProductKey="+appKey);
        return appKey;
    }

    @Override
    public void onBackPressed() {

        // The superclass handles back first, then the SDK exit flow starts with the static
        // activity reference, which is this instance once onCreate has run.
        super.onBackPressed();
        ADLog.log_E("MainActivity===========onBackPressed");
        Sdk.getInstance().exit(activity);
    }

    @Override
    protected void onDestroy() {
        ADLog.log_E("MainActivity===========onDestroy");
        // The ad library and Unity player are released before super.onDestroy; onResume and
        // onPause keep the same order: ad manager, then Unity player, then superclass.
        GLinkADManager.onDestory(this);
        mUnityPlayer.destroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        ADLog.log_E("MainActivity===========onResume");
        GLinkADManager.onResume(this);
        mUnityPlayer.resume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        ADLog.log_E("MainActivity===========onPause");
        GLinkADManager.onPause(this);
        mUnityPlayer.pause();
        super.onPause();
    }


    /**
     * Wraps the pair as {"type":..., "content":...}; for example, type 2 with Fail becomes
     * {"type":2,"content":"Fail"}. Because the send sits in finally, the object goes out even if a
     * put throws, carrying only the fields added so far, and a null content leaves the content key
     * out.
     */
    public void sendMessageToUnity(int type, String content) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
        sendMessageToUnity(jsonObject.toString());
        }
    }

    public void sendMessageToUnity(String data) {
        // Calls recieveMessageFromAndroid on the Unity GameObject named NativeCtrl, so the Unity
        // side must use both names spelled exactly as here.
        UnityPlayer.UnitySendMessage("NativeCtrl", "recieveMessageFromAndroid", data);
        Log.d(TAG, "sendMessageToUnity ---- " + data);
    }


    /**
     * Dispatches a Unity command by type, and unknown types are ignored. paramter is plain text
     * for 10, 22, 24, 40, 41 and 42, and a JSON object for 20, 21, 23 and 26. A parse error or
     * missing key is printed and the command is dropped.
     */
    public void recieveMessageFromUnity(int type, final String paramter) {
        Log.e(TAG, "recieveMessageFromUnity ---- " + type + " paramter:" + paramter);
        switch (type) {
            case 1://BannerAD
                Log.e(TAG, "recieveMessageFromUnity ----" + "BannerAD");
                // type 1对应MainActivity.java里的handleMessage（）中的 MAdsManager.getInstance().showBanner()
                handler.sendEmptyMessage(1);
                break;
            case 2://RewardedVideo
                Log.e(TAG, "recieveMessageFromUnity ----" + "RewardedVideo");
                // type 2对应MainActivity.java里的handleMessage（）中的 MAdsManager.getInstance().showVideo()
                handler.sendEmptyMessage(2);
                break;
            case 3://Interstitial
                Log.e(TAG, "recieveMessageFromUnity ----" + "Interstitial");
                // type 3对应MainActivity.java里的handleMessage（）中的 MAdsManager.getInstance().showInters()
                handler.sendEmptyMessage(3);
                break;
            case 5:
                Log.e(TAG, "recieveMessageFromUnity ----" + "HideBanner");
                // type 5对应MainActivity.java里的handleMessage（）中的 MAdsManager.getInstance().hideBanner()
                handler.sendEmptyMessage(5);
                break;
            case 10:
                Log.e(TAG, "recieveMessageFromUnity ----" + "ToastMessage");
                // Unity calls from its own thread, which has no looper for a Toast.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.this, paramter, Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case 20:
                Log.e(TAG, "recieveMessageFromUnity ----" + "UserInfo");
                String userName, userId, token;
                try {
                    // All three fields are read before anything is stored, so a missing key leaves
                    // the earlier QpyUserInfo values unchanged and sendUserInfo is not called.
                    JSONObject jsonObject = new JSONObject(paramter);
                    userName = jsonObject.getString("userName");
                    userId = jsonObject.getString("userId");
                    token = jsonObject.getString("token");
                    // 存储登录帐户信息，并发送给高清
                    QpyUserInfo.getInstance().setUserId(userId);
                    QpyUserInfo.getInstance().setUserName(userName);
                    QpyUserInfo.getInstance().setUserToken(token);
                    QpySingle.getInstance().sendUserInfo();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case 21:
                String goodsId, goodsName, extrasParams, cpOrderID;
                double price;
                try {
                    // For example,
                    // {"goodsId":"g1","goodsName":"Gems","price":6,"extrasParams":"x","cpOrderID":"abc"}
                    // gives an order with price and amount both 6 and count 1; a non-numeric price
                    // throws and no order is stored.
                    JSONObject jsonObject = new JSONObject(paramter);
                    goodsId = jsonObject.getString("goodsId");
                    goodsName = jsonObject.getString("goodsName");
                    price = jsonObject.getDouble("price");
                    extrasParams = jsonObject.getString("extrasParams");
                    cpOrderID = jsonObject.getString("cpOrderID");
                    // 存储下单订单
                    OrderInfo orderInfo = new OrderInfo();
                    orderInfo.setGoodsID(goodsId);
                    orderInfo.setGoodsName(goodsName);
                    orderInfo.setExtrasParams(extrasParams);
                    orderInfo.setCpOrderID(cpOrderID);
                    orderInfo.setPrice(price);
                    // Amount equals the unit price because count is fixed at 1.
                    orderInfo.setAmount(price);
                    orderInfo.setCount(1);
                    QpySingle.getInstance().storeOrder(orderInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 22:
                // 物品已发货，将成功订单ID从存储中移除
                QpySingle.getInstance().setPropDeliveredComplete(paramter);
                break;
            case 23:// 订单已经成功支付，回调给高清支付结果
                int resultCode;
                String orderId;
                try {
                    JSONObject jsonObject = new JSONObject(paramter);
                    // This key is cpOrderId with a lower-case d, unlike cpOrderID in type 21, so
                    // Unity must send each spelling with its own command.
                    resultCode = jsonObject.getInt("resultCode");
                    orderId = jsonObject.getString("cpOrderId");
                    QpySingle.getInstance().handleResult(resultCode, orderId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 24:// 兑换礼包码
                QpySingle.getInstance().exchangeGift(paramter);
                break;
            case 25:// 检查失败订单
                QpySingle.getInstance().checkFailedOrders();
                break;
            case 26:// 获取资源列表
                String gameName, versionCode;
                try {
                    JSONObject jsonObject = new JSONObject(paramter);
                    gameName = jsonObject.getString("gameName");
                    versionCode = jsonObject.getString("versionCode");
                    QpySingle.getInstance().fetchResourceFileList(gameName, versionCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 40://友盟统计
                // The event name travels as msg.obj so that the Umeng call runs on the main thread
                // through handler.
                Message msg = new Message();
                msg.what = 40;
                msg.obj = paramter;
                handler.sendMessage(msg);
                break;
            case 41://QQ群
                // Both QQ commands pass paramter unchanged to Tools, with this activity as the
                // context.
                Tools.openQQGroup(this, paramter);
                break;
            case 42://QQ
                Tools.openQQ(this, paramter);
                break;
            default:
                break;
        }

    }

    /**
     * Main-thread consumer of the commands queued by recieveMessageFromUnity; what values match
     * the Unity type codes, and 0 is accepted but does nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            //显示Banner
            if(msg.what==0){

            }else if (msg.what==1) {
                MAdsManager.getInstance().showBanner();
            } else if (msg.what==3) {//显示interstital
                // When no interstitial is ready, Unity gets type 3 with Fail at once and the user
                // sees a toast, instead of waiting for an ad callback.
                if (MAdsManager.getInstance().getIntersFlag()) {
                    MAdsManager.getInstance().showInters();
                } else {
                    Log.d(TAG,"暂无插屏广告...");//Success  Fail
                    sendMessageToUnity(3,"Fail");
                    Toast.makeText(MainActivity.this, "暂无广告", Toast.LENGTH_LONG).show();
                }
            } else if (msg.what==2) {//显示video
                // Same readiness check for rewarded video, which answers type 2 with Fail when no
                // ad is ready.
                if (MAdsManager.getInstance().getVideoFlag()) {
                    MAdsManager.getInstance().showVideo();
                } else {
                    Log.d(TAG,"暂无激励视频广告...");//Success  Fail
                    sendMessageToUnity(2,"Fail");
                    Toast.makeText(MainActivity.this, "暂无广告", Toast.LENGTH_LONG).show();
                }
            } else if (msg.what==5) {//隐藏Banner
                MAdsManager.getInstance().hideBanner();
            } else if (msg.what==40) {//友盟统计
                // String.valueOf turns a null parameter into the text null rather than throwing.
                String name = String.valueOf(msg.obj);
                // 需开发者来填写相关参数
                HashMap<String, String> map = new HashMap<String, String>();
                // Every event is sent with this one fixed key1/value1 attribute, whatever the
                // event name.
                map.put("key1", "value1");
                // The event goes through the Extend plugin interface to the Umeng plug-in.
                Extend.getInstance().callPlugin(MainActivity.this, CallFunctionPlugin.ON_EVENT, name, map);
                Log.d(TAG, "UMeng OnEvent --- " + name);
            }
        }
    };

    /**
     * MADS返回激励视频是否准备完成结果
     * false 暂无广告
     * @return
     */
    public boolean getVideoFlag() {
        Log.d(TAG, "--------- getVideoFlag ---------");
        return MAdsManager.getInstance().getVideoFlag();
    }


    /**
     * MADS返回插屏是否准备完成结果
     * false 暂无广告
     * @return
     */
    public boolean getIntersFlag() {
        Log.d(TAG, "--------- getIntersFlag ---------");
        return MAdsManager.getInstance().getIntersFlag();
    }
    public String getCpOrderID() {
        // The game key followed by a random UUID with its four dashes removed, which appends 32
        // hex characters, so each call yields a new ID.
        return QpyUserInfo.getInstance().getGameKey() + UUID.randomUUID().toString().replace("-", "");
    }

    public void jumpGameCenter() {
        Extend.getInstance().callFunction(this, 304);
    }

    @Override
    public void adSuccess(int type) {
        // Reports an ad outcome under the given type in the same Success/Fail form the handler
        // uses when no ad is ready; for example, adSuccess(2) sends
        // {"type":2,"content":"Success"}.
        sendMessageToUnity(type,"Success");
    }

    @Override
    public void adFailed(int type) {
        sendMessageToUnity(type,"Fail");
    }

    @Override
    public void videoClose() {

    }

    @Override
    public void videoFail() {

    }

    @Override
    public void bannerFail() {

    }

    @Override
    public void interstitialFail() {

    }

    @Override
    public void interstitialClose() {

    }
}
