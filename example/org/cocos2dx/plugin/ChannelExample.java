/*
 * Drives one ChannelAndroid on a Robolectric activity through a fixed list of requests. It prints
 * each reply, every result code the listener gets, the recorded log lines and the activity the
 * calls started. Each request is a Hashtable with the job name under Action. The main looper is
 * idled after each request, so work posted there finishes before the next one is sent.
 */
package org.cocos2dx.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.Hashtable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays the game's part under Robolectric. Run it with mvn -q test -Dtest=ChannelExample.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelExample {
    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This replaces any earlier listener, since ChannelWrapper keeps only one.
        ChannelWrapper.setListener((channel, code, msg) -> System.out.println("result code " + code));
        ChannelAndroid channel = new ChannelAndroid(activity);
        // Each row is an action followed by key and value pairs, so its length must be odd; an
        // even row makes the pair loop read past its end.
        String[][] calls = {
            {"setUserDetails", "uId", "role-1001"},
            {"doLogin"},
            {"getCurrentUserProfile"},
            {"setRoleDetail", "areaId", "7", "lv", "12", "nNa", "Hero", "rId", "role-1001", "areaName", "East"},
            {"pay", "subject", "60 gems", "money", "6", "out_trade_no", "order-42", "mc", "gems60"},
            {"enterBBS", "url", "http://localhost/bbs"},
            {"doLogout"},
        };
        for (String[] call : calls) {
            Hashtable<String, String> ht = new Hashtable<String, String>();
            ht.put("Action", call[0]);
            for (int i = 1; i < call.length; i += 2) {
                ht.put(call[i], call[i + 1]);
            }
            System.out.println(call[0] + " -> " + channel.execute(ht));
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println("log " + item.tag + ": " + item.msg);
        }
        Intent started = shadowOf(activity).getNextStartedActivity();
        System.out.println("started " + started.getAction() + " " + started.getDataString());
    }
}
