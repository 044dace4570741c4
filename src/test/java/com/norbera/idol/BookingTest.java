/*
 * Books a star from the star page and finds the booking among the user's orders. send clears old
 * toasts, taps submit and returns the newest toast, or null if none appears. pickTime fills one
 * time field through its date-and-time dialog. The test first checks the missing-field toasts in
 * their order. It then fills the place through AddshowAddress, delivering that screen's result by
 * hand, and sets both times. A day and a price drawn from nanoTime make this booking distinct from
 * earlier runs. The price is the key used to find the row in MyOrder.
 */
package com.norbera.idol;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.norbera.idol.ui.AddshowAddress;
import com.norbera.idol.ui.AppInvitation;
import com.norbera.idol.ui.ArtistDetails;
import com.norbera.idol.ui.MyOrder;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Booking a star (AppInvitation from ArtistDetails): area, start and end times, addInvite, then MyOrder. */
public class BookingTest extends AppTest {

    /** Taps 提交 and returns the toast it gives. */
    private static String send(AppInvitation a) {
        // Resetting first means a toast left from an earlier step cannot be mistaken for this
        // tap's answer.
        ShadowToast.reset();
        a.findViewById(R.id.app_btn).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Picks a date and time in the dialog that {@code field} opens. */
    private static void pickTime(AppInvitation a, int field, int day, int hour) {
        a.findViewById(field).performClick();
        idle();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) d.findViewById(R.id.picker_date)).updateDate(2027, 2, day);
        ((TimePicker) d.findViewById(R.id.picker_time)).setCurrentHour(hour);
        ((TimePicker) d.findViewById(R.id.picker_time)).setCurrentMinute(30);
        // The positive button writes the chosen date and time into the field that opened the
        // dialog.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void tapItem(ListView list, int i) {
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    @Test
    public void bookingIsStoredAndShowsInMyOrders() {
        MainActivity main = launch();
        logIn("2");
        ArtistDetails star = ArtistTest.openStar(main, 0);
        star.findViewById(R.id.view_appointment1).performClick();
        AppInvitation a = follow(star, AppInvitation.class);
        assertTrue(texts(a.findViewById(R.id.app_name).getRootView()).contains("林晓雨|粉丝：1"));

        // 缺哪一项就提示哪一项，不发请求
        assertEquals("请输入名字", send(a));
        type(a.getWindow().getDecorView(), R.id.app_et0, "李女士");
        assertEquals("请输入联系电话", send(a));
        type(a.getWindow().getDecorView(), R.id.app_et1, "13900000000");
        assertEquals("请输入演出地点", send(a));

        // 地点: AddshowAddress 的地区对话框选 广东省 深圳市, 再填详细地址
        a.findViewById(R.id.app_et2).performClick();
        // The intent asked for a result is kept, so its request code can be used when the result
        // is handed back below.
        Intent asked = shadowOf(a).peekNextStartedActivityForResult().intent;
        AddshowAddress addr = follow(a, AddshowAddress.class);
        addr.findViewById(R.id.tv_zone).performClick();
        Dialog area = ShadowDialog.getLatestDialog();
        // Province row 2 and city row 1 produce the zone text checked below.
        tapItem((ListView) area.findViewById(R.id.area_province), 2);
        tapItem((ListView) area.findViewById(R.id.area_city), 1);
        area.findViewById(R.id.area_pos).performClick();
        assertEquals("广东省 深圳市", ((TextView) addr.findViewById(R.id.tv_zone)).getText().toString());
        type(addr.getWindow().getDecorView(), R.id.et_show_detail_address, "会展中心");
        addr.findViewById(R.id.tv_nav_bar_next).performClick();
        assertTrue(addr.isFinishing());
        // Robolectric does not pass one activity's result to another by itself, so
        // AddshowAddress's result code and intent are delivered to the booking screen here.
        shadowOf(a).receiveResult(asked, shadowOf(addr).getResultCode(), shadowOf(addr).getResultIntent());
        // The zone and the detail address are joined with no separator.
        assertEquals("广东省 深圳市会展中心", ((TextView) a.findViewById(R.id.app_et2)).getText().toString());
        assertEquals("请选择演出时间", send(a));

        // The remainder of nanoTime by 28 gives 0 to 27 for a non-negative value, so the day is 1
        // to 28 and valid in March. For example, a remainder of 4 gives day 5.
        int day = 1 + (int) (System.nanoTime() % 28);
        pickTime(a, R.id.app_tv2, day, 19);
        pickTime(a, R.id.tv_show_end_time, day, 21);
        // %02d pads the day, so day 5 gives 2027-03-05 19:30, matching the 19:30 picked above.
        String start = String.format("2027-03-%02d 19:30", day);
        assertEquals(start, ((TextView) a.findViewById(R.id.app_tv2)).getText().toString());
        assertEquals(String.format("2027-03-%02d 21:30", day), ((TextView) a.findViewById(R.id.tv_show_end_time)).getText().toString());
        // For a non-negative nanoTime the price is 10000 plus 0 to 89999, a five-digit number. It
        // is unlikely to repeat and serves as the key for finding this order.
        String price = String.valueOf(10000 + System.nanoTime() % 90000);
        type(a.getWindow().getDecorView(), R.id.et_show_pay, price);
        type(a.getWindow().getDecorView(), R.id.app_et5, "婚礼演唱");
        a.findViewById(R.id.app_btn).performClick();
        // The success toast only comes once the server answers, so the looper is run until it
        // shows.
        waitFor(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.isFinishing());

        // 我的 → 我的订单: 全部里有这一单
        main.host.setCurrentTab(3);
        idle();
        main.findViewById(R.id.tv4).performClick();
        MyOrder orders = follow(main, MyOrder.class);
        ViewPager pages = (ViewPager) orders.findViewById(R.id.order_lvp);
        View all = null;
        // The ViewPager's child order need not match page order, so the shown page is the child
        // whose left edge equals the scroll offset.
        for (int c = 0; c < pages.getChildCount(); c++) {
            if (pages.getChildAt(c).getLeft() == pages.getScrollX()) {
                all = pages.getChildAt(c);
            }
        }
        RecyclerView list = (RecyclerView) all.findViewById(R.id.order_page_rv);
        waitFor(() -> list.getAdapter() != null);
        String mine = "";
        // The last row whose text holds the price followed by 元 is kept. If none matches, mine
        // stays empty and the assert message shows that.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            String t = texts(row(list, i));
            mine = t.contains(price + "元") ? t : mine;
        }
        assertTrue(mine, mine.contains("待处理|") && mine.contains("林晓雨|") && mine.contains("演出时间：   " + start));
    }
}
