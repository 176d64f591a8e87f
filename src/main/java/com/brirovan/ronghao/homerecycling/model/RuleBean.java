/*
 * Plain serializable record of six string fields describing one item rule, with getters, setters
 * and a JSON string form.
 */
package com.brirovan.ronghao.homerecycling.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class RuleBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String gilfno;
	private String point;
	private String gilfstyle;
	private String guige;
	private String imgurl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGilfno() {
		return gilfno;
	}

	public void setGilfno(String gilfno) {
		this.gilfno = gilfno;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public String getGilfstyle() {
		return gilfstyle;
	}

	public void setGilfstyle(String gilfstyle) {
		this.gilfstyle = gilfstyle;
	}

	public String getGuige() {
		return guige;
	}

	public void setGuige(String guige) {
		this.guige = guige;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	@Override
	public String toString() {
		// Gson writes only the instance fields, skipping the static serialVersionUID and, by
		// default, any field that is null.
		return new Gson().toJson(this);
	}

}
