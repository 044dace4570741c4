/*
 * Serves a list of BasePage objects to a ViewPager, using each page's root view as the page.
 * instantiateItem adds that view to the container and returns it as the page key. isViewFromObject
 * then matches by identity, and destroyItem removes the view by casting the key back.
 */
package com.norbera.idol.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.norbera.idol.base.BasePage;

import java.util.List;

/**
 * 通用的 ViewPager 适配器，每一页的视图取自 BasePage.getRootView()
 */
public class BasePagerAdapter<T extends BasePage> extends PagerAdapter {

    private List<T> list;

    public BasePagerAdapter(List<T> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same BasePage gives the same view object each time it is instantiated, so a page
        // must be removed in destroyItem before it can be added again.
        View view = list.get(position).getRootView();
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
