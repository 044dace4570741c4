/*
 * Adds nothing to MyGridView, so it likewise measures every row.
 */
package com.norbera.idol.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 分类页的GridView：同MyGridView，测量全部行
 */
public class GridViewNew extends MyGridView {

    public GridViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
