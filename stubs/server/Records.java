/*
 * Stand-in for the service's server: the records it keeps in memory. Seeded from
 * stubs/server/seed.json; where a record goes out as is, its field names are the JSON keys the
 * app's beans read.
 */
package server;

import java.util.ArrayList;
import java.util.List;

public final class Records {

    private Records() {
    }

    /** A user: the UserBean fields plus what the server keeps about the user. */
    public static class User {
        public String uid, username, password, truename, img, mobile, cardNo, invateCode, myInvateCode;
        public String sex, birthday, livecity, address, hobbies, qq, email;
        public double points;
        public String totalClothes = "0";
        public List<Address> addresses = new ArrayList<Address>();
        public List<CartLine> cart = new ArrayList<CartLine>();
        public List<String> collects = new ArrayList<String>();      // gift ids, newest last
        public List<Delivery> deliveries = new ArrayList<Delivery>(); // newest last
        public List<BackOrder> backOrders = new ArrayList<BackOrder>();
        public List<Order> orders = new ArrayList<Order>();
        public List<Ledger> ledger = new ArrayList<Ledger>();
    }

    /** A delivery address (AddressForAddBean); a pick-up point of an order uses addressid, name, remark. */
    public static class Address {
        public String addressid, addressee, mobile, tel, province, city, area, zipcode, address;
        public String isdefault; // "true" / "false" as the address list reads it
        public String name, remark;
    }

    /** A recycling box / station (ScancodeResultBean, StationBean); code is its QR text. */
    public static class Box {
        public String code, id, hsxbh, hsxzt, jtdz, xqmc, hsxqy, fileurl, jingdu, weidu;
    }

    /** A cart category (RuleBean) with its children. */
    public static class Rule {
        public String id, gilfstyle, guige, point, imgurl, gilfno;
        public List<Rule> children = new ArrayList<Rule>();
    }

    /** A door-to-door category (BackRuleBean). */
    public static class BackRule {
        public String id, gilfstyle, gilfno, point, guige;
    }

    /** A banner ad (ADBean): type 0 web page, 1 pictures, 2 a gift id. */
    public static class Ad {
        public String type, srcurl, gilfid, fileurl;
    }

    /** The version record (VersionBean). */
    public static class Version {
        public int verCode;
        public String verName, verInfo, updateFlag, url;
    }

    public static class Area {
        public String lid, name;
    }

    public static class GiftType {
        public String id, name;
    }

    /** A pick-up point (DddizhiBean); code is the text of its QR code. */
    public static class PickPoint {
        public String lid, name, remark, code;
    }

    /** A charity organisation (CsjigouBean); received counts the points donated to it. */
    public static class Org {
        public String uid, truename;
        public double received;
    }

    /** A gift; code is the text of its QR code, images its picture URLs. */
    public static class Gift {
        public String id, title, thumb, spec, cpentity, endtime, remark, area, type, code;
        public List<String> images = new ArrayList<String>();
        public double point, price;
        public int surplus, duihuanliang, clickQty;
    }

    /** A line of a user's cart (CartListBean). */
    public static class CartLine {
        public String id, imgurl, name, gilfstyle, qty, guige, totalpoint;
    }

    /** A delivery into a box (MyPostBean): iscalcul the points it gave, rubbno the weight. */
    public static class Delivery {
        public String id, iscalcul, rubbno, rubbstyle, syxh, tdsj, userno;
    }

    /** A pick-up order from the cart or a door-to-door booking (MyBackBean, MyBackDetailBean). */
    public static class BackOrder {
        public String id, type, state, dlzh, lxfs, shdz, createDate, shrq, weight, totalpoint;
        public List<BackLine> detail = new ArrayList<BackLine>();
    }

    /** A line of a pick-up order (MyBackDetailBean.DetailListBean). */
    public static class BackLine {
        public String name, qty, guige, point;
    }

    /** A line of the points ledger (MyScoreBean): point is the signed change, remark what it was for. */
    public static class Ledger {
        public String id, point, remark, addtime;
    }

    /** A gift exchange order; givetype 0 pick-up point, 1 home delivery. */
    public static class Order {
        public String orderid, goodsid, remark, note, thumb, snid, addtime, completetime, status, smsCode;
        public double point;
        public int qty = 1, givetype;
        public Address address; // the pick-up point or the delivery address at booking time
    }

    /** A feedback message. */
    public static class Feedback {
        public String userid, content, time;
    }

    /** The layout of seed.json. */
    static class Seed {
        Version version;
        double deliveryPoints;
        List<User> users;
        List<Ad> ads;
        List<Box> boxes;
        List<Rule> rules;
        List<BackRule> backRules;
        List<Area> areas;
        List<GiftType> types;
        List<PickPoint> pickPoints;
        List<Gift> gifts;
        List<Org> orgs;
        java.util.Map<String, String> pages;
    }
}
