/*
 * Callback pair that receives either a call's data string or its error text, together with its
 * RequestType.
 */
package com.brirovan.ronghao.network;

import com.brirovan.ronghao.network.model.RequestType;

public interface OnWebAPIListener {
	void onLoadSuccess(String result, RequestType type);
	void onLoadFail(String errorMessage,RequestType type);
}
