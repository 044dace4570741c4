/*
 * A LinearLayoutManager that measures its whole content itself. It turns off auto-measure,
 * measures every adapter item unbounded along the scroll axis and within the parent spec across
 * it, then reports the summed length and the widest item. As a result the RecyclerView takes the
 * full height of all rows.
 */
package com.norbera.idol.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 放在ScrollView里的RecyclerView用的LinearLayoutManager：测量每一行，让列表展开成全部内容的高度
 */
public class FullLinearLayout extends LinearLayoutManager {

    public FullLinearLayout(Context context, int orientation) {
        super(context, orientation, false);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // With auto-measure off, RecyclerView calls the onMeasure override below.
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        boolean vertical = getOrientation() == VERTICAL;
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int padW = getPaddingLeft() + getPaddingRight(), padH = getPaddingTop() + getPaddingBottom();
        int sum = 0, max = 0;
        // Every item is created and measured, so the cost grows with the item count.
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int mW = lp.leftMargin + lp.rightMargin, mH = lp.topMargin + lp.bottomMargin;
            // 滚动方向上不限制，另一方向按父控件给的尺寸
            child.measure(ViewGroup.getChildMeasureSpec(vertical ? widthSpec : unspecified, padW + mW, lp.width),
                    ViewGroup.getChildMeasureSpec(vertical ? unspecified : heightSpec, padH + mH, lp.height));
            // along is the item size in the scroll direction and across the size perpendicular to
            // it, both including margins.
            int along = vertical ? child.getMeasuredHeight() + mH : child.getMeasuredWidth() + mW;
            int across = vertical ? child.getMeasuredWidth() + mW : child.getMeasuredHeight() + mH;
            sum += along;
            max = Math.max(max, across);
            // The measured view is returned to the recycler for reuse in layout.
            recycler.recycleView(child);
        }
        // For example, in a vertical list of rows 100, 120 and 80 high, each 300 wide, with 10 px
        // padding on each side: sum = 300, max = 300, w = 320 and h = 300 plus the top and bottom
        // padding.
        int w = vertical ? max + padW : sum + padW;
        int h = vertical ? sum + padH : max + padH;
        // chooseSize keeps an EXACTLY size, caps the desired size at an AT_MOST size, and uses the
        // desired size under UNSPECIFIED, which is the case inside a ScrollView.
        setMeasuredDimension(chooseSize(widthSpec, w, getMinimumWidth()), chooseSize(heightSpec, h, getMinimumHeight()));
    }
}
