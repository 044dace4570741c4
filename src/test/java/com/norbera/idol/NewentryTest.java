/*
 * Tests the screens behind two home tab links. The new stars screen is first used logged out,
 * where follow asks for a login. It is then used as user 2, whose follow state is flipped and
 * flipped back, each time checked on a list refetched by pausing and resuming the screen. Rows of
 * the hot news screen are checked for full width and for reuse of a video row's view. Tapping them
 * must open news or video with the right ids.
 */
package com.norbera.idol;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norbera.idol.ui.HotInformation;
import com.norbera.idol.ui.Login;
import com.norbera.idol.ui.NewsDetails;
import com.norbera.idol.ui.Newentry;
import com.norbera.idol.ui.VideoSeedingNews;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** New stars (searchStarNew) with follow and unfollow, and hot news (searchArticle), from the home tab. */
public class NewentryTest extends AppTest {

    @Test
    public void newStarsFollowAndUnfollow() throws Exception {
        MainActivity main = launch();
        main.findViewById(R.id.one_tv1).performClick();
        // The controller is kept so the screen can be paused and resumed, which makes it fetch the
        // list again.
        ActivityController<Newentry> screen = Robolectric.buildActivity(Newentry.class,
                shadowOf(main).getNextStartedActivity()).setup();
        RecyclerView list = screen.get().findViewById(R.id.entry_rv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 7);
        assertTrue(texts(row(list, 0)).startsWith("贝小北|魔术|")); // 最新入驻的在前

        // 未登录点关注：提示登录，去登录页；登录后回到本页，列表重新取过
        row(list, 0).findViewById(R.id.rv_entrytv2).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper so the dialog button's handler has started the login screen.
        shadowOf(Looper.getMainLooper()).idle();
        follow(screen.get(), Login.class);
        logIn("2");
        screen.pause().resume();
        // Waits until the refetch is answered and handled before any row is read.
        SearchTest.answered();

        // 关注后这一行变为“已关注”，取消后变回；来回两次，每次都在重新取过的列表上
        TextView follow = row(list, 0).findViewById(R.id.rv_entrytv2);
        String before = follow.getText().toString();
        // The server keeps user 2's follow state between runs, so the expected label is derived
        // from the one shown. If it shows "关注" now, one tap makes it "已关注", and the reverse.
        String after = before.equals("关注") ? "已关注" : "关注";
        // Two taps bring the server back to the state it started in.
        for (String expected : new String[]{after, before}) {
            row(list, 0).findViewById(R.id.rv_entrytv2).performClick();
            waitFor(() -> ((TextView) row(list, 0).findViewById(R.id.rv_entrytv2)).getText().equals(expected));
            // The label must survive a refetch, which proves the server stored the change and not
            // only the row.
            screen.pause().resume();
            SearchTest.answered();
            assertEquals(expected, ((TextView) row(list, 0).findViewById(R.id.rv_entrytv2)).getText());
        }
    }

    @Test
    public void hotNewsListsArticles() {
        MainActivity main = launch();
        main.findViewById(R.id.one_tv2).performClick();
        HotInformation hot = follow(main, HotInformation.class);
        RecyclerView list = hot.findViewById(R.id.hot_info_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        assertTrue(texts(row(list, 2)).contains("陈子墨主演新剧《长街》今晚开播"));
        assertEquals(480, row(list, 2).getWidth()); // 短的行也占满列表的宽
        // 视频行 (第 2 行) 的视图换给普通文章时，视频标记随之隐去
        assertEquals(View.GONE, rebound(list, 1, 2).findViewById(R.id.round_video).getVisibility());
        // Row 2 holds article 3 and row 1 holds the video with spirit_id 2.
        row(list, 2).performClick();
        assertEquals("3", follow(hot, NewsDetails.class).getIntent().getStringExtra("article_id"));
        row(list, 1).performClick();
        assertEquals("2", follow(hot, VideoSeedingNews.class).getIntent().getStringExtra("spirit_id"));
    }
}
