/*
 * Checks ChannelAndroid against the UC SDK stubs through three outputs: the result codes the
 * listener collects in order, the lines the stub logs under UCGameSDK, and the activities started.
 * setUp builds a fresh activity and channel, but not the SDK singleton or the channel's static
 * fields. Work posted to the main looper waits for idle, so run idles and send does not. Where the
 * stub never answers, private listener fields are read by reflection and fired directly.
 */
package org.cocos2dx.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.OrderInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ChannelAndroidTest {
    private final List<Integer> codes = new ArrayList<Integer>();
    private Activity activity;
    private ChannelAndroid channel;

    @Before
    public void setUp() {
        // Each test registers its own listener in place of the previous test's, so codes holds
        // only this test's results.
        ChannelWrapper.setListener((c, code, msg) -> codes.add(code));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        channel = new ChannelAndroid(activity);
    }

    private Hashtable<String, String> send(String action, String... keysAndValues) {
        Hashtable<String, String> ht = new Hashtable<String, String>();
        ht.put("Action", action);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            ht.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return channel.execute(ht);
    }

    private Hashtable<String, String> run(String action, String... keysAndValues) {
        Hashtable<String, String> ret = send(action, keysAndValues);
        idle();
        return ret;
    }

    private String sdkLog() {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UCGameSDK")) {
            sb.append(item.msg).append('\n');
        }
        return sb.toString();
    }

    /**
     * Reads a field declared on the owner's own class, not on a superclass; because of the
     * unchecked cast, a wrong T fails at the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startInitsTheSdkWithTheConfig() {
        // Only setUp has run, so this line comes from building the channel; the tail true,true is
        // FeatureSwitch.toString inside GameParamInfo.toString.
        assertTrue(sdkLog().contains("initSDK cpId=34110,gameId=537442,serverId=2699,featureSwitch=true,true"));
    }

    @Test
    public void doLoginSendsLoginSuccessOnce() {
        // The first doLogin is left queued, so two requests are pending at the first idle, yet
        // only one code 1 may arrive; a later login adds a second.
        send("doLogin");
        run("doLogin");
        assertEquals(Arrays.asList(1), codes);
        run("doLogin");
        assertEquals(Arrays.asList(1, 1), codes);
    }

    @Test
    public void aFailedLoginSendsLoginError() throws Exception {
        run("doLogin");
        // The stub only ever reports success, so a failure is forced by calling its stored login
        // listener with -10, which must add code 2.
        UCCallbackListener<String> login = field(UCGameSDK.defaultSDK(), "loginListener");
        login.callback(-10, "");
        assertEquals(Arrays.asList(1, 2), codes);
    }

    @Test
    public void getCurrentUserProfileGivesTheSessionIdAsToken() throws Exception {
        // tkn is static and could keep a value from an earlier test; clearing it makes the first
        // profile's Token empty.
        Field token = ChannelAndroid.class.getDeclaredField("tkn");
        token.setAccessible(true);
        token.set(null, null);
        assertEquals("", run("getCurrentUserProfile").get("Token"));
        run("doLogin");
        Hashtable<String, String> profile = run("getCurrentUserProfile");
        assertEquals("", profile.get("Nick"));
        assertEquals(UCGameSDK.defaultSDK().getSid(), profile.get("Token"));
        assertEquals("", profile.get("Uid"));
    }

    @Test
    public void payHandsTheSdkTheOrderAndRoleAndSendsNothingWhenUnpaid() {
        run("setUserDetails", "uId", "role7");
        run("pay", "subject", "gems", "money", "6", "out_trade_no", "T1", "mc", "m1");
        // money 6 reaches the SDK as the float 6.0, and customInfo carries T1 and m1; the stub
        // answers -1 with no order, so no code may follow.
        assertTrue(sdkLog().contains("pay customInfo=T1|1|m1,serverId=2699,roleId=role7,amount=6.0"));
        assertEquals(Arrays.asList(), codes);
    }

    @Test
    public void onlyAPaidAnswerWithAnOrderSendsPaySuccess() throws Exception {
        UCCallbackListener<OrderInfo> payResult = field(channel, "payResultListener");
        // A success code without an order must send nothing; only one with an OrderInfo sends code
        // 4, after idle runs whatever was posted.
        payResult.callback(0, null);
        idle();
        assertEquals(Arrays.asList(), codes);
        payResult.callback(0, new OrderInfo());
        idle();
        assertEquals(Arrays.asList(4), codes);
    }

    @Test
    public void setRoleDetailSubmitsTheRoleAsExtendData() {
        run("setRoleDetail", "areaId", "s3", "lv", "12", "nNa", "Hero", "rId", "r9", "areaName", "East");
        String log = sdkLog();
        assertTrue(log.contains("submitExtendData loginGameRole "));
        // Each pair is searched on its own, so the test does not depend on the key order in the
        // JSON text.
        for (String pair : new String[] {"\"roleId\":\"r9\"", "\"roleName\":\"Hero\"", "\"roleLevel\":\"12\"",
                "\"zoneId\":\"s3\"", "\"zoneName\":\"East\""}) {
            assertTrue(pair, log.contains(pair));
        }
    }

    @Test
    public void enterBBSViewsTheUrlAndNothingWithoutOne() {
        run("enterBBS", "url", "http://localhost/bbs");
        // getNextStartedActivity removes the intent it returns, so the null check below covers
        // only the calls with an empty url and with no url.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://localhost/bbs", started.getDataString());
        run("enterBBS", "url", "");
        run("enterBBS");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void doLogoutSendsNoExitAndSignsInAgain() {
        run("doLogin");
        String sid = UCGameSDK.defaultSDK().getSid();
        run("doLogout");
        // Logout must give a second code 1 and no 9, and must leave the SDK with a different sid.
        assertEquals(Arrays.asList(1, 1), codes);
        assertNotEquals(sid, UCGameSDK.defaultSDK().getSid());
    }

    @Test
    public void sdkLogoutNoticeSendsExitOrInitsOrOpensTheLogin() throws Exception {
        run("doLogin");
        run("doLogout");
        codes.clear();
        // The stub's logout fires the notice with 0, which must give code 9.
        UCGameSDK.defaultSDK().logout();
        assertEquals(Arrays.asList(9), codes);
        UCCallbackListener<String> notice = field(UCGameSDK.defaultSDK(), "logoutListener");
        notice.callback(-11, "");
        assertEquals(Arrays.asList(9, 1), codes);
        // With limit -1 the split length is the number of occurrences plus one, so two initSDK
        // lines give 3; a -10 notice must add exactly one.
        int inits = sdkLog().split("initSDK ", -1).length;
        notice.callback(-10, "");
        assertEquals(inits + 1, sdkLog().split("initSDK ", -1).length);
    }
}
