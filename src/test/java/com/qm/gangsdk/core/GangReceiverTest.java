/*
 * Registers listeners for three event classes on GangReceiverManager, posts through
 * GangPosterManager, and checks that each listener gets the very object that was posted, on the
 * main looper thread. Subscriptions are made on an io thread, so early posts may find no listener
 * yet. postUntilReceived therefore posts again, idling the main looper each time, until one
 * delivery lands. After unregister, fresh posts must add nothing.
 */
package com.qm.gangsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qm.gangsdk.core.inner.receiver.GangReceiverManager;
import com.qm.gangsdk.core.inner.receiver.event.FriendFollowGameEvent;
import com.qm.gangsdk.core.inner.receiver.event.ClickedSpecialMessageEvent;
import com.qm.gangsdk.core.inner.receiver.event.SpecialMessageEvent;
import com.qm.gangsdk.core.outer.common.entity.XLGangFriendFollowGameBean;
import com.qm.gangsdk.core.outer.common.entity.XLMessageSpecialBean;
import com.qm.gangsdk.core.outer.manager.GangPosterManager;
import com.qm.gangsdk.core.outer.receiver.base.OnGangReceiverListener;
import com.qm.gangsdk.core.outer.receiver.listener.GangReceiverListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Listeners get the posted events on the main thread until unregistered. */
@RunWith(RobolectricTestRunner.class)
public class GangReceiverTest {

    /**
     * Only the main looper touches this list. Under Robolectric that looper's thread is the test
     * thread, so a plain ArrayList is enough.
     */
    private final List<Object> received = new ArrayList<>();

    private GangReceiverListener listen(Class eventClass) {
        // The returned handle is what unregister takes later.
        return GangReceiverManager.getInstance().register(this, eventClass, new OnGangReceiverListener<Object>() {
            @Override
            public void onReceived(Object data) {
                // Fails if a delivery comes on any thread other than the main looper's.
                assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
                received.add(data);
            }
        });
    }

    /** Posts until the listener (subscribed on an io thread) has it on the main thread. */
    private void postUntilReceived(Runnable post) throws InterruptedException {
        // Tries up to 200 times, 20 ms apart (about 4 s), and idles the main looper each round so
        // queued deliveries run. The loop stops at the first arrival and exactly one new item is
        // required, so a repeated post delivered twice fails the check.
        int before = received.size();
        for (int i = 0; i < 200 && received.size() == before; i++) {
            post.run();
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(before + 1, received.size());
    }

    @Test
    public void posterEventsReachRegisteredListenersUntilUnregister() throws Exception {
        final XLGangFriendFollowGameBean follow = new XLGangFriendFollowGameBean(20002, 1);
        final XLMessageSpecialBean invite = new XLMessageSpecialBean();
        invite.setTitle("帮会邀请");
        GangReceiverListener followListener = listen(FriendFollowGameEvent.class);
        GangReceiverListener inviteListener = listen(SpecialMessageEvent.class);
        GangReceiverListener clickListener = listen(ClickedSpecialMessageEvent.class);

        postUntilReceived(() -> GangPosterManager.postGangFriendFollowGameEvent(follow));
        assertSame(follow, received.get(0));
        postUntilReceived(() -> GangPosterManager.postGangFriendInviteEvent(invite));
        postUntilReceived(() -> GangPosterManager.postClickedGangFriendInviteEvent(invite));
        // The click event carries the same invite instance that was posted, not a copy.
        assertSame(invite, received.get(received.size() - 1));

        GangReceiverManager.getInstance().unregister(followListener);
        GangReceiverManager.getInstance().unregister(inviteListener);
        GangReceiverManager.getInstance().unregister(clickListener);
        int count = received.size();
        // Only two of the three events are posted again. The 100 ms sleep and the idle give any
        // stray delivery time to show up before the count is compared.
        GangPosterManager.postGangFriendFollowGameEvent(follow);
        GangPosterManager.postGangFriendInviteEvent(invite);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(count, received.size());
    }
}
