/* Stand-in for xUtils 2's HttpUtils (com.lidroid.xutils), written for this app: only what its code calls; the request goes through OkHttp, the answer comes back on the main thread. */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpUtils {
    // 全应用共用一个 client (连接池、线程池)
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final OkHttpClient client;

    public HttpUtils() {
        client = CLIENT;
    }

    /** @param timeout 连接和读取超时, 毫秒 */
    public HttpUtils(int timeout) {
        client = CLIENT.newBuilder().connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS).build();
    }

    /**
     * In this stub send returns nothing, while xUtils 2's send returns an HttpHandler that can
     * cancel the request.
     */
    public <T> void send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        send(method, url, new RequestParams(), callBack);
    }

    /** 异步请求: 2xx 时 onSuccess(响应文本), 否则 onFailure; 都在主线程 */
    public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params, final RequestCallBack<T> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        HttpUrl u = url == null ? null : HttpUrl.parse(url);
        if (u == null) {
            deliver(main, callBack, null, new HttpException("bad url: " + url, null));
            return;
        }
        client.newCall(params.toRequest(method, u)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(main, callBack, null, new HttpException(e.toString(), e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    String text = body.string();
                    if (response.isSuccessful()) deliver(main, callBack, text, null);
                    else deliver(main, callBack, null, new HttpException(response.code() + " " + response.message(), null));
                } catch (IOException e) {
                    deliver(main, callBack, null, new HttpException(e.toString(), e));
                }
            }
        });
    }

    private static <T> void deliver(Handler main, final RequestCallBack<T> callBack, final String text, final HttpException e) {
        main.post(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                if (e == null) callBack.onSuccess(new ResponseInfo<T>((T) text));
                else callBack.onFailure(e, e.getMessage());
            }
        });
    }
}
