/*
 * Stand-in for the service's server: gift actions (filters, catalogue, gift page, collection,
 * booking an exchange, pick-up points) and the user's exchange orders (list, detail, change,
 * delete, redeem by SMS code or QR code).
 */
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.Records.*;
import server.Server.Fail;

class GiftActions {

    private static final String DONE = "已完成";

    private final Server s;

    GiftActions(Server s) {
        this.s = s;
    }

    void register() {
        s.actions.put("present!presentQuery.action", this::filters);
        s.actions.put("present!presentList.action", this::giftList);
        s.actions.put("present!presenDetail.action", this::giftDetail);
        s.actions.put("present!presenCollect.action", this::collect);
        s.actions.put("present!presenBook.action", this::book);
        s.actions.put("present!presentAddress.action", p -> Server.page(s.seed.pickPoints, p));
        s.actions.put("user_app!myCollection.action", this::myCollection);
        s.actions.put("user_app!myBespoke.action", p -> orderList(p, false));
        s.actions.put("user_app!myCashing.action", p -> orderList(p, true));
        s.actions.put("user_app!bespokeDetail.action", this::orderDetail);
        s.actions.put("user_app!bespokeDelete.action", this::deleteOrder);
        s.actions.put("user_app!bespokeUpdate.action", this::updateOrder);
        s.actions.put("present!messageSure.action", this::redeemBySms);
        s.actions.put("present!cashingSure.action", this::redeemByScan);
    }

    private Object filters(Map<String, String> p) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("area", s.seed.areas);
        m.put("type", s.seed.types);
        return m;
    }

    private String areaName(String lid) {
        for (Area a : s.seed.areas)
            if (a.lid.equals(lid))
                return a.name;
        return "";
    }

    /** PresentBean: the gift as the catalogue and the collection show it. */
    private Map<String, Object> presentBean(Gift g) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", g.id);
        m.put("thumb", g.thumb);
        m.put("title", g.title);
        m.put("jfqy", areaName(g.area));
        m.put("endtime", g.endtime);
        m.put("point", Server.num(g.point));
        m.put("price", Server.num(g.price));
        return m;
    }

    /** info: area (lid), type (id), price "0" points high to low, "1" low to high. */
    private Object giftList(Map<String, String> p) {
        JsonObject info = s.info(p);
        String area = Server.get(info, "area"), type = Server.get(info, "type"), price = Server.get(info, "price");
        List<Gift> list = new ArrayList<Gift>();
        for (Gift g : s.seed.gifts) {
            if (!area.isEmpty() && !area.equals(g.area))
                continue;
            if (!type.isEmpty() && Server.toInt(type, -1) != Server.toInt(g.type, -2))
                continue;
            list.add(g);
        }
        if (price.equals("0"))
            list.sort((a, b) -> Double.compare(b.point, a.point));
        else if (price.equals("1"))
            list.sort((a, b) -> Double.compare(a.point, b.point));
        List<Map<String, Object>> beans = new ArrayList<Map<String, Object>>();
        for (Gift g : Server.page(list, p))
            beans.add(presentBean(g));
        return beans;
    }

    private Gift gift(String id) throws Fail {
        Gift g = s.gift(id);
        if (g == null)
            throw new Fail("该礼品不存在");
        return g;
    }

    private int collectors(Gift g) {
        int n = 0;
        for (User u : s.seed.users)
            if (u.collects.contains(g.id))
                n++;
        return n;
    }

    /** PresentDetailBean; each view counts a click. */
    private Object giftDetail(Map<String, String> p) throws Fail {
        Gift g = gift(Server.str(p, "id"));
        User u = s.userById(Server.str(p, "userid"));
        g.clickQty++;
        List<Map<String, String>> imgs = new ArrayList<Map<String, String>>();
        for (String url : g.images) {
            Map<String, String> img = new LinkedHashMap<String, String>();
            img.put("goodimageurl", url);
            imgs.add(img);
        }
        Map<String, Object> m = presentBean(g);
        m.put("goodsImgs", s.gson.toJson(imgs));
        m.put("spec", g.spec);
        m.put("cpentity", g.cpentity);
        m.put("surplus", String.valueOf(g.surplus));
        m.put("remark", g.remark);
        m.put("duihuanliang", String.valueOf(g.duihuanliang));
        m.put("clickQty", String.valueOf(g.clickQty));
        m.put("collectQty", String.valueOf(collectors(g)));
        m.put("isCollect", u != null && u.collects.contains(g.id) ? "1" : "0");
        return m;
    }

    private Object collect(Map<String, String> p) throws Fail {
        User u = s.user(p);
        Gift g = gift(Server.str(p, "id"));
        if ("1".equals(Server.str(p, "flg"))) {
            if (!u.collects.contains(g.id))
                u.collects.add(g.id);
            return "收藏成功";
        }
        u.collects.remove(g.id);
        return "已取消收藏";
    }

    private Object myCollection(Map<String, String> p) throws Fail {
        List<Map<String, Object>> beans = new ArrayList<Map<String, Object>>();
        for (String id : Server.page(Server.newestFirst(s.user(p).collects), p))
            beans.add(presentBean(s.gift(id)));
        return beans;
    }

    /** The pick-up point (givetype 0) or the user's address (1) of that addressid. */
    private Address where(User u, int givetype, String addressid) throws Fail {
        if (givetype == 0) {
            for (PickPoint pp : s.seed.pickPoints) {
                if (pp.lid.equals(addressid)) {
                    Address a = new Address();
                    a.addressid = pp.lid;
                    a.name = pp.name;
                    a.address = pp.name; // the booking form shows a booked point by its address
                    a.remark = pp.remark;
                    return a;
                }
            }
            throw new Fail("请选择兑换地点");
        }
        for (Address a : u.addresses)
            if (a.addressid.equals(addressid))
                return s.gson.fromJson(s.gson.toJson(a), Address.class);
        throw new Fail("请选择收货地址");
    }

    /** Records an exchange order (status 待兑换, with its SMS code); points go at redemption. */
    private Object book(Map<String, String> p) throws Fail {
        User u = s.user(p);
        Gift g = gift(Server.str(p, "id"));
        if (u.points < g.point)
            throw new Fail("您的积分不足，无法兑换该礼品");
        JsonObject info = s.info(p);
        Order o = new Order();
        o.orderid = s.newId();
        o.goodsid = g.id;
        o.remark = g.title;
        o.note = Server.get(info, "note");
        o.thumb = g.thumb;
        o.snid = g.spec;
        o.point = g.point;
        o.givetype = Server.toInt(Server.get(info, "givetype"), 0);
        o.address = where(u, o.givetype, String.valueOf(Server.toInt(Server.get(info, "addressid"), -1)));
        o.addtime = Server.now();
        o.completetime = "";
        o.status = "待兑换";
        // Unlike getCode, nothing here prints or sends this code, though the answer says it went
        // by SMS; it is kept only on the order. No answer in this file returns smsCode, so a
        // client testing redeemBySms against this stub gets the code from the in-memory record.
        o.smsCode = s.sixDigits();
        u.orders.add(o);
        return "预约成功，兑换码已通过短信发送";
    }

    private static String giveText(Order o) {
        return o.givetype == 0 ? "定点兑换" : "送货上门";
    }

    /** MyBookBean rows: myBespoke the orders not yet redeemed, myCashing all of them. */
    private Object orderList(Map<String, String> p, boolean all) throws Fail {
        List<Map<String, Object>> beans = new ArrayList<Map<String, Object>>();
        List<Order> orders = new ArrayList<Order>();
        for (Order o : Server.newestFirst(s.user(p).orders))
            if (all || !DONE.equals(o.status))
                orders.add(o);
        for (Order o : Server.page(orders, p)) {
            Gift g = s.gift(o.goodsid);
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("orderid", o.orderid);
            m.put("goodsid", o.goodsid);
            m.put("thumb", o.thumb);
            m.put("remark", o.remark);
            m.put("jfqy", areaName(g.area));
            m.put("endtime", g.endtime);
            m.put("point", Server.num(o.point));
            m.put("givetype", giveText(o));
            m.put("status", o.status);
            beans.add(m);
        }
        return beans;
    }

    private Order order(Map<String, String> p, String id) throws Fail {
        for (Order o : s.user(p).orders)
            if (o.orderid.equals(id))
                return o;
        throw new Fail("该兑换订单不存在");
    }

    /** MyBookDetailBean. */
    private Object orderDetail(Map<String, String> p) throws Fail {
        Order o = order(p, Server.str(p, "id"));
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("orderid", o.orderid);
        m.put("goodsid", o.goodsid);
        m.put("remark", o.remark);
        m.put("point", Server.num(o.point));
        m.put("snid", o.snid);
        m.put("qty", String.valueOf(o.qty));
        m.put("givetype", giveText(o));
        m.put("note", o.note);
        m.put("addtime", o.addtime);
        m.put("completetime", o.completetime);
        m.put("status", o.status);
        m.put("thumb", o.thumb);
        m.put("address", o.address);
        return m;
    }

    private Object deleteOrder(Map<String, String> p) throws Fail {
        Order o = order(p, Server.str(p, "id"));
        if (DONE.equals(o.status))
            throw new Fail("已完成的兑换不能删除");
        s.user(p).orders.remove(o);
        return "删除成功";
    }

    /** info: givetype 0/1, addressid (pick-up point or address), note, qty. */
    private Object updateOrder(Map<String, String> p) throws Fail {
        Order o = order(p, Server.str(p, "id"));
        if (DONE.equals(o.status))
            throw new Fail("该兑换已完成，不能修改");
        JsonObject info = s.info(p);
        int givetype = Server.toInt(Server.get(info, "givetype"), o.givetype);
        o.address = where(s.user(p), givetype, String.valueOf(Server.toInt(Server.get(info, "addressid"), -1)));
        o.givetype = givetype;
        o.note = Server.get(info, "note");
        o.qty = Server.toInt(Server.get(info, "qty"), o.qty);
        return "修改成功";
    }

    /** code: the order's SMS code; id: the order. */
    private Object redeemBySms(Map<String, String> p) throws Fail {
        Order o = order(p, Server.str(p, "id"));
        if (!Server.str(p, "code").equals(o.smsCode))
            throw new Fail("兑换码错误");
        return redeem(s.user(p), o);
    }

    /**
     * At a pick-up point code is the order id and id the scanned text (the point's code);
     * otherwise code is the scanned text (the gift's code) and id the gift.
     */
    private Object redeemByScan(Map<String, String> p) throws Fail {
        User u = s.user(p);
        String code = Server.str(p, "code"), id = Server.str(p, "id");
        for (Order o : u.orders) {
            if (o.orderid.equals(code) && o.givetype == 0) {
                if (!id.equals(pickPointCode(o.address.addressid)))
                    throw new Fail("二维码与兑换地点不符");
                return redeem(u, o);
            }
        }
        for (Order o : u.orders) {
            if (o.goodsid.equals(id) && o.givetype == 1 && !DONE.equals(o.status)) {
                if (!code.equals(s.gift(id).code))
                    throw new Fail("二维码与礼品不符");
                return redeem(u, o);
            }
        }
        throw new Fail("没有可兑换的订单");
    }

    private String pickPointCode(String lid) {
        for (PickPoint pp : s.seed.pickPoints)
            if (pp.lid.equals(lid))
                return pp.code;
        return null;
    }

    /** Deducts the points once, writes the ledger line and marks the order 已完成. */
    private Object redeem(User u, Order o) throws Fail {
        if (DONE.equals(o.status))
            throw new Fail("该兑换已完成");
        if (u.points < o.point)
            throw new Fail("您的积分不足，无法兑换");
        s.addPoints(u, -o.point, "兑换 " + o.remark);
        o.status = DONE;
        o.completetime = Server.now();
        Gift g = s.gift(o.goodsid);
        g.surplus--;
        g.duihuanliang++;
        return "兑换成功";
    }
}
