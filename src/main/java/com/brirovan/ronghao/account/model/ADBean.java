/*
 * Read-only holder of one home-page banner; it has no setters or constructor arguments, so its
 * four string fields are set only by reflective parsing.
 */
package com.brirovan.ronghao.account.model;

/**
 * One banner of the home page. type "0" opens srcurl in the web browser, "1" shows the banner
 * pictures, "2" opens the gift gilfid; fileurl is the picture.
 */
public class ADBean {

	private String type;
	private String srcurl;
	private String gilfid;
	private String fileurl;

	public String getType() {
		return type;
	}

	public String getSrcurl() {
		return srcurl;
	}

	public String getGilfid() {
		return gilfid;
	}

	public String getFileurl() {
		return fileurl;
	}
}
