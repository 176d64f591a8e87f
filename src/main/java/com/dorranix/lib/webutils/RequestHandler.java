/*
 * Forwards the outcome of a web service call to a listener, together with the caller's msgFlag.
 * The base handler's own handling runs first, then the JSON text is passed on for success or null
 * for an error. A BaseActivity context always receives the result. Any other context needs an
 * ICallBackJson, or the result goes nowhere.
 */
package com.dorranix.lib.webutils;

import android.content.Context;

import com.dorranix.lib.activity.BaseActivity;
import com.dorranix.lib.webservice.AbstractWebServiceHandler;

/**
 * web请求回调公用类
 */
public class RequestHandler extends AbstractWebServiceHandler<Context> {

    /**
     * Echoed back unchanged so one listener can tell its requests apart.
     */
    int msgFlag = 0;
    Context context;

    ICallBackJson iCallBackJson;

    public RequestHandler(Context context, String flag, String waitingMsg,
                          int msgFlag) {
        // The short constructor forms pass true as the dialog display flag.
        this(context, flag, waitingMsg, msgFlag, true);
    }

    public RequestHandler(Context context, String flag, String waitingMsg,
                          int msgFlag, boolean dailogDisplayFlag) {
        super(context, flag, waitingMsg, dailogDisplayFlag);

        this.context = context;
        this.msgFlag = msgFlag;

    }

    public RequestHandler(Context context, String flag, String waitingMsg,
                          ICallBackJson iCallBackJson, int msgFlag) {
        this(context, flag, waitingMsg, iCallBackJson, msgFlag, true);
    }

    public RequestHandler(Context context, String flag, String waitingMsg,
                          ICallBackJson iCallBackJson, int msgFlag, boolean dialogDisplayFlag) {
        super(context, flag, waitingMsg, dialogDisplayFlag);

        this.context = context;
        this.msgFlag = msgFlag;
        this.iCallBackJson = iCallBackJson;
    }

    @Override
    public void onSucceed(String json) {
        super.onSucceed(json);

        // A BaseActivity context takes precedence, so a callback given alongside one is never
        // called.
        if (context instanceof BaseActivity) {

            ((BaseActivity) context).callBackWebJson(json, msgFlag);
        } else {

            if (iCallBackJson != null) {

                iCallBackJson.callBackWebJson(json, msgFlag);
            }
        }
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);

        // Null JSON signals failure; the exception itself is not passed on.
        if (context instanceof BaseActivity) {

            ((BaseActivity) context).callBackWebJson(null, msgFlag);
        } else {

            if (iCallBackJson != null) {

                iCallBackJson.callBackWebJson(null, msgFlag);
            }
        }
    }

}
