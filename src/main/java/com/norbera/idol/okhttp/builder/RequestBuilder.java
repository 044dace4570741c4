/*
 * Holds url, tag, headers and params as protected state for subclasses. Each abstract setter
 * returns the builder for chaining, and build ends the chain by returning a RequestCall.
 */
package com.norbera.idol.okhttp.builder;

import com.norbera.idol.okhttp.request.RequestCall;

import java.util.Map;

public abstract class RequestBuilder {
    protected Map<String, String> params;
    protected Object tag;
    protected String url;
    protected Map<String, String> headers;
    public abstract RequestBuilder tag(Object tag);
    public abstract RequestBuilder url(String url);
    public abstract RequestBuilder headers(Map<String, String> headers);
    public abstract RequestBuilder addHeader(String key, String val);
    public abstract RequestCall build();
}
