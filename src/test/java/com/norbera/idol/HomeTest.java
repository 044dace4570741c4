/*
 * Drives the home tab against the test server and checks what each part of it opens. It waits for
 * the index data to fill the banner, then checks the category, star and article sections, and that
 * each opens its screen with the right id. Last, pull to refresh must reload the banner when
 * online and collapse its header when offline. Every step works on the one launched MainActivity,
 * and later checks rely on the measure and layout forced early on.
 */
package com.norbera.idol;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.norbera.idol.ui.ArtClassification;
import com.norbera.idol.ui.ArtistDetails;
import com.norbera.idol.ui.BannerInfoDetails;
import com.norbera.idol.ui.VideoSeedingNews;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab from initIndex: banner with dots, category and star grids, article rows, pull to refresh. */
public class HomeTest extends AppTest {

    @Test
    public void homeShowsIndexAndOpensItsScreens() throws Exception {
        MainActivity main = launch();
        View home = main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent).getView();
        LinearLayout turn = home.findViewById(R.id.one_turn), dots = home.findViewById(R.id.one_dots);
        // The banner container gets its single pager only once the index answer has been handled,
        // so every check below waits for it.
        waitFor(() -> turn.getChildCount() == 1);
        // Robolectric does not lay views out by itself; the exact 480 px width given here is what
        // the full-width row check further down compares against.
        home.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        home.layout(0, 0, 480, home.getMeasuredHeight());
        String shown = texts(home);
        assertTrue(shown, shown.contains("歌手|主持人|影视|综艺|") && shown.contains("林晓雨|歌手|"));
        assertTrue(shown.contains("林晓雨新专辑《星河》正式发布|偶像日报|"));

        // 两张轮播图各一个点；翻页时红点跟着走；点图片打开广告页
        ViewPager banner = (ViewPager) turn.getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        assertEquals(2, dots.getChildCount());
        // Advancing the main looper's clock by 3000 ms is expected to turn the banner from page 0
        // to page 1. The dot at the same index then switches to the red drawable, and the other
        // goes back to white.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(1, banner.getCurrentItem());
        assertEquals(R.drawable.dot_red, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.dot_white, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
        banner.getChildAt(1).performClick();
        BannerInfoDetails ad = follow(main, BannerInfoDetails.class);
        assertTrue(texts(ad.getWindow().getDecorView()).contains("陈子墨新剧开播"));

        GridView cats = home.findViewById(R.id.one_gd1), stars = home.findViewById(R.id.one_gd2);
        // Position 0 of the category grid carries sort_id 1 in the server data, so the extra must
        // be the string "1".
        cats.performItemClick(cats.getChildAt(0), 0, 0);
        ArtClassification cat = follow(main, ArtClassification.class);
        assertEquals("1", cat.getIntent().getStringExtra("sort_id"));
        // Position 1 of the star grid maps to star_id 2.
        stars.performItemClick(stars.getChildAt(1), 1, 1);
        ArtistDetails star = follow(main, ArtistDetails.class);
        assertEquals("2", star.getIntent().getStringExtra("star_id"));

        // 文章行：article_sort 1 的第 2 行打开视频新闻 (第 1 行打开新闻详情见 NewsDetailsTest)
        RecyclerView articles = home.findViewById(R.id.one_rv);
        assertEquals(480, row(articles, 0).getWidth()); // 行占满列表的宽
        // 视频行 (第 2 行) 的视图换给普通文章 (第 3 行) 时，视频标记随之隐去
        assertEquals(View.GONE, rebound(articles, 1, 2).findViewById(R.id.round_video).getVisibility());
        // The row's img_lin view, not the row itself, is what starts the video screen.
        row(articles, 1).findViewById(R.id.img_lin).performClick();
        assertEquals("2", follow(main, VideoSeedingNews.class).getIntent().getStringExtra("spirit_id"));

        // 下拉刷新：重新取 initIndex，换上新的轮播，收起刷新头
        PtrFrameLayout ptr = home.findViewById(R.id.fragment_goods_ptr);
        ptr.setDurationToClose(0); // 滚动立即到位：Robolectric 的时钟不走时滚动会一直重发自己
        ptr.setDurationToCloseHeader(0);
        // autoRefresh runs the same path as a user's pull; the idle that follows lets the header
        // start and the request go out.
        ptr.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // A new pager object in the container shows that the refetched index was applied.
        waitFor(() -> turn.getChildAt(0) != banner);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000)); // 刷新头收起的动画
        assertFalse(ptr.isRefreshing());

        // 没网时下拉刷新：提示网络异常，刷新头也收起
        offline(() -> {
            // With the network off the refresh must still end: the failure toast appears and the
            // header closes.
            ptr.autoRefresh();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            waitFor(() -> "网络异常，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            assertFalse(ptr.isRefreshing());
        });
    }
}
