package cn.uc.gamesdk;

import android.app.Activity;
import android.util.Log;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.UUID;

import org.json.JSONObject;

/**
 * Stand-in for the UC game SDK, which cannot be had here: only what ChannelAndroid calls. It signs
 * the player in at once, shows nothing, and answers every payment unpaid.
 */
public class UCGameSDK {
    private static final String TAG = "UCGameSDK";
    private static final UCGameSDK SDK = new UCGameSDK();

    private UCCallbackListener<String> loginListener;
    private UCCallbackListener<String> logoutListener;
    private String sid;

    public static UCGameSDK defaultSDK() {
        return SDK;
    }

    /**
     * This stub stores a null listener without complaint, while the UC SDK throws
     * UCCallbackListenerNullException for one.
     */
    public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        logoutListener = listener;
    }

    public void setOrientation(UCOrientation orientation) {
    }

    public void initSDK(Activity activity, UCLogLevel logLevel, boolean debug, GameParamInfo info,
            UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        Log.i(TAG, "initSDK " + info);
        listener.callback(0, "init");
    }

    public void login(Activity activity, UCCallbackListener<String> listener, IGameUserLogin hook, String title)
            throws UCCallbackListenerNullException {
        login(activity, listener);
    }

    public void login(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        loginListener = listener;
        sid = UUID.randomUUID().toString();
        listener.callback(0, "login");
    }

    public String getSid() {
        return sid;
    }

    public void logout() throws UCCallbackListenerNullException {
        sid = null;
        logoutListener.callback(0, "logout");
    }

    public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException, UCFloatButtonCreateException {
    }

    public void showFloatButton(Activity activity, double x, double y, boolean visible) {
    }

    public void submitExtendData(String type, JSONObject data) {
        Log.i(TAG, "submitExtendData " + type + " " + data);
    }

    public void pay(Activity activity, PaymentInfo info, UCCallbackListener<OrderInfo> listener)
            throws UCCallbackListenerNullException {
        Log.i(TAG, "pay " + info);
        listener.callback(-1, null);
    }
}
