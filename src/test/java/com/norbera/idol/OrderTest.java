/*
 * Creates a fresh user with two bookings posted straight to the server, then works 我的订单 through
 * its three pager pages, read by reflection. One booking is cancelled from the list and the other
 * from its details screen. The list that screen opens afterwards must show both as cancelled. One
 * of them is deleted, and the server is asked how many remain.
 */
package com.norbera.idol;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norbera.idol.base.BasePage;
import com.norbera.idol.ui.MyOrder;
import com.norbera.idol.ui.OrderDetails;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** 我的订单 lists the user's bookings by state, cancels and deletes them; 订单详情 shows one and cancels it. */
public class OrderTest extends MineSteps {

    /**
     * Posts an addInvite straight to the server, giving the user a new pending booking for that
     * star at that price.
     */
    private static void book(String uid, String starId, String price) throws Exception {
        post("addInvite", "invitePOJO.user_id", uid, "invitePOJO.star_id", starId, "invitePOJO.invite_name", "李女士",
                "invitePOJO.invite_cellphone", "13700000000", "invitePOJO.invite_address", "杭州 西湖会场",
                "invitePOJO.invite_time", "2027-05-01 19:00", "invitePOJO.price", price);
    }

    /** Page i (全部, 待处理, 已完成) of the screen's pager. */
    private static RecyclerView page(MyOrder order, int i) throws Exception {
        BasePage p = (BasePage) ((List<?>) field(order, "pageList")).get(i);
        return (RecyclerView) p.getRootView().findViewById(R.id.order_page_rv);
    }

    private static int count(RecyclerView list) {
        // Gives -1 while the page has no adapter, so a wait for 0 rows only passes once a page has
        // really loaded and is empty.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The row that shows this star. */
    private static View rowOf(RecyclerView list, String star) {
        for (int i = 0; i < count(list); i++) {
            if (texts(row(list, i)).contains(star)) {
                return row(list, i);
            }
        }
        // Fails the test rather than return null when no row shows the star.
        throw new AssertionError("no row of " + star);
    }

    @Test
    public void ordersByStateCancelDeleteAndDetails() throws Exception {
        // A new user per run makes the counts below start from zero every time.
        String uid = newUser(newPhone());
        book(uid, "2", "3000");
        book(uid, "3", "5000");
        MainActivity main = mine();
        logIn(uid);
        tap(tab(main), R.id.tv4);
        MyOrder order = follow(main, MyOrder.class);
        final RecyclerView all = page(order, 0), pending = page(order, 1), done = page(order, 2);
        waitFor(() -> count(all) == 2 && count(pending) == 2 && count(done) == 0);
        shows(rowOf(all, "陈子墨"), "待处理|陈子墨|影视|演出时间：   2027-05-01 19:00|3000元|取消订单|");

        // 列表里取消一单 (delInvite)，它从列表中去掉
        tap(rowOf(all, "陈子墨"), R.id.order_item_btn);
        // Cancelling from the list removes the row from 全部 at once.
        waitFor(() -> count(all) == 1);

        // 详情里取消另一单 (delInviteApp)
        tap(rowOf(pending, "王一鸣"), R.id.order_item_lin);
        OrderDetails details = follow(order, OrderDetails.class);
        final View v = details.getWindow().getDecorView();
        waitFor(() -> texts(v).contains("王一鸣"));
        shows(v, "待处理", "王一鸣", "主持人", "5000元", "李女士", "杭州 西湖会场", "订单编号:");
        tap(v, R.id.order_btn);
        toast("操作成功");

        // Cancelling in the details screen opens a new MyOrder, whose pages are fetched again.
        MyOrder again = follow(details, MyOrder.class);
        final RecyclerView all2 = page(again, 0), pending2 = page(again, 1);
        // Both bookings are back in 全部 as cancelled, and none is still pending.
        waitFor(() -> count(all2) == 2 && count(pending2) == 0);
        shows(rowOf(all2, "陈子墨"), "已取消|陈子墨|", "删除订单");
        shows(rowOf(all2, "王一鸣"), "已取消|王一鸣|", "删除订单");

        // 已取消的删除后不再列出
        tap(rowOf(all2, "陈子墨"), R.id.order_item_btn);
        waitFor(() -> count(all2) == 1);
        // The server confirms that one booking is left for the user.
        assertEquals(1, post("searchInvite", "invitePOJO.user_id", uid).getJSONArray("list").length());
    }
}
