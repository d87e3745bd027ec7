/*
 * Stand-in for the UC game SDK, a sign-in and billing service that is not rebuilt here. It keeps
 * the SDK's answers: init succeeds, login gives a new session id, and login or pay before init
 * answer -10. It bills no one: a payment stays unpaid, and the exit dialog's player stays in the
 * game, unless a test's own call (payNextWith, confirmNextExit) says otherwise for the next one.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.UUID;

import org.json.JSONObject;

public class UCGameSDK {
    public static final String TAG = "UCGameSDK";
    public static final int NOT_INITED = -10;
    public static final int PAY_UNPAID = -1;
    public static final int EXIT_STAY = -1;
    public static final int EXIT_CONFIRM = -702;

    private static final UCGameSDK SDK = new UCGameSDK();

    /** The application that initSDK ran in: the SDK is inited once for each app process. */
    private Context initedApp;
    private String sid;
    private boolean payNext;
    private int nextPayWay;
    private String nextPayWayName;
    private boolean confirmNextExit;

    public static UCGameSDK defaultSDK() {
        return SDK;
    }

    private static void check(UCCallbackListener<?> listener) throws UCCallbackListenerNullException {
        if (listener == null) {
            throw new UCCallbackListenerNullException("callback listener is null");
        }
    }

    private boolean isInited(Context context) {
        return initedApp != null && initedApp == context.getApplicationContext();
    }

    public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        check(listener);
        Log.i(TAG, "setLogoutNotifyListener " + listener);
    }

    // The stand-in shows no SDK screens, so their orientation and login face change nothing.
    public void setOrientation(UCOrientation orientation) {
    }

    public void setLoginUISwitch(UCLoginFaceType faceType) {
    }

    public void initSDK(Context context, UCLogLevel logLevel, boolean debugMode, GameParamInfo gameParamInfo,
            UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        check(listener);
        Log.i(TAG, "initSDK " + gameParamInfo);
        initedApp = context.getApplicationContext();
        listener.callback(0, "init ok");
    }

    public void login(Context context, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        check(listener);
        if (!isInited(context)) {
            listener.callback(NOT_INITED, "sdk not inited");
            return;
        }
        sid = UUID.randomUUID().toString();
        listener.callback(0, "login ok");
    }

    public String getSid() {
        return sid;
    }

    /** Has the next payment made and paid with this pay way; only a test calls this. */
    public void payNextWith(int payWay, String payWayName) {
        payNext = true;
        nextPayWay = payWay;
        nextPayWayName = payWayName;
    }

    public void pay(Context context, PaymentInfo paymentInfo, UCCallbackListener<OrderInfo> listener)
            throws UCCallbackListenerNullException {
        check(listener);
        if (!isInited(context)) {
            listener.callback(NOT_INITED, null);
            return;
        }
        Log.i(TAG, "pay " + paymentInfo);
        if (!payNext) {
            listener.callback(PAY_UNPAID, null);
            return;
        }
        payNext = false;
        listener.callback(0, new OrderInfo(UUID.randomUUID().toString(), paymentInfo.getAmount(), nextPayWay, nextPayWayName));
    }

    public void submitExtendData(String type, JSONObject data) {
        Log.i(TAG, "submitExtendData " + type + " " + data);
    }

    public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException, UCFloatButtonCreateException {
        check(listener);
        Log.i(TAG, "createFloatButton");
    }

    public void showFloatButton(Activity activity, double x, double y, boolean visible) throws UCCallbackListenerNullException {
        Log.i(TAG, "showFloatButton " + x + " " + y + " " + visible);
    }

    public void destoryFloatButton(Activity activity) {
        Log.i(TAG, "destoryFloatButton");
    }

    /** Has the player confirm the next exit dialog; only a test calls this. */
    public void confirmNextExit() {
        confirmNextExit = true;
    }

    public void exitSDK(Activity activity, UCCallbackListener<String> listener) {
        Log.i(TAG, "exitSDK dialog");
        int answer = confirmNextExit ? EXIT_CONFIRM : EXIT_STAY;
        confirmNextExit = false;
        listener.callback(answer, "exit dialog closed");
    }
}
