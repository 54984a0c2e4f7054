/*
 * Robolectric tests of the moment manager against the local gang server. Before each test the
 * server is started, the SDK initialised, a fresh user logged in and the realtime link awaited;
 * logout follows each test. The first test publishes a moment with two pictures and a voice clip,
 * checks that the stored URLs serve back the same bytes, then covers the lists, a comment and the
 * moment actions. The second shows that a failed upload publishes nothing and that a voice-only
 * moment has no picture URL.
 */
package com.qm.gangsdk.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qm.gangsdk.GangServerFixture;
import com.qm.gangsdk.core.CoreTestSupport.Result;
import com.qm.gangsdk.core.inner.api.DynamicManager;
import com.qm.gangsdk.core.outer.common.entity.XLDynamicBean;
import com.qm.gangsdk.core.outer.common.entity.XLDynamicCommentBean;
import com.qm.gangsdk.core.outer.common.entity.XLUserBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Moments: publishing with pictures and voice uploaded first, the lists, comments and the moment actions. */
@RunWith(RobolectricTestRunner.class)
public class DynamicTest {

    private final DynamicManager dynamics = DynamicManager.getInstance();
    /**
     * Set in setUp, so each test works with its own freshly logged-in user.
     */
    private XLUserBean user;

    @Before
    public void setUp() throws Exception {
        GangServerFixture.start();
        GangSDKCore.getInstance().init(RuntimeEnvironment.getApplication(), "appkey");
        user = CoreTestSupport.login("core-moment-" + System.nanoTime(), "发动态");
        CoreTestSupport.awaitRealtime(user.getUserid());
    }

    @After
    public void tearDown() {
        GangSDKCore.getInstance().logout();
    }

    @Test
    public void publishUploadsPicturesAndVoiceThenMomentCallsAnswer() throws Exception {
        byte[] pic1 = {1, 2}, pic2 = {3, 4}, voice = {5, 6, 7};
        Result<Object> published = new Result<>();
        // The arguments are the text, the voice path, a voice length of 9 and the picture paths;
        // the files are uploaded before the moment is stored.
        dynamics.publishDynamicWithFiles("新装备到手", CoreTestSupport.tempFile(voice).getPath(), 9,
                Arrays.asList(CoreTestSupport.tempFile(pic1).getPath(), CoreTestSupport.tempFile(pic2).getPath()), published);
        assertTrue(published.await().msg, published.ok && published.onMain);

        // The user is new, so the only moment in their list is the one just published.
        XLDynamicBean moment = myMoments().get(0);
        assertEquals("新装备到手", moment.getContent());
        assertEquals(9, moment.getSoundtime().intValue());
        // Picture URLs come back comma-joined in upload order, so the first one matches pic1.
        String[] pics = moment.getPicurl().split(",");
        assertArrayEquals(pic1, CoreTestSupport.get(pics[0]));
        assertArrayEquals(pic2, CoreTestSupport.get(pics[1]));
        assertArrayEquals(voice, CoreTestSupport.get(moment.getSoundurl()));

        // the gang's list (consortiaid 0 for a gangless user) holds it too
        Result<List<XLDynamicBean>> gang = new Result<>();
        dynamics.getDynamicList(10, "", gang);
        assertTrue(gang.await().ok);
        assertEquals(moment.getActionid(), gang.data.get(0).getActionid());

        Result<XLDynamicCommentBean> comment = new Result<>();
        dynamics.addComment(moment.getActionid(), "沙发", user.getUserid(), comment);
        assertTrue(comment.await().msg, comment.ok);
        // The reference nickname is the test user's own, since the comment was addressed to their
        // own id.
        assertEquals("发动态", comment.data.getRefnickname());
        Result<List<XLDynamicCommentBean>> comments = new Result<>();
        dynamics.getComments(moment.getActionid(), 10, "", comments);
        assertTrue(comments.await().ok);
        assertEquals(comment.data.getCommentid(), comments.data.get(0).getCommentid());

        int id = moment.getActionid();
        // answerOk runs these in the listed order, so the comment is deleted before its moment.
        CoreTestSupport.answerOk(cb -> dynamics.setSupport(id, true, cb), cb -> dynamics.topDynamic(id, cb),
                cb -> dynamics.reportDynamic(id, cb), cb -> dynamics.hideDynamic(id, cb),
                cb -> dynamics.deleteComment(comment.data.getCommentid(), cb), cb -> dynamics.deleteDynamic(id, cb));
    }

    @Test
    public void voiceOnlyPublishesAndAFailedUploadPublishesNothing() throws Exception {
        Result<Object> noVoice = new Result<>();
        dynamics.publishDynamicWithFiles("坏语音", "/no/voice.mp3", 3, null, noVoice);
        assertFalse(noVoice.await().ok);
        // A voice path naming no file fails with 语音上传失败 before anything is published.
        assertEquals("语音上传失败", noVoice.msg);
        Result<Object> noPicture = new Result<>();
        dynamics.publishDynamicWithFiles("坏图", null, 0, Collections.singletonList("/no/pic.png"), noPicture);
        assertFalse(noPicture.await().ok);
        // Both failed calls left the user with no moments, so a failed upload stops the publish.
        assertTrue(myMoments().isEmpty());

        byte[] voice = {9, 8};
        Result<Object> published = new Result<>();
        dynamics.publishDynamicWithFiles("只有语音", CoreTestSupport.tempFile(voice).getPath(), 2, null, published);
        assertTrue(published.await().msg, published.ok);
        XLDynamicBean moment = myMoments().get(0);
        assertArrayEquals(voice, CoreTestSupport.get(moment.getSoundurl()));
        // With no picture list, the stored moment has no picture URL at all.
        assertNull(moment.getPicurl());
    }

    private List<XLDynamicBean> myMoments() throws InterruptedException {
        Result<List<XLDynamicBean>> mine = new Result<>();
        dynamics.getUserDynamics(user.getUserid(), 10, "", mine);
        assertTrue(mine.await().msg, mine.ok);
        return mine.data;
    }
}
