/*
 * Lists the editable profile fields, each with a numeric tag, a label and an input hint, read
 * through TypeTag, Desc and InputHint.
 */
package com.brirovan.ronghao.userinfo.model;

public enum ItemType {

	/**
	 * Tags run 1 to 8 in declaration order, so each tag is its ordinal plus one.
	 */
	NICKNAME(1, "昵称", "请输入您的昵称"), 
	BIRTHDAY(2, "生日", "请输入您的生日"), 
	GENDER(3, "性别", "请选择您的性别"), 
	CITY(4, "城市", "请输入您所在城市"), 
	DETAIL_ADDR(5, "详细地址", "我的地址"), 
	HOBBY(6, "兴趣爱好", "请输入您的兴趣爱好"), 
	QQ(7, "QQ", "请输入您的QQ"), 
	EMAIL(8, "邮箱", "请输入您的邮箱");
	
	private int typeTag;
    private String desc;
    private String inputHint;
    
    private ItemType(int typeTag, String desc, String hint) {
        this.typeTag = typeTag;
        this.desc = desc;
        this.inputHint = hint;
    }
    
    public int TypeTag() {
        return typeTag;
    }
    
    public String Desc() {
        return desc;
    }

    public String InputHint() {
        return inputHint;
    }
}
