/*
 * Holds the user's profile entirely as strings, read through getters. Only password, cardNo and
 * invateCode have setters, so they are the only fields the client can change on a parsed user
 * without a new server answer.
 */
package com.brirovan.ronghao.account.model;

/**
 * The logged-in user, as the server sends it (login, register, user info) and as REApplication
 * stores it in its database.
 */
public class UserBean {

	private String uid;
	private String username;
	/**
	 * Kept together with the rest of the user so it can be stored; setPassword is the only way to
	 * replace it after parsing.
	 */
	private String password;
	private String truename;
	private String img;
	private String mobile;
	/**
	 * Number of the bound IC card; setCardNo updates it in place.
	 */
	private String cardNo;
	private String cartQty;
	/** The recommender's invitation code this user was bound to. */
	private String invateCode;
	/** This user's own invitation code. */
	private String myInvateCode;
	/**
	 * sex, birthday and the fields after them are kept as the received text; nothing here parses
	 * or checks them.
	 */
	private String sex;
	private String birthday;
	private String livecity;
	private String address;
	private String hobbies;
	private String qq;
	private String email;

	public String getUid() {
		return uid;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getTruename() {
		return truename;
	}

	public String getImg() {
		return img;
	}

	public String getMobile() {
		return mobile;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCartQty() {
		return cartQty;
	}

	public String getInvateCode() {
		return invateCode;
	}

	public void setInvateCode(String invateCode) {
		this.invateCode = invateCode;
	}

	public String getMyInvateCode() {
		return myInvateCode;
	}

	public String getSex() {
		return sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getLivecity() {
		return livecity;
	}

	public String getAddress() {
		return address;
	}

	public String getHobbies() {
		return hobbies;
	}

	public String getQq() {
		return qq;
	}

	public String getEmail() {
		return email;
	}
}
