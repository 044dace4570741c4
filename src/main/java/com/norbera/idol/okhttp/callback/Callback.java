/*
 * Contract for request callbacks. parseNetworkResponse turns the raw response into a T, and
 * onError receives the failed call and its exception.
 */
package com.norbera.idol.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 请求回调：parseNetworkResponse 解析响应，onError 处理失败
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e);
}
