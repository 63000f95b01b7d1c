/*
 * Part of the stand-in for the app's own backend (see BackendServer): the account endpoints #1–#10
 * (SMS codes, SMS and password login, registration, password and phone change, member info,
 * nickname, avatar) and the users store they work on, seeded from accounts.json beside this class.
 * SMS codes are made per phone and action and read back by a run through smsCode; tokens come from
 * BackendServer.login. Other endpoint classes read a user's public profile through member().
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class AccountEndpoints {

    /** One user: the public profile (memberNo, mobile, nickName, avatarUri) and the private fields. */
    public static final class Member {
        public String memberNo;
        public String mobile;
        public String nickName;
        public String avatarUri;
        String password;
        String userName;
        String certNo;
        String sex;
        String email;
    }

    private static final Map<BackendServer, AccountEndpoints> BY_SERVER = new WeakHashMap<>();
    /** The key the app decrypts ossMessage with (PublishVideoSection). */
    private static final String OSS_KEY = "DES_KEY_PLACEHOLDER";

    private final BackendServer server;
    /** member number -> member */
    private final Map<String, Member> members = new ConcurrentHashMap<>();
    /** mobile + "/" + action -> the last code sent */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Random random = new Random();

    /** The account endpoints of a server, registered on it on the first call. */
    public static synchronized AccountEndpoints of(BackendServer server) {
        return BY_SERVER.computeIfAbsent(server, AccountEndpoints::new);
    }

    private AccountEndpoints(BackendServer server) {
        this.server = server;
        try {
            List<Member> seed = server.seed("accounts.json", new TypeToken<List<Member>>() { }.getType());
            for (Member member : seed) {
                members.put(member.memberNo, member);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        register();
    }

    /** The member of that number, or null. */
    public Member member(String memberNo) {
        return memberNo == null ? null : members.get(memberNo);
    }

    /** The member of that phone, or null. */
    public Member byMobile(String mobile) {
        for (Member member : members.values()) {
            if (member.mobile.equals(mobile)) {
                return member;
            }
        }
        return null;
    }

    /** The code last sent to a phone for an action ("0001", "0002", "0003", "0004"), or null. */
    public String smsCode(String mobile, String action) {
        return codes.get(mobile + "/" + action);
    }

    private void register() {
        // #1: a new code for the phone and action; login and a new password need a known phone,
        // registration and a phone change an unknown one
        server.on("/openapi/common/sms/captcha", request -> {
            String mobile = request.field("mobile");
            String type = request.field("type");
            boolean known = byMobile(mobile) != null;
            if (mobile == null || type == null) {
                return BackendServer.Reply.fail("参数错误");
            }
            if (!known && ("0001".equals(type) || "0003".equals(type))) {
                return BackendServer.Reply.fail("该手机号未注册");
            }
            if (known && ("0002".equals(type) || "0004".equals(type))) {
                return BackendServer.Reply.fail("该手机号已注册");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(mobile + "/" + type, code);
            return "验证码已发送";
        });
        // #2: the code is checked and kept for the password that follows
        server.on("/openapi/common/sms/confirmCaptcha", request ->
                codeMatches(request, request.field("type")) ? "验证通过" : BackendServer.Reply.fail("验证码错误"));
        // #3: login by the code of action 0003
        server.on("/openapi/common/user/smslogin", request -> {
            if (!codeMatches(request, "0003")) {
                return BackendServer.Reply.fail("验证码错误");
            }
            codes.remove(request.field("mobile") + "/0003");
            return userData(byMobile(request.field("mobile")));
        });
        // #4: login by password
        server.on("/openapi/common/user/login", request -> {
            Member member = byMobile(request.field("mobile"));
            if (member == null || !member.password.equals(request.field("password"))) {
                return BackendServer.Reply.fail("手机号或密码错误");
            }
            return userData(member);
        });
        // #5: registration with the checked code of action 0004, logged in at once
        server.on("/openapi/members/member/add", request -> {
            String mobile = request.field("mobile");
            if (byMobile(mobile) != null) {
                return BackendServer.Reply.fail("该手机号已注册");
            }
            if (!codeMatches(request, "0004")) {
                return BackendServer.Reply.fail("验证码错误");
            }
            codes.remove(mobile + "/0004");
            Member member = new Member();
            member.memberNo = String.format("M%05d", 10001 + members.size());
            member.mobile = mobile;
            member.password = request.field("password");
            member.nickName = "用户" + mobile.substring(mobile.length() - 4);
            members.put(member.memberNo, member);
            return userData(member);
        });
        // #6: the forgotten password, with the checked code of action 0001
        server.on("/openapi/common/user/password/update", request -> {
            Member member = byMobile(request.field("mobile"));
            if (member == null || !codeMatches(request, "0001")) {
                return BackendServer.Reply.fail("验证码错误");
            }
            codes.remove(member.mobile + "/0001");
            member.password = request.field("password");
            return "密码修改成功";
        });
        // #7: the caller's new phone, with the code sent to it for action 0002
        server.on("/openapi/common/user/mobile/update", request -> member(request, member -> {
            if (!codeMatches(request, "0002")) {
                return BackendServer.Reply.fail("验证码错误");
            }
            codes.remove(request.field("mobile") + "/0002");
            member.mobile = request.field("mobile");
            return "手机号修改成功";
        }));
        // #8
        server.on("/openapi/members/member/info", request -> member(request, member -> {
            JsonObject info = new JsonObject();
            info.addProperty("userName", member.userName);
            info.addProperty("avatarUri", member.avatarUri);
            info.addProperty("email", member.email);
            info.addProperty("nickName", member.nickName);
            info.addProperty("mobile", member.mobile);
            info.addProperty("idcardAuthStatus", member.certNo == null ? "N" : "Y");
            info.addProperty("certNo", member.certNo);
            info.addProperty("sex", member.sex);
            return info;
        }));
        // #9
        server.on("/openapi/common/user/nickname/update", request -> member(request, member -> {
            String nickName = request.field("nickName");
            if (nickName == null || nickName.trim().isEmpty()) {
                return BackendServer.Reply.fail("请输入昵称");
            }
            member.nickName = nickName.trim();
            return "昵称修改成功";
        }));
        // #10: the address of an uploaded file
        server.on("/openapi/common/user/avatar/update", request -> member(request, member -> {
            String avatarUri = request.field("avatarUri");
            if (avatarUri == null || avatarUri.isEmpty()) {
                return BackendServer.Reply.fail("头像地址为空");
            }
            member.avatarUri = avatarUri;
            return "头像修改成功";
        }));
    }

    private interface MemberHandler {
        Object handle(Member member) throws Exception;
    }

    /** A member endpoint: the caller's member, or the session-overdue answer. */
    private Object member(BackendServer.Request request, MemberHandler handler) throws Exception {
        Member member = member(request.userNo());
        return member == null ? BackendServer.Reply.sessionOverdue() : handler.handle(member);
    }

    private boolean codeMatches(BackendServer.Request request, String action) {
        String code = smsCode(request.field("mobile"), action);
        return code != null && code.equals(request.field("captcha"));
    }

    /** The login answer (UserInfoBean.data) with a new token. */
    private JsonObject userData(Member member) throws Exception {
        JsonObject data = new JsonObject();
        data.addProperty("mobile", member.mobile);
        data.addProperty("userNo", member.memberNo);
        data.addProperty("token", server.login(member.memberNo));
        data.addProperty("ossMessage", ossMessage(member));
        data.addProperty("alias", member.memberNo);
        return data;
    }

    /** The member's storage keys as the app reads them: DES-encrypted JSON {accessKey, accessSecret}. */
    private static String ossMessage(Member member) throws Exception {
        JsonObject keys = new JsonObject();
        keys.addProperty("accessKey", "key-" + member.memberNo);
        keys.addProperty("accessSecret", Integer.toHexString((member.memberNo + member.mobile).hashCode()));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(OSS_KEY.getBytes(StandardCharsets.UTF_8))));
        return Base64.getEncoder().encodeToString(cipher.doFinal(keys.toString().getBytes(StandardCharsets.UTF_8)));
    }
}
