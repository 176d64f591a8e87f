/*
 * Stand-in for the service's server: profile, recommender, addresses, points ledger and
 * donations of points.
 */
package server;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.Records.*;
import server.Server.Fail;

class UserActions {

    private static final List<String> EDITABLE = Arrays.asList(
            "truename", "sex", "birthday", "livecity", "address", "hobbies", "qq", "email");

    private final Server s;

    UserActions(Server s) {
        this.s = s;
    }

    void register() {
        s.actions.put("user_app!userInfo.action", p -> AccountActions.userBean(s.user(p)));
        s.actions.put("user_app!userInfoUpdate.action", this::updateInfo);
        s.actions.put("user_app!addRecommendPerson.action", this::addRecommender);
        s.actions.put("user_app!myAddress.action", this::myAddress);
        s.actions.put("user_app!addAddress.action", this::addAddress);
        s.actions.put("user_app!deleteAddress.action", this::deleteAddress);
        s.actions.put("user_app!myPoints.action", this::myPoints);
        s.actions.put("point_contribute!findMissions.action", p -> Server.page(s.seed.orgs, p));
        s.actions.put("point_contribute!Contribute.action", this::contribute);
    }

    /**
     * Stores an uploaded picture (imgs, base64) as the user's avatar, or sets one field of the
     * user. A birthday comes as epoch seconds and is kept as yyyy-MM-dd; sex "1"/"0" as 男/女.
     */
    private Object updateInfo(Map<String, String> p) throws Fail {
        User u = s.user(p);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        String imgs = Server.str(p, "imgs");
        if (!imgs.isEmpty()) {
            byte[] bytes = Base64.getMimeDecoder().decode(imgs);
            String name = "avatar/" + u.uid + "_" + s.newId() + ".jpg"; // the app sends JPEG
            s.uploads.put(name, bytes);
            u.img = s.base + "files/" + name;
            m.put("msg", "头像上传成功");
            m.put("img", u.img);
            return m;
        }
        String name = Server.str(p, "infoName");
        String value = Server.str(p, "infoValue");
        if (!EDITABLE.contains(name))
            throw new Fail("不能修改该信息");
        if (name.equals("birthday"))
            value = new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(value) * 1000));
        if (name.equals("sex"))
            value = value.equals("1") ? "男" : "女";
        try {
            Field f = User.class.getField(name);
            f.set(u, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        m.put("msg", "修改成功");
        return m;
    }

    private Object addRecommender(Map<String, String> p) throws Fail {
        User u = s.user(p);
        String code = Server.str(p, "code");
        User other = null;
        for (User x : s.seed.users)
            if (code.equalsIgnoreCase(x.myInvateCode))
                other = x;
        if (other == null)
            throw new Fail("推荐码不存在");
        if (other == u)
            throw new Fail("不能填写自己的推荐码");
        u.invateCode = other.myInvateCode;
        return "推荐人绑定成功";
    }

    /** The user's addresses; flg "1" puts the default one first. */
    private Object myAddress(Map<String, String> p) throws Fail {
        List<Address> list = new ArrayList<Address>(s.user(p).addresses);
        if ("1".equals(Server.str(p, "flg")))
            list.sort((a, b) -> Boolean.compare("true".equals(b.isdefault), "true".equals(a.isdefault)));
        return list;
    }

    private Object addAddress(Map<String, String> p) throws Fail {
        User u = s.user(p);
        Address a = s.gson.fromJson(Server.str(p, "info"), Address.class);
        a.addressid = s.newId();
        a.isdefault = String.valueOf("1".equals(a.isdefault) || "true".equalsIgnoreCase(a.isdefault));
        if ("true".equals(a.isdefault))
            for (Address other : u.addresses)
                other.isdefault = "false";
        u.addresses.add(a);
        return "地址添加成功";
    }

    private Object deleteAddress(Map<String, String> p) throws Fail {
        User u = s.user(p);
        String id = Server.str(p, "id");
        if (!u.addresses.removeIf(a -> a.addressid.equals(id)))
            throw new Fail("地址不存在");
        return "删除成功";
    }

    /** MyScoreResultBean: the total and a page of the ledger, newest first. */
    private Object myPoints(Map<String, String> p) throws Fail {
        User u = s.user(p);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("points", u.points);
        m.put("pointFlow", Server.page(Server.newestFirst(u.ledger), p));
        return m;
    }

    private Object contribute(Map<String, String> p) throws Fail {
        User u = s.user(p);
        Org org = s.org(Server.str(p, "id"));
        if (org == null)
            throw new Fail("请选择慈善机构");
        double point;
        try {
            point = Double.parseDouble(Server.str(p, "point"));
        } catch (NumberFormatException e) {
            throw new Fail("请输入正确的积分数");
        }
        if (point <= 0)
            throw new Fail("请输入正确的积分数");
        if (point > u.points)
            throw new Fail("您的积分不足，当前积分" + Server.num(u.points));
        org.received += point;
        s.addPoints(u, -point, "捐赠给" + org.truename);
        return "捐赠成功，感谢您的爱心！";
    }
}
