/*
 * Turns the response body text into a JSONObject after logging it. onError ignores both the call
 * and the exception and just calls UiUtils.showNet.
 */
package com.norbera.idol.okhttp.callback;

import android.util.Log;

import com.norbera.idol.tool.UiUtils;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * JSONCallback
 */
public abstract class JSONCallback extends Callback<JSONObject> {
    @Override
    public JSONObject parseNetworkResponse(Response response) throws Exception {
        String json = response.body().string();
        Log.d("Quill","json="+json);
        // Text that is not a JSON object makes this constructor throw, and the exception leaves
        // this method.
        return new JSONObject(json);
    }

    @Override
    public void onError(Call call, Exception e) {
        UiUtils.showNet();
    }
}
