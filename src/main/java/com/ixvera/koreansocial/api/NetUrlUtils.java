/*
 * Holds the server endpoint addresses the client calls, plus one helper that turns stored photo
 * paths into full URLs. Each endpoint is a public static String built once, when the class
 * initializes, by joining BASEURL with a fixed path, so the base in effect at that moment is fixed
 * into every endpoint. BASEURL comes from the system property api.baseurl, or from a fixed
 * fallback when that property is unset. createPhotoUrl reads BASEURL on every call, so it follows
 * a later change to BASEURL while the prebuilt endpoint strings keep the old base.
 */
package com.ixvera.koreansocial.api;

import com.ixvera.commoncore.utils.StringUtils;

public class NetUrlUtils {
    // Relative paths are resolved against BASEURL; absolute http(s) URLs are returned unchanged
    public static String createPhotoUrl(String url) {
        // A null or empty input gives an empty string rather than a bare BASEURL, so callers can
        // tell "no photo" from a real address.
        if (StringUtils.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("http")) {
            return url;
        }
        // The path is joined as is with no separator added, so it needs its own leading slash:
        // with "/img/a.png" the result is BASEURL followed by "/img/a.png".
        return BASEURL + url;
    }
    /**
     * The field must stay above the endpoint fields, because static initializers run in textual
     * order and each endpoint reads this value while it is built. The field is not final, but
     * changing it at runtime only affects createPhotoUrl, not endpoints that are already built.
     */
    public static String BASEURL = System.getProperty("api.baseurl", "https://api.example");

    /**
     * The SMS code requests in this group share the "/api/login/api/" prefix, with an extra "api"
     * segment after "login", unlike the other login routes.
     */
    public static String GET_REGISTER_CODE = BASEURL + "/api/login/api/sendRgPhoneSms";//注册发送短信验证码 sendRgPhoneSms
    public static String GET_LOGIN_CODE = BASEURL + "/api/login/api/sendPhoneSms";
    public static String BIND_SMS = BASEURL + "/api/login/api/bindSendSms";//获取绑定手机短信
    public static String UPDATE_PASS_CODE = BASEURL + "/api/user/api/editPhoneSms";//找回密码获取短信
    public static String GET_TENCENT_CODE = BASEURL + "/api/login/getTencentKey";//获取腾讯云密钥


    /**
     * Account routes from here on use "/api/..." paths under BASEURL, unless a field notes a
     * different prefix.
     */
    public static String GO_REGISTER = BASEURL + "/api/login/registerOrEmail";//用户注册
    /**
     * This is the only endpoint here with a query string already attached, so callers that add
     * query parameters must join them with "&" rather than "?".
     */
    public static String GO_LOGIN = BASEURL + "/login?grant_type=app";//用户登录
    public static String FORGET_PASSWPRD = BASEURL + "/api/login/forgetPassword";//忘记密码
    public static String PERFECT_INFO = BASEURL + "/api/user/editInfo";//完善信息
    public static String HOME_RECOMMEND = BASEURL + "/api/home/getHomePageInfo";
    public static String HOME_MAN = BASEURL + "/api/home/getHomePageManUser";//首页男用户推荐
    public static String GET_USERINFO = BASEURL + "/api/user/userInfo";//获取用户信息
    public static String GET_MODEL = BASEURL + "/api/user/getUserStatus";//获取当前角色状态
    public static String SETTING_MODEL = BASEURL + "/api/user/updateUserStatus";//设置当前用户在线状态
    /**
     * Follow and relation routes sit under "/paicam/dog/user/relation/" with no leading "/api", so
     * they cannot be derived by swapping a segment in an "/api" path.
     */
    public static String HOME_FOLLOW_RECOMMEND = BASEURL + "/paicam/dog/user/relation/followRecommendation";//首页关注推荐
    public static String HOME_FOLLOW = BASEURL + "/paicam/dog/user/relation/followUserSDynamics";
    public static String FOLLOW = BASEURL + "/paicam/dog/user/relation/addAttention";//关注
    public static String DYNAMIC_NICE = BASEURL + "/api/dynamic/user/getAllAndComments";//最新动态
    public static String DYNAMIC_RECOMMEND_TYPE = BASEURL + "/api/home/communityRecommendationClassification";//社区推荐分类
    public static String DYNAMIC_RECOMMEND = BASEURL + "/api/dynamic/getCommunityRecommendation";//社区推荐列表
    public static String DYNAMIC_VIDEO = BASEURL + "/api/dynamic/communityVideo";//短视频列表
    /**
     * The three ranking lists share the relation prefix and differ only in their final segment.
     */
    public static String PERSON_REWARD = BASEURL + "/paicam/dog/user/relation/getPopularList";//人气打赏
    public static String INCOME_REWARD = BASEURL + "/paicam/dog/user/relation/getEarningsList";//收入排行
    public static String PAY_REWARD = BASEURL + "/paicam/dog/user/relation/getConsumptionList";//付费排行
    public static String GET_RELATION_COUNT = BASEURL + "/paicam/dog/user/relation/queryRelationCount";//获取用户关系数量
    public static String GET_RELATION_LIST = BASEURL + "/paicam/dog/user/relation/queryUserByRelation";//获取用户关系列表
    public static String GET_MONEY_ACCOUNT = BASEURL + "/api/user/account/queryAccount";//查询用户钱包
    /**
     * The wallet detail and withdrawal routes use the "/api/destoon/finance/cash/" prefix. The
     * balance and payment-record routes around them use "/api/user/account/".
     */
    public static String MY_WALLET = BASEURL + "/api/destoon/finance/cash/getWalletDetail";
    public static String WITHDRAW_COMMIT = BASEURL + "/api/destoon/finance/cash/addDestoonFinanceCash";//提现申请
    public static String MONEY_DETAIL = BASEURL + "/api/user/account/getPayRecord";//用户货币交易记录
    public static String BANK_LIST = BASEURL + "/api/user/bank/card/getBankByUserId";//获取可提现方式
    public static String DELETE_BANK = BASEURL + "/api/user/bank/card/deleteBankById";//删除银行卡等提现方式
    public static String BANK_NAME_LIST = BASEURL + "/api/user/bank/card/getBanksList";//获取可添加提现银行列表
    public static String ADD_BANK = BASEURL + "/api/user/bank/card/addUserBank";//添加银行卡提现方式
    public static String LEVEL_INFO = BASEURL + "/api/user/level/getLevelInfo";//获取用户等级信息
    public static String TASK_LIST = BASEURL + "/api/task/getTaskList";//获取我的任务列表
    public static String AUTH_WOMAN = BASEURL + "/api/anchor/apply/addAnchorApply";//用户申请认证
    public static String AUTH_INFO = BASEURL + "/api/anchor/apply/getAnchorApply";//获取用户申请信息
    public static String PRICE_SETTING = BASEURL + "/api/user/relevance/getBillingSettings";//用户获取接单设置
    public static String ADD_SETTING_PRICE = BASEURL + "/api/user/relevance/addBillingSettings";//用户设置接单设置
    public static String PRICE_SETTING_LIST = BASEURL + "/api/user/relevance/getBillingsList";//用户获取所有计费设置列表
    public static String EVALUATE_LIST = BASEURL + "/api/user/evaluate/getEvaluateByUser";//用户获取评价列表
    public static String EVALUATE_DETAIL = BASEURL + "/api/user/evaluate/getCallById";//获取通话详情
    public static String COMPLAINT_TYPE_LIST = BASEURL + "/api/feedback/getFeedbackType";//获取投诉原因列表
    public static String FEEDBACK_URL = BASEURL + "/api/feedback/addFeedback";//用户提交投诉反馈
    public static String CHARGE_RULE = BASEURL + "/api/user/account/queryAllAccountRules";//获取充值规则
    public static String VIP_URL = BASEURL + "/api/vip/queryActivityById";//查看vip中心
    public static String SIGN_RULE = BASEURL + "/api/sign/in/getRulesList";//获取签到规则
    public static String TODAY_IS_SIGN = BASEURL + "/api/sign/in/getSignIn";//用户获取今天是否签到
    public static String SIGN_URL = BASEURL + "/api/sign/in/addSignIn";//用户签到
    public static String CITY_LIST = BASEURL + "/api/user/getAllCity";//获取全国城市列表
    public static String TAG_LIST = BASEURL + "/api/user/tag/getAllUserTag";//获取标签列表
    public static String JOB_LIST = BASEURL + "/api/user/queryAllUseroccupation";//获取职业列表
    /**
     * This user-dynamics route uses the relation prefix, while the picture and video routes beside
     * it use "/api/dynamic/".
     */
    public static String GET_USER_DYNAMIC = BASEURL + "/paicam/dog/user/relation/followMeSDynamics";
    public static String GET_USER_PICTURE = BASEURL + "/api/dynamic/getUserPicture";//用户获取主页图片
    public static String GET_USER_VIDEO = BASEURL + "/api/dynamic/getUserVideoList";//用户获取主页视频
    public static String USER_LOCK_DYNAMIC = BASEURL + "/api/paicam/user/unlock/unlockDynamic";//用户解锁动态
    public static String ADD_VIDEO_LOOK = BASEURL + "/api/dynamic/updateNumber";//用户观看其他视频次数+1
    public static String LOGOUT_URL = BASEURL + "/api/login/loginOut";//退出登录
    public static String UNSUBSCRIBE_URL = BASEURL + "/api/login/cancellation";//注销账号
    public static String DYNAMIC_PRICE_RULE = BASEURL + "/api/dynamic/pay/rule/getPaymentRules";//获取发表动态价格规则
    public static String SUBMIT_DYNAMIC = BASEURL + "/api/dynamic/addDynamic";//发送动态
    public static String SEARCH_URL = BASEURL + "/api/home/searchUserInfo";//用户查询
    /**
     * The voice and video call routes share "/api/paicam/videoCall/" and differ only in the final
     * segment naming the call step.
     */
    public static String CAN_CALL = BASEURL + "/api/paicam/videoCall/canCall";//判断是否可以发起通话
    public static String ADD_CALL_RECORD = BASEURL + "/api/paicam/videoCall/addRecord";//发起通话新增聊天记录
    public static String REJECT_CALL = BASEURL + "/api/paicam/videoCall/addRejectCall";//拒绝接听/通话新增聊天记录
    public static String END_CALL = BASEURL + "/api/paicam/videoCall/endTheCall";//拒绝接听/挂断 /结束语音通话
    public static String PAY_FEE = BASEURL + "/api/paicam/videoCall/modifyRecord";//拨打或接听电话 同意支付 同意扣款
    /**
     * The gift routes share "/api/gift/". The all-gifts route reuses the "getPaymentRules" segment
     * name that the dynamic price rule also uses, but under a different prefix.
     */
    public static String ALL_GIFT = BASEURL + "/api/gift/getPaymentRules";//获取全部礼物的信息
    public static String OTHER_GIFT = BASEURL + "/api/gift/getMyBackpack";//获取另外一个人的背包
    public static String SEND_GIFT = BASEURL + "/api/gift/sendAGift";//赠送礼物
    public static String DELETE_RELATION = BASEURL + "/paicam/dog/user/relation/delete";//取消关注
    public static String COMPLAINT_USER = BASEURL + "/api/report/addReport";//添加举报投诉
    public static String DELETE_DYNAMIC = BASEURL + "/api/dynamic/delDunamic";//删除我的动态
    public static String AVCALL_END_COMMENT = BASEURL + "/api/user/evaluate/addCommentary";//通话结束评论星级
    public static String NEAR_PERSON = BASEURL + "/api/home/peopleNearby";//获取附近的人
    public static String USER_LOCATION = BASEURL + "/api/user/modifyCoordinates";//提交用户坐标
    /**
     * The comment list, reply and delete routes share "/api/dynamic/comment/", which the
     * reply-view route near the end also uses.
     */
    public static String DYNAMIC_COMMENT_LIST = BASEURL + "/api/dynamic/comment/getDynamicComments";//获取动态评论列表
    public static String DYNAMIC_ADD_COMMENT = BASEURL + "/api/dynamic/comment/replyToComments";//动态回复评论
    public static String DYNAMIC_DELETE_COMMENT = BASEURL + "/api/dynamic/comment/deleteComment";//删除评论
    public static String SYSTEM_MESSAGE_LIST = BASEURL + "/api/sys/inform/getSysInform";//系统消息列表
    public static String HUDONG_MESSAGE_LIST = BASEURL + "/api/interact/getUserInteractList";//互动消息列表
    public static String DYNAMIC_DETAIL = BASEURL + "/api/dynamic/getDynamicById";//动态详情
    public static String KEFU_ACCOUNT = BASEURL + "/api/sys/inform/getCustomerServiceAccount";//查询客服账号
    /**
     * The chat message check and save routes share "/api/paicam/chat/msg/".
     */
    public static String CAN_SEND_WORDS = BASEURL + "/api/paicam/chat/msg/verifyThatItCanBeSent";//评估是否可以发送消息
    public static String ADD_CHAT_HISTORY = BASEURL + "/api/paicam/chat/msg/addChatHistory";//保存聊天记录记录
    /**
     * The two invite routes hang directly off BASEURL with no "/api" segment, so they change
     * together with the base alone.
     */
    public static String INVITE_DETAIL = BASEURL + "/getUserInviterCount";//获取邀请金额与数量
    public static String INVITE_LIST = BASEURL + "/getUserInviteDetail";//获取邀请明细
    public static String USER_AGREE = BASEURL + "/api/user/getRegisterRulesList";//查询注册协议
    /**
     * This field holds only the base address, so any page path must be appended by the caller.
     */
    public static String ALL_AGREEMENT = BASEURL;//查看所有独立协议
    public static String HOME_LIST = "";

    public static String FOLLOW_OTHER = "";
    /**
     * The share link is a root-level path under BASEURL, like the invite routes.
     */
    public static String GET_SHARE_LINK = BASEURL + "/shareLink";//分享链接
    public static String AFTER_PERFECT_INFO = BASEURL + "/api/dial/dialNews/addDialNew";//完善信息及自动拨打相关接口
    /**
     * This route starts with "/dial/..." without "/api", unlike the "/api/dial/..." path in the
     * field just above.
     */
    public static String ANCHOR_AUTO_CALL = BASEURL + "/dial/user/news/anchorList";//女用户拨打相关接口
    public static String GET_PACT = BASEURL + "/api/destoon/finance/cash/getRechargeRules";//获取充值协议规则
    public static String GENERATE_ORDER = BASEURL + "/api/order/generateOrders";//生成订单
    public static String PAY_SUCCESS = BASEURL + "/api/order/androidPay";//支付成功
    public static String LEVEL_DETAILS_MSG = BASEURL + "/api/user/level/getUserLevelList";//获取等级详情页内容
    public static String INIT_MATCH = BASEURL + "/api/user/matchingUser";//初始化匹配一个动态id
    /**
     * The two dog information routes share a longer prefix that has a "v1" segment after "/api",
     * unlike the other routes in this class.
     */
    public static String INFORMATION = BASEURL + "/api/v1/yixing/dogInformation/getAllInformation";//获取狗主子接口
    public static String DOGINFORMATION = BASEURL + "/api/v1/yixing/dogInformation/queryById";
    /**
     * The single-file upload route here and the multi-image upload route below share
     * "/api/file/upload/".
     */
    public static String UPLOAD_IMAGE = BASEURL + "/api/file/upload/file";//图片上传
    public static String ACCOUNT_PAY = BASEURL + "/api/user/account/pay";//充值
    public static String BIND_USER = BASEURL + "/api/login/bindUser";//绑定
    public static String ADD_ORDER = BASEURL + "/api/user/account/add";
    public static String UPLOAD_IMAGES = BASEURL + "/api/file/upload/fileImages";//多图上传接口
    public static String GET_VIEWREPLY = BASEURL + "/api/dynamic/comment/viewReply";
    /**
     * The last route in this class follows the same rule as the others: it is computed once from
     * BASEURL during class initialization.
     */
    public static String LISTBYTYPE = BASEURL + "/api/banner/listByType";//获取跑马灯

}
