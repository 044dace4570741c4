/* Stand-in for xUtils 2's RequestParams (com.lidroid.xutils.http), written for this app: query-string and form-body parameters. */
package com.lidroid.xutils.http;

import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class RequestParams {
    private final List<String[]> query = new ArrayList<String[]>();
    private final List<String[]> body = new ArrayList<String[]>();

    /** 加到 URL 的查询串 (value 为 null 时只写名字) */
    public void addQueryStringParameter(String name, String value) {
        query.add(new String[]{name, value});
    }

    /** 加到 POST 的表单体 (application/x-www-form-urlencoded) */
    public void addBodyParameter(String name, String value) {
        body.add(new String[]{name, value});
    }

    /** 供 HttpUtils 用: 查询参数接在 url 原有的查询串后面, POST 带表单体 (没有表单参数时为空表单) */
    public Request toRequest(HttpRequest.HttpMethod method, HttpUrl url) {
        HttpUrl.Builder u = url.newBuilder();
        for (String[] p : query) u.addQueryParameter(p[0], p[1]);
        Request.Builder r = new Request.Builder().url(u.build());
        if (method == HttpRequest.HttpMethod.POST) {
            FormBody.Builder form = new FormBody.Builder();
            for (String[] p : body) form.add(p[0], p[1]);
            r.post(form.build());
        }
        return r.build();
    }
}
