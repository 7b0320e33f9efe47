package com.hl.hmall;

import android.os.Environment;

import com.hl.hmall.fragments.TabBenefitFragment;
import com.hl.hmall.fragments.TabIndexFragment;
import com.hl.hmall.fragments.TabProfileFragment;
import com.hl.hmall.fragments.TabRankingsFragment;

/**
 * String fields set from literals are compile-time constants that Java copies into every class
 * that reads them, so a changed value reaches those classes only after they are recompiled.
 * DIR_CACHE, DIR_TEMP and the TAB_* names are instead computed when this class first loads.
 */
public class Constants {


    /** ****************************************系统配置 */
    public static final String NO_IMAGE = "no_image";
    /**
     * Kept as text, not a number, so it can go into a request parameter as is; parse it before
     * doing arithmetic with it.
     */
    public static final String PAGE_COUNT_PER = "20";

    /** ****************************************文件路径配置 */
    public static final String DIR_CACHE = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/hmall/";
    /**
     * Relies on DIR_CACHE ending in "/" and being declared above. Static fields are set in textual
     * order, so a DIR_CACHE moved below would still be null here and this would read "nulltemp/".
     */
    public static final String DIR_TEMP = Constants.DIR_CACHE + "temp/";
    public static final String PATH_PICTURE = "picture";

    /** ****************************************数据存储文件 */
    /** 购物车  */
    public static final String FILE_CART = "cart.dat";

    /** ****************************************界面主要功能模块 */
    public static final String TAB_BENEFIT_FRAGMENT = TabBenefitFragment.class.getSimpleName();
    /**
     * Like TAB_BENEFIT_FRAGMENT, each tag is the class's simple name, so renaming a fragment class
     * also changes its tag string.
     */
    public static final String TAB_INDEX_FRAGMENT = TabIndexFragment.class.getSimpleName();
    public static final String TAB_PROFILE_FRAGMENT = TabProfileFragment.class.getSimpleName();
    public static final String TAB_RANKINGS_FRAGMENT = TabRankingsFragment.class.getSimpleName();

    /** ****************************************Bundle传递参数 */
    public static final String ACTION_TYPE = "action_type";
    public static final String ARTICLE_ID = "article_id";
    public static final String AUTHOR_ID = "author_id";
    public static final String GOODS_ID = "goods_id";
    public static final String KEYWORD = "keyword";
    public static final String LIST = "list";

    /** **************************************** 接口参数 */
    public static final String ADDRESS = "address";
    public static final String CAPTCHAS = "captchas";
    public static final String CAPTCHAS_TYPE = "captchas_type";
    public static final String CONTENT = "content";
    public static final String CURPAGE = "curpage";
    public static final String MOBILE_PHONE = "mobile_phone";
    public static final String PAGESIZE = "pagesize";
    public static final String PWD = "pwd";
    public static final String SESSION_TOKEN = "session_token";
    public static final String STATUS = "status";
    public static final String TAGS = "tags";
    public static final String TYPE = "type";
    public static final String USER_ID = "user_id";
    public static final String WX_CODE = "wx_code";
    public static final String PICS = "pics";

    public static final String THIRD_PARTY_TYPE = "third_party_type";
    public static final String QQ_ACCESS_TOKEN = "qq_access_token";
    public static final String QQ_OPENID = "qq_openid";
    public static final String WEIBO_ACCESS_TOKEN = "weibo_access_token";
    public static final String WEIBO_UID = "weibo_uid";

    /** 文章分类  */
    public static final String TYPE_CLASSIC = "10";
    public static final String TYPE_DISCOVER = "20";

    /** 用户登录参数  */
    public static final String LOGIN_USER_ID = "login_user_id";
    public static final String LOGIN_TOKEN = "login_token";
    public static final String LOGIN_PASSWORD = "login_password";
    public static final String LOGIN_USER_NAME = "login_user_name";

    /** 用户地址参数  */
    public static final String address = "address";
    /**
     * address and ADDRESS are separate constants with the same value "address".
     */
    public static final String addressee = "addressee";
    public static final String country = "country";
    public static final String province = "province";
    public static final String city = "city";
    public static final String district = "district";
    public static final String email = "email";
    public static final String zipcode = "zipcode";
    public static final String tel = "tel";
    public static final String mobile = "mobile";
    public static final String sign_building = "sign_building";
    public static final String best_time = "best_time";
    public static final String user_address_id = "user_address_id";
    public static final String user_address_name = "user_address_name";
    public static final String goods_number = "goods_number";
    public static final String time_node = "time_node";

    /** 咨询参数  */
    public static final String article_category_id = "article_category_id";

    /** 领券参数  */
    public static final String card_no = "card_no";
}
