package com.qm.gangsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.qm.gangsdk.GangServerFixture;
import com.qm.gangsdk.core.GangSDKCore;
import com.qm.gangsdk.core.inner.api.LoginManager;
import com.qm.gangsdk.core.outer.common.callback.DataCallBack;
import com.qm.gangsdk.core.outer.common.entity.XLUserBean;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Screens opened logged in as 龙傲天 (game user id 20001, userid 1001) against the gang-server stand-in. */
public abstract class LoggedInScreenTest {

    /**
     * The server has to be up before the login request goes out.
     */
    @Before
    public void loginAsPlayer1() throws Exception {
        GangServerFixture.start();
        GangSDKCore.getInstance().init(RuntimeEnvironment.getApplication(), "gangtest");
        final List<String> result = new ArrayList<>();
        LoginManager.getInstance().login("20001", "龙傲天", "", "56", "剑客", null, new DataCallBack<XLUserBean>() {
            @Override
            public void onSuccess(int code, String msg, XLUserBean data) {
                result.add("ok");
            }

            @Override
            public void onFail(String msg) {
                result.add(msg);
            }
        });
        // Login answers through the callback later on the looper, so wait for either outcome; the
        // list then holds "ok" or the failure message, which becomes the assertion text.
        waitFor(() -> !result.isEmpty());
        assertTrue(result.toString(), result.contains("ok"));
        // Pushed messages arrive over the websocket, so screens opened after this can rely on live
        // updates.
        waitFor(() -> GangSDKCore.getInstance().websocketManager().isConnected());
    }

    @After
    public void logout() {
        GangSDKCore.getInstance().logout();
    }

    /**
     * Runs the main looper with the clock moving 20 ms a step until the condition holds; fails after
     * ~10 s. Task by task, as the pull-to-refresh header re-posts its scroll step at the same instant.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // 500 steps of 20 ms give about 10 s of looper time before giving up.
        for (int i = 0; i < 500; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            // At most 100 tasks a step, because a task that re-posts itself at the same instant
            // keeps the looper from ever going idle.
            for (int k = 0; k < 100 && !looper.isIdle(); k++) {
                looper.runOneTask();
            }
            if (condition.call()) {
                return;
            }
            // Real time for background threads, such as network calls, to make progress between
            // steps.
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Waits past the screen's pull-to-refresh (started 150 ms after opening) until it has loaded the rows. */
    protected static void waitForRefreshed(Activity activity, Callable<Boolean> rowsShown) throws Exception {
        PtrFrameLayout ptr = activity.findViewById(R.id.ptrFrameLayout);
        // 2000 ms later than now, so a refresh that has not started yet cannot pass as already
        // finished.
        long after = SystemClock.uptimeMillis() + 2000;
        waitFor(() -> SystemClock.uptimeMillis() > after && !ptr.isRefreshing() && rowsShown.call());
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The texts of view id in the rows the list shows, comma-joined. */
    protected static String rows(RecyclerView list, int id) {
        StringBuilder sb = new StringBuilder();
        // Only child views laid out on screen are joined; rows scrolled out of view are left out.
        for (int i = 0; i < list.getChildCount(); i++) {
            sb.append(i > 0 ? "," : "").append(text(list.getChildAt(i), id));
        }
        return sb.toString();
    }

    /** The screen the activity started next, checked to be of the expected class. */
    protected static Intent started(Activity activity, Class<?> expected) {
        // Takes the intent off the queue; with nothing started it is null and the next line fails.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
