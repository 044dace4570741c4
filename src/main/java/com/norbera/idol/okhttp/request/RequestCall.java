package com.norbera.idol.okhttp.request;

/**
 * RequestBuilder.build() 的结果（目前没有构建器子类创建它）
 */
public class RequestCall {
}
