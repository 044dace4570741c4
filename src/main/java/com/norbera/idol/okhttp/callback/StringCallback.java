/*
 * Returns the response body as text after logging it in full. Unlike JSONCallback, it does not
 * override onError.
 */
package com.norbera.idol.okhttp.callback;

import android.util.Log;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response) throws Exception {
        // the body can only be read once
        String body = response.body().string();
        Log.d("Quill","response.body().toString()="+ body);
        return body;
    }

}
