package com.hl.hmall;

public class HttpApi {

    private static  final String  SERVER_HOST =System.getProperty("hmall.server", "https://api.shop.example/");
    /**
     * Ends at "service=", so each endpoint name is appended with no separator. Any further query
     * parameter added to a full endpoint must start with "&", not "?".
     */
    private static final String URL_BASE = SERVER_HOST+"hmall_service/api/?service=";

    /**
     * The WEB_* pages sit beside the API path, not under URL_BASE, and take no service parameter.
     * They follow SERVER_HOST, which is read at run time from the hmall.server setting.
     */
    public static final String WEB_TERM_URL = SERVER_HOST+"hmall_service/term.jsp";
    public static final String WEB_STANDARD_URL=SERVER_HOST+"hmall_service/standard.jsp";
    public static final String WEB_POINT_URL=SERVER_HOST+"hmall_service/point.jsp";
    public static final String WEB_PRIVACY_URL = SERVER_HOST+"hmall_service/privacy.jsp";

    /** *******************************登录 */
    public static String login_mobile = URL_BASE + "login_mobile";
    public static String login_token = URL_BASE + "login_token";
    public static String login_third_party = URL_BASE + "login_third_party";

    /** *******************************注册 */
    public static String reg_mobile_phone = URL_BASE + "reg_mobile_phone";

    /** *******************************注册+登录 */
    public static String get_captchas = URL_BASE + "get_captchas";
    public static String get_sysconfig = URL_BASE + "get_sysconfig";
    public static String get_message_red_dot = URL_BASE + "get_message_red_dot";
    public static String set_mobile_phone_password = URL_BASE + "set_mobile_phone_password";
    public static String syn_message_device_token = URL_BASE + "syn_message_device_token";
    public static String feedback = URL_BASE + "feedback"; // 意见反馈

    /** *******************************专家文章 */
    public static String upload_article_img = URL_BASE + "upload_article_img"; // 上传专家文章封面
    public static String publish_article = URL_BASE + "publish_article"; // 发表专家文章
    public static String article_details = URL_BASE + "article_details"; // 获取专家文章详情
    public static String article_special_details = URL_BASE + "article_special_details"; // 获取专题文章详情
    public static String publish_article_comment = URL_BASE + "publish_article_comment"; // 发表专家文章评论
    public static String article_comment_list = URL_BASE + "article_comment_list"; // 专家文章评论列表
    public static String publish_article_praise = URL_BASE + "publish_article_praise"; // 点赞专家文章
    public static String publish_article_attention = URL_BASE + "publish_article_attention"; // 关注文章作者
    public static String delete_article = URL_BASE + "delete_article"; // 删除文章
    public static String delete_comment = URL_BASE + "delete_comment"; // 删除评论
    public static String selected_article_category_list = URL_BASE + "selected_article_category_list"; //文章推广分类列表
    public static String selected_discovery_list = URL_BASE + "selected_discovery_list"; //发现列表
    public static String article_list = URL_BASE + "article_list"; // 专家文章列表
    public static String special_article_list = URL_BASE + "special_article_list"; // 专题文章列表
    public static String publish_article_favorite = URL_BASE + "publish_article_favorite"; // 添加/取消收藏文章
    public static String publish_goods_favorite = URL_BASE + "publish_goods_favorite"; // 添加/取消收藏

    /** *******************************排行榜 */
    public static String ranking_category_list = URL_BASE + "ranking_category_list"; // 排行榜内容来源列表
    public static String ranking_article_list = URL_BASE + "ranking_article_list"; // 排行榜文章列表
    public static String ranking_user_list = URL_BASE + "ranking_user_list"; //作者排行榜

    /** *******************************个人主页 */
    public static String fox_pavilion = URL_BASE + "fox_pavilion"; // 狐仙阁列表
    public static String user_details = URL_BASE + "user_details"; // 获取用户详情
    public static String submit_user_info = URL_BASE + "submit_user_info"; // 修改用户昵称
    public static String upload_user_header_img = URL_BASE + "upload_user_header_img"; // 上传用户头像
    public static String user_article_list = URL_BASE + "user_article_list"; // 用户文章列表

    /** *******************************消息 */
    public static String my_poke_list = URL_BASE + "my_poke_list"; // 我的戳列表
    public static String my_notice_list = URL_BASE + "my_notice_list"; // 我的通知列表
    public static String my_praise_list = URL_BASE + "my_praise_list"; // 我的笔记收到的赞列表

    public static String my_favorite_article_list = URL_BASE + "my_favorite_article_list"; // 我收藏的文章列表
    public static String my_favorite_goods_list = URL_BASE + "my_favorite_goods_list"; //  我收藏的商品列表

    /**
     * *******************************标签
     */
    public static String tag_details = URL_BASE + "tag_details"; // 标签详情
    public static String attention_tag = URL_BASE + "attention_tag"; // 关注/取消关注标签
    public static String tag_actor_list = URL_BASE + "tag_actor_list"; // 标签用户列表
    public static String tag_article_list = URL_BASE + "tag_article_list"; // 标签关联文章列表
    public static String tag_goods_list = URL_BASE + "tag_goods_list"; // 标签关联商品列表
    public static String tag_brand_list = URL_BASE + "tag_brand_list"; // 标签品牌列表
    public static String brand_details = URL_BASE + "brand_details"; // 品牌详情
    public static String brand_goods_list = URL_BASE + "brand_goods_list"; // 品牌商品列表

    /** *******************************搜索 */
    public static String search_article = URL_BASE + "search_article"; // 搜索文章
    public static String search_goods = URL_BASE + "search_goods"; // 搜索商品
    /**
     * The field name is plural, but the service name actually sent is "search_user". Match
     * server-side names against the string, not the field.
     */
    public static String search_users = URL_BASE + "search_user"; // 搜索作者

    /** *******************************商品 */
    public static String selected_goods_list = URL_BASE + "selected_goods_list"; // 首页商品列表
    public static String article_related_goods_list = URL_BASE + "article_related_goods_list"; //相关商品列表
    public static String promote_goods_list = URL_BASE + "promote_goods_list"; //推广商品列表
    public static String selected_activity_list = URL_BASE + "selected_activity_list"; // 首页活动列表
    public static String selected_banner_list = URL_BASE + "selected_banner_list"; // 首页广告列表
    public static String selected_goods_category_list = URL_BASE + "selected_goods_category_list"; // 商品分类列表
    public static String goods_details = URL_BASE + "goods_details"; // 商品详情

    /** *******************************文章用户相关 */
    public static String article_actor_list = URL_BASE + "article_actor_list"; //文章相关作者列表
    public static String article_like_article_list = URL_BASE + "article_like_article_list"; // 类似的文章列表
    public static String my_attention_user_list = URL_BASE + "my_attention_user_list"; // 我关注的作者列表
    public static String my_attention_tag_list = URL_BASE + "my_attention_tag_list"; // 我关注的标签列表
    public static String my_attention_article_list = URL_BASE + "my_attention_article_list"; // 我关注作者们发表的文章列表
    public static String my_fan_user_list = URL_BASE + "my_fan_user_list"; // 我的粉丝列表
    public static String publish_poke = URL_BASE + "publish_poke"; //戳一下
    public static String attention_user = URL_BASE + "attention_user"; //关注用户

    /**
     * *******************************支付订单
     */
    public static String add_cart = URL_BASE + "add_cart"; //加入购物车
    public static String my_cart_list = URL_BASE + "my_cart_list"; // 我的购物车列表
    public static String get_trade_strategy = URL_BASE + "get_trade_strategy"; //获取优惠社规则
    public static String get_trade_no = URL_BASE + "get_trade_no"; //获得交易单号
    public static String add_trade = URL_BASE + "add_trade"; //添加订单
    public static String my_trade_list = URL_BASE + "my_trade_list"; //我的订单列表
    public static String my_address_list = URL_BASE + "my_address_list"; //我的地址列表
    public static String save_address = URL_BASE + "save_address"; //添加/编辑地址
    public static String shipping_list = URL_BASE + "shipping_list"; //获得配送方式列表
    public static String trade_details = URL_BASE + "trade_details"; //订单详情
    public static String get_trade_pay_info = URL_BASE + "get_trade_pay_info"; //获得订单支付信息
    public static String cancel_trade = URL_BASE + "cancel_trade"; //取消订单
    public static String goods_receipts_trade = URL_BASE + "goods_receipts_trade"; //确认收货
    public static String goods_rejected_trade = URL_BASE + "goods_rejected_trade"; //拒收退货
    public static String delete_trade = URL_BASE + "delete_trade"; //删除订单

    /** *******************************优惠券 */
    public static String my_coupon_list = URL_BASE + "my_coupon_list"; //我的领到/赠送游券
    /**
     * This and get_fit_coupon carry the same note but name different services, so pick one by its
     * service string, not by the note.
     */
    public static String get_my_coupon_list = URL_BASE + "get_my_coupon_list"; //我的可用优惠券
    public static String get_fit_coupon = URL_BASE + "get_fit_coupon"; //我的可用优惠券
    public static String get_shipping_fee = URL_BASE + "get_shipping_fee"; //计算运费

    /** *******************************活动 */
    public static String activity_coufenzi_goods_list = URL_BASE + "activity_coufenzi_goods_list"; //凑分子活动商品列表
    public static String activity_zhengdiantuan_time_node_list = URL_BASE + "activity_zhengdiantuan_time_node_list"; //正点团时间节点列表
    public static String activity_zhengdiantuan_goods_list = URL_BASE + "activity_zhengdiantuan_goods_list"; //正点团活动商品列表
    public static String activity_yaoyiyao_chance_count = URL_BASE + "activity_yaoyiyao_chance_count"; //摇一摇机会次数
    public static String activity_yaoyiyao_do = URL_BASE + "activity_yaoyiyao_do"; //开始摇一摇
}
