// Stand-in for xUtils 2.x (com.lidroid.xutils): RequestParams, the form fields of a request.
package com.lidroid.xutils.http;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Body parameters in the order they were added; HttpUtils sends them form-encoded.
 */
public class RequestParams {

    private final List<Map.Entry<String, String>> bodyParams = new ArrayList<Map.Entry<String, String>>();

    /**
     * Only text body fields exist here; xUtils also takes query, header and file parameters.
     */
    public void addBodyParameter(String name, String value) {
        bodyParams.add(new AbstractMap.SimpleImmutableEntry<String, String>(name, value));
    }

    public List<Map.Entry<String, String>> getBodyParams() {
        return bodyParams;
    }
}
