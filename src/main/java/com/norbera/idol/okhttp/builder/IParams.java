/*
 * Adds request parameters, a whole map or one pair at a time, and returns the builder for
 * chaining.
 */
package com.norbera.idol.okhttp.builder;

import java.util.Map;

public interface IParams
{
    public abstract RequestBuilder params(Map<String, String> params);
    public abstract RequestBuilder addParams(String key, String val);
}
