/*
 * Holds string constants used as key names. Most values equal their field name, so callers refer
 * to a key through the constant instead of a literal.
 */
package test.liruimin.utils.bean;

/**
 * All values are distinct, so no two constants name the same key.
 */
public class SpBean {
    /**
     * Each is a compile-time constant, so Java copies its value into the code that uses it.
     */
    public static final String nickName = "nickName";
    public static final String session = "session";
    public static final String userId = "userId";
    public static final String count = "count";
    public static final String first = "first";
    public static final String homeDialog = "homeDialog";
    /**
     * The field is spelled useruame but its value is "username"; callers use the field name, while
     * the key itself is the value.
     */
    public static final String useruame = "username";
    public static final String password = "password";
    public static final String token = "token";
    public static final String showDialog = "showDialog";

    public static final String xiaoXinFeng = "xiaoXinFeng";
    public static final String zhongChanPin = "zhongChanPin";
    public static final String daChanPin = "daChanPin";
    public static final String guPianChi = "guPianChi";
    public static final String clickLing = "clickLing";

    public static final String check_xy = "check_xy";
    public static final String check_psd = "check_psd";
    public static final String indexType = "indexType";
    public static final String indexTypeLand = "indexTypeLand";
    public static final String indexType2 = "indexType2";
    public static final String two_index = "two_index";
    public static final String sex = "sex";
    public static final String avatar = "avatar";
    public static final String HISTORYSTOCKS = "HISTORYSTOCKS";
    public static final String customerCode = "customerCode";
    public static final String mobile = "mobile";
    public static final String longtouchanpin = "longtouchanpin";//长按产品所进入的界面

    public static final String HISINDEX = "HISINDEX";

    /**
     * Unlike their field names, these values drop the vip_ prefix, except vip_fish, whose value
     * keeps it.
     */
    public static final String vip_set="set";
    public static final String vip_mountain="mountain";
    public static final String vip_fire="fire";
    public static final String vip_tree="tree";
    public static final String vip_fish="vip_fish";
    public static final String vip_wind="wind";
    public static final String ids="ids";
    public static final String completeMobile="completeMobile";//是否完善手机号


}
