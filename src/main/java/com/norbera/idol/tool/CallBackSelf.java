package com.norbera.idol.tool;

/**
 * 回调方法-于adapter中使用
 */
public interface CallBackSelf {

    /**
     *  adapter中回调方法--tab跳转时的切换
     */
    void changeTab();
}
