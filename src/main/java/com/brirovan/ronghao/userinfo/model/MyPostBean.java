/*
 * Holds one record as plain strings with getters and setters, used as a data holder. toString
 * renders it as JSON through Gson, so logs show every set field by name.
 */
package com.brirovan.ronghao.userinfo.model;

import com.google.gson.Gson;

public class MyPostBean {
	private String id;
	/**
	 * Each field stays a String even where a number or time is expected, so values are kept
	 * exactly as received.
	 */
	private String iscalcul;// 结算状态
	private String rubbno;// 废品号
	private String rubbstyle;// 废品类别
	private String syxh;// 所有协会
	private String tdsj;// 交易时间
	private String userno;// 用户编号

	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRubbno() {
		return rubbno;
	}

	public void setRubbno(String rubbno) {
		this.rubbno = rubbno;
	}

	public String getIscalcul() {
		return iscalcul;
	}

	public void setIscalcul(String iscalcul) {
		this.iscalcul = iscalcul;
	}

	public String getUserno() {
		return userno;
	}

	public void setUserno(String userno) {
		this.userno = userno;
	}

	public String getTdsj() {
		return tdsj;
	}

	public void setTdsj(String tdsj) {
		this.tdsj = tdsj;
	}

	public String getRubbstyle() {
		return rubbstyle;
	}

	public void setRubbstyle(String rubbstyle) {
		this.rubbstyle = rubbstyle;
	}

	public String getSyxh() {
		return syxh;
	}

	public void setSyxh(String syxh) {
		this.syxh = syxh;
	}

	@Override
	public String toString() {
		// A new Gson is built on each call, and its default settings leave out null fields. For
		// example, only id="7" gives {"id":"7"}.
		return new Gson().toJson(this);
	}
}
