/*
 * Goes from the home link to the category tab, then opens a category while offline and again
 * online. It checks the grid's order, the star list grouped by initial letter and the letter bar's
 * jump. touch turns a cell number into a y position on the 27-cell bar and sends a down and an up
 * there. layout measures a view 480 wide with a height bound, so views get real sizes without a
 * window. Finally, a ninth category is added to the tab's private list through reflection, to
 * check that the grid lays out a cell beyond its eight.
 */
package com.norbera.idol;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.norbera.idol.fragment.Tab_two;
import com.norbera.idol.sortlist.SideBar;
import com.norbera.idol.ui.ArtClassification;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From home's link to the category tab, its grid opens a category with its own stars, grouped by letter, with the letter bar. */
public class CategoryTest extends AppTest {

    @Test
    public void categoryListsItsStarsByLetter() throws Exception {
        MainActivity main = launch();
        main.findViewById(R.id.one_tv0).performClick(); // 首页“全部”转到分类页
        // Running the looper lets the tab switch attach the category fragment.
        shadowOf(main.getMainLooper()).idle();
        View tab = main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent).getView();
        GridView grid = tab.findViewById(R.id.two_gd);
        // The grid's adapter arrives with the server's answer, and the test waits for all 8
        // categories.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 8);
        // Without measure and layout the grid has no child views for getChildAt and texts to read.
        layout(tab, 4000);
        assertEquals("歌手|主持人|影视|综艺|魔术|舞蹈|艺术家|其他|", texts(grid)); // 与首页同序

        // 没网时打开分类，列表没来：点字母条什么也不做
        offline(() -> {
            grid.getChildAt(0).findViewById(R.id.two_gd_item_lin).performClick();
            ArtClassification none = follow(main, ArtClassification.class);
            waitFor(() -> "网络异常，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
            layout(none.getWindow().getDecorView(), 4000);
            // Touching the bar before any list has arrived must pass without an exception, or the
            // test fails.
            touch(none.findViewById(R.id.sidrbar), 11.5f);
        });
        grid.getChildAt(0).findViewById(R.id.two_gd_item_lin).performClick();
        ArtClassification art = follow(main, ArtClassification.class);
        ListView list = art.findViewById(R.id.country_lvcountry);
        waitFor(() -> list.getAdapter() != null);
        View root = art.getWindow().getDecorView();
        layout(root, 4000);
        String shown = texts(root);
        // 歌手只有高远 (GY) 和林晓雨 (LXY)：按字母 G 在 L 前，每组首行显示字母
        assertTrue(shown, shown.contains("歌手|搜索|全部歌手|") && shown.endsWith("G|高远|L|林晓雨|"));

        // 点字母条上的 L：列表跳到林晓雨 (列表只容下一行时看得出)
        touch(art.findViewById(R.id.sidrbar), 11.5f); // A..Z、# 共 27 格，L 为第 12 格
        // An exact height of 60 leaves room for about one row, so a jump shows up as a changed
        // first visible position.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 60);
        // Position 0 is the G group's first star, so a first visible position of 1 means the list
        // moved to the L entry.
        assertEquals(1, list.getFirstVisiblePosition());
        assertEquals("林晓雨", ((TextView) list.getChildAt(0).findViewById(R.id.sort_name)).getText());

        // 第九个分类：图标从头再用
        Field categories = Tab_two.class.getDeclaredField("list");
        categories.setAccessible(true);
        // The current items are copied into a new list with the first repeated at the end, giving
        // nine.
        List<Object> nine = new ArrayList<Object>((List<?>) categories.get(main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent)));
        nine.add(nine.get(0));
        categories.set(main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent), nine);
        ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
        layout(tab, 4000);
        // After a fresh layout the grid has 9 cells, so position 8 binds without failing.
        assertEquals(9, grid.getChildCount());
    }

    /** Touches the letter bar at the middle of cell {@code cell} (counted from 0.5). */
    private static void touch(SideBar bar, float cell) {
        // y = height × cell / 27. With a height of 540 and cell 11.5, y = 230, the middle of the
        // twelfth equal cell.
        float y = bar.getHeight() * cell / 27;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point and time form a tap; x = 10 keeps it inside the bar's
        // width.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
    }

    private static void layout(View v, int height) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        // The layout height is the measured height, which the AT_MOST bound caps at height.
        v.layout(0, 0, 480, v.getMeasuredHeight());
    }
}
