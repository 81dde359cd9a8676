/*
 * Holds the network and web-page addresses the app uses, as static String fields of a class with
 * no methods. Two bases, URL and url2, feed many fields by concatenation when the class is
 * initialized, in the order the fields appear; every other field is a complete literal. A value
 * built from a base is copied once, so it does not follow later changes to that base. Fields
 * without final can be reassigned by any code, and every reader then sees the last value stored.
 */
package test.liruimin.utils;

public class Url {
    /**
     * URL is not final, so every field built from it is computed in the static initializer and
     * keeps the value URL had at that moment; assigning URL later changes only URL itself. It ends
     * with a slash and each suffix starts without one, so URL + "api/user/login" gives a single
     * slash between host and path.
     */
    public static String URL ="https://c.brokerage.example/";
    /**
     * No other field here is built from url, so changing it moves no other address. Being final
     * with a literal value, it is a constant that the compiler copies into classes that read it,
     * so those classes must be recompiled to see a change.
     */
    public static final String url = "https://app.brokerage.example";
    /**
     * Because url2 is final with a literal value, url2 + "api/320000" is a compile-time constant.
     * The trailing "/client/" plus a suffix such as "api/320006" yields ".../client/api/320006"
     * with one slash at each join.
     */
    public static final String url2 = "https://app.brokerage.example/client/";
    /**
     * Ends with an open query parameter, so a caller appends the value; nothing in this class
     * encodes that value.
     */
    public static  final String URL_FX_WEB = "https://crm.brokerage.example/signup/#/sign/check?usercode=";
    public static  final String getBanner3 = "https://wxcrm.brokerage.example/hexin/api/version/getVersion";
    /**
     * No field here is built from base: getUserCode and the later trend-host fields spell out the
     * same prefix in full, so changing base moves none of them.
     */
    public static final String base = "https://trend.brokerage.example/trend";
    /**
     * Ends with "securitycode=", so a caller appends the code; this class does no escaping.
     */
    public static final String f10Url = "https://c.brokerage.example/trend/#/app/gp-detail/f10?securitycode=";
    public static final String kf = "https://c.brokerage.example/addons/kefu/index/mobile";
    public static final String kaihu = "https://h5kh.securities.example/p/83908183";

    /**
     * getUserCode2 holds this same string but is not final.
     */
    public static final String getUserCode = "https://trend.brokerage.example/trend/hxtg-user/user/userCode/getUserCode";
    public static final String insertUserCode = "https://trend.brokerage.example/trend/hxtg-user/user/userCode/insertUserCode";
    //用户登录
    public static final String login = URL+"api/user/login";
    /**
     * heYinglogin, zuijin, tab, list, tiaocangjilu, getTzcl, getLine2 and teacher are not final,
     * so reassigning one changes only that field and never url2.
     */
    public static String heYinglogin = url2+"api/320000";
    public static String zuijin = url2+"api/320006";
    public static String tab = url2+"api/400004";
    public static String list = url2+"api/400000";
    public static String tiaocangjilu = url2 + "api/410001";
    /**
     * getTzcl and getList hold the same string; only getList is final.
     */
    public static String getTzcl = url2+"cms/api/content/getList";
    public static final String getList = url2+"cms/api/content/getList";
    /**
     * calendar and getline write url2's prefix out in full instead of concatenating it, so
     * changing url2 does not move these two.
     */
    public static String calendar = "https://app.brokerage.example/client/api/320005";
    public static String getline = "https://app.brokerage.example/client/api/410002";
    /**
     * The suffix here is the short "api/401", unlike the six-digit codes used by the other url2
     * fields.
     */
    public static String getLine2 = url2 + "api/401";
    public static String teacher = url2  + "api/300003";
    /**
     * Not final, yet built from URL, so it holds URL's value at class initialization plus the
     * suffix.
     */
    public static String thirdlogin = URL + "api/user/thirdlogin";
    //手机登录
    public static final String mobilelogin = URL + "api/user/mobilelogin";
    //三方绑定更换手机
    public static final String changethird = URL + "api/user/changethird";
    //用户注册
    public static final String register = URL + "api/user/register";

    //获取用户信息
    public static final String userInfo = URL + "api/user/userInfo";
    //获取未读条数
    public static final String centerTipsNum = URL + "api/center/centerTipsNum";

    /**
     * Path segments under URL mix letter case (Broadcast and broadcast, Center and center); URL
     * paths are case-sensitive unless the server chooses otherwise, so keep each spelling as
     * written.
     */
    public static final String getTeacherstocksByType = URL + "api/Broadcast/getTeacherstocksByType";
    //发送验证码
    public static final String send = URL + "api/sms/send";
    //获取留言
    public static final String getArticleCommentList = URL + "api/article/getArticleCommentList";
    //首页类型
    public static  String getTypeList = URL + "api/index/getNewWapIndexMenu";
    /**
     * getTypeList, getIndexMenu2 and getArticleSecondTypeList are not final, unlike most URL-based
     * fields.
     */
    public static  String getIndexMenu2 = URL + "api/index/getIndexMenu2";
    public static  String getArticleSecondTypeList = URL + "api/article/getArticleSecondTypeList";
    //留言发表
    public static final String commentAdd = URL + "api/article/commentAdd";
    //文章收藏
    public static final String userCollectArticle = URL + "api/Article/userCollectArticle";
    //问答提问列表
    public static final String myQuestions = URL + "api/Center/myQuestions";
    /**
     * Shares the Center path with myQuestions and differs only in the last segment.
     */
    public static final String myAppQuestions = URL + "api/Center/myAppQuestions";
    //留言列表
    public static final String myComment = URL + "api/Center/myComment";
    //消息通知
    public static final String systemNotify = URL + "api/Center/systemNotify";
    public static final String addProposal = URL + "api/center/addProposal";
    //用户关注注师
    public static final String myFollows = URL + "api/Center/myFollows";
    //用户关注注师
    public static final String userFollow = URL + "api/article/userFollow";
    //获取类型列表
    public static final String getArticleTypeList = URL + "api/article/getArticleTypeList";
    public static final String getWapIndexMenu = URL + "api/index/getWapIndexMenu";
    //Banner
    public static final String getBannerByMark = URL + "api/banner/getBannerByMark";
    //Banner2
    public static final String getGushiBanner = URL + "api/banner/getGushiBanner";
    /**
     * The final segment is all lower case, unlike getArticleDetail and the other article paths.
     */
    public static final String getArticleList = URL + "api/article/getarticlelist";
    //推荐文章
    public static final String recommendedArticle = URL + "api/article/recommendedArticle";
    //我的收藏列表
    public static final String myCollectArticle = URL + "api/Center/myCollectArticle";
    //文章详情
    public static final String getArticleDetail = URL + "api/article/getArticleDetail";
    public static final String getLiveBroadcast = URL + "api/index/getLiveBroadcast";
    public static final String getSystemNotify = URL + "api/index/getSystemNotify";
    //视频列表
    public static final String getVideoList = URL + "api/article/getVideoList";
    public static final String getStockReQushi = URL + "api/GoldStock/getStockReQushi";
    public static final String getStockExchange = URL + "api/GoldStock/getStockExchange";
    public static final String LikeNumPlus = URL + "api/article/LikeNumPlus";
    public static final String profile = URL + "api/user/profile";
    //图片上传
    public static final String upload = URL + "api/common/upload";
    public static final String getTeacherList = URL + "api/Teacher/getTeacherList";
    public static final String getTeacherDetail = URL + "api/teacher/getTeacherDetail";
    public static final String liveTeacherDetail = URL + "api/teacher/liveTeacherDetail";
    public static final String getTeacherWeiboList = URL + "api/teacher/getTeacherWeiboList";

    //问答列表
    public static final String getQuestionList = URL + "api/article/getQuestionList";
    //app问答列表
    public static final String getAppQuestionList = URL + "api/article/getAppQuestionList";
    //发表提问
    public static final String questionAdd = URL + "api/article/questionAdd";
    //课程直播列表
    public static final String getLiveRecordList = URL + "api/Broadcast/getLiveRecordList";
    public static final String getLiveVideoDetail = URL + "api/broadcast/getLiveVideoDetail";

    public static final String courseFreeList = URL + "api/broadcast/courseFreeList";

    public static final String freeVideoPlayback = URL + "api/broadcast/freeVideoPlayback";

    /**
     * The only GoldStock field that is not final.
     */
    public static String getStockRe = URL + "api/GoldStock/getStockRe";

    public static final String courseDetail = URL + "api/broadcast/courseDetail";

    public static final String courseFreeContentList = URL + "api/broadcast/courseFreeContentList";
    /**
     * These fields use "Goldstock" while getStockRe and expectTrend use "GoldStock"; each string
     * is used exactly as written.
     */
    public static final String getStockPoolDetailByType = URL + "api/Goldstock/getStockPoolDetailByType";
    public static final String getStockPool = URL + "api/Goldstock/getStockPool";
    public static final String getStockPoolDetail = URL + "api/Goldstock/getStockPoolDetail";
    public static final String wapGetZttzList = URL + "api/Zttz/wapGetZttzList";
    public static final String wapGetZttzDetail = URL + "api/Zttz/wapGetZttzDetail";
    public static final String getStockPush = URL + "api/Goldstock/getStockPush";
    public static final String expectTrendRatioNewest = URL + "api/GoldStock/expectTrendRatioNewest";
    public static final String forecastGoldStockList = URL + "api/GoldStock/forecastGoldStockList";
    public static final String reviewGoldStockList = URL + "api/GoldStock/reviewGoldStockList";

    /**
     * The field name differs from its path, which ends in getNewApp; getBanner3 is the field whose
     * path ends in getVersion, on another host.
     */
    public static final String getVersion = URL + "api/app/getNewApp";
    public static final String expectTrend = URL + "api/GoldStock/expectTrend";

    /**
     * yszc, yhxy and appDownloadLink are not final page addresses, so they can be reassigned at
     * run time.
     */
    public static String yszc = "https://c.brokerage.example/tougu/app/agreement/privacy.html";
    public static String yhxy = "https://c.brokerage.example/tougu/app/agreement/contract.html";
 public static String appDownloadLink = "https://a.app.qq.com/o/simple.jsp?pkgname=com.evtanix.app.redplate";


    /**
     * The trend-host fields below are complete literals under the hxtg-user, hxtg-order and
     * hxtg-stock segments; none is built from base.
     */
    public static final String login2 = "https://trend.brokerage.example/trend/hxtg-user/user/userLogin";
    public static final String register2 = "https://trend.brokerage.example/trend/hxtg-user/user/register";
    public static final String sendCodeToMobile = "https://trend.brokerage.example/trend/hxtg-user/user/sendCodeToMobile";
    public static final String updatePassword = "https://trend.brokerage.example/trend/hxtg-user/user/updatePassword";
    public static final String userRoleList = "https://trend.brokerage.example/trend/hxtg-user/user/userRoleList";
    /**
     * The product id sits after the '#', in the fragment, which is not sent to the server in the
     * HTTP request; the page reads it in the browser.
     */
    public static final String jinguVip = "https://c.brokerage.example/trend/#/app/product/detail?id=6";
    public static String about = "https://c.brokerage.example/trend/#/app/blocks/about-us";
    public static final String oauthIsRegister = "https://trend.brokerage.example/trend/hxtg-user/user/oauthIsRegister";
    public static final String oauthBindMobile = "https://trend.brokerage.example/trend/hxtg-user/user/oauthBindMobile";
    public static final String loginByMobile = "https://trend.brokerage.example/trend/hxtg-user/user/loginByMobile";
    public static final String getUserStockList = "https://trend.brokerage.example/trend/hxtg-user/user/getUserStockList";
    public static final String delUserStock = "https://trend.brokerage.example/trend/hxtg-user/user/delUserStock";
    public static final String addUserStock = "https://trend.brokerage.example/trend/hxtg-user/user/addUserStock";
    public static final String addStockPoolClick = "https://crm.brokerage.example/spa-vipSystem/addStockPoolClick.do";
    /**
     * insert points at the report path, while createOrder is the field whose path ends in
     * order/insert.
     */
    public static final String insert = "https://trend.brokerage.example/trend/hxtg-user/report/insert";
    public static final String getProductApiList = "https://trend.brokerage.example/trend/hxtg-order/product/getProductApiList";
    public static final String createOrder = "https://trend.brokerage.example/trend/hxtg-order/order/insert";
    public static final String exchangeCode = "https://trend.brokerage.example/trend/hxtg-order/order/exchangeCode";
    public static final String getNewsSurvey = "https://trend.brokerage.example/trend/hxtg-stock/stock/getNewsSurvey";
    public static final String getIndStatistics = "https://trend.brokerage.example/trend/hxtg-stock/stock/getIndStatistics";
    /**
     * Uses the wss scheme, so it needs a WebSocket client rather than a plain HTTP request.
     */
    public static final String webSocket = "wss://trend.brokerage.example/trend/hxtg-stock/websocket";
    public static final String updateBatchUserStock = "https://trend.brokerage.example/trend/hxtg-user/user/updateBatchUserStock";
    public static final String listUserByOrder = "https://trend.brokerage.example/trend/hxtg-order/order/listUserByOrder";
    public static final String getAnSurvey = "https://trend.brokerage.example/trend/hxtg-stock/stock/getAnSurvey";
    public static final String getAnSurveyByCodes = "https://trend.brokerage.example/trend/hxtg-stock/stock/getAnSurveyByCodes";
    public static final String getReSurvey = "https://trend.brokerage.example/trend/hxtg-stock/stock/getReSurvey";
    public static final String getIndSurvey = "https://trend.brokerage.example/trend/hxtg-stock/stock/getIndSurvey";
    public static final String getReViewStock = "https://trend.brokerage.example/trend/hxtg-stock/stock/getReViewStock";
    public static final String getMacroEconomy = "https://trend.brokerage.example/trend/hxtg-stock/stock/getMacroEconomy";
    public static final String getStockStatus = "https://trend.brokerage.example/trend/hxtg-stock/stock/getStockStatus";
    public static final String getAnDetails = "https://trend.brokerage.example/trend/hxtg-stock/stock/getAnDetails";
    public static final String getReDetails = "https://trend.brokerage.example/trend/hxtg-stock/stock/getReDetails";
    public static final String getIndDetails = "https://trend.brokerage.example/trend/hxtg-stock/stock/getIndDetails";
    public static final String getNewsDetails = "https://trend.brokerage.example/trend/hxtg-stock/stock/getNewsDetails";
    public static final String getAllReDetails = "https://trend.brokerage.example/trend/hxtg-stock/stock/getAllReDetails";
    public static final String getNewsSurveyByCodes = "https://trend.brokerage.example/trend/hxtg-stock/stock/getNewsSurveyByCodes";
    public static final String getMinutesMoneyFlow = "https://trend.brokerage.example/trend/hxtg-stock/stock/getMinutesMoneyFlow";
    public static final String getZLMoneyFlow = "https://trend.brokerage.example/trend/hxtg-stock/stock/getZLMoneyFlow";
    public static final String getRealtimeMoneyFlow = "https://trend.brokerage.example/trend/hxtg-stock/stock/getRealtimeMoneyFlow";
    public static final String getReSurveyByCodes = "https://trend.brokerage.example/trend/hxtg-stock/stock/getReSurveyByCodes";
    public static final String gupiaochi = "https://c.brokerage.example/trend/#/app/product/detail?id=19";
    /**
     * huo, shan, lin, xiao and fen hold the identical string with id=16; they are separate fields,
     * so changing that page means editing each one.
     */
    public static final String huo = "https://c.brokerage.example/trend/#/app/product/detail?id=16";
    public static final String zhong = "https://c.brokerage.example/trend/#/app/product/detail?id=17";
    public static final String shan = "https://c.brokerage.example/trend/#/app/product/detail?id=16";
    /**
     * xingufaxing, tuwenzhibo and articleHtml load the same document and differ only in the route
     * after '#'.
     */
    public static final String xingufaxing = "https://c.brokerage.example/tougu/app/jiepan/index.html#/apply";
    public static final String tuwenzhibo = "https://c.brokerage.example/tougu/app/jiepan/index.html#/live";//图文直播详情
    public static final String articleHtml = "https://c.brokerage.example/tougu/app/jiepan/index.html#/article";
    public static final String lin = "https://c.brokerage.example/trend/#/app/product/detail?id=16";
    /**
     * Unlike the product pages, this address has no '#' route and points at an api path on the
     * same host.
     */
    public static final String pay = "https://c.brokerage.example/api/pay/pay";
    public static final String xiao = "https://c.brokerage.example/trend/#/app/product/detail?id=16";
    public static final String qushijuece = "https://c.brokerage.example/trend/#/app/product/list";
    public static final String fen = "https://c.brokerage.example/trend/#/app/product/detail?id=16";
    public static final String ltcp = "https://c.brokerage.example/trend/#/app/product/detail?id=14";
    /**
     * rain, fish, stock_data, several_data, mountain, ztsl_data, amazing_k and stock_info share
     * one http host on port 5000. Several field names differ from their paths (stock_data ends in
     * wind, ztsl_data in fire, stock_info in forest), so search by path when tracing a call.
     */
    public static final String rain = "http://stock.brokerage.example:5000/rain";
    /**
     * getDKLine, getHighest and dklineReqss are not final; dklineReqss ends in getQfqAdj, not in
     * its own name.
     */
    public static String getDKLine = "https://trend.brokerage.example/trend/hxtg-stock/stock/getDKLine";
    public static String getHighest = "https://trend.brokerage.example/trend/hxtg-stock/stock/getHighest";
    public static String dklineReqss = "https://trend.brokerage.example/trend/hxtg-stock/stock/getQfqAdj";
    public static final String getUDD = "https://trend.brokerage.example/trend/hxtg-stock/stock/getUDD";
    public static final String fish = "http://stock.brokerage.example:5000/fish";
    public static final String stock_data = "http://stock.brokerage.example:5000/wind";
    public static final String several_data = "http://stock.brokerage.example:5000/several_data";
    public static final String da = "https://c.brokerage.example/trend/#/app/product/detail?id=18";
    public static final String mountain = "http://stock.brokerage.example:5000/mountain";
    public static final String ztsl_data = "http://stock.brokerage.example:5000/fire";
    public static final String amazing_k = "http://stock.brokerage.example:5000/amazing_k";
    public static final String stock_info = "http://stock.brokerage.example:5000/forest";
    public static final String getSequenceChange = "https://trend.brokerage.example/trend/hxtg-stock/stock/getSequenceChange";
    /**
     * getUserName points at a CRM path ending in getCustomerCodeEncry, not at a user-name path.
     */
    public static final String getUserName = "https://crm.brokerage.example/questionnairesys/webflow/getCustomerCodeEncry";
    /**
     * Same string as getUserCode, but this field is not final.
     */
    public static String getUserCode2 = "https://trend.brokerage.example/trend/hxtg-user/user/getUserCode";
    public static final String getStockChange = "https://trend.brokerage.example/trend/hxtg-stock/stock/getStockChange";
    public static final String allNsMoneyFlow = "https://trend.brokerage.example/trend/hxtg-stock/stock/allNsMoneyFlow";
    /**
     * The only address on a separate statistics host.
     */
    public static final String rfcount = "https://www.stats.example/qdc/rfcount";
    public static final String downloadTblAgreement = "https://crm.brokerage.example/spa-vipSystem/downloadTblAgreement.do";//下载协议
    /**
     * getMessage ends in stocklistpool.do, not in a message path.
     */
    public static final String getMessage = "https://crm.brokerage.example/spa-vipSystem/stocklistpool.do";
}
