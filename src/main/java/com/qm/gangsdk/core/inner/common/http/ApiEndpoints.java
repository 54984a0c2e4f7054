/*
 * Holds the server addresses the SDK talks to: one WebSocket address and one HTTPS endpoint per
 * remote service, each built by joining baseHost, apiBasePath and a service path. Every field is a
 * public static mutable string computed once, when the class is first loaded. The two system
 * properties must therefore be set before any code touches this class. Assigning a new baseHost or
 * apiBasePath later leaves the URLs that were already built unchanged.
 */
package com.qm.gangsdk.core.inner.common.http;

public class ApiEndpoints {


    /**
     * Read from the gang.wsUrl system property at class load, and the default applies only when
     * that property is absent. The port is part of the string, so an override has to carry its own
     * port if the server needs one.
     */
    public static String wsUrl = System.getProperty("gang.wsUrl", "wss://api.example:3014");


    public static String baseHost=System.getProperty("gang.baseHost", "https://api.example");

    /**
     * Static fields initialize in source order, and the compiler rejects an initializer that names
     * a later static field by its simple name. This field and baseHost must therefore stay above
     * every URL built from them.
     */
    public static String apiBasePath = "/gangsdk/api/";

    public static String loginUrl = baseHost+ apiBasePath +"user/LoginService";
    public static String updateNicknameUrl = baseHost+ apiBasePath +"user/UpdateNicknameService";
    /**
     * From here the first path segment after apiBasePath names the server module: user, consortia,
     * task, message, file, pay, moment or friend. Each string is sent as written, so its spelling
     * must match the server path exactly, since nothing here checks it before a request is made.
     */
    public static String leftConsortiaUrl = baseHost+ apiBasePath +"consortia/LeftConsortiaService";
    public static String kickConsortiaUrl = baseHost+ apiBasePath +"consortia/KickConsortiaService";
    public static String createConsortiaUrl = baseHost+ apiBasePath +"consortia/CreateConsortiaService";
    public static String queryConsortiaInfoByIdUrl = baseHost+ apiBasePath +"consortia/QueryConsortiaInfoByIdService";
    public static String queryConsortiaActionUrl = baseHost+ apiBasePath +"consortia/QueryConsortiaActionService";
    public static String queryConsortiaInfoByIdOrNameUrl = baseHost+ apiBasePath +"consortia/QueryConsortiaInfoByIdOrNameService";
    public static String publishAnnouncementUrl = baseHost+ apiBasePath +"consortia/PublishAnnouncementService";
    public static String modifyConsortiaNameUrl = baseHost+ apiBasePath +"consortia/ModifyConsortiaNameService";
    public static String modifyConsortiaDeclarationUrl = baseHost+ apiBasePath +"consortia/ModifyConsortiaDeclarationService";
    public static String dissolvedConsortiaUrl = baseHost+ apiBasePath +"consortia/DissolvedConsortiaService";


    /**
     * The fields are ordinary concatenations, so adding an endpoint only needs a new line below
     * baseHost and apiBasePath. The blank-line gaps group related calls and have no effect at
     * runtime.
     */
    public static String queryConsortiaSortedUrl = baseHost+ apiBasePath +"consortia/QueryConsortiaSortedService";
    public static String queryConsortiaRecommendUrl = baseHost+ apiBasePath +"consortia/QueryConsortiaRecommendService";
    public static String queryConsortiaApplicationUrl = baseHost+ apiBasePath +"consortia/QueryConsortiaApplicationService";
    public static String queryUserApplicationUrl = baseHost+ apiBasePath +"consortia/QueryUserApplicationService";
    public static String queryConsortiaVisitUrl = baseHost+ apiBasePath +"consortia/QueryConsortiaVisitService";
    public static String consortiaVisitUrl = baseHost+ apiBasePath +"consortia/ConsortiaVisitService";
    public static String consortiaVisitApproveUrl = baseHost+ apiBasePath +"consortia/ConsortiaVisitApproveService";


    public static String consortiaApplicationUrl = baseHost+ apiBasePath +"consortia/ConsortiaApplicationService";
    public static String cancelConsortiaApplicationUrl = baseHost+ apiBasePath +"consortia/CancelConsortiaApplicationService";
    public static String consortiaApplicationApproveUrl = baseHost+ apiBasePath +"consortia/ConsortiaApplicationApproveService";
    public static String queryUserSortedUrl = baseHost+ apiBasePath +"consortia/QueryUserSortedService";
    public static String queryUserByNicknameUrl = baseHost+ apiBasePath +"consortia/QueryUserByNicknameService";
    public static String contributeUrl = baseHost+ apiBasePath +"consortia/ContributeService";
    public static String consortiaUpLevelUrl = baseHost+ apiBasePath +"consortia/ConsortiaUpLevelService";
    public static String queryUserSpeakBlacklistUrl = baseHost+ apiBasePath +"consortia/QueryUserSpeakBlacklistService";
    public static String queryUserInfoByIdUrl = baseHost+ apiBasePath +"consortia/QueryUserInfoByIdService";
    public static String addUserToSpeakBlacklistUrl = baseHost+ apiBasePath +"consortia/AddUserToSpeakBlacklistService";
    public static String modifyUserPositionUrl = baseHost+ apiBasePath +"consortia/ModifyUserPositionService";
    public static String changeChairmanPositionUrl = baseHost+ apiBasePath +"consortia/ChangeChairmanPositionService";
    public static String setJoinConsortiaIsNeedApproveUrl = baseHost+ apiBasePath +"consortia/SetJoinConsortiaIsNeedApproveService";
    /**
     * Task and message services sit under their own path segments but hang off the same baseHost
     * and apiBasePath, so a gang.baseHost override moves them along with the rest.
     */
    public static String queryTaskUrl = baseHost+ apiBasePath+ "task/QueryTaskService";
    public static String processTaskUrl = baseHost+ apiBasePath+ "task/ProcessTaskService";
    public static String checkMessageUrl = baseHost+ apiBasePath+ "message/CheckMessageService";
    public static String checkFileMessageUrl = baseHost+ apiBasePath+ "message/CheckFileMessageService";


    public static String queryConsortiaPositionInfoUrl =  baseHost+ apiBasePath+ "/consortia/QueryConsortiaPositionInfoService";
    public static String modifyConsortiaPositionNameUrl = baseHost+ apiBasePath+ "/consortia/ModifyConsortiaPositionNameService";
    public static String modifyConsortiaPositionAccessUrl = baseHost+ apiBasePath+ "/consortia/ModifyConsortiaPositionAccessService";
    public static String removeUserSpeakBlacklistUrl = baseHost+ apiBasePath+ "/consortia/RemoveUserSpeakBlacklistService";
    public static String updateIconUrl = baseHost+ apiBasePath+ "/user/UpdateIconService";
    public static String modifyConsortiaIconUrl = baseHost+ apiBasePath+ "/consortia/ModifyConsortiaIconService";
    public static String queryGameConfigUrl = baseHost+ apiBasePath+ "/consortia/QueryGameConfigService";
    public static String fileUploadUrl = baseHost+ apiBasePath+ "/file/FileUpload";


    /**
     * Values are fixed at class load like all the others. Code that needs a different host for one
     * call must build that address itself rather than change baseHost afterwards.
     */
    public static String queryUserInfoByGameUserIdUrl = baseHost+ apiBasePath +"consortia/QueryUserInfoByGameUserIdService";
    public static String queryMessageByPageUrl = baseHost+ apiBasePath +"message/QueryMessageByPage";
    public static String queryUserMessageUrl = baseHost+ apiBasePath +"consortia/QueryUserMessageService";
    public static String updateUserMessageUrl = baseHost+ apiBasePath +"consortia/UpdateUserMessageService";
    public static String queryGameRecommendAppUrl = baseHost+ apiBasePath +"consortia/QueryGameRecommendAppService";
    /**
     * The pay endpoints use the same host as every other service. Switching servers through
     * gang.baseHost therefore switches payment requests too.
     */
    public static String queryPayConfigUrl = baseHost+ apiBasePath +"pay/QueryPayConifgService";
    public static String createPayOrderUrl = baseHost+ apiBasePath +"pay/CreatePayOrderService";

    public static String queryUserActionListUrl = baseHost+ apiBasePath +"moment/QueryUserActionListService";                         //个人动态
    public static String queryConsortiaActionListUrl = baseHost+ apiBasePath +"moment/QueryConsortiaActionListService";       //公会动态
    /**
     * The moment endpoints that follow act on entries reached through the two list endpoints
     * above. They resolve against the same host and base path.
     */
    public static String queryActionCommentListUrl = baseHost+ apiBasePath +"moment/QueryActionCommentListService";
    public static String commentActionUrl = baseHost+ apiBasePath +"moment/CommentActionService";
    public static String deleteCommentUrl = baseHost+ apiBasePath +"moment/DeleteCommentService";
    public static String supportActionUrl = baseHost+ apiBasePath +"moment/SupportActionService";
    public static String upActionTopUrl = baseHost+ apiBasePath +"moment/UpActionTopService";
    public static String deleteActionUrl = baseHost+ apiBasePath +"moment/DeleteActionService";
    public static String publishActionUrl = baseHost+ apiBasePath +"moment/PublishActionService";
    public static String warnActionUrl = baseHost+ apiBasePath +"moment/WarnActionService";
    public static String hideActionUrl = baseHost+ apiBasePath +"moment/HideActionService";

    //-------------------------------------------------------------------------------------------------------------------------------------聊天模块
    public static String getFriendListUrl = baseHost+ apiBasePath +"friend/GetFriendListService";
    /**
     * The chat endpoints under friend/ are HTTPS addresses. They are separate from the wsUrl
     * WebSocket address, which stays unaffected by baseHost.
     */
    public static String getFriendChatListUrl = baseHost+ apiBasePath +"friend/GetFriendChatListService";
    public static String getFriendMessageListUrl = baseHost+ apiBasePath +"friend/GetFriendMessageListService";
    public static String sendMessageUrl = baseHost+ apiBasePath +"friend/SendMessageService";
    public static String removeMessageUrl = baseHost+ apiBasePath +"friend/RemoveMessageService";                 //删除聊天记录
    public static String searchFriendByNicknameUrl = baseHost+ apiBasePath +"friend/SearchFriendByNicknameService";
    public static String getFriendBlackListUrl = baseHost+ apiBasePath +"friend/GetFriendBlackListService";
    public static String addFriendUrl = baseHost+ apiBasePath +"friend/AddFriendService";
    public static String addFriendFromGameUrl = baseHost+ apiBasePath +"friend/AddFriendFromGameService";
    public static String removeFriendUrl = baseHost+ apiBasePath +"friend/RemoveFriendService";
    public static String addFriendBlackUrl = baseHost+ apiBasePath +"friend/AddFriendBlackService";
    public static String removeBlackListUrl = baseHost+ apiBasePath +"friend/RemoveBlackListService";
    public static String setFriendToTopUrl = baseHost+ apiBasePath +"friend/SetFriendToTopService";
    public static String updateFriendNoteNameUrl = baseHost+ apiBasePath +"friend/UpdateFriendNoteNameService";


}
