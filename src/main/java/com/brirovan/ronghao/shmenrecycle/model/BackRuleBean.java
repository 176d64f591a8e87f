/*
 * Holds one recycling rule entry as five string fields plus a selection flag. It is Serializable,
 * so it can travel in Intents or Bundles. toString renders the whole bean as JSON through Gson, so
 * the output includes isSelect as well as the rule fields.
 */
package com.brirovan.ronghao.shmenrecycle.model;

import com.google.gson.Gson;

import java.io.Serializable;

/*
 * 预约回收规则数据封装
 * */
public class BackRuleBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id, gilfno, point, gilfstyle, guige;
	private int isSelect = 0;// 选中：1；默认：0
	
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
	
	public int getIsSelect() {
		return isSelect;
	}

	public void setIsSelect(int isSelect) {
		this.isSelect = isSelect;
	}

	@Override
	public String toString() {
		// A new Gson instance is built on each call, and the field names become the JSON keys.
		return new Gson().toJson(this);
	}
}
