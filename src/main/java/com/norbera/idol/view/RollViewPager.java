/*
 * Image carousel. setUriList builds one centre-cropped ImageView per URL and installs an adapter
 * over that list. startRoll schedules rollTask, which moves to the next page every 3000 ms and
 * wraps to the first. A page change listener gives the dot at the selected index the focused
 * background and every other dot the normal one. Tapping an image reports its index to the
 * callback, if one was given. Detaching from the window cancels the pending roll.
 */
package com.norbera.idol.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norbera.idol.tool.PicassoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：每张图片一页，自动翻页，当前页对应的点用选中背景，点击图片回调其位置
 */
public class RollViewPager extends ViewPager {
    private static final long ROLL_DELAY = 3000;
    private final ArrayList<View> dots;
    private final int focusedRes, normalRes;
    private final OnPagerClickCallback callback;
    private final List<ImageView> pages = new ArrayList<ImageView>();
    /**
     * Tied to the main looper, so rollTask changes pages on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable rollTask = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 0) {
                // With 3 pages and item 2 showing, (2 + 1) % 3 = 0 goes back to the first page.
                setCurrentItem((getCurrentItem() + 1) % pages.size());
            }
            // The task reposts itself every time, even with no pages, so it runs until
            // removeCallbacks is called.
            handler.postDelayed(this, ROLL_DELAY);
        }
    };

    public interface OnPagerClickCallback {
        void onPagerClick(int position);
    }

    public RollViewPager(Context context, ArrayList<View> dots, int focusedRes, int normalRes, OnPagerClickCallback callback) {
        super(context);
        this.dots = dots;
        this.focusedRes = focusedRes;
        this.normalRes = normalRes;
        this.callback = callback;
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Dots are matched to pages by index; a page with no dot at its index highlights
                // none.
                for (int i = 0; i < dots.size(); i++) {
                    dots.get(i).setBackgroundResource(i == position ? focusedRes : normalRes);
                }
            }
        });
    }

    /** 设置图片地址，每个地址一页 */
    public void setUriList(ArrayList<String> uriList) {
        // Each call replaces the page list and installs a fresh adapter.
        pages.clear();
        for (int i = 0; i < uriList.size(); i++) {
            // The index is copied into a final local so each click listener reports its own page.
            final int position = i;
            ImageView img = new ImageView(getContext());
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            PicassoUtils.LoadImage(uriList.get(i), img);
            img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onPagerClick(position);
                    }
                }
            });
            pages.add(img);
        }
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page views themselves serve as the adapter's item keys.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The view is only detached; it stays in pages and is added again when the page
                // returns.
                container.removeView((View) object);
            }
        });
    }

    /** 开始自动轮播 */
    public void startRoll() {
        // Removing the task first keeps repeated calls from stacking several rolls and speeding up
        // the paging.
        handler.removeCallbacks(rollTask);
        handler.postDelayed(rollTask, ROLL_DELAY);
    }

    // 首页每次加载都换一个新的轮播图，旧的离开窗口时停止轮播
    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(rollTask);
        super.onDetachedFromWindow();
    }
}
