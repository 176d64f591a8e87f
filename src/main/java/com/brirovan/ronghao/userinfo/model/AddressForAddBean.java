/*
 * Holds one address as plain String fields that Gson writes by their Java names, so renaming a
 * field changes the JSON key. The fixed serialVersionUID lets it travel as an Intent extra.
 * addressid, name and remark have only getters, so they come from server data. The other fields
 * can be set when building a new address.
 */
package com.brirovan.ronghao.userinfo.model;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * One delivery address, as the server lists it (ME_MYADDRESS) and as a new one is sent
 * (ME_ADD_ADDRESS, where toString() is the "info" JSON). It travels between screens as the
 * "DetailAddressBean" extra. As the address of a 定点兑换 booking it also carries the pick-up
 * point's name and remark.
 */
public class AddressForAddBean implements Serializable {

	/**
	 * A fixed value, so Java serialization does not derive one from the class's shape.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Has no setter, so an address built through the setters has no addressid, and its JSON
	 * carries no such key.
	 */
	private String addressid;
	private String addressee;// 收货人
	private String mobile;
	private String tel;
	private String province;
	private String city;
	private String area;// 区县
	/**
	 * Has a setter but no getter: it is read out only through toString's JSON.
	 */
	private String zipcode;
	private String address;// 详细地址
	private String isdefault;// 默认地址
	private String name;// 兑换点名称
	private String remark;// 兑换点备注

	public String getAddressid() {
		return addressid;
	}

	public String getAddressee() {
		return addressee;
	}

	public void setAddressee(String addressee) {
		this.addressee = addressee;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getIsdefault() {
		return isdefault;
	}

	public void setIsdefault(String isdefault) {
		this.isdefault = isdefault;
	}

	public String getName() {
		return name;
	}

	public String getRemark() {
		return remark;
	}

	/**
	 * The fields as JSON (null fields left out); AddressAddActivity sends it as "info".
	 */
	@Override
	public String toString() {
		// A new Gson is made on each call. With default settings the keys are the field names,
		// such as "addressid" and "isdefault".
		return new Gson().toJson(this);
	}
}
