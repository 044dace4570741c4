package com.norbera.idol.tool;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * ListView头部
 */
public class ListSetHead {
    /**
     * Keeps the last item view that was measured.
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
            // Every item is bound into a view of its own, laid out on screen or not.
            RecyclerView.ViewHolder holder = listAdapter.createViewHolder(listView, listAdapter.getItemViewType(i));
            listAdapter.bindViewHolder(holder, i);
            listItem = holder.itemView;
            // measure(0, 0) passes UNSPECIFIED specs, so each child reports its natural height.
            listItem.measure(0, 0);
            int heightChild = listItem.getMeasuredHeight();
            totalHeight += heightChild;    //求出所有item的总高度
        }

        // The RecyclerView's own params get the height: 3 items of 100px each give 300.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
}
