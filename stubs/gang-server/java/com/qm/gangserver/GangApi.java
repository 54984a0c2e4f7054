/*
 * Stand-in for the game's server: the services of its HTTP API (every path of ApiEndpoints).
 * Queries answer their entry of the data file (stubs/gang-server/data.json), services that change
 * something answer success (a new nickname and a speaking ban are kept), and the chat services build the
 * realtime payload (see ../shared/PROTOCOL.md).
 */
package com.qm.gangserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

class GangApi {

    private final JSONObject data;
    private final AtomicInteger ids = new AtomicInteger(5000);     // 新建的用户、帮会、评论、消息的 id

    GangApi(JSONObject data) {
        this.data = data;
    }

    String clientKey() throws JSONException {
        return data.getJSONObject("config").getJSONObject("gameconfig").getString("client_key");
    }

    /** 回答一个服务 (路径的最后一段), 返回信封 {"code","msg","data"} */
    JSONObject answer(String service, JSONObject p) throws Exception {
        JSONObject me = find(list("users"), "userid", p.opt("userid"));
        switch (service) {
            case "QueryGameConfigService":
                return ok(data.get("config"));
            case "LoginService":
                return ok(login(p));
            case "QueryUserInfoByGameUserIdService":
                return ok(find(list("users"), "gameuserid", p.opt("gameuserid")));
            case "QueryConsortiaSortedService":
            case "QueryConsortiaRecommendService":
                return ok(page(list("gangs"), p, false));
            case "QueryConsortiaInfoByIdOrNameService":
                JSONArray byId = where(list("gangs"), "consortiaid", p.optString("key"));
                return ok(page(byId.length() > 0 ? byId : search(list("gangs"), "consortianame", p.optString("key")), p, false));
            case "QueryConsortiaInfoByIdService":
                return ok(find(list("gangs"), "consortiaid", p.opt("consortiaid")));
            case "QueryConsortiaActionService":
                JSONObject gang = find(list("gangs"), "consortiaid", p.opt("consortiaid"));
                return ok(page(gang != null ? gang.getJSONArray("actions") : new JSONArray(), p, false));
            case "QueryUserSortedService":
                JSONArray members = page(where(list("members"), "consortiaid", p.opt("consortiaid")), p, false);
                if (p.optInt("sorttype") != 3) {
                    return ok(members);
                }
                JSONArray all = where(list("members"), "consortiaid", p.opt("consortiaid"));
                return ok(new JSONObject().put("onlinenum", where(all, "isonline", 1).length())
                        .put("totalnum", all.length()).put("sortedlist", members));
            case "QueryUserSpeakBlacklistService":
                return ok(page(where(where(list("members"), "consortiaid", p.opt("consortiaid")), "isforbiddenspeak", 1), p, false));
            case "QueryUserByNicknameService":
                return ok(page(search(list("members"), "nickname", p.optString("nickname")), p, false));
            case "QueryUserInfoByIdService":
                JSONObject member = find(list("members"), "userid", p.opt("targetuserid"));
                return ok(member == null ? null : new JSONObject(member.toString())
                        .put("rolelist", data.getJSONObject("roles").getJSONArray("roleinfo")));
            case "QueryConsortiaApplicationService":
                return ok(where(list("applications"), "consortiaid", p.opt("consortiaid")));
            case "QueryUserApplicationService":
                return ok(where(list("applications"), "userid", p.opt("userid")));
            case "QueryConsortiaVisitService":
                return ok(where(list("visits"), "userid", p.opt("userid")));
            case "QueryConsortiaPositionInfoService":
                return ok(data.get("roles"));
            case "QueryTaskService":
                return ok(data.get("tasks"));
            case "QueryMessageByPage":
                JSONArray history = where(list("gangmessages"), "channeltype", p.opt("channeltype"));
                if (p.optInt("channeltype") == 2) {
                    history = where(history, "consortiaid", p.opt("consortiaid"));
                }
                return ok(page(history, p, true));
            case "QueryUserMessageService":
                return ok(where(list("messages"), "userid", p.opt("userid")));
            case "QueryGameRecommendAppService":
                return ok(data.get("games"));
            case "QueryUserActionListService":
                return ok(page(where(list("moments"), "userid", p.opt("targetuserid")), p, false));
            case "QueryConsortiaActionListService":
                return ok(page(where(list("moments"), "consortiaid", p.opt("consortiaid")), p, false));
            case "QueryActionCommentListService":
                return ok(page(where(list("comments"), "actionid", p.opt("actionid")), p, false));
            case "GetFriendListService":
                return ok(where(list("friends"), "userid", p.opt("userid")));
            case "GetFriendChatListService":
                return ok(where(list("conversations"), "userid", p.opt("userid")));
            case "GetFriendBlackListService":
                return ok(where(list("blacklist"), "userid", p.opt("userid")));
            case "GetFriendMessageListService":
                JSONArray chats = new JSONArray();
                for (int i = 0; i < list("chats").length(); i++) {
                    JSONObject c = list("chats").getJSONObject(i);
                    String from = c.optString("fromid"), to = c.optString("toid");
                    if (from.equals(p.optString("userid")) && to.equals(p.optString("friendid"))
                            || from.equals(p.optString("friendid")) && to.equals(p.optString("userid"))) {
                        chats.put(c);
                    }
                }
                return ok(page(chats, p, true));
            case "SearchFriendByNicknameService":
                JSONArray found = new JSONArray();
                JSONArray users = search(list("users"), "nickname", p.optString("nickname"));
                for (int i = 0; i < users.length(); i++) {
                    JSONObject u = users.getJSONObject(i);
                    if (u.optString("userid").equals(p.optString("userid"))) {
                        continue;
                    }
                    found.put(new JSONObject().put("userid", p.opt("userid")).put("friendid", u.get("userid"))
                            .put("nickname", u.opt("nickname")).put("iconurl", u.opt("iconurl"))
                            .put("gameuserid", u.opt("gameuserid")).put("gameid", u.opt("gameid")));
                }
                return ok(found);
            case "CreateConsortiaService":
                return me == null ? fail("用户未登录") : ok(createGang(p, me));
            case "ConsortiaApplicationService":
                JSONObject applied = find(list("gangs"), "consortiaid", p.opt("consortiaid"));
                if (applied == null) {
                    return fail("帮会不存在");
                }
                return ok(applied.optInt("isneedapprove") == 1 ? null : applied);  // 需审批时等待审批
            case "ConsortiaVisitApproveService":
                JSONObject visit = find(list("visits"), "visitid", p.opt("visitid"));
                if (visit == null) {
                    return fail("邀请不存在");
                }
                return ok(p.optInt("status") == 1 ? find(list("gangs"), "consortiaid", visit.opt("consortiaid")) : null);
            case "UpdateIconService":
            case "ModifyConsortiaIconService":
                return ok(new JSONObject().put("iconurl", p.opt("iconurl")).put("userid", p.opt("userid")));
            case "CommentActionService":
                return me == null ? fail("用户未登录") : ok(comment(p, me));
            case "CheckMessageService":
            case "CheckFileMessageService":
                return me == null ? fail("用户未登录") : ok(chatPayload(p, me));
            case "PublishActionService":
                return me == null ? fail("用户未登录") : ok(publish(p, me));
            case "SendMessageService":
                return me == null ? fail("用户未登录") : ok(friendPayload(p, me));
            case "UpdateNicknameService":
                if (me != null) {
                    me.put("nickname", p.optString("nickname"));
                }
                return ok(new JSONObject());
            case "AddUserToSpeakBlacklistService":
            case "RemoveUserSpeakBlacklistService":
                JSONObject speaker = find(list("members"), "userid", p.opt("targetuserid"));
                if (speaker != null) {
                    speaker.put("isforbiddenspeak", service.startsWith("Add") ? 1 : 0);
                }
                return ok(new JSONObject());
            case "LeftConsortiaService":
            case "KickConsortiaService":
            case "PublishAnnouncementService":
            case "ModifyConsortiaNameService":
            case "ModifyConsortiaDeclarationService":
            case "DissolvedConsortiaService":
            case "ConsortiaVisitService":
            case "CancelConsortiaApplicationService":
            case "ConsortiaApplicationApproveService":
            case "ContributeService":
            case "ConsortiaUpLevelService":
            case "ModifyUserPositionService":
            case "ChangeChairmanPositionService":
            case "SetJoinConsortiaIsNeedApproveService":
            case "ProcessTaskService":
            case "ModifyConsortiaPositionNameService":
            case "ModifyConsortiaPositionAccessService":
            case "UpdateUserMessageService":
            case "QueryPayConifgService":
            case "CreatePayOrderService":
            case "DeleteCommentService":
            case "SupportActionService":
            case "UpActionTopService":
            case "DeleteActionService":
            case "WarnActionService":
            case "HideActionService":
            case "RemoveMessageService":
            case "AddFriendService":
            case "AddFriendFromGameService":
            case "RemoveFriendService":
            case "AddFriendBlackService":
            case "RemoveBlackListService":
            case "SetFriendToTopService":
            case "UpdateFriendNoteNameService":
                return ok(new JSONObject());
            default:
                return fail("unknown service " + service);
        }
    }

    /** gameuserid 对应的用户; 未知时按参数新建 */
    private JSONObject login(JSONObject p) throws JSONException {
        JSONObject user = find(list("users"), "gameuserid", p.opt("gameuserid"));
        if (user == null) {
            user = new JSONObject().put("userid", ids.incrementAndGet()).put("gameuserid", p.optString("gameuserid"))
                    .put("gameid", data.getInt("gameid")).put("nickname", p.optString("nickname"))
                    .put("iconurl", p.optString("iconurl")).put("consortiaid", 0)
                    .put("hasmessage", 0).put("hasvisited", 0).put("taskfinished", 0);
            list("users").put(user);
        }
        return user;
    }

    private JSONObject createGang(JSONObject p, JSONObject me) throws JSONException {
        JSONObject level = data.getJSONObject("config").getJSONArray("consortialevellist").getJSONObject(0);
        JSONObject gang = new JSONObject().put("consortiaid", ids.incrementAndGet())
                .put("consortianame", p.optString("consortianame")).put("iconurl", p.optString("iconurl"))
                .put("declaration", p.optString("declaration")).put("creatorid", me.get("userid"))
                .put("chairman", me.opt("nickname")).put("buildlevel", 1).put("buildnum", 0).put("activelevel", 1)
                .put("nownum", 1).put("maxnum", level.getInt("maxnum")).put("moneynum", 0).put("isneedapprove", 0)
                .put("status", 1).put("announcements", new JSONArray()).put("actions", new JSONArray());
        list("gangs").put(gang);
        me.put("consortiaid", gang.get("consortiaid")).put("consortianame", gang.get("consortianame"));
        return gang;
    }

    private JSONObject comment(JSONObject p, JSONObject me) throws JSONException {
        JSONObject ref = find(list("users"), "userid", p.opt("refuserid"));
        JSONObject comment = new JSONObject().put("commentid", ids.incrementAndGet()).put("actionid", p.opt("actionid"))
                .put("userid", me.get("userid")).put("nickname", me.opt("nickname")).put("iconurl", me.opt("iconurl"))
                .put("comment", p.optString("comment")).put("refuserid", p.opt("refuserid"))
                .put("refnickname", ref != null ? ref.opt("nickname") : "").put("reficonurl", ref != null ? ref.opt("iconurl") : "")
                .put("createtime", System.currentTimeMillis());
        list("comments").put(comment);
        return comment;
    }

    /** PublishActionService: 新动态记入 moments */
    private JSONObject publish(JSONObject p, JSONObject me) throws JSONException {
        JSONObject moment = new JSONObject().put("actionid", ids.incrementAndGet()).put("gameid", me.opt("gameid"))
                .put("consortiaid", p.opt("consortiaid")).put("userid", me.get("userid")).put("nickname", me.opt("nickname"))
                .put("iconurl", me.opt("iconurl")).put("content", p.optString("content")).put("picurl", p.opt("picurl"))
                .put("soundurl", p.opt("soundurl")).put("soundtime", p.optInt("soundtime")).put("supportnum", 0)
                .put("commentnum", 0).put("issupport", 0).put("createtime", System.currentTimeMillis());
        list("moments").put(moment);
        return moment;
    }

    /** CheckMessageService: 发到 chat.chatHandler.send 的内容 (JSON 文本) */
    private String chatPayload(JSONObject p, JSONObject me) throws Exception {
        int channel = p.optInt("channeltype");
        String target = channel == 1 ? "#" : channel == 2 ? "*" : "user_" + p.opt("targetuserid");
        String rid = channel == 1 ? "game_" + p.opt("gameid") : channel == 2 ? "channel_" + p.opt("consortiaid") : target;
        JSONObject body = new JSONObject().put("id", ids.incrementAndGet()).put("message", p.optString("message"))
                .put("userid", me.get("userid")).put("consortiaid", p.opt("consortiaid")).put("channeltype", channel)
                .put("gameid", p.opt("gameid")).put("messagetype", p.optInt("messagetype"))
                .put("createtime", System.currentTimeMillis()).put("nickname", me.opt("nickname"))
                .put("iconurl", me.opt("iconurl")).put("consortiaiconurl", me.opt("consortiaiconurl"))
                .put("voicetime", p.optInt("voicetime")).put("rolename", me.opt("rolename"));
        JSONObject to = find(list("users"), "userid", p.opt("targetuserid"));
        if (channel == 3 && to != null) {
            body.put("touserid", to.get("userid")).put("tonickname", to.opt("nickname")).put("toiconurl", to.opt("iconurl"));
        }
        return new JSONObject().put("messagetype", p.optInt("messagetype") == 4 ? "SendSpecialMessage" : "SendMessage")
                .put("target", target).put("rid", rid).put("content", URLEncoder.encode(body.toString(), "UTF-8")).toString();
    }

    /** SendMessageService: 好友消息发到 chat.chatHandler.send 的内容 (JSON 文本) */
    private String friendPayload(JSONObject p, JSONObject me) throws Exception {
        JSONObject to = find(list("users"), "userid", p.opt("friendid"));
        JSONObject body = new JSONObject().put("fromid", me.get("userid")).put("toid", p.optInt("friendid"))
                .put("message", p.optString("message")).put("createtime", System.currentTimeMillis())
                .put("messagetype", p.optInt("messagetype")).put("fromnickname", me.opt("nickname"))
                .put("tonickname", to != null ? to.opt("nickname") : "").put("fromiconurl", me.opt("iconurl"))
                .put("toiconurl", to != null ? to.opt("iconurl") : "").put("voicetime", p.optInt("voicetime"))
                .put("gameid", me.opt("gameid"));
        return new JSONObject().put("messagetype", "FriendMessage").put("target", "user_" + p.opt("friendid"))
                .put("content", URLEncoder.encode(body.toString(), "UTF-8")).toString();
    }

    private JSONArray list(String entry) throws JSONException {
        return data.getJSONArray(entry);
    }

    private static JSONArray where(JSONArray items, String field, Object value) {
        JSONArray result = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (value != null && item.has(field) && item.optString(field).equals(String.valueOf(value))) {
                result.put(item);
            }
        }
        return result;
    }

    private static JSONObject find(JSONArray items, String field, Object value) {
        return where(items, field, value).optJSONObject(0);
    }

    private static JSONArray search(JSONArray items, String field, String key) {
        JSONArray result = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            if (!key.isEmpty() && items.optJSONObject(i).optString(field).contains(key)) {
                result.put(items.optJSONObject(i));
            }
        }
        return result;
    }

    /**
     * 分页: 只留 createtime 早于 endtime 的, 新的在前, 再按 page/size 截取;
     * oldestFirst 时(聊天记录)截取的是最新的 size 条, 旧的在前.
     */
    private static JSONArray page(JSONArray items, JSONObject p, boolean oldestFirst) {
        long end = p.optLong("endtime");
        List<JSONObject> kept = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (end <= 0 || item.optLong("createtime") < end) {
                kept.add(item);
            }
        }
        Collections.sort(kept, Comparator.comparingLong((JSONObject o) -> -o.optLong("createtime")));
        int size = p.optInt("size");
        int from = size > 0 && p.optInt("page") > 1 ? (p.optInt("page") - 1) * size : 0;
        int to = size > 0 ? Math.min(kept.size(), from + size) : kept.size();
        List<JSONObject> result = new ArrayList<>(kept.subList(Math.min(from, to), to));
        if (oldestFirst) {
            Collections.reverse(result);
        }
        return new JSONArray(result);
    }

    static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("code", 1).put("msg", "success").put("data", data);
    }

    static JSONObject fail(String msg) {
        try {
            return new JSONObject().put("code", 0).put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
