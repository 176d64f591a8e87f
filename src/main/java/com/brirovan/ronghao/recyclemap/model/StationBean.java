/*
 * Holds one recycle station as read from the server's JSON, with every value, coordinates and
 * distance included, kept as a string.
 */
package com.brirovan.ronghao.recyclemap.model;

public class StationBean {
/**
 * Gson sets these fields by matching their names to the JSON keys, so renaming a field stops it
 * from being filled.
 */
private String jingdu;//经度
private String weidu;//纬度
private String hsxqy;//区域名称
private String jtdz;//交通地址
/**
 * Kept as text; the list adapter appends km to it without parsing it as a number.
 */
private String distance;//距离（公里）
private String hsxbh;//回收箱编号
private String hsxzt;//回收箱状态
private String xqmc;//小区名称
private String id;

public String getId() {
	return id;
}
public void setId(String id) {
	this.id = id;
}
public String getHsxzt() {
	return hsxzt;
}
public void setHsxzt(String hsxzt) {
	this.hsxzt = hsxzt;
}
public String getJtdz() {
	return jtdz;
}
public void setJtdz(String jtdz) {
	this.jtdz = jtdz;
}
public String getDistance() {
	return distance;
}
public void setDistance(String distance) {
	this.distance = distance;
}
public String getWeidu() {
	return weidu;
}
public void setWeidu(String weidu) {
	this.weidu = weidu;
}
public String getXqmc() {
	return xqmc;
}
public void setXqmc(String xqmc) {
	this.xqmc = xqmc;
}
public String getJingdu() {
	return jingdu;
}
public void setJingdu(String jingdu) {
	this.jingdu = jingdu;
}
public String getHsxqy() {
	return hsxqy;
}
public void setHsxqy(String hsxqy) {
	this.hsxqy = hsxqy;
}
public String getHsxbh() {
	return hsxbh;
}
public void setHsxbh(String hsxbh) {
	this.hsxbh = hsxbh;
}}
