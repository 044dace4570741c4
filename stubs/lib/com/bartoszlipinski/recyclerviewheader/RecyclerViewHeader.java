/* Stand-in for RecyclerViewHeader (com.bartoszlipinski.recyclerviewheader), written for this app: a header shown above a RecyclerView's first row that scrolls with the list. */
package com.bartoszlipinski.recyclerviewheader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class RecyclerViewHeader extends FrameLayout {
    private RecyclerView list;

    public RecyclerViewHeader(Context context) {
        super(context);
    }

    public static RecyclerViewHeader fromXml(Context context, int layoutRes) {
        RecyclerViewHeader header = new RecyclerViewHeader(context);
        LayoutInflater.from(context).inflate(layoutRes, header, true);
        return header;
    }

    /**
     * 列表和头部一起放进一个 FrameLayout (占列表原来的位置), 头部盖在列表上方;
     * 列表第一行上面留出头部的高度, 滚动时头部跟着第一行移动. 同一列表再挂一次不做任何事.
     */
    public void attachTo(RecyclerView rv) {
        if (list == rv) return;
        list = rv;
        ViewGroup parent = (ViewGroup) rv.getParent();
        int index = parent.indexOfChild(rv);
        ViewGroup.LayoutParams lp = rv.getLayoutParams();
        parent.removeViewAt(index);
        FrameLayout box = new FrameLayout(getContext());
        box.addView(rv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        box.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        parent.addView(box, index, lp);
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect out, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0) out.top = getMeasuredHeight();
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                follow();
            }
        });
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                follow();
            }
        });
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                if (b - t != ob - ot) list.invalidateItemDecorations();
            }
        });
    }

    // 第一行在屏幕上时头部贴在它上面, 已滚出去时头部移出顶部, 列表为空时停在顶部
    private void follow() {
        View first = list.getLayoutManager().findViewByPosition(0);
        if (first != null) setTranslationY(first.getTop() - getMeasuredHeight());
        else setTranslationY(list.getChildCount() > 0 ? -getMeasuredHeight() : 0);
    }
}
