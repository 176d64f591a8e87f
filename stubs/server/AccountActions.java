/*
 * Stand-in for the service's server: account, home and settings actions (SMS code, register,
 * login, password reset, home page, version record, feedback, IC card).
 */
package server;

import java.util.LinkedHashMap;
import java.util.Map;

import server.Records.*;
import server.Server.Fail;

class AccountActions {

    private final Server s;

    AccountActions(Server s) {
        this.s = s;
    }

    void register() {
        s.actions.put("public!getCode.action", this::getCode);
        s.actions.put("user_app!register.action", this::registerUser);
        s.actions.put("user_app!userLogin.action", this::login);
        s.actions.put("user_app!changePass.action", this::changePass);
        s.actions.put("index!firstPage.action", this::firstPage);
        s.actions.put("public!versionUp.action", p -> s.seed.version);
        s.actions.put("public!userAdvise.action", this::advise);
        s.actions.put("user_app!cardBind.action", this::bindCard);
        s.actions.put("user_app!myCard.action", this::myCard);
    }

    /** The user as UserBean reads it (no password). */
    static Map<String, Object> userBean(User u) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("uid", u.uid);
        m.put("username", u.username);
        m.put("truename", u.truename);
        m.put("img", u.img);
        m.put("mobile", u.mobile);
        m.put("cardNo", u.cardNo);
        m.put("cartQty", String.valueOf(u.cart.size()));
        m.put("invateCode", u.invateCode);
        m.put("myInvateCode", u.myInvateCode);
        m.put("sex", u.sex);
        m.put("birthday", u.birthday);
        m.put("livecity", u.livecity);
        m.put("address", u.address);
        m.put("hobbies", u.hobbies);
        m.put("qq", u.qq);
        m.put("email", u.email);
        return m;
    }

    /**
     * A fresh 6-digit code for that phone, sent by SMS: here kept in smsCodes and printed. The
     * answer holds none.
     */
    private Object getCode(Map<String, String> p) {
        String code = s.sixDigits();
        s.smsCodes.put(Server.str(p, "username"), code);
        System.out.println("SMS to " + Server.str(p, "username") + ": " + code);
        return "验证码已发送";
    }

    /** The request's vercode must be the last code sent to that phone; it is used up. */
    private void checkSmsCode(Map<String, String> p, String phone) throws Fail {
        if (!Server.str(p, "vercode").equals(s.smsCodes.get(phone)))
            throw new Fail("验证码有误，请重新输入或再次获取后验证");
        s.smsCodes.remove(phone);
    }

    private Object registerUser(Map<String, String> p) throws Fail {
        String phone = Server.str(p, "username");
        if (s.userByName(phone) != null)
            throw new Fail("该手机号已注册");
        String invite = Server.str(p, "code");
        if (!invite.isEmpty() && byInviteCode(invite) == null)
            throw new Fail("邀请码不存在");
        checkSmsCode(p, phone);
        User u = new User();
        u.uid = s.newId();
        u.username = phone;
        u.mobile = phone;
        u.password = Server.str(p, "password");
        u.cardNo = "";
        u.invateCode = invite;
        do {
            u.myInvateCode = "RH" + s.sixDigits();
        } while (byInviteCode(u.myInvateCode) != null);
        s.seed.users.add(u);
        return userBean(u);
    }

    User byInviteCode(String code) {
        for (User u : s.seed.users)
            if (code.equalsIgnoreCase(u.myInvateCode))
                return u;
        return null;
    }

    private Object login(Map<String, String> p) throws Fail {
        User u = s.userByName(Server.str(p, "username"));
        if (u == null || !u.password.equals(Server.str(p, "password")))
            throw new Fail("用户名或密码错误");
        return userBean(u);
    }

    private Object changePass(Map<String, String> p) throws Fail {
        User u = s.userByName(Server.str(p, "username"));
        if (u == null)
            throw new Fail("该手机号尚未注册");
        checkSmsCode(p, u.username);
        u.password = Server.str(p, "password");
        return "密码修改成功";
    }

    /** The user's totals (zeros without a user) and the banner ads. */
    private Object firstPage(Map<String, String> p) {
        User u = s.userById(Server.str(p, "userid"));
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("totalBox", u == null ? "0" : String.valueOf(u.deliveries.size()));
        m.put("totalPoints", u == null ? "0" : Server.num(u.points));
        m.put("totalClothes", u == null ? "0" : u.totalClothes);
        m.put("img", s.seed.ads);
        return m;
    }

    private Object advise(Map<String, String> p) throws Fail {
        Feedback f = new Feedback();
        f.userid = s.user(p).uid;
        f.content = p.get("content");
        f.time = Server.now();
        s.feedbacks.add(f);
        return "感谢您的宝贵意见，我们会尽快处理！";
    }

    private Object bindCard(Map<String, String> p) throws Fail {
        User u = s.user(p);
        String code = Server.str(p, "code");
        for (User other : s.seed.users)
            if (other != u && code.equalsIgnoreCase(other.cardNo))
                throw new Fail("该IC卡已被其他用户绑定");
        u.cardNo = code;
        return "IC卡绑定成功";
    }

    private Object myCard(Map<String, String> p) throws Fail {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("cardNo", s.user(p).cardNo);
        return m;
    }
}
