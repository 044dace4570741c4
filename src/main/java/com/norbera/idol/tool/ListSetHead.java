package com.norbera.idol.tool;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * ListView头部
 */
public class ListSetHead {
    /**
     * Keeps the last child that was measured, which later supplies the layout params.
     */
    View listItem;

    /**
     * 动态的设置listview的出入尺寸
     * @param listView  ListView控件本身
     */
    public void setListViewHeightBasedOnChildren(RecyclerView listView) {

        RecyclerView.Adapter listAdapter = listView.getAdapter();
        // With no adapter there is nothing to measure, so the height is left unchanged.
        if (listAdapter == null) {
            return;
        }

        /**
         * 设置高度
         * 如果不设，由布局xml的wrap_content扩展决定
         */
        int totalHeight = 0;
        int len = listAdapter.getItemCount();
        for (int i = 0; i < len; i++) {
            listItem = listView.getChildAt(i);
            // measure(0, 0) passes UNSPECIFIED specs, so each child reports its natural height.
            listItem.measure(0, 0);
            listView.getFocusedChild().getHeight();
            int heightChild = listItem.getMeasuredHeight();
            totalHeight += heightChild;    //求出所有item的总高度
        }

        // The params come from the last measured child and are then applied to the RecyclerView
        // itself.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) listItem.getLayoutParams();
        // Example: 3 items of 100px each in a 200px-tall view give 300 + 200 × 2 = 700.
        params.height = totalHeight
                + (listView.getMeasuredHeight() * (listAdapter.getItemCount() - 1));
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
}
