/*
 * A plain ViewPager. Its nested OnPageChangeListener only extends ViewPager.OnPageChangeListener,
 * so implementers write the same callbacks.
 */
package com.norbera.idol.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 订单、行程页用的ViewPager，页面切换通过自己的OnPageChangeListener通知
 */
public class LazyViewPager extends ViewPager {

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 页面切换监听（方法同ViewPager.OnPageChangeListener） */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }
}
