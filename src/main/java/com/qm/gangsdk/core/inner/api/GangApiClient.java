/*
 * Wraps the gang server API for the SDK and holds a little gang-related client state. Most request
 * methods build a parameter map, send it through a new encrypted HttpClient to an ApiEndpoints
 * URL, and turn the HttpResponse into DataCallBack calls: code 1 gives onSuccess with code, msg
 * and data, while any other code gives onFail with the server message, and an exception gives
 * onFail with its message. Creating and quitting a gang also update the cached user bean, the
 * websocket connection and the online-time timer through GangSDKCore and OnlineTimeTaskManager.
 * loadGameConfig fetches the config over a plain client, caches the parsed result and seeds the
 * online-time task entity. A tips list is stored, read and cleared for callers, and the icon
 * upload chains a file upload with a second request.
 */
package com.qm.gangsdk.core.inner.api;

import com.qm.gangsdk.core.GangSDKCore;
import com.qm.gangsdk.core.inner.common.config.GameConfigManager;
import com.qm.gangsdk.core.inner.common.http.ApiEndpoints;
import com.qm.gangsdk.core.inner.common.http.EncryptedHttpClient;
import com.qm.gangsdk.core.inner.common.http.PlainHttpClient;
import com.qm.gangsdk.core.inner.common.http.client.HttpCallBack;
import com.qm.gangsdk.core.inner.common.http.client.HttpClient;
import com.qm.gangsdk.core.inner.common.http.client.HttpResponse;
import com.qm.gangsdk.core.inner.common.settings.GameConfigEntity;
import com.qm.gangsdk.core.inner.task.OnlineTimeTaskManager;
import com.qm.gangsdk.core.outer.common.callback.DataCallBack;
import com.qm.gangsdk.core.outer.common.entity.XLGangInfoBean;
import com.qm.gangsdk.core.outer.common.entity.XLGangListBean;
import com.qm.gangsdk.core.outer.common.entity.XLGangLogBean;
import com.qm.gangsdk.core.outer.common.entity.XLGangMemberInfoBean;
import com.qm.gangsdk.core.outer.common.entity.XLGangMemberSortBean;
import com.qm.gangsdk.core.outer.common.entity.XLGangRecommendBean;
import com.qm.gangsdk.core.outer.common.entity.XLGangTaskListBean;
import com.qm.gangsdk.core.outer.common.entity.XLGangTipsBean;
import com.qm.gangsdk.core.outer.common.entity.XLManageRoleAccessBean;
import com.qm.gangsdk.core.outer.common.entity.XLMemberApplyListBean;
import com.qm.gangsdk.core.outer.common.entity.XLTaskOnlineTimeEntity;
import com.qm.gangsdk.core.outer.common.entity.XLUploadFileBean;
import com.qm.gangsdk.core.outer.common.entity.XLUploadImageBean;
import com.qm.gangsdk.core.outer.common.entity.XLUserBean;
import com.qm.gangsdk.core.outer.common.utils.XLUploadFileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One shared instance comes from getInstance; the request methods keep no per-call state in
 * fields, apart from overwriting httpClient.
 */
public class GangApiClient {
    /**
     * volatile makes a thread that sees a non-null value in the unlocked check also see a fully
     * constructed object, which the double-checked locking in getInstance relies on.
     */
    protected static volatile GangApiClient instance;
    /**
     * Holds the client created by the most recent request method, because each method assigns a
     * new encrypted client here before sending; loadGameConfig uses a local variable instead and
     * leaves this field unchanged.
     */
    private HttpClient httpClient = null;

    /**
     * The first null check skips locking once the instance exists; the second check inside the
     * lock stops two threads that both passed the first check from creating two instances.
     */
    public static GangApiClient getInstance() {
        if (instance == null) {
            synchronized (GangApiClient.class) {
                if (instance == null) {
                    instance = new GangApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * 1.获取公会列表
     */
    public void getGangList(int page, int size, int sortType, DataCallBack<List<XLGangListBean>> callback) {
        // Parameter keys are the lowercase names the request sends, and the arguments go in
        // unchanged, so page, size and sort values are not range-checked here.
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        params.put("sorttype", sortType);
        // A fresh encrypted client is created per call rather than reused, so the request is built
        // from that client's current setup.
        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.queryConsortiaSortedUrl, params, new HttpCallBack<List<XLGangListBean>>() {
            // Nothing runs before the request starts; the same empty onBefore appears in every
            // request in this class.
            @Override
            public void onBefore() {
            }

            @Override
            public void onError(Exception e) {
                // Transport or parsing failures reach the caller only as a string;
                // Throwable.getMessage can return null, so onFail may receive null.
                callback.onFail(e.getMessage());
            }

            @Override
            public void onSuccess(HttpResponse<List<XLGangListBean>> data) {
                // Only code 1 counts as success. For example, code 0 or -1 both go to onFail with
                // the server's msg, and data is dropped.
                if (data.code == 1) {
                    callback.onSuccess(data.code, data.msg, data.data);
                } else {
                    callback.onFail(data.msg);
                }
            }
        });
    }

    /**
     * 2.获取公会成员排行列表
     */
    public void getMemberSort(int page, int size, DataCallBack<XLGangMemberSortBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        // The sort type is fixed at 3 here, while getMembers sends the caller's sortType to the
        // same queryUserSortedUrl and parses the reply as a list of XLGangMemberInfoBean instead
        // of one XLGangMemberSortBean.
        params.put("sorttype", 3);
        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.queryUserSortedUrl, params, new HttpCallBack<XLGangMemberSortBean>() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onError(Exception e) {
                callback.onFail(e.getMessage());
            }

            @Override
            public void onSuccess(HttpResponse<XLGangMemberSortBean> data) {
                if (data.code == 1) {
                    callback.onSuccess(data.code, data.msg, data.data);
                } else {
                    callback.onFail(data.msg);
                }
            }
        });
    }

    /**
     * 3.获取公会详情
     */
    public void getGangInfo(int gangId, DataCallBack<XLGangInfoBean> callback) {
        Map<String, Object> params = new HashMap<>();
        // The gang id is sent under the key consortiaid, the same id that createGang later stores
        // on the user bean.
        params.put("consortiaid", gangId);
        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.queryConsortiaInfoByIdUrl, params, new HttpCallBack<XLGangInfoBean>() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onError(Exception e) {
                callback.onFail(e.getMessage());
            }

            @Override
            public void onSuccess(HttpResponse<XLGangInfoBean> data) {
                if (data.code == 1) {
                    callback.onSuccess(data.code, data.msg, data.data);
                } else {
                    callback.onFail(data.msg);
                }
            }
        });
    }

    /**
     * 4.获取公会日志列表
     */
    public void getGangLogs(int pageSize, String endTime, DataCallBack<List<XLGangLogBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        // Paging here uses an endtime string plus a size instead of a page number; endTime is
        // forwarded as given, with no parsing or null check.
        params.put("size", pageSize);
        params.put("endtime", endTime);
        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.queryConsortiaActionUrl, params, new HttpCallBack<List<XLGangLogBean>>() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onError(Exception e) {
                callback.onFail(e.getMessage());
            }

            @Override
            public void onSuccess(HttpResponse<List<XLGangLogBean>> data) {
                if (data.code == 1) {
                    callback.onSuccess(data.code, data.msg, data.data);
                } else {
                    callback.onFail(data.msg);
                }
            }
        });
    }

    /**
     * 5.推荐公会列表
     */
    public void getRecommendGangs(DataCallBack<List<XLGangRecommendBean>> callback) {
        // The map is left empty, so the request carries no parameters of its own.
        Map<String, Object> params = new HashMap<>();
        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.queryConsortiaRecommendUrl, params, new HttpCallBack<List<XLGangRecommendBean>>() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onError(Exception e) {
                callback.onFail(e.getMessage());
            }

            @Override
            public void onSuccess(HttpResponse<List<XLGangRecommendBean>> data) {
                if (data.code == 1) {
                    callback.onSuccess(data.code, data.msg, data.data);
                } else {
                    callback.onFail(data.msg);
                }
            }
        });
    }

    /**
     * 6.通用配置【公会类】
     */
    private GameConfigEntity commonStore;

    /**
     * get is called after init, so the cached commonStore is the entity built from this json;
     * loadGameConfig calls this with the raw response string.
     */
    public void initCommonStore(String json) {
        GameConfigManager.init(json);
        commonStore = GameConfigManager.get();
    }

    /**
     * 7.搜索公会
     */
    public void searchGangs(String key, int page, int size, DataCallBack<List<XLGangListBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        // The search key is sent unchanged together with page and size; an empty or null key is
        // passed through as is.
        params.put("key", key);
        params.put("page", page);
        params.put("size", size);
        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.queryConsortiaInfoByIdOrNameUrl, params, new HttpCallBack<List<XLGangListBean>>() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onError(Exception e) {
                callback.onFail(e.getMessage());
            }

            @Override
            public void onSuccess(HttpResponse<List<XLGangListBean>> data) {
                if (data.code == 1) {
                    callback.onSuccess(data.code, data.msg, data.data);
                } else {
                    callback.onFail(data.msg);
                }
            }
        });
    }

    /**
     * 8.获取公会禁言成员列表
     */
    public void getBannedMembers(String endTime, int size, DataCallBack<List<XLGangMemberInfoBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        // Same endtime-plus-size paging as getGangLogs; the result is parsed as member info beans.
        params.put("endtime", endTime);
        params.put("size", size);
        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.queryUserSpeakBlacklistUrl, params, new HttpCallBack<List<XLGangMemberInfoBean>>() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onError(Exception e) {
                callback.onFail(e.getMessage());
            }

            @Override
            public void onSuccess(HttpResponse<List<XLGangMemberInfoBean>> data) {
                if (data.code == 1) {
                    callback.onSuccess(data.code, data.msg, data.data);
                } else {
                    callback.onFail(data.msg);
                }
            }
        });
    }

    /**
     * 9.校验公会名称
     */
    public void checkGangName(String gangName, DataCallBack callback) {
        // The name goes under consortianame to modifyConsortiaNameUrl; the raw HttpCallBack means
        // data.data reaches the caller untyped.
        Map<String, Object> params = new HashMap<>();
        params.put("consortianame", gangName);
        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.modifyConsortiaNameUrl, params, new HttpCallBack() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onError(Exception e) {
                callback.onFail(e.getMessage());
            }

            @Override
            public void onSuccess(HttpResponse data) {
                if (data.code == 1) {
                    callback.onSuccess(data.code, data.msg, data.data);
                } else {
                    callback.onFail(data.msg);
                }
            }
        });
    }

    /**
     * 10.创建公会
     */
    public void createGang(String gangName, String iconurl, String declaration, DataCallBack<XLGangInfoBean> callback) {
        Map<String, Object> params = new HashMap<>();
        // The creator id is read from the current user bean, so a null bean throws a
        // NullPointerException here, before any request is sent.
        params.put("creatorid", GangSDKCore.getInstance().userManager().getXlUserBean().getUserid());
        params.put("consortianame", gangName);
        params.put("iconurl", iconurl);
        params.put("declaration", declaration);
        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.createConsortiaUrl, params, new HttpCallBack<XLGangInfoBean>() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onError(Exception e) {
                callback.onFail(e.getMessage());
            }

            @Override
            public void onSuccess(HttpResponse<XLGangInfoBean> data) {
                // On success the local user state is updated before the caller hears back, so
                // callers see the new gang id and live connection in their onSuccess.
                if (data.code == 1) {
                    //更新xlUserBean
                    XLUserBean xlUserBean = GangSDKCore.getInstance().userManager().getXlUserBean();
                    // data.data is dereferenced on success, so a code 1 reply must carry gang info
                    // or a NullPointerException is thrown inside the callback.
                    xlUserBean.setConsortiaid(data.data.getConsortiaid());
                    // The modified bean is written back through setXlUserBean, so the user manager
                    // stores the new gang id, not only this local reference.
                    GangSDKCore.getInstance().userManager().setXlUserBean(xlUserBean);
                    //连接websocket
                    GangSDKCore.getInstance().websocketManager().connect(ApiEndpoints.wsUrl, GangSDKCore.getInstance().userManager().getXlUserBean().getUserid().toString());
                    // The online timer is started here and stopped in quitGang, so joining and
                    // leaving a gang through these two methods keep the timer paired.
                    OnlineTimeTaskManager.getInstance().startOnlineTimer();//开启在线任务定时器
                    callback.onSuccess(data.code, data.msg, data.data);
                } else {
                    callback.onFail(data.msg);
                }
            }
        });
    }

    /**
     * 11.修改公会提示
     */
    private List<XLGangTipsBean> tips = new ArrayList<>();

    /**
     * The list reference is stored without copying, so a later clearTips empties the same list
     * object the caller passed in, and null is accepted.
     */
    public void setTips(List<XLGangTipsBean> tips) {
        this.tips = tips;
    }

    /**
     * 12.获取通用配置【公会类】
     */
    public GameConfigEntity getCommonStore() {
        // Falls back to GameConfigManager.get on first use if initCommonStore never ran; if that
        // also returns null, the next call tries again.
        if (commonStore == null) {
            commonStore = GameConfigManager.get();
        }
        return commonStore;
    }

    /**
     * 13.获取公会成员列表
     */
    public void getMembers(int page, int size, int sortType, DataCallBack<List<XLGangMemberInfoBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        params.put("sorttype", sortType);
        httpClient = EncryptedHttpClient.createEncrypted();
        // Same endpoint as getMemberSort, but with the caller's sortType and a list-typed result.
        httpClient.request(ApiEndpoints.queryUserSortedUrl, params, new HttpCallBack<List<XLGangMemberInfoBean>>() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onError(Exception e) {
                callback.onFail(e.getMessage());
            }

            @Override
            public void onSuccess(HttpResponse<List<XLGangMemberInfoBean>> data) {
                if (data.code == 1) {
                    callback.onSuccess(data.code, data.msg, data.data);
                } else {
                    callback.onFail(data.msg);
                }
            }
        });
    }

    /**
     * 14.成员申请审核
     */
    public void auditApplication(int application_id, int status, DataCallBack callback) {
        Map<String, Object> params = new HashMap<>();
        // The application id and the status are passed as given; what each status value means is
        // decided by the server.
        params.put("applicationid", application_id);
        params.put("status", status);
        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.consortiaApplicationApproveUrl, params, new HttpCallBack() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onError(Exception e) {
                callback.onFail(e.getMessage());
            }

            @Override
            public void onSuccess(HttpResponse data) {
                if (data.code == 1) {
                    callback.onSuccess(data.code, data.msg, data.data);
                } else {
                    callback.onFail(data.msg);
                }

            }
        });
    }

    /**
     * 15.设置公会加入模式
     */
    public void setNeedApprove(int isneedapprove, DataCallBack callback) {
        Map<String, Object> params = new HashMap<>();
        // The approval flag is sent unchanged as an int; no check limits it to particular values.
        params.put("isneedapprove", isneedapprove);
        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.setJoinConsortiaIsNeedApproveUrl, params, new HttpCallBack() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onError(Exception e) {
                callback.onFail(e.getMessage());
            }

            @Override
            public void onSuccess(HttpResponse data) {
                if (data.code == 1) {
                    callback.onSuccess(data.code, data.msg, data.data);
                } else {
                    callback.onFail(data.msg);
                }
            }
        });
    }

    /**
     * 16.修改职位名称
     */
    public void updateRole(int role_id, String role_name, DataCallBack callback) {
        Map<String, Object> params = new HashMap<>();
        // Identifies the position by role_id and sends the new display name as role_name, with no
        // length or empty check.
        params.put("roleid", role_id);
        params.put("rolename", role_name);
        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.modifyConsortiaPositionNameUrl, params, new HttpCallBack() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onError(Exception e) {
                callback.onFail(e.getMessage());
            }

            @Override
            public void onSuccess(HttpResponse data) {
                if (data.code == 1) {
                    callback.onSuccess(data.code, data.msg, data.data);
                } else {
                    callback.onFail(data.msg);
                }

            }
        });
    }

    /**
     * 17.获取成员申请列表
     */
    public void getMemberApplications(DataCallBack<List<XLMemberApplyListBean>> callback) {
        // Takes no parameters; the list is returned to the caller as parsed.
        Map<String, Object> params = new HashMap<>();
        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.queryConsortiaApplicationUrl, params, new HttpCallBack<List<XLMemberApplyListBean>>() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onError(Exception e) {
                callback.onFail(e.getMessage());
            }

            @Override
            public void onSuccess(HttpResponse<List<XLMemberApplyListBean>> data) {
                if (data.code == 1) {
                    callback.onSuccess(data.code, data.msg, data.data);
                } else {
                    callback.onFail(data.msg);
                }
            }
        });
    }

    /**
     * 18.搜索成员
     */
    public void searchMembers(String nickname, int page, int size, DataCallBack<List<XLGangMemberInfoBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        // The nickname is sent unchanged with page and size; matching is done by the server.
        params.put("nickname", nickname);
        params.put("page", page);
        params.put("size", size);
        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.queryUserByNicknameUrl, params, new HttpCallBack<List<XLGangMemberInfoBean>>() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onError(Exception e) {
                callback.onFail(e.getMessage());
            }

            @Override
            public void onSuccess(HttpResponse<List<XLGangMemberInfoBean>> data) {
                if (data.code == 1) {
                    callback.onSuccess(data.code, data.msg, data.data);
                } else {
                    callback.onFail(data.msg);
                }
            }
        });
    }

    /**
     * 19.上传公会头像图片
     */
    public void uploadGangIcon(String path, DataCallBack callback) {
        // The upload always uses the fixed file name android.png, whatever the file at path is
        // called.
        XLUploadFileUtils.uploadFile(path, "android.png", new DataCallBack() {
            @Override
            public void onSuccess(int code, String msg, Object o) {
                // The upload result is cast to XLUploadFileBean; an object of another type would
                // throw a ClassCastException here.
                handleUploadResult(code, msg, (XLUploadFileBean) o);
            }

            @Override
            public void onFail(String msg) {
                // A failed upload is reported straight to the caller, and the second request is
                // not sent.
                callback.onFail(msg);
            }

            public void handleUploadResult(int code, String msg, XLUploadFileBean bean) {
                // The icon change is requested only when the upload returned a bean; with a null
                // bean neither onSuccess nor onFail of the caller's callback is invoked.
                if (bean != null) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("iconurl", bean.getUrl());
                    // This assignment replaces the outer class's httpClient field from inside the
                    // upload callback, the same as the direct request methods.
                    httpClient = EncryptedHttpClient.createEncrypted();
                    // The uploaded file URL is sent as iconurl, and the caller receives this
                    // second request's result, typed as XLUploadImageBean, not the upload result.
                    httpClient.request(ApiEndpoints.modifyConsortiaIconUrl, params, new HttpCallBack<XLUploadImageBean>() {
                        @Override
                        public void onBefore() {
                        }

                        @Override
                        public void onError(Exception e) {
                            callback.onFail(e.getMessage());
                        }

                        @Override
                        public void onSuccess(HttpResponse<XLUploadImageBean> data) {
                            if (data.code == 1) {
                                callback.onSuccess(data.code, data.msg, data.data);
                            } else {
                                callback.onFail(data.msg);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 20.获取公会修改提示
     */
    public List<XLGangTipsBean> getTips() {
        // Returns the live list, not a copy, so callers can change the stored tips; it is null if
        // setTips(null) was called.
        return tips;
    }

    /**
     * 21.任务处理接口
     */
    public void submitTask(int taskType, int joinTaskid, DataCallBack callback) {
        Map<String, Object> params = new HashMap<>();
        // The task type and task id are sent under tasktype and taskid with no local validation.
        params.put("tasktype", taskType);
        params.put("taskid", joinTaskid);
        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.processTaskUrl, params, new HttpCallBack() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onError(Exception e) {
                callback.onFail(e.getMessage());
            }

            @Override
            public void onSuccess(HttpResponse data) {
                if (data.code == 1) {
                    callback.onSuccess(data.code, data.msg, data.data);
                } else {
                    callback.onFail(data.msg);
                }
            }
        });
    }

    /**
     * 22.获取任务列表
     */
    public void getTaskList(DataCallBack<List<XLGangTaskListBean>> callback) {
        // Takes no parameters; the task list is handed back as parsed.
        Map<String, Object> params = new HashMap<>();
        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.queryTaskUrl, params, new HttpCallBack<List<XLGangTaskListBean>>() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onError(Exception e) {
                callback.onFail(e.getMessage());
            }

            @Override
            public void onSuccess(HttpResponse<List<XLGangTaskListBean>> data) {
                if (data.code == 1) {
                    callback.onSuccess(data.code, data.msg, data.data);
                } else {
                    callback.onFail(data.msg);
                }
            }
        });
    }

    /**
     * 23.公会公告发送
     */
    public void postNotice(String content, DataCallBack callback) {
        Map<String, Object> params = new HashMap<>();
        // The notice text is sent unchanged under content.
        params.put("content", content);
        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.publishAnnouncementUrl, params, new HttpCallBack() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onError(Exception e) {
                callback.onFail(e.getMessage());
            }

            @Override
            public void onSuccess(HttpResponse data) {
                if (data.code == 1) {
                    callback.onSuccess(data.code, data.msg, data.data);
                } else {
                    callback.onFail(data.msg);
                }
            }
        });
    }

    /**
     * 24.清除公会提示
     */
    public void clearTips() {
        // Guards against a null list stored by setTips; clear empties the list in place, so other
        // holders of the same reference see it empty too.
        if (tips != null) {
            tips.clear();
        }
    }


    /**
     * 25.获取职位权限列表
     */
    public void getRoleAccess(DataCallBack<XLManageRoleAccessBean> callback) {
        // Takes no parameters; the reply is parsed into one XLManageRoleAccessBean.
        Map<String, Object> params = new HashMap<>();
        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.queryConsortiaPositionInfoUrl, params, new HttpCallBack<XLManageRoleAccessBean>() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onError(Exception e) {
                callback.onFail(e.getMessage());
            }

            @Override
            public void onSuccess(HttpResponse<XLManageRoleAccessBean> data) {
                if (data.code == 1) {
                    callback.onSuccess(data.code, data.msg, data.data);
                } else {
                    callback.onFail(data.msg);
                }
            }
        });
    }

    /**
     * 26.设置职位权限
     */
    public void setRoleAccess(String pos_access, DataCallBack callback) {
        Map<String, Object> params = new HashMap<>();
        // The access list is a preformatted string built by the caller and sent under accesslist
        // without parsing.
        params.put("accesslist", pos_access);
        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.modifyConsortiaPositionAccessUrl, params, new HttpCallBack() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onError(Exception e) {
                callback.onFail(e.getMessage());
            }

            @Override
            public void onSuccess(HttpResponse data) {
                if (data.code == 1) {
                    callback.onSuccess(data.code, data.msg, data.data);
                } else {
                    callback.onFail(data.msg);
                }
            }
        });
    }


    /**
     * 27.升级公会
     */
    public void upgradeGang(DataCallBack callback) {
        // Takes no parameters, and nothing local is updated on success; only the callback is
        // notified.
        Map<String, Object> params = new HashMap<>();
        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.consortiaUpLevelUrl, params, new HttpCallBack() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onError(Exception e) {
                callback.onFail(e.getMessage());
            }

            @Override
            public void onSuccess(HttpResponse data) {
                if (data.code == 1) {
                    callback.onSuccess(data.code, data.msg, data.data);
                } else {
                    callback.onFail(data.msg);
                }
            }
        });
    }

    /**
     * 28.解散公会
     */
    public void dissolveGang(String content, DataCallBack callback) {
        Map<String, Object> params = new HashMap<>();
        // The content string goes with the dissolve request. Unlike quitGang, success leaves the
        // user bean, websocket and timer untouched.
        params.put("content", content);
        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.dissolvedConsortiaUrl, params, new HttpCallBack() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onError(Exception e) {
                callback.onFail(e.getMessage());
            }

            @Override
            public void onSuccess(HttpResponse data) {
                if (data.code == 1) {
                    callback.onSuccess(data.code, data.msg, data.data);
                } else {
                    callback.onFail(data.msg);
                }
            }
        });
    }

    /**
     * 29.退出公会
     */
    public void quitGang(DataCallBack callback){
        // Takes no parameters; all of its local effects happen in the success branch below.
        Map<String, Object> params = new HashMap<>();
        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.leftConsortiaUrl, params, new HttpCallBack() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onError(Exception e) {
                callback.onFail(e.getMessage());
            }

            @Override
            public void onSuccess(HttpResponse data) {
                if (data.code == 1) {
                    // The websocket is disconnected using the user id before the gang id is
                    // cleared, then the cached gang chat messages are dropped.
                    GangSDKCore.getInstance().websocketManager().disconnect(GangSDKCore.getInstance().userManager().getXlUserBean().getUserid().toString());
                    GangSDKCore.getInstance().chatManager().clearMessagesGangCache();
                    //更新xlUserBean
                    XLUserBean xlUserBean = GangSDKCore.getInstance().userManager().getXlUserBean();
                    // Setting consortiaid to null and writing the bean back marks the user as
                    // having no gang.
                    xlUserBean.setConsortiaid(null);
                    GangSDKCore.getInstance().userManager().setXlUserBean(xlUserBean);
                    // The saved online-time entity is cleared and the timer cancelled, which
                    // undoes what createGang started; the caller is notified last.
                    OnlineTimeTaskManager.getInstance().clearOnlineTimeEntity();
                    OnlineTimeTaskManager.getInstance().cancelTimer();
                    callback.onSuccess(data.code, data.msg, data.data);
                } else {
                    callback.onFail(data.msg);
                }
            }
        });
    }

    /**
     * 30.贡献货币
     */
    public void contribute(String gold, DataCallBack callback){
        Map<String, Object> params = new HashMap<>();
        // The amount is sent as a string under contributenum, so no numeric parsing or range check
        // happens here.
        params.put("contributenum", gold);
        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.contributeUrl, params, new HttpCallBack() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onError(Exception e) {
                callback.onFail(e.getMessage());
            }

            @Override
            public void onSuccess(HttpResponse data) {
                if (data.code == 1) {
                    callback.onSuccess(data.code, data.msg, data.data);
                } else {
                    callback.onFail(data.msg);
                }
            }
        });
    }

    /**
     * 31.加载公会配置信息
     */
    public void loadGameConfig(DataCallBack callback) {
        Map<String, Object> params = new HashMap<>();
        // A local plain, unencrypted client is used here; it shadows the httpClient field, which
        // keeps its previous value.
        HttpClient httpClient = PlainHttpClient.createPlain();
        // The response type is String, so data.data is the raw config JSON that initCommonStore
        // parses.
        httpClient.request(ApiEndpoints.queryGameConfigUrl, params, new HttpCallBack<String>() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onError(Exception e) {
                callback.onFail(e.getMessage());
            }

            @Override
            public void onSuccess(HttpResponse<String> data) {
                if (data.code == 1) {
                    // The config is initialised before the task-entity check that follows; the
                    // caller then gets the same raw JSON string in onSuccess.
                    initCommonStore(data.data);
                    // The entity is rebuilt when none is saved or its speak task count is zero or
                    // less; the null check is short-circuited first, so getSpeak_task_num is never
                    // called on null. For example, a saved count of 0 is replaced, while a saved
                    // count of 5 is kept.
                    if (OnlineTimeTaskManager.getInstance().getOnlineTimeEntity() == null ||
                            OnlineTimeTaskManager.getInstance().getOnlineTimeEntity().getSpeak_task_num() <= 0
                    ){
                        // The new entity's count is read through groupManager's game config
                        // entity, not from commonStore.
                        XLTaskOnlineTimeEntity xlTaskOnlineTimeEntity = new XLTaskOnlineTimeEntity(
                                GangSDKCore.getInstance().groupManager().getGameConfigEntity().getGameconfig().getSpeak_task_num()
                        );
                        OnlineTimeTaskManager.getInstance().saveOnlineTimeEntity(xlTaskOnlineTimeEntity);
                    }
                    callback.onSuccess(data.code, data.msg, data.data);
                } else {
                    callback.onFail(data.msg);
                }
            }
        });
    }

}
