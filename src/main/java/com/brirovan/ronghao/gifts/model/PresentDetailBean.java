/*
 * Holds one present's detail record, with every field kept as a String, and is Serializable so it
 * can be passed between components. Most members are plain accessors. getAdImgs builds the image
 * list on demand from goodsImgs, a JSON text, and falls back to the single thumb URL. getSpec
 * turns the literal text "null" into an empty string. toString returns the whole object as JSON
 * via Gson.
 */
package com.brirovan.ronghao.gifts.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.LinkedList;

public class PresentDetailBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Has no setter and is rebuilt on every getAdImgs call, so any earlier value is thrown away.
	 */
	private LinkedList<PresentPicUrlBean> adImgs;
	private String cpentity;// 厂商
	private String route;// 路由线路
	private String remark;
	private String status;
	private String endtime;
	private String surplus;
	private String thumb;
	private String duihuanliang;// 兑换量
	private String jfqy;// 积分区域
	private String point;
	private String spfl_1;
	private String spfl_2;
	private String spfl_3;
	private String publisher;
	private String title;
	private String id;
	private String clickQty;
	private String collectQty;
	private String isCollect;
	private String content;
	private String price;
	private String spec;
	private String url;
	private String goodsImgs;

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getSpec() {
		// Only the four-letter text "null" becomes ""; a real null reference is still returned as
		// null.
		return "null".equals(spec) ? "" : spec;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	public String getGoodsImgs() {
		return goodsImgs;
	}

	public void setGoodsImgs(String goodsImgs) {
		this.goodsImgs = goodsImgs;
	}

	/**
	 * The list is recreated on each call, so callers get a fresh list and editing it does not
	 * change the bean.
	 */
	public LinkedList<PresentPicUrlBean> getAdImgs() {
		adImgs = new LinkedList<PresentPicUrlBean>();
		// goodsImgs takes priority whenever it is non-null and non-empty, even if it parses to an
		// empty array; thumb is used only when goodsImgs is empty.
		if (!TextUtils.isEmpty(goodsImgs)) {
			Gson gson = new Gson();
			// Parses a JSON array of objects keyed goodimageurl, e.g.
			// [{"goodimageurl":"a.jpg"},{"goodimageurl":"b.jpg"}] gives a two-element list;
			// malformed JSON makes Gson throw JsonSyntaxException.
			adImgs = gson
					.fromJson(
							goodsImgs,
							new TypeToken<LinkedList<PresentPicUrlBean>>() {
							}.getType());
		} else if (!TextUtils.isEmpty(thumb)) {
			// Wraps the thumbnail as a one-element list; when both goodsImgs and thumb are empty
			// the empty list from the first line is returned.
			adImgs.add(new PresentPicUrlBean(thumb));
		}
		return adImgs;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPublisher() {
		return publisher;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public String getSpfl_2() {
		return spfl_2;
	}

	public void setSpfl_2(String spfl_2) {
		this.spfl_2 = spfl_2;
	}

	public String getDuihuanliang() {
		return duihuanliang;
	}

	public void setDuihuanliang(String duihuanliang) {
		this.duihuanliang = duihuanliang;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSpfl_3() {
		return spfl_3;
	}

	public void setSpfl_3(String spfl_3) {
		this.spfl_3 = spfl_3;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getClickQty() {
		return clickQty;
	}

	public void setClickQty(String clickQty) {
		this.clickQty = clickQty;
	}

	public String getSpfl_1() {
		return spfl_1;
	}

	public void setSpfl_1(String spfl_1) {
		this.spfl_1 = spfl_1;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getJfqy() {
		return jfqy;
	}

	public void setJfqy(String jfqy) {
		this.jfqy = jfqy;
	}

	public String getRoute() {
		return route;
	}

	public void setRoute(String route) {
		this.route = route;
	}

	public String getCollectQty() {
		return collectQty;
	}

	public void setCollectQty(String collectQty) {
		this.collectQty = collectQty;
	}

	public String getCpentity() {
		return cpentity;
	}

	public void setCpentity(String cpentity) {
		this.cpentity = cpentity;
	}

	public String getSurplus() {
		return surplus;
	}

	public void setSurplus(String surplus) {
		this.surplus = surplus;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	@Override
	public String toString() {
		// Gson skips the static serialVersionUID but includes adImgs, which holds whatever the
		// last getAdImgs call built, or null if it was never called.
		Gson gson = new Gson();
		return gson.toJson(this);
	}

}
