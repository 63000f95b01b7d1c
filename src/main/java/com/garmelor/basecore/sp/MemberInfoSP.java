/*
 * Holds the logged-in user's values as SPItem entries in the "member_info" preferences file, and
 * clear() removes them all at once.
 */
package com.garmelor.basecore.sp;

/**
 * 登录用户信息，退出登录或登录过期时清空
 */
public class MemberInfoSP {

    private static final String SP_NAME = "member_info";

    /**
     * The items are static, so they can be read without this instance.
     */
    public static final MemberInfoSP instance = new MemberInfoSP();

    /**
     * Empty, not null, while logged out: callers compare getValue() with equals.
     */
    public static final SPItem userNo = new SPItem(SP_NAME, "userNo", "");
    public static final SPItem token = new SPItem(SP_NAME, "token", "");
    public static final SPItem ossMessage = new SPItem(SP_NAME, "ossMessage", "");

    private MemberInfoSP() {
    }

    /**
     * Removes the keys rather than storing "", so after clear() every item reads back its default,
     * which is "".
     */
    public void clear() {
        userNo.remove();
        token.remove();
        ossMessage.remove();
    }
}
