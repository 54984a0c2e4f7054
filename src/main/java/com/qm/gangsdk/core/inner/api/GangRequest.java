/*
 * Runs gang-level operations as encrypted asynchronous requests: listing applications, invitations
 * and center messages, applying to or quitting a gang, reviewing applications, changing the
 * nickname or icon, and looking up a game user. Each follows the same pattern: build parameters,
 * post to an ApiEndpoints URL, and route code 1 to onSuccess and anything else or an exception to
 * onFail. Some success handlers also change SDK-wide state. applyToGang and reviewApplication,
 * when the reply carries gang data, store the gang id on the current user, connect the websocket
 * and start the online timer. quitGang reverses all of that. The class also keeps its own lazily
 * created user bean, which changeNickname updates.
 */
package com.qm.gangsdk.core.inner.api;

import com.qm.gangsdk.core.GangSDKCore;
import com.qm.gangsdk.core.inner.common.http.ApiEndpoints;
import com.qm.gangsdk.core.inner.common.http.EncryptedHttpClient;
import com.qm.gangsdk.core.inner.common.http.client.HttpCallBack;
import com.qm.gangsdk.core.inner.common.http.client.HttpClient;
import com.qm.gangsdk.core.inner.common.http.client.HttpResponse;
import com.qm.gangsdk.core.inner.task.OnlineTimeTaskManager;
import com.qm.gangsdk.core.outer.common.callback.DataCallBack;
import com.qm.gangsdk.core.outer.common.entity.XLGangApplyListBean;
import com.qm.gangsdk.core.outer.common.entity.XLGangCenterMessageBean;
import com.qm.gangsdk.core.outer.common.entity.XLGangInfoBean;
import com.qm.gangsdk.core.outer.common.entity.XLGangInviteListBean;
import com.qm.gangsdk.core.outer.common.entity.XLUploadFileBean;
import com.qm.gangsdk.core.outer.common.entity.XLUploadImageBean;
import com.qm.gangsdk.core.outer.common.entity.XLUserBean;
import com.qm.gangsdk.core.outer.common.entity.XLUserInfoBean;
import com.qm.gangsdk.core.outer.common.utils.XLUploadFileUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * name：公会相关业务请求集合
 * desc：更多 {@link ApiEndpoints}
 */
public class GangRequest {

    /**
     * Shared instance, created on the first getInstance call.
     */
    protected static GangRequest instance = null;
    /**
     * Overwritten by every request, including the nested request inside uploadUserIcon, so it
     * holds only the latest client.
     */
    private HttpClient httpClient = null;

    /**
     * The outer check avoids locking after creation. The inner check under the class lock keeps a
     * second racing thread from building another instance.
     */
    public static GangRequest getInstance() {
        if (instance == null) {
            synchronized (GangRequest.class) {
                if (instance == null) {
                    instance = new GangRequest();
                }
            }
        }
        return instance;
    }

    /**
     * Sends an empty parameter map and passes the returned list straight to the callback.
     */
    public void getApplyList(final DataCallBack<List<XLGangApplyListBean>> callBack) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.queryUserApplicationUrl, paramsMap, new HttpCallBack<List<XLGangApplyListBean>>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onSuccess(HttpResponse<List<XLGangApplyListBean>> response) {
                if (response.code == 1) {
                    callBack.onSuccess(response.code, response.message, response.data);
                } else {
                    callBack.onFail(response.message);
                }
            }

            @Override
            public void onError(Exception e) {
                callBack.onFail(e.getMessage());
            }
        });
    }

    /**
     * Sends consortiaid and note to consortiaApplicationUrl. A successful reply with gang data
     * joins the user to that gang locally.
     */
    public void applyToGang(int consortiaId, String note, final DataCallBack<XLGangInfoBean> dataCallBack) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("consortiaid", consortiaId);
        paramsMap.put("note", note);

        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.consortiaApplicationUrl, paramsMap, new HttpCallBack<XLGangInfoBean>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onSuccess(HttpResponse<XLGangInfoBean> response) {
                // Prints the response's toString to standard output for every reply, before the
                // code is checked.
                System.out.println(response.toString());
                if (response.code == 1) {
                    // When the reply has code 1 but null data, onSuccess still fires, but the user
                    // bean, websocket and timer are left unchanged.
                    if (response.data != null) {
                        //重新设置用户信息
                        XLUserBean user = GangSDKCore.getInstance().userManager().getXlUserBean();
                        user.setConsortiaid(response.data.getConsortiaid());
                        // Writes the modified bean back through setXlUserBean so the user manager
                        // holds the new gang id before the websocket connects.
                        GangSDKCore.getInstance().userManager().setXlUserBean(user);
                        // Connects using the user id as a string, so getUserid must be non-null
                        // here. The online timer starts only after the connection call has been
                        // made.
                        GangSDKCore.getInstance().websocketManager().connect(ApiEndpoints.wsUrl, GangSDKCore.getInstance().userManager().getXlUserBean().getUserid().toString());
                        OnlineTimeTaskManager.getInstance().startOnlineTimer();
                    }
                    // Runs after the local side effects, so the caller already sees the updated
                    // gang id when this callback fires.
                    dataCallBack.onSuccess(response.code, response.message, response.data);
                } else {
                    dataCallBack.onFail(response.message);
                }
            }

            @Override
            public void onError(Exception e) {
                dataCallBack.onFail(e.getMessage());
            }
        });
    }

    /**
     * Sends applicationid to cancelConsortiaApplicationUrl; no local state changes on success.
     */
    public void cancelApplication(int applicationId, final DataCallBack dataCallBack) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("applicationid", applicationId);
        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.cancelConsortiaApplicationUrl, paramsMap, new HttpCallBack() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onSuccess(HttpResponse response) {
                if (response.code == 1) {
                    dataCallBack.onSuccess(response.code, response.message, response.data);
                } else {
                    dataCallBack.onFail(response.message);
                }
            }

            @Override
            public void onError(Exception e) {
                dataCallBack.onFail(e.getMessage());
            }
        });
    }

    /**
     * Shares updateUserMessageUrl with markMessageRead. This call sends isshow 0 for the message,
     * while markMessageRead sends isread 1.
     */
    public void hideMessage(Integer messageid, final DataCallBack dataCallBack) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("messageid", messageid);
        paramsMap.put("isshow", 0);
        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.updateUserMessageUrl, paramsMap, new HttpCallBack() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onSuccess(HttpResponse response) {
                if (response.code == 1) {
                    dataCallBack.onSuccess(response.code, response.message, response.data);
                } else {
                    dataCallBack.onFail(response.message);
                }
            }

            @Override
            public void onError(Exception e) {
                dataCallBack.onFail(e.getMessage());
            }
        });
    }

    /**
     * Marks one message read by sending isread 1. It sends no isshow flag, so only the read state
     * is targeted.
     */
    public void markMessageRead(Integer messageid, final DataCallBack dataCallBack) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("messageid", messageid);
        paramsMap.put("isread", 1);
        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.updateUserMessageUrl, paramsMap, new HttpCallBack() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onSuccess(HttpResponse response) {
                if (response.code == 1) {
                    dataCallBack.onSuccess(response.code, response.message, response.data);
                } else {
                    dataCallBack.onFail(response.message);
                }
            }

            @Override
            public void onError(Exception e) {
                dataCallBack.onFail(e.getMessage());
            }
        });
    }

    /**
     * Sends no parameters and returns the center messages list exactly as the server supplies it.
     */
    public void getCenterMessages(final DataCallBack<List<XLGangCenterMessageBean>> callBack) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.queryUserMessageUrl, paramsMap, new HttpCallBack<List<XLGangCenterMessageBean>>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onSuccess(HttpResponse<List<XLGangCenterMessageBean>> response) {
                if (response.code == 1) {
                    callBack.onSuccess(response.code, response.message, response.data);
                } else {
                    callBack.onFail(response.message);
                }
            }

            @Override
            public void onError(Exception e) {
                callBack.onFail(e.getMessage());
            }
        });
    }

    /**
     * Sends visitid, status and messageid to consortiaVisitApproveUrl. When the reply carries gang
     * data, the same join sequence as in applyToGang runs: store the gang id, connect the
     * websocket, start the timer.
     */
    public void reviewApplication(int visitId, int status, int messageId, final DataCallBack<XLGangInfoBean> callBack) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("visitid", visitId);
        paramsMap.put("status", status);
        paramsMap.put("messageid", messageId);

        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.consortiaVisitApproveUrl, paramsMap, new HttpCallBack<XLGangInfoBean>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onSuccess(HttpResponse<XLGangInfoBean> response) {
                if (response.code == 1) {
                    if (response.data != null) {
                        //重新设置用户信息
                        XLUserBean user = GangSDKCore.getInstance().userManager().getXlUserBean();
                        // intValue unboxes the id, so returned data whose consortia id is null
                        // throws here and callBack is never called.
                        user.setConsortiaid(response.data.getConsortiaid().intValue());
                        GangSDKCore.getInstance().userManager().setXlUserBean(user);
                        GangSDKCore.getInstance().websocketManager().connect(ApiEndpoints.wsUrl, GangSDKCore.getInstance().userManager().getXlUserBean().getUserid().toString());
                        OnlineTimeTaskManager.getInstance().startOnlineTimer();
                    }
                    callBack.onSuccess(response.code, response.message, response.data);
                } else {
                    callBack.onFail(response.message);
                }
            }

            @Override
            public void onError(Exception e) {
                callBack.onFail(e.getMessage());
            }
        });
    }

    /**
     * Sends no parameters and passes the invitation list through unchanged.
     */
    public void getInviteList(final DataCallBack<List<XLGangInviteListBean>> callBack) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.queryConsortiaVisitUrl, paramsMap, new HttpCallBack<List<XLGangInviteListBean>>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onSuccess(HttpResponse<List<XLGangInviteListBean>> response) {
                if (response.code == 1) {
                    callBack.onSuccess(response.code, response.message, response.data);
                } else {
                    callBack.onFail(response.message);
                }
            }

            @Override
            public void onError(Exception e) {
                callBack.onFail(e.getMessage());
            }
        });
    }

    /**
     * Sends only the nickname, with no operator id, unlike GangMemberRequest.changeNickname.
     */
    public void changeNickname(final String nickname, final DataCallBack callBack) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("nickname", nickname);
        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.updateNicknameUrl, paramsMap, new HttpCallBack() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onSuccess(HttpResponse response) {
                if (response.code == 1) {
                    // Updates this class's own bean via getUserBean, which creates an empty bean
                    // if none is held, rather than the user manager's bean.
                    getUserBean().setNickname(nickname);
                    callBack.onSuccess(response.code, response.message, response.data);
                } else {
                    callBack.onFail(response.message);
                }
            }

            @Override
            public void onError(Exception e) {
                callBack.onFail(e.getMessage());
            }
        });
    }

    /**
     * Looks a user up by the game-side id string through queryUserInfoByGameUserIdUrl.
     */
    public void getGameUserInfo(String gameUserId, final DataCallBack<XLUserInfoBean> callBack) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("gameuserid", gameUserId);
        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.queryUserInfoByGameUserIdUrl, paramsMap, new HttpCallBack<XLUserInfoBean>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onSuccess(HttpResponse<XLUserInfoBean> response) {
                if (response.code == 1) {
                    callBack.onSuccess(response.code, response.message, response.data);
                } else {
                    callBack.onFail(response.message);
                }
            }

            @Override
            public void onError(Exception e) {
                callBack.onFail(e.getMessage());
            }
        });
    }

    /**
     * Runs two steps in a chain. It first uploads the file at path under the name android.png,
     * then sends the uploaded file's URL to updateIconUrl. The caller's callback receives only the
     * second request's outcome, or the upload's failure message.
     */
    public void uploadUserIcon(String path, final DataCallBack<XLUploadImageBean> callBack) {
        XLUploadFileUtils.uploadFile(path, "android.png", new DataCallBack() {

            @Override
            public void onSuccess(int code, String msg, Object data) {
                // Casts the upload data unchecked; data of another type would throw
                // ClassCastException here.
                XLUploadFileBean fileBean = (XLUploadFileBean) data;
                onUploadResult(code, msg, fileBean);
            }

            @Override
            public void onFail(String msg) {
                callBack.onFail(msg);
            }

            private void onUploadResult(int code, String msg, XLUploadFileBean result) {
                // A successful upload with null data is reported through onFail with a fixed
                // message, and no icon request is sent.
                if (result != null) {
                    Map<String, Object> paramsMap = new HashMap<>();
                    paramsMap.put("iconurl", result.getUrl());
                    // Assigns the enclosing GangRequest's httpClient field from inside the upload
                    // callback.
                    httpClient = EncryptedHttpClient.createEncrypted();
                    httpClient.request(ApiEndpoints.updateIconUrl, paramsMap, new HttpCallBack<XLUploadImageBean>() {
                        @Override
                        public void onBefore() {

                        }

                        @Override
                        public void onSuccess(HttpResponse<XLUploadImageBean> response) {
                            if (response.code == 1) {
                                callBack.onSuccess(response.code, response.message, response.data);
                            } else {
                                callBack.onFail(response.message);
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            callBack.onFail(e.getMessage());
                        }
                    });
                } else {
                    callBack.onFail("上传失败");
                }
            }
        });
    }

    /**
     * Sends no parameters. On success it tears down everything the join paths set up, and then
     * calls onSuccess.
     */
    public void quitGang(final DataCallBack callBack) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.leftConsortiaUrl, paramsMap, new HttpCallBack() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onSuccess(HttpResponse response) {
                if (response.code == 1) {
                    //退出
                    GangSDKCore.getInstance().websocketManager().disconnect(GangSDKCore.getInstance().userManager().getXlUserBean().getUserid().toString());
                    GangSDKCore.getInstance().chatManager().clearMessagesGangCache();
                    //重新设置用户信息
                    XLUserBean user = GangSDKCore.getInstance().userManager().getXlUserBean();
                    // Setting the gang id to null marks the user as having no gang in the user
                    // manager.
                    user.setConsortiaid(null);
                    GangSDKCore.getInstance().userManager().setXlUserBean(user);
                    // Cancels the timer started by startOnlineTimer on join, then discards the
                    // recorded online-time entity.
                    OnlineTimeTaskManager.getInstance().cancelTimer();
                    OnlineTimeTaskManager.getInstance().clearOnlineTimeEntity();
                    callBack.onSuccess(response.code, response.message, response.data);
                } else {
                    callBack.onFail(response.message);
                }
            }

            @Override
            public void onError(Exception e) {
                callBack.onFail(e.getMessage());
            }
        });
    }

    /**
     * Separate from the user manager's bean. It is only read and filled through getUserBean,
     * setUserBean and clearUserBean.
     */
    private XLUserBean userBean;

    /**
     * After clearing, the next getUserBean call creates a fresh empty bean.
     */
    public void clearUserBean() {
        userBean = null;
    }

    public void setUserBean(XLUserBean user) {
        userBean = user;
    }

    /**
     * Never returns null: it lazily creates an empty XLUserBean and keeps it for later calls.
     */
    public XLUserBean getUserBean() {
        if (userBean == null)
            userBean = new XLUserBean();
        return userBean;
    }

}
