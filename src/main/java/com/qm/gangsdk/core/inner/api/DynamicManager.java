/*
 * Sends feed-related requests to the server and reports each outcome through a DataCallBack. Every
 * request method follows one pattern: it builds a parameter map, creates a new encrypted
 * HttpClient, and sends the request to an ApiEndpoints URL. It then maps the reply: a code of 1
 * calls onSuccess with the code, message and data; any other code calls onFail with the server
 * message; and a request error calls onFail with the exception message. publishDynamicWithFiles
 * uploads pictures first, then the sound file, and only then calls publishDynamic with the URLs it
 * collected. All calls go through the one shared instance returned by getInstance.
 */
package com.qm.gangsdk.core.inner.api;

import com.qm.gangsdk.core.inner.common.http.ApiEndpoints;
import com.qm.gangsdk.core.inner.common.http.EncryptedHttpClient;
import com.qm.gangsdk.core.inner.common.http.client.HttpCallBack;
import com.qm.gangsdk.core.inner.common.http.client.HttpClient;
import com.qm.gangsdk.core.inner.common.http.client.HttpResponse;
import com.qm.gangsdk.core.outer.common.callback.DataCallBack;
import com.qm.gangsdk.core.outer.common.entity.XLDynamicBean;
import com.qm.gangsdk.core.outer.common.entity.XLDynamicCommentBean;
import com.qm.gangsdk.core.outer.common.entity.XLUploadFileBean;
import com.qm.gangsdk.core.outer.common.utils.StringUtils;
import com.qm.gangsdk.core.outer.common.utils.XLUploadFileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Callers reach this class only through getInstance. Its methods return at once, and each result
 * comes later through the callback passed in.
 */
public class DynamicManager {
    /**
     * Every request method overwrites this field with a fresh client just before sending. It holds
     * only the client of the latest call, and no method reads it after request() returns.
     */
    private HttpClient httpClient = null;

    /**
     * Stays null until the first getInstance call creates the single shared instance.
     */
    private static DynamicManager m_instance;

    /**
     * The outer null check skips locking once the instance exists. The inner check, under the
     * class lock, stops two threads that both saw null from each creating an instance.
     */
    public static DynamicManager getInstance() {
        if (m_instance == null) {
            synchronized (DynamicManager.class) {
                if (m_instance == null) {
                    m_instance = new DynamicManager();
                }
            }
        }
        return m_instance;
    }

    /**
     * 获取用户动态
     *
     * @param targetuserid
     * @param size
     * @param endtime
     * @param callBack
     */
    public void getUserDynamics(int targetuserid, int size, String endtime, final DataCallBack<List<XLDynamicBean>> callBack) {
        // The map keys are the field names the server receives. endtime goes in unchanged, and
        // HashMap also accepts a null value here.
        Map<String, Object> params = new HashMap<>();
        params.put("targetuserid", targetuserid);
        params.put("size", size);
        params.put("endtime", endtime);

        // A new encrypted client is built for every call, so concurrent requests do not share a
        // client object.
        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.queryUserActionListUrl, params, new HttpCallBack<List<XLDynamicBean>>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onError(Exception error) {
                // Request failures surface only as the exception's message text, which may itself
                // be null.
                callBack.onFail(error.getMessage());
            }

            @Override
            public void onSuccess(HttpResponse<List<XLDynamicBean>> response) {
                // Only code 1 counts as success. Every other code, whatever its value, is passed
                // to onFail as the server's message alone, and the code is dropped.
                if (response.code == 1) {
                    callBack.onSuccess(response.code, response.message, response.data);
                } else {
                    callBack.onFail(response.message);
                }
            }
        });
    }

    /**
     * 删除评论
     *
     * @param callBack
     */
    public void deleteComment(int commentid, final DataCallBack callBack) {
        // The comment is identified by its id alone; no feed item id is sent.
        Map<String, Object> params = new HashMap<>();
        params.put("commentid", commentid);

        httpClient = EncryptedHttpClient.createEncrypted();
        // This callback is a raw HttpCallBack, so response.data reaches the caller as an untyped
        // Object.
        httpClient.request(ApiEndpoints.deleteCommentUrl, params, new HttpCallBack() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onError(Exception error) {
                callBack.onFail(error.getMessage());
            }

            @Override
            public void onSuccess(HttpResponse response) {
                // This uses the same success rule as every other request: code 1 goes to
                // onSuccess, anything else goes to onFail with the message.
                if (response.code == 1) {
                    callBack.onSuccess(response.code, response.message, response.data);
                } else {
                    callBack.onFail(response.message);
                }
            }
        });
    }

    /**
     * 评论动态
     *
     * @param callBack
     */
    public void addComment(int actionid, String comment, int refuserid, final DataCallBack<XLDynamicCommentBean> callBack) {
        // refuserid is sent along with the comment text. The typed callback hands the caller one
        // XLDynamicCommentBean on success.
        Map<String, Object> params = new HashMap<>();
        params.put("actionid", actionid);
        params.put("comment", comment);
        params.put("refuserid", refuserid);

        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.commentActionUrl, params, new HttpCallBack<XLDynamicCommentBean>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onError(Exception error) {
                callBack.onFail(error.getMessage());
            }

            @Override
            public void onSuccess(HttpResponse<XLDynamicCommentBean> response) {
                if (response.code == 1) {
                    callBack.onSuccess(response.code, response.message, response.data);
                } else {
                    callBack.onFail(response.message);
                }
            }
        });
    }

    /**
     * 获取动态信息
     *
     * @param size
     * @param endtime
     * @param callBack
     */
    public void getDynamicList(int size, String endtime, final DataCallBack<List<XLDynamicBean>> callBack) {
        Map<String, Object> params = new HashMap<>();
        // This method pages through the list the same way getUserDynamics does, using size and
        // endtime, but it sends no target user id.
        params.put("size", size);
        params.put("endtime", endtime);

        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.queryConsortiaActionListUrl, params, new HttpCallBack<List<XLDynamicBean>>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onError(Exception error) {
                callBack.onFail(error.getMessage());
            }

            @Override
            public void onSuccess(HttpResponse<List<XLDynamicBean>> response) {
                if (response.code == 1) {
                    callBack.onSuccess(response.code, response.message, response.data);
                } else {
                    callBack.onFail(response.message);
                }
            }
        });
    }

    /**
     * 动态点赞
     *
     * @param callBack
     */
    public void setSupport(int actionid, boolean issupport, final DataCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("actionid", actionid);
        // The server receives the flag as a number: true becomes 1 and false becomes 0.
        params.put("issupport", issupport ? 1 : 0);

        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.supportActionUrl, params, new HttpCallBack() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onError(Exception error) {
                callBack.onFail(error.getMessage());
            }

            @Override
            public void onSuccess(HttpResponse response) {
                if (response.code == 1) {
                    callBack.onSuccess(response.code, response.message, response.data);
                } else {
                    callBack.onFail(response.message);
                }
            }
        });
    }


    /**
     * 发布动态
     *
     * @param content
     * @param soundurl
     * @param soundtime
     * @param picurl
     * @param callBack
     */
    public void publishDynamic(String content, String soundurl, int soundtime, String picurl, final DataCallBack callBack) {
        // soundurl and picurl may be null when no files were uploaded, and they are put into the
        // map as null values. picurl holds every picture URL joined into one string by
        // StringUtils.transSplitString.
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        params.put("soundurl", soundurl);
        params.put("soundtime", soundtime);
        params.put("picurl", picurl);

        httpClient = EncryptedHttpClient.createEncrypted();
        // publishDynamicWithFiles also ends here, so this mapping of the reply is what callers of
        // both publish methods receive.
        httpClient.request(ApiEndpoints.publishActionUrl, params, new HttpCallBack() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onError(Exception error) {
                callBack.onFail(error.getMessage());
            }

            @Override
            public void onSuccess(HttpResponse response) {
                if (response.code == 1) {
                    callBack.onSuccess(response.code, response.message, response.data);
                } else {
                    callBack.onFail(response.message);
                }
            }
        });
    }

    /**
     * 发布动态（含语音、图片自动上传）
     */
    public void publishDynamicWithFiles(final String content, final String soundTempPath,
                                        final int soundtime, final List<String> picTempList,
                                        final DataCallBack callBack) {
        // Work is chosen by what was supplied. With pictures, they upload first; then the sound
        // uploads if a sound path is present; then the item is published. With a sound path only,
        // the sound uploads and then the item is published. With neither, it is published
        // directly. For example, two pictures plus a sound path means picture upload, then sound
        // upload, then publishDynamic with two joined picture URLs.
        if (picTempList != null && !picTempList.isEmpty()) {
            // This list is shared by both callbacks. picCallback fills it before it starts the
            // sound upload, so soundCallback always reads a complete list.
            final List<String> finalPicUrl = new ArrayList<>();
            // This callback is declared before picCallback because picCallback passes it to the
            // sound upload.
            final DataCallBack soundCallback = new DataCallBack() {
                public void handleFileResult(int code, final String info, final List<XLUploadFileBean> data) {
                    String soundurl = null;
                    // An empty or null upload result does not fail the publish; it goes ahead with
                    // a null soundurl.
                    if (data != null && !data.isEmpty()) {
                        XLUploadFileBean result = data.get(0);
                        soundurl = result.getUrl();
                    }

                    // The URLs are joined only here, after both uploads finish, so the published
                    // string includes every picture URL gathered.
                    final String ss = StringUtils.transSplitString(finalPicUrl);
                    publishDynamic(content, soundurl, soundtime, ss, callBack);
                }

                @Override
                public void onFail(String msg) {
                    // The upload utility's own message is discarded and replaced with a fixed
                    // sound-upload failure text.
                    callBack.onFail("语音上传失败");
                }

                @Override
                public void onSuccess(int code, String info, Object data) {
                    // data is cast unchecked to a list of XLUploadFileBean. Any other type would
                    // throw ClassCastException at the first element access.
                    handleFileResult(code, info, (List<XLUploadFileBean>) data);
                }
            };

            final DataCallBack picCallback = new DataCallBack() {
                public void handleFileResult(int code, final String info, final List<XLUploadFileBean> data) {
                    // Any code other than 1 ends the flow with a fixed picture-upload failure. No
                    // sound upload and no publish happen.
                    if (code == 1) {
                        // URLs are appended in the order the upload returns them. With code 1,
                        // data is assumed to be non-null here.
                        for (int i = 0; i < data.size(); i++) {
                            XLUploadFileBean upload = data.get(i);
                            finalPicUrl.add(upload.getUrl());
                        }

                        // This checks the sound path only after the pictures succeed, so a sound
                        // upload never starts when the picture upload has failed.
                        if (!StringUtils.isEmpty(soundTempPath)) {
                            List<String> soundTempPaths = new ArrayList<>();
                            soundTempPaths.add(soundTempPath);
                            // The sound upload passes "android.mp3" where the picture upload
                            // passes "android.png".
                            XLUploadFileUtils.uploadFileList(soundTempPaths, "android.mp3", soundCallback);
                        } else {
                            final String ss = StringUtils.transSplitString(finalPicUrl);
                            // With pictures but no sound, the sound URL is null and soundtime is
                            // still sent unchanged.
                            publishDynamic(content, null, soundtime, ss, callBack);
                        }
                    } else {
                        callBack.onFail("多图上传失败");
                    }
                }

                @Override
                public void onFail(String msg) {
                    // Unlike the sound callbacks, this one forwards the upload utility's failure
                    // message unchanged.
                    callBack.onFail(msg);
                }

                @Override
                public void onSuccess(int code, String info, Object data) {
                    handleFileResult(code, info, (List<XLUploadFileBean>) data);
                }
            };
            // The whole picture list goes in one call, and its result arrives in picCallback.
            XLUploadFileUtils.uploadFileList(picTempList, "android.png", picCallback);
        } else if (!StringUtils.isEmpty(soundTempPath)) {
            // This mirrors the sound callback above, but there are no pictures, so picurl is
            // published as null.
            DataCallBack soundCallback = new DataCallBack() {
                public void handleFileResult(int code, final String info, final List<XLUploadFileBean> data) {
                    String soundurl = null;
                    if (data != null && !data.isEmpty()) {
                        XLUploadFileBean result = data.get(0);
                        soundurl = result.getUrl();
                    }
                    publishDynamic(content, soundurl, soundtime, null, callBack);
                }

                @Override
                public void onFail(String msg) {
                    // As in the picture branch, a sound upload failure reports a fixed message
                    // instead of the utility's own text.
                    callBack.onFail("语音上传失败");
                }

                @Override
                public void onSuccess(int code, String info, Object data) {
                    handleFileResult(code, info, (List<XLUploadFileBean>) data);
                }
            };

            List<String> soundTempPaths = new ArrayList<>();
            soundTempPaths.add(soundTempPath);
            XLUploadFileUtils.uploadFileList(soundTempPaths, "android.mp3", soundCallback);
        } else {
            // With neither pictures nor sound, the method publishes at once with null for both
            // URLs, keeping the given soundtime.
            publishDynamic(content, null, soundtime, null, callBack);
        }
    }


    /**
     * 获取评论列表
     *
     * @param actionid
     * @param size
     * @param endtime
     * @param callBack
     */
    public void getComments(int actionid, int size, String endtime, final DataCallBack<List<XLDynamicCommentBean>> callBack) {
        // The comments of one item are paged with size and endtime, the same way the lists are.
        Map<String, Object> params = new HashMap<>();
        params.put("actionid", actionid);
        params.put("size", size);
        params.put("endtime", endtime);

        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.queryActionCommentListUrl, params, new HttpCallBack<List<XLDynamicCommentBean>>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onError(Exception error) {
                callBack.onFail(error.getMessage());
            }

            @Override
            public void onSuccess(HttpResponse<List<XLDynamicCommentBean>> response) {
                if (response.code == 1) {
                    callBack.onSuccess(response.code, response.message, response.data);
                } else {
                    callBack.onFail(response.message);
                }
            }
        });
    }

    /**
     * 删除动态
     *
     * @param actionid
     * @param callBack
     */
    public void deleteDynamic(int actionid, final DataCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("actionid", actionid);

        // This is the same request and reply mapping as the other single-id actions; only the
        // endpoint differs.
        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.deleteActionUrl, params, new HttpCallBack() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onError(Exception error) {
                callBack.onFail(error.getMessage());
            }

            @Override
            public void onSuccess(HttpResponse response) {
                if (response.code == 1) {
                    callBack.onSuccess(response.code, response.message, response.data);
                } else {
                    callBack.onFail(response.message);
                }
            }
        });
    }


    /**
     * 置顶动态
     *
     * @param actionid
     * @param callBack
     */
    public void topDynamic(int actionid, final DataCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("actionid", actionid);

        // Only the item id is sent, and no order or position value goes with it.
        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.upActionTopUrl, params, new HttpCallBack() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onError(Exception error) {
                callBack.onFail(error.getMessage());
            }

            @Override
            public void onSuccess(HttpResponse response) {
                if (response.code == 1) {
                    callBack.onSuccess(response.code, response.message, response.data);
                } else {
                    callBack.onFail(response.message);
                }
            }
        });
    }

    /**
     * 举报动态
     *
     * @param actionid
     * @param callBack
     */
    public void reportDynamic(int actionid, final DataCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("actionid", actionid);

        // This sends only the item id, with no reason text.
        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.warnActionUrl, params, new HttpCallBack() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onError(Exception error) {
                callBack.onFail(error.getMessage());
            }

            @Override
            public void onSuccess(HttpResponse response) {
                if (response.code == 1) {
                    callBack.onSuccess(response.code, response.message, response.data);
                } else {
                    callBack.onFail(response.message);
                }
            }
        });
    }

    /**
     * 隐藏他的动态
     *
     * @param actionid
     * @param callBack
     */
    public void hideDynamic(int actionid, final DataCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("actionid", actionid);

        // This follows the same id-only request and code 1 success rule as deleteDynamic and
        // topDynamic.
        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.hideActionUrl, params, new HttpCallBack() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onError(Exception error) {
                callBack.onFail(error.getMessage());
            }

            @Override
            public void onSuccess(HttpResponse response) {
                // Whatever data the server returns is passed to the caller untyped, as with the
                // other raw-callback methods.
                if (response.code == 1) {
                    callBack.onSuccess(response.code, response.message, response.data);
                } else {
                    callBack.onFail(response.message);
                }
            }
        });
    }
}
