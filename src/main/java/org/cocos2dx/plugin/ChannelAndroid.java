/*
 * Connects the game engine's plugin calls to the UC game SDK. execute looks at the "Action" value
 * and runs login, logout, pay, role data upload, profile lookup or URL opening. Results go back to
 * the engine later, through ChannelWrapper.onChannelResult with the integer codes below, called
 * from SDK callbacks. The constructor stores the activity and adapter in static fields and runs
 * ucInit. Most SDK work is posted with PluginWrapper.runOnMainThread. Calls share state: the
 * session token from login, uid from setUserDetails, the order fields from pay, and ifExit, which
 * logout and float button setup switch.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import cn.uc.gamesdk.GameUserLoginResult;
import cn.uc.gamesdk.IGameUserLogin;
import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.Hashtable;

import org.json.JSONObject;

public class ChannelAndroid implements InterfaceChannel{
    private static final String LOG_TAG = "SocialTwitter";
    /**
     * Result codes handed to ChannelWrapper.onChannelResult by the callbacks below, so the engine
     * can tell login, logout, order, pay and exit outcomes apart.
     */
    private static int LOGIN_SUCCESS = 1;
    private static int LOGIN_ERROR = 2;
    private static int LOGOUT_SUCCESS = 3;
    private static int ORDER_SUCCESS = 5;
    private static int ORDER_ERROR = 6;
    private static int PAY_SUCCESS = 4;
    private static int PAY_ERROR = 8;
    private static int EXIT = 9;

    /**
     * Role details that setRoleDetail copies from the action table and that its posted runnable
     * later reads on the main thread.
     */
    private String rId,areaId,lv,roleName;
    private String areaName;
    /**
     * Static guard so that doLogin does not open a second login screen while one is pending. The
     * login callback clears it.
     */
    private static boolean isShowingLogin = false;
    /**
     * Both fields are static, so every callback uses the activity and adapter of the most recently
     * built instance.
     */
    private static Activity mContext = null;
    private static InterfaceChannel mChannelAdapter = null;
    /**
     * SDK session id, taken from getSid when the login callback reports code 0.
     */
    private static String tkn;

    private static String un;
    private static String uid;
    /**
     * Order fields that pay's runnable fills and that ucSdkPay reads at once, in the same
     * main-thread run.
     */
    private String tradeNo;
    private String mc;
    private String goods;
    private int prize;
     /**
      * Decides whether a successful logout notice (code 0) is reported as EXIT. doLogout clears
      * it, and ucSdkFloatButton sets it back to true after the next login.
      */
     private boolean ifExit = true;
    /**
     * context must be an Activity, or the cast throws ClassCastException. ucInit runs here so the
     * logout listener is registered before initSDK is called.
     */
    public ChannelAndroid(Context context) {
        mContext = (Activity) context;
        mChannelAdapter = this;

        Log.i("sanguo","hello======");
        ucInit();
    }

    @Override
    public Hashtable<String, String> execute(Hashtable<String, String> ht) {
        String func = ht.get("Action");
        if (func.equals("doLogin")) {
            doLogin();
        }else if (func.equals("doLogout")) {
            doLogout();
        }else if(func.equals("init")){
            init(ht);
        }else if(func.equals("getCurrentUserProfile")){
            return getCurrentUserProfile();
        }else if(func.equals("pay")){
            pay(ht);
        } else if(func.equals("setUserDetails")){
            setUserDetails(ht);
        } else if (func.equals("enterBBS")){
            enterBBS(ht);
        }else if (func.equals("setRoleDetail")) {
            setRoleDetail(ht);
        }
        return new Hashtable<String, String>();
    }
    /**
     * The role name is read from the key "nNa". Values go into fields before the post so that the
     * runnable sees them.
     */
    private void setRoleDetail(Hashtable<String,String> ht){
        areaId = ht.get("areaId");
        lv = ht.get("lv");
        roleName = ht.get("nNa");
        rId = ht.get("rId");
        areaName = ht.get("areaName");
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonExData = new JSONObject();
                    jsonExData.put("roleId", rId);  //玩家角色ID，不能为空，不能传入中文
                    jsonExData.put("roleName", roleName);//玩家角色名
                    jsonExData.put("roleLevel", lv);//玩家等级
                    jsonExData.put("zoneId", areaId);//玩家所在服ID,不能为空，不能传入中文
                    jsonExData.put("zoneName", areaName);//玩家所在服
                    // Sent under the key "loginGameRole". Any exception in this block is
                    // swallowed, so a failure shows only as the missing success log.
                    UCGameSDK.defaultSDK().submitExtendData("loginGameRole", jsonExData);
                    Log.e("UCGameSDK", "提交游戏扩展数据功能调用成功");
                } catch (Exception e) {
                }
            }
        });


    }
    /**
     * Opens the url with ACTION_VIEW. A null or empty url does nothing.
     */
    private void enterBBS(Hashtable<String, String> ht) {
        Log.i("js", "--enterBBS");
        String url_str = ht.get("url");

        if (url_str != null && url_str.length() > 0) {
            Uri  uri = Uri.parse(url_str);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            mContext.startActivity(it);
        }
    }

    /**
     * Registers the logout listener first, then initialises the SDK in portrait mode with DEBUG
     * logging. Logout code -10 and init code -100 both call ucInit again, which registers
     * everything a second time.
     */
    private void ucInit() {
        //初始化回调监听,需要在init之前调用

        try {
            /**
             * 注册登出监听函数，游戏可通过该函数获取登出通知
             */
            UCGameSDK.defaultSDK().setLogoutNotifyListener(new UCCallbackListener<String>() {


                public void callback(int statuscode, String msg) {
                    String logMsg = "\u5a13\u544a\ufffd\ufffd\ufffd\ufffd\u30e6\ufffd\u8dfa\ufffd\u626e\ufffd\u3126\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u6d2a\ufffd\ufffd\ufffd\ufffd\u30e3\ufffd\ufffd" + msg;
                    Log.e("UCGameSDK", logMsg);
                    logMsg = logMsg + statuscode;

                    Log.e("UCGameSDK", logMsg);
                    // -10 re-initialises the SDK, -11 opens the login screen again, and 0 means a
                    // logout succeeded.
                    if(statuscode==-10) {
                        ucInit();
                    }
                    if(statuscode==-11) {
                        ucSdkLogin();
                    }
                    if(statuscode == 0) {//表示成功调用登出
                        // EXIT is reported only when ifExit is true, meaning the logout did not
                        // come from doLogout.
                        if(ifExit){
                            Log.i("js","--channalAndroid start channelWrapper --");
                            ChannelWrapper.onChannelResult(mChannelAdapter, EXIT, ChannelWrapper.create());
                        }
                    }

                }
            });
        } catch (UCCallbackListenerNullException e2) {

        }

        try {

            /**
             * 初始化 SDK
             * 注意：调用该函数时，用户还未登录，所以请勿在该回调中进行登录操作。或者调用SDK的登录接口。
             */
            GameParamInfo gpi =new GameParamInfo();
            //游戏在UC开放平台申请的CP ID
            gpi.setCpId(UCSdkConfig.cpId);
            //游戏在UC开放平台申请的GAMEID
            gpi.setGameId(UCSdkConfig. gameId);
            //游戏在UC开放平台申请的的服务器id
            gpi.setServerId(UCSdkConfig.serverId);
            //--定制开关，属于可选项目
            gpi.setFeatureSwitch(new FeatureSwitch(true, true));
            //--设置SDK横竖屏方式
            UCGameSDK.defaultSDK().setOrientation(UCOrientation.PORTRAIT);
            // The init callback acts only on -100, by running ucInit again. This repeats for as
            // long as the SDK keeps returning -100.
            UCGameSDK.defaultSDK().initSDK(mContext, UCLogLevel.DEBUG, false ,
                    gpi, new UCCallbackListener<String>() {
                        @Override
                        public void callback(int code, String msg) {
                            Log.e("UCGameSDK", "UCGameSDK\ufffd\ufffd\ufffd\u6fee\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u30e5\ufffd\uff48\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u7248\ufffd\ufffd msg:" + msg+",code:"+code+",debug:"+UCSdkConfig.debugMode + "\n");
                            switch (code) {
                                case -100:

                                    ucInit();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        } catch (UCCallbackListenerNullException e) {
            e.printStackTrace();
        }catch(Exception e2){
            e2.printStackTrace();
        }




    }

    /**
     * Does nothing: all setup already happened in the constructor.
     */
    private void init(Hashtable<String, String> ht) {}

    /**
     * Nick and Uid are always empty strings. Only Token can carry data.
     */
    private Hashtable<String, String> getCurrentUserProfile(){
        Hashtable<String, String> ret = new Hashtable<String, String>();
        Log.i("uc","---getCurrentUserProfile");
        ret.put("Nick","");
        // tkn is set only after a successful login; before that the token is empty.
        ret.put("Token",tkn == null ? "" : tkn);
        ret.put("Uid","");

        return ret;
    }

    /**
     * Stores "uId", which ucSdkPay later sends as the role id, so it must be called before pay.
     */
    public void setUserDetails(Hashtable<String, String> ht){
        uid = ht.get("uId");
        Log.i("qihu","--userId=>"+uid);
    }

    /**
     * Reads the table on the main thread. "money" must be an integer string: "6" gives prize 6,
     * but "6.00" or a missing key throws NumberFormatException inside the runnable.
     */
    private void pay(final Hashtable<String, String> ht) {
        PluginWrapper.runOnMainThread(new Runnable() {
            public void run() {
               goods = ht.get("subject");

                prize = Integer.valueOf(ht.get("money"));

                tradeNo = ht.get("out_trade_no");
                // 自定义信息，支付完成后再游戏服务器校验订单时使用
                mc = ht.get("mc");
                Log.i("js","---serviceId ="+tradeNo+"-mc="+mc);
                ucSdkPay ();
            }
        } );

    }

    /**
     * The guard is set before the post, so a second call returns early until the login callback
     * resets it.
     */
    private void doLogin() {
        if (isShowingLogin) {
            Log.i("uc", "---isShowingLogin"+isShowingLogin);
            return;
        }
        isShowingLogin = true;

        PluginWrapper.runOnMainThread(new Runnable() {
            public void run() {
                Log.i("uc", "---doLogin");
                ucSdkLogin();
            }
        } );
    }

    /**
     * Clears ifExit first so that the SDK's logout notice reports no EXIT. It then opens the login
     * screen again straight away, without touching isShowingLogin.
     */
    private void doLogout() {

        PluginWrapper.runOnMainThread(new Runnable() {
            public void run() {
                try {
                    ifExit = false;
                    UCGameSDK.defaultSDK().logout();
                    ucSdkLogin();
                } catch (UCCallbackListenerNullException e) {
                    e.printStackTrace();
                }

            }
        } );

    }

    /**
     * Reached from doLogin, from doLogout, and from the logout listener on code -11.
     */
    private void ucSdkLogin(){
        try {

            //开启登录界面账号模块，置为false的话没有账号模块，只有快捷登录
            boolean useGameAccount = false;
            //设置登录界面游戏账号模块标题。
            String gameAccountTitle = "\u6d93\ufffd\u6d5c\ufffd\u6d93\ufffd\ufffd\ufffd\ufffd";
            UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() {
                public void callback(int i, String s) {
                    // The flag is reset for every code. Code 0 reports LOGIN_SUCCESS, a failed or
                    // cancelled login reports LOGIN_ERROR.
                    isShowingLogin = false;
                    Log.e("UCGameSDK", "UCGameSdk\ufffd\ufffd\u8bf2\ufffd\ufffd\ufffd\ufffd\u30e5\ufffd\uff48\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u7248\ufffd\ufffd:code="
                            + i + ",msg=" + s);
                    if(i == 0){
                        tkn = UCGameSDK.defaultSDK().getSid();
                        Log.e("TAG", "tkn=>"+tkn);
                        // The float button setup is posted, so it runs after this callback and
                        // after LOGIN_SUCCESS is reported.
                        ucSdkFloatButton();
                        ChannelWrapper.onChannelResult(mChannelAdapter, LOGIN_SUCCESS, ChannelWrapper.create());
                    } else {
                        ChannelWrapper.onChannelResult(mChannelAdapter, LOGIN_ERROR, ChannelWrapper.create());
                    }
                }
            };

            //默认登录界面不带游戏账号模块
            if (useGameAccount) {
                // When useGameAccount is true, the SDK passes the typed credentials to this hook.
                // A non-empty sid from verifyGameUser gives result 0; otherwise the result is -201
                // with an empty sid.
                IGameUserLogin gameUserLoginHook = new IGameUserLogin(){

                    public GameUserLoginResult process(String userName, String passWord) {
                        GameUserLoginResult galr = new GameUserLoginResult();
                        String sid = verifyGameUser(userName, passWord);
                        if (sid != null && sid != "" && sid.length() > 0) {
                            galr.setLoginResult(0);
                            galr.setSid(sid);
                        } else {
                            galr.setLoginResult(-201);
                            galr.setSid("");
                        }
                        return galr;
                    }

                };
                UCGameSDK.defaultSDK().login(mContext, loginCallbackListener, gameUserLoginHook, gameAccountTitle);
            } else {
                UCGameSDK.defaultSDK().login(mContext, loginCallbackListener);
            }

        } catch (UCCallbackListenerNullException e) {
            e.printStackTrace();
        }
    }

    /**
     * After creating the button, sets ifExit back to true so that later SDK-started logouts report
     * EXIT, then shows the button at 100, 50.
     */
    private void ucSdkFloatButton(){
        PluginWrapper.runOnMainThread(new Runnable() {
            public void run() {

                try {
                    UCGameSDK.defaultSDK().createFloatButton(mContext,
                            new UCCallbackListener<String>() {
                                @Override
                                public void callback(int statuscode, String data) {
                                    Log.d("SelectServerActivity`floatButton Callback", "statusCode == " + statuscode + "  data == " + data);
                                }
                            });
                    ifExit = true;
                    UCGameSDK.defaultSDK().showFloatButton(mContext, 100, 50, true);

                } catch (UCCallbackListenerNullException e) {
                    e.printStackTrace();
                } catch (UCFloatButtonCreateException e) {
                    e.printStackTrace();
                }

            }
        } );



    }

    /**
     * Returns a non-empty sid only when username equals password. Otherwise it returns an empty
     * string, which the hook treats as a failure.
     */
    private String verifyGameUser(String username, String password){
        String sid = "";
        if(username.equals(password)){
            sid = "0c3b8357-2b24-4b2f-97d9-c14ff687bd6d"+113550;
        }else{
            sid = "";
        }
        return sid;
    }

    /**
     * Posts to the main thread and reports PAY_SUCCESS only for status 0 with a non-null
     * orderInfo. Any other status reports nothing to the engine.
     */
    private UCCallbackListener<OrderInfo> payResultListener = new UCCallbackListener<OrderInfo>()  {

        public void callback(final int statuscode, final OrderInfo orderInfo) {

            PluginWrapper.runOnMainThread(new Runnable() {

                public void run() {
                    if (statuscode == 0 && orderInfo != null) {
                        // 获取订单号
                        String orderId = orderInfo.getOrderId();
                        System.out.println("ordereId=>"+orderId);
                        // 获取交易金额
                        float orderAmount = orderInfo.getOrderAmount();
                        // 获取支付方式
                        int payWay = orderInfo.getPayWay();
                        // 获取支付方式名称
                        String payWayName = orderInfo.getPayWayName();
                        System.out.print(orderId + "," + orderAmount + "," +
                                payWay + "," + payWayName);

                        ChannelWrapper.onChannelResult(mChannelAdapter, PAY_SUCCESS, ChannelWrapper.create());
                    }
                }
            });
        }
    };





    /**
     * The custom info joins tradeNo, "|1|" and mc; for example, tradeNo "A1" with mc "x" gives
     * "A1|1|x", which is returned as-is for server-side checks. Amount is prize from pay. A
     * UCCallbackListenerNullException is ignored.
     */
    private void ucSdkPay(){


        PaymentInfo pInfo = new PaymentInfo();
        //自定义信息。必填！
        //此参数传入后会原样返回，用以游戏标识该笔支付，核对支付金额等。
        pInfo.setCustomInfo( tradeNo + "|1|" + mc);
        // 游戏在UC开放平台充值的子服务器ID。
        pInfo.setServerId(UCSdkConfig.serverId);
        //游戏角色ID
        pInfo.setRoleId(uid);
        pInfo.setAmount(prize);

        try {
            UCGameSDK.defaultSDK().pay(mContext, pInfo, payResultListener);
        } catch (UCCallbackListenerNullException e) {
        }




    }


}
