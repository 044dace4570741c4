/*
 * Logs in, opens the first star through ArtistTest.openStar, taps its itinerary entry and follows
 * it to ViewTravel. The test checks that the header names the current month's nearest show. It
 * checks that the four tabs are labelled with months from two before to one after the current
 * month in GMT+8, and that each month's list holds the expected rows. tab() switches pages and
 * finds the one in view by its scroll position, and strokes() joins the texts of every row.
 */
package com.norbera.idol;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.norbera.idol.ui.ArtistDetails;
import com.norbera.idol.ui.ViewTravel;

import org.junit.Test;

import java.time.Duration;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.TextStyle;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The star's itinerary (ViewTravel), one tab a month (上上月, 上月, 本月, 下月), searchStroke per month. */
public class TravelTest extends AppTest {

    /** Taps tab {@code i} and returns the list of the page then shown. */
    private static RecyclerView tab(ViewTravel travel, int i) {
        int[] tabs = {R.id.travel_tv0, R.id.travel_tv1, R.id.travel_tv2, R.id.travel_tv3};
        travel.findViewById(tabs[i]).performClick();
        // One second of looper time lets the tap's page change run, along with any work it posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewPager pager = (ViewPager) travel.findViewById(R.id.travel_lvp);
        assertEquals(i, pager.getCurrentItem());
        pager.computeScroll(); // 两帧: 滑到位, 再收尾
        pager.computeScroll();
        for (int c = 0; c < pager.getChildCount(); c++) {
            // The page in view is the child whose left edge equals the pager's scroll offset;
            // pages kept alive beside it sit one page width away. On a pager of width W with no
            // page margin, tab 2 is the child at left 2W.
            if (pager.getChildAt(c).getLeft() == pager.getScrollX()) {
                return (RecyclerView) pager.getChildAt(c).findViewById(R.id.album_rv);
            }
        }
        throw new AssertionError("no page " + i);
    }

    private static String strokes(RecyclerView list) {
        // Reading the item count before an adapter is set would fail, so this waits for one.
        waitFor(() -> list.getAdapter() != null);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // texts ends each text with "|", so each row adds date|name|time|place| to the string.
            sb.append(texts(row(list, i)));
        }
        return sb.toString();
    }

    @Test
    public void itineraryShowsEachMonthsStrokes() {
        MainActivity main = launch();
        logIn("1");
        ArtistDetails star = ArtistTest.openStar(main, 0);
        star.findViewById(R.id.view_travel1).performClick();
        ViewTravel travel = follow(star, ViewTravel.class);

        // 头部: 本月最近的一场 (8日 电台访谈 或 26日 首站)
        TextView name = (TextView) travel.findViewById(R.id.tra_tv4);
        waitFor(() -> name.getText().length() > 0);
        // The header shows whichever of the month's two shows it picks, so the expected day
        // follows from the name shown, not from today's date.
        String day = name.getText().toString().equals("电台访谈") ? "8日" : "26日";
        assertTrue(((TextView) travel.findViewById(R.id.tra_tv1)).getText().toString().startsWith(day + "  星期"));
        assertTrue(name.getText().toString(), name.getText().toString().matches("电台访谈|《星河》巡回演唱会 首站"));

        // 四个标签和每页所问的月份: 上上月, 上月, 本月, 下月, 按运行当天 (GMT+8) 算; 服务端只答 yyyy-MM 正好相同的月份
        YearMonth now = YearMonth.now(ZoneId.of("GMT+8"));
        int[] labels = {R.id.travel_tv0, R.id.travel_tv1, R.id.travel_tv2, R.id.travel_tv3};
        for (int i = 0; i < 4; i++) {
            // plusMonths(i - 2) maps i = 0, 1, 2, 3 to offsets -2, -1, 0, +1. YearMonth.toString
            // gives yyyy-MM, the form the labels must show.
            assertEquals(now.plusMonths(i - 2).toString(), text(travel, labels[i]));
        }
        // This month has two rows, on the 8th and the 26th, so only the start and the end of the
        // joined string are checked.
        String thisMonth = strokes(tab(travel, 2));
        assertTrue(thisMonth, thisMonth.startsWith(day(now, 8) + "|电台访谈|14:00|上海 音乐广播|"));
        assertTrue(thisMonth, thisMonth.endsWith(day(now, 26) + "|《星河》巡回演唱会 首站|19:30|广州 体育馆|"));
        assertEquals(day(now.plusMonths(1), 15) + "|《星河》巡回演唱会 第二站|19:30|成都 体育中心|", strokes(tab(travel, 3)));
        assertEquals(day(now.minusMonths(1), 22) + "|《星河》新歌发布会|19:30|北京 星光剧场|", strokes(tab(travel, 1)));
        assertEquals(day(now.minusMonths(2), 12) + "|粉丝见面会|15:00|深圳 会展中心|", strokes(tab(travel, 0)));
    }

    /** A row's date as the itinerary shows it: "8日  星期一". */
    private static String day(YearMonth month, int day) {
        // The weekday comes from the given month's calendar, so it is right whichever month the
        // test runs in.
        return day + "日  " + month.atDay(day).getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.CHINA);
    }
}
