/*
 * Receives a response's JSON text, or null on error, together with its flag.
 */
package com.dorranix.lib.webutils;

public interface ICallBackJson {

	void callBackWebJson(String jsonStr,int msgFlag) ;
	
}
