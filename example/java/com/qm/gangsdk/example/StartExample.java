/*
 * Drives the SDK end to end under Robolectric. It points the SDK's HTTP and WebSocket endpoints at
 * the started GangServer's ports through system properties, then initialises the core and logs in.
 * It then opens the friend message list activity and prints its title and each row's nickname and
 * content. Results arrive through callbacks on the main looper, so after each asynchronous step
 * run() pumps that looper before anything is read.
 */
package com.qm.gangsdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.qm.gangserver.GangServer;
import com.qm.gangsdk.core.GangSDKCore;
import com.qm.gangsdk.core.inner.api.LoginManager;
import com.qm.gangsdk.core.outer.common.callback.DataCallBack;
import com.qm.gangsdk.core.outer.common.entity.XLUserBean;
import com.qm.gangsdk.ui.R;
import com.qm.gangsdk.ui.view.gangfriendcenter.messagelist.GangFriendsMessageListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * The start: Robolectric plays the game's app (the host). It starts the gang-server stand-in, initialises
 * the SDK on the application, logs a player in, opens the community screen and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    /**
     * Holds the login outcome text written by the callback; it stays null, and "null" is printed,
     * if neither callback has run by the time run(100) returns.
     */
    private final String[] login = new String[1];

    @Test
    public void start() throws Exception {
        GangServer server = GangServer.start(0, 0);
        // Both URLs are built from the ports the server reports and are published before the SDK
        // is initialised.
        System.setProperty("gang.baseHost", "http://127.0.0.1:" + server.getHttpPort());
        System.setProperty("gang.wsUrl", "ws://127.0.0.1:" + server.getGatePort());

        GangSDKCore.getInstance().init(RuntimeEnvironment.getApplication(), "gangexample");
        LoginManager.getInstance().login("20001", "龙傲天", "", "56", "剑客", null, new DataCallBack<XLUserBean>() {
            @Override
            public void onSuccess(int code, String msg, XLUserBean data) {
                login[0] = "logged in as " + data.getNickname() + " (userid " + data.getUserid() + ")";
            }

            @Override
            public void onFail(String msg) {
                login[0] = "login failed: " + msg;
            }
        });
        // 100 steps of 20 ms, about two seconds, for the login request and its main-thread
        // callback to finish.
        run(100);
        System.out.println(login[0]);

        // setup() takes the activity through create, start and resume; run(150) then gives its
        // loading about three seconds before the rows are read.
        Activity activity = Robolectric.buildActivity(GangFriendsMessageListActivity.class).setup().get();
        run(150);
        RecyclerView rows = activity.findViewById(R.id.rcvFriendMessageList);
        System.out.println("== " + ((TextView) activity.findViewById(R.id.tvTitle)).getText() + " ==");
        // Only rows the RecyclerView has laid out as child views are printed, not every adapter
        // item.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            System.out.println(((TextView) row.findViewById(R.id.textNickName)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.textContent)).getText());
        }
        GangSDKCore.getInstance().logout();
        server.stop();
    }

    /** Lets the app's main thread and the network run for about steps x 20 ms. */
    private static void run(int steps) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < steps; i++) {
            // Each step advances the shadow clock so delayed main-looper tasks fall due. It runs
            // at most 100 ready tasks so re-posting tasks cannot stall the loop, then sleeps 20 ms
            // of real time so background network threads progress.
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            for (int k = 0; k < 100 && !looper.isIdle(); k++) {
                looper.runOneTask();
            }
            Thread.sleep(20);
        }
    }
}
