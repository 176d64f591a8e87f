/*
 * Holds a points total and a linked list of point-flow records, with a getter and setter for each;
 * toString renders the whole object as JSON through Gson, nested records included.
 */
package com.brirovan.ronghao.userinfo.model;

import com.google.gson.Gson;

import java.util.LinkedList;

/**
 * 返回结果：
 * 
 * <pre>
 * points 积分
 * pointFlow 积分流动
 * </pre>
 * 
 */
public class MyScoreResultBean {

	private double points;
	private LinkedList<MyScoreBean> pointFlow;

	public double getPoints() {
		return points;
	}

	public void setPoints(double points) {
		this.points = points;
	}

	public LinkedList<MyScoreBean> getPointFlow() {
		return pointFlow;
	}

	public void setPointFlow(LinkedList<MyScoreBean> pointFlow) {
		this.pointFlow = pointFlow;
	}

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}

}
