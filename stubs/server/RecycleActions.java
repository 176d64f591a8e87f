/*
 * Stand-in for the service's server: recycling actions (scan delivery, station map, cart
 * categories and cart, door-to-door booking, my deliveries and my recycling orders).
 */
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.Records.*;
import server.Server.Fail;

class RecycleActions {

    private final Server s;

    RecycleActions(Server s) {
        this.s = s;
    }

    void register() {
        s.actions.put("back!scanPost.action", this::scanPost);
        s.actions.put("back!backMap.action", this::backMap);
        s.actions.put("back!rule.action", this::rules);
        s.actions.put("back_car!cartCreate.action", this::cartCreate);
        s.actions.put("back_car!cartList.action", p -> Server.page(s.user(p).cart, p));
        s.actions.put("back_car!deleteCart.action", this::deleteCart);
        s.actions.put("back_car!cartSubmit.action", this::cartSubmit);
        s.actions.put("back!backRule.action", p -> s.seed.backRules);
        s.actions.put("back!backOnDoor.action", this::backOnDoor);
        s.actions.put("user_app!myPost.action", p -> Server.page(Server.newestFirst(s.user(p).deliveries), p));
        s.actions.put("user_app!myBacks.action", p -> Server.page(Server.newestFirst(s.user(p).backOrders), p));
        s.actions.put("user_app!myBackDetail.action", this::backDetail);
    }

    /** A known box records a delivery (worth the seed's deliveryPoints) and answers the box. */
    private Object scanPost(Map<String, String> p) throws Fail {
        User u = s.user(p);
        String code = Server.str(p, "code");
        Box box = null;
        for (Box b : s.seed.boxes)
            if (b.code.equals(code))
                box = b;
        if (box == null)
            throw new Fail("无法识别的回收箱二维码");
        Delivery d = new Delivery();
        d.id = s.newId();
        d.iscalcul = Server.num(s.seed.deliveryPoints);
        d.rubbno = "0";
        d.rubbstyle = box.hsxbh;
        d.syxh = box.xqmc;
        d.tdsj = Server.now();
        d.userno = u.cardNo;
        u.deliveries.add(d);
        if (s.seed.deliveryPoints != 0)
            s.addPoints(u, s.seed.deliveryPoints, "投递 " + box.hsxbh + " 号回收箱");
        Map<String, Object> m = boxFields(box);
        m.put("fileurl", box.fileurl);
        m.put("cardNo", u.cardNo);
        return m;
    }

    /** What the scan answer and the station list both tell of a box. */
    private static Map<String, Object> boxFields(Box box) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", box.id);
        m.put("hsxbh", box.hsxbh);
        m.put("hsxzt", box.hsxzt);
        m.put("jtdz", box.jtdz);
        m.put("xqmc", box.xqmc);
        m.put("hsxqy", box.hsxqy);
        return m;
    }

    /** The stations with their great-circle distance (km) from jingdu/weidu, nearest first. */
    private Object backMap(Map<String, String> p) {
        double lon = parse(Server.str(p, "jingdu")), lat = parse(Server.str(p, "weidu"));
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Box b : s.seed.boxes) {
            double km = distance(lat, lon, parse(b.weidu), parse(b.jingdu));
            Map<String, Object> m = boxFields(b);
            m.put("jingdu", b.jingdu);
            m.put("weidu", b.weidu);
            m.put("km", km);
            m.put("distance", String.format(java.util.Locale.US, "%.2f", km));
            list.add(m);
        }
        list.sort((a, b) -> Double.compare((Double) a.get("km"), (Double) b.get("km")));
        for (Map<String, Object> m : list)
            m.remove("km");
        return list;
    }

    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static double parse(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** id "" gives the top categories, a node's id its children, a leaf none. */
    private Object rules(Map<String, String> p) {
        String id = Server.str(p, "id");
        List<Rule> children = id.isEmpty() ? s.seed.rules : Collections.<Rule>emptyList();
        Rule node = find(s.seed.rules, id, null);
        if (node != null)
            children = node.children;
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Rule r : children) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("id", r.id);
            m.put("gilfstyle", r.gilfstyle);
            m.put("guige", r.guige);
            m.put("point", r.point);
            m.put("imgurl", r.imgurl);
            m.put("gilfno", r.gilfno);
            list.add(m);
        }
        return list;
    }

    /** The node of that id in the tree; parents[0] receives its parent (null at the top). */
    private static Rule find(List<Rule> nodes, String id, Rule[] parents) {
        for (Rule r : nodes) {
            if (r.id.equals(id))
                return r;
            Rule found = find(r.children, id, parents);
            if (found != null) {
                if (parents != null && parents[0] == null)
                    parents[0] = r;
                return found;
            }
        }
        return null;
    }

    /** Adds an item (info.gilfstyle: its category id, qty) to the cart; points = qty x point. */
    private Object cartCreate(Map<String, String> p) throws Fail {
        User u = s.user(p);
        JsonObject info = s.info(p);
        Rule[] parent = new Rule[1];
        Rule r = find(s.seed.rules, Server.get(info, "gilfstyle"), parent);
        if (r == null)
            throw new Fail("该物品不存在");
        double qty = parse(Server.get(info, "qty"));
        if (qty <= 0)
            throw new Fail("请输入正确的数量");
        CartLine line = new CartLine();
        line.id = s.newId();
        line.imgurl = r.imgurl;
        line.name = parent[0] == null ? r.gilfstyle : parent[0].gilfstyle;
        line.gilfstyle = r.gilfstyle;
        line.qty = Server.num(qty);
        line.guige = r.guige;
        line.totalpoint = Server.num(qty * parse(r.point));
        u.cart.add(line);
        return "已加入回收车";
    }

    private Object deleteCart(Map<String, String> p) throws Fail {
        List<String> ids = Arrays.asList(Server.str(p, "id").split(","));
        s.user(p).cart.removeIf(l -> ids.contains(l.id));
        return "删除成功";
    }

    /** Turns the chosen cart lines into one pick-up order and removes them from the cart. */
    private Object cartSubmit(Map<String, String> p) throws Fail {
        User u = s.user(p);
        List<String> ids = Arrays.asList(Server.str(p, "id").split(","));
        JsonObject info = s.info(p);
        BackOrder o = newOrder("回收车", Server.get(info, "dlzh"), Server.get(info, "lxfs"), Server.get(info, "shdz"));
        double total = 0;
        for (CartLine l : u.cart) {
            if (!ids.contains(l.id))
                continue;
            BackLine bl = new BackLine();
            bl.name = l.name + " - " + l.gilfstyle;
            bl.qty = l.qty;
            bl.guige = l.guige;
            bl.point = l.totalpoint;
            o.detail.add(bl);
            total += parse(l.totalpoint);
        }
        if (o.detail.isEmpty())
            throw new Fail("请选择要回收的物品");
        o.totalpoint = Server.num(total);
        u.cart.removeIf(l -> ids.contains(l.id));
        u.backOrders.add(o);
        return "提交成功，请等待回收人员上门";
    }

    /** Records a door-to-door booking: info gilfstyle (names, comma-joined), gilfno (weight), lxfs, shdz. */
    private Object backOnDoor(Map<String, String> p) throws Fail {
        User u = s.user(p);
        JsonObject info = s.info(p);
        String contact = u.truename == null || u.truename.isEmpty() ? u.username : u.truename;
        BackOrder o = newOrder("上门回收", contact, Server.get(info, "lxfs"), Server.get(info, "shdz"));
        o.weight = Server.get(info, "gilfno");
        for (String name : Server.get(info, "gilfstyle").split(",")) {
            if (name.trim().isEmpty())
                continue;
            BackLine bl = new BackLine();
            bl.name = name.trim();
            bl.qty = "";
            bl.point = "0"; // points are given at pick-up
            for (BackRule r : s.seed.backRules) {
                if (r.gilfstyle.equals(bl.name)) {
                    bl.guige = r.guige;
                    if (r.gilfno.equals("10") || r.gilfno.equals("1"))
                        bl.qty = o.weight; // clothing and appliances carry the typed weight
                }
            }
            o.detail.add(bl);
        }
        if (o.detail.isEmpty())
            throw new Fail("请选择回收分类");
        o.totalpoint = "0";
        u.backOrders.add(o);
        return "预约成功，回收人员会尽快与您联系";
    }

    private BackOrder newOrder(String type, String dlzh, String lxfs, String shdz) {
        BackOrder o = new BackOrder();
        o.id = s.newId();
        o.type = type;
        o.state = "待回收";
        o.dlzh = dlzh;
        o.lxfs = lxfs;
        o.shdz = shdz;
        o.createDate = Server.now();
        o.shrq = "";
        return o;
    }

    private Object backDetail(Map<String, String> p) throws Fail {
        String id = Server.str(p, "id");
        for (BackOrder o : s.user(p).backOrders)
            if (o.id.equals(id))
                return o;
        throw new Fail("订单不存在");
    }
}
