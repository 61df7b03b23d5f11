// Part of the stub backend, a stand-in for the app's HTTP server for tests and local runs (see StubServer).
package com.bravitec.stub;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import static com.bravitec.stub.StubServer.o;

/**
 * Accounts, session tokens and verification codes (app_customer). Codes go to the log, which
 * stands in for the SMS gateway. Callers hold the server lock.
 */
final class Accounts {
    static final Pattern MOBILE = Pattern.compile("^1[34578]\\d{9}$");
    static final Pattern PASSWORD = Pattern.compile("^\\S{6,18}$");
    static final long CODE_TTL_MS = 10 * 60 * 1000L;
    static final long TOKEN_IDLE_MS = 7L * 24 * 60 * 60 * 1000L;
    /** The cookie that login sets for the web pages; it carries the session token. */
    static final String SESSION_COOKIE = "remember_session";
    static final String DEFAULT_AVATAR = "https://www.service.example/static/avatar/default.png";

    static final class Account {
        int id;
        String mobile, uname, password, headImage = DEFAULT_AVATAR;
        /** Set only by StubServer.grantVip, a test's in-process call. */
        boolean vip;
        /** The emotion file (the web form) is filled in. */
        boolean profileComplete;
    }

    private static final class Code {
        final String code;
        final long expiresAt;

        Code(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    private final Map<String, Account> byMobile = new LinkedHashMap<>();
    private final Map<String, String> tokens = new LinkedHashMap<>();
    private final Map<String, Long> tokenSeen = new LinkedHashMap<>();
    private final Map<String, Code> codes = new LinkedHashMap<>();
    private final Map<String, String> lastCodes = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 10001;

    Accounts(Seed seed) {
        for (Seed.AccountSeed a : seed.accounts) {
            if (a.mobile == null || a.password == null) continue;
            Account acc = create(a.mobile, a.password);
            if (a.uname != null && !a.uname.isEmpty()) acc.uname = a.uname;
        }
    }

    private Account create(String mobile, String password) {
        Account a = new Account();
        a.id = nextId++;
        a.mobile = mobile;
        a.uname = "hz" + a.id;
        a.password = password;
        byMobile.put(mobile, a);
        return a;
    }

    Account byMobile(String mobile) {
        return byMobile.get(mobile);
    }

    /** The account of the request's token; an unknown or idle token fails. */
    Account require(Req r) {
        Account a = optional(r);
        if (a == null) {
            throw new StubServer.Fail(401, r.token() == null ? "请先登录" : "登录已失效，请重新登录");
        }
        return a;
    }

    Account optional(Req r) {
        String token = r.token();
        if (token == null) return null;
        String mobile = tokens.get(token);
        if (mobile == null) return null;
        long now = System.currentTimeMillis();
        if (now - tokenSeen.get(token) > TOKEN_IDLE_MS) {
            tokens.remove(token);
            tokenSeen.remove(token);
            return null;
        }
        tokenSeen.put(token, now);
        return byMobile.get(mobile);
    }

    String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    String lastCode(String mobile, String type) {
        Code c = codes.get(mobile + "|" + type);
        return c == null ? null : c.code;
    }

    Object handle(String name, Req r) {
        switch (name) {
            case "sendVerifyCode": return sendVerifyCode(r);
            case "register": return register(r);
            case "login": return login(r);
            case "logout": return logout(r);
            case "updateLogin": require(r); return o();
            case "resetPassword": return resetPassword(r);
            case "changePassword": return changePassword(r);
            default: throw new StubServer.Fail(404, "接口不存在");
        }
    }

    private String mobile(Req r) {
        String m = r.need("mobile", "手机号");
        if (!MOBILE.matcher(m).matches()) throw new StubServer.Fail(400, "手机号格式不正确");
        return m;
    }

    private static String newPassword(Req r) {
        String p = r.str("password");
        if (p == null || p.isEmpty()) throw new StubServer.Fail(400, "请输入密码");
        if (!PASSWORD.matcher(p).matches()) throw new StubServer.Fail(400, "密码须为6-18位非空白字符");
        return p;
    }

    private Object sendVerifyCode(Req r) {
        String type = r.need("codeType", "验证码类型");
        if (!type.equals("register") && !type.equals("reset")) throw new StubServer.Fail(400, "验证码类型错误");
        String mobile = mobile(r);
        boolean known = byMobile.containsKey(mobile);
        if (type.equals("register") && known) throw new StubServer.Fail(409, "该手机号已注册");
        if (type.equals("reset") && !known) throw new StubServer.Fail(404, "该手机号未注册");
        String code = String.valueOf(10000 + random.nextInt(90000));
        codes.put(mobile + "|" + type, new Code(code, System.currentTimeMillis() + CODE_TTL_MS));
        lastCodes.put(mobile, code);
        StubServer.log("verify code for " + mobile + ": " + code + " (" + type + ", valid 10 min)");
        return o();
    }

    /** Checks the code sent to this mobile for this purpose; the caller uses it up on success. */
    private void checkCode(String mobile, String type, Req r) {
        String given = r.need("verify_code", "验证码");
        Code c = codes.get(mobile + "|" + type);
        if (c == null || !c.code.equals(given)) throw new StubServer.Fail(422, "验证码错误");
        if (System.currentTimeMillis() > c.expiresAt) {
            codes.remove(mobile + "|" + type);
            throw new StubServer.Fail(410, "验证码已过期，请重新获取");
        }
    }

    private Object register(Req r) {
        String mobile = mobile(r);
        String password = newPassword(r);
        if (byMobile.containsKey(mobile)) throw new StubServer.Fail(409, "该手机号已注册");
        checkCode(mobile, "register", r);
        codes.remove(mobile + "|register");
        Account a = create(mobile, password);
        StubServer.log("registered " + mobile + " as " + a.uname);
        return o();
    }

    private Object login(Req r) {
        String id = r.need("login_id", "手机号或用户名");
        String password = r.str("password");
        if (password == null || password.isEmpty()) throw new StubServer.Fail(400, "请输入密码");
        Account a = byMobile.get(id);
        if (a == null) {
            for (Account x : byMobile.values()) if (x.uname.equals(id)) a = x;
        }
        if (a == null) throw new StubServer.Fail(404, "账号不存在");
        if (!a.password.equals(password)) throw new StubServer.Fail(403, "密码错误");
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) token.append(String.format("%02x", x));
        tokens.put(token.toString(), a.mobile);
        tokenSeen.put(token.toString(), System.currentTimeMillis());
        // The web pages' session: the app syncs remember_ cookies into its WebView.
        r.exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + token + "; Path=/");
        return o("token", token.toString(), "info", info(a));
    }

    static Map<String, Object> info(Account a) {
        return o("id", a.id, "uname", a.uname, "mobile", a.mobile, "head_image", a.headImage,
                "is_vip", a.vip ? 1 : 0);
    }

    private Object logout(Req r) {
        require(r);
        String token = r.token();
        tokens.remove(token);
        tokenSeen.remove(token);
        return o();
    }

    private Object resetPassword(Req r) {
        String mobile = mobile(r);
        Account a = byMobile.get(mobile);
        if (a == null) throw new StubServer.Fail(404, "该手机号未注册");
        String password = newPassword(r);
        checkCode(mobile, "reset", r);
        if (a.password.equals(password)) throw new StubServer.Fail(409, "新密码不能与原密码相同");
        codes.remove(mobile + "|reset");
        a.password = password;
        return o();
    }

    private Object changePassword(Req r) {
        Account a = require(r);
        String old = r.str("oldpwd");
        if (old == null || old.isEmpty()) throw new StubServer.Fail(400, "请输入原密码");
        if (!a.password.equals(old)) throw new StubServer.Fail(403, "原密码错误");
        String password = newPassword(r);
        if (password.equals(old)) throw new StubServer.Fail(409, "新密码不能与原密码相同");
        a.password = password;
        return o();
    }

    /** Live tokens of an account (for the in-process view). */
    List<String> tokensOf(String mobile) {
        List<String> out = new ArrayList<>();
        for (Iterator<Map.Entry<String, String>> it = tokens.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> e = it.next();
            if (e.getValue().equals(mobile)) out.add(e.getKey());
        }
        return out;
    }
}
