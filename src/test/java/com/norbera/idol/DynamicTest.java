/*
 * Opens the first dynamic of star 1 from the star page's dynamics tab, and checks its details,
 * likes and comments. spiritRow selects tab 1 and returns row 0 once that spirit's text is there.
 * likes builds a fresh star page from the same intent, so the count it reads comes from the
 * server. icon reads which resource the like button's drawable was made from. The logged-in test
 * toggles the like twice, ending where it began, and posts a comment made unique by nanoTime. The
 * guest test checks that like and comment both lead to Login, and that an empty comment gets no
 * toast.
 */
package com.norbera.idol;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norbera.idol.fragment.ArtDynamic;
import com.norbera.idol.ui.ArtistDetails;
import com.norbera.idol.ui.DynamicDetails;
import com.norbera.idol.ui.Login;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A star's dynamics (ArtDynamic) → DynamicDetails: the spirit, comments, like and unlike, a comment. */
public class DynamicTest extends AppTest {

    /** Row 0 of star 1's dynamics: spirit 1, three photos. */
    private static View spiritRow(ArtistDetails star) {
        RecyclerView list = (RecyclerView) ArtistTest.page(star, 1, ArtDynamic.class).getView().findViewById(R.id.dyna_rv);
        waitFor(() -> list.getAdapter() != null);
        // row lays out the list, since an unlaid list has no holder for position 0.
        View r = row(list, 0);
        assertTrue(texts(r).contains("今天在录音棚，新歌快要完成了！"));
        return r;
    }

    /** The like count that a newly opened star page shows for spirit 1. */
    private static int likes(Intent starPage) {
        ArtistDetails star = Robolectric.buildActivity(ArtistDetails.class, starPage).setup().get();
        // The count read here is the number shown on a newly loaded page.
        return Integer.parseInt(((TextView) spiritRow(star).findViewById(R.id.new_tv4)).getText().toString());
    }

    private static int icon(DynamicDetails d) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, which is
        // compared with the two like icons.
        return shadowOf(((ImageButton) d.findViewById(R.id.dianzan_btn)).getDrawable()).getCreatedFromResId();
    }

    private static DynamicDetails open(ArtistDetails star) {
        spiritRow(star).findViewById(R.id.dyn_laout).performClick();
        DynamicDetails d = follow(star, DynamicDetails.class);
        // The details screen is returned only after its comment list shows a known seed comment.
        waitFor(() -> texts(d.findViewById(R.id.new_det_rlv)).contains("期待新歌！"));
        return d;
    }

    @Test
    public void spiritShowsCommentsLikesAndTakesAComment() {
        MainActivity main = launch();
        logIn("1");
        ArtistDetails star = ArtistTest.openStar(main, 0);
        DynamicDetails d = open(star);
        Intent starPage = star.getIntent();
        assertTrue(texts(d.findViewById(R.id.new_det_tv0).getRootView()).contains("林晓雨|2026-12-16 14:20|今天在录音棚"));
        // The spirit has three photos, so the third image view is visible.
        assertEquals(View.VISIBLE, d.findViewById(R.id.new_det_img3).getVisibility());

        // 点赞再取消: 图标和数目都随之变
        int likes = likes(starPage);
        // The starting state is read from the icon, so the loop works whether or not the user
        // already liked it.
        boolean liked = icon(d) == R.mipmap.dianzhan1;
        for (int i = 0; i < 2; i++) {
            d.findViewById(R.id.dianzan_btn).performClick();
            boolean now = !liked;
            // now is a fresh local the lambda can capture, since liked changes each pass.
            waitFor(() -> icon(d) == (now ? R.mipmap.dianzhan1 : R.mipmap.dianzhan));
            // Each pass moves the count by one. Starting at 5 unliked, the first tap expects 6 and
            // the second 5.
            likes += now ? 1 : -1;
            assertEquals(likes, likes(starPage));
            liked = now;
        }

        // nanoTime makes the text differ from comments left by earlier runs, so finding it proves
        // this post.
        String mine = "动态评论" + System.nanoTime();
        ((TextView) d.findViewById(R.id.news_et)).setText(mine);
        d.findViewById(R.id.news_btn).performClick();
        waitFor(() -> texts(d.findViewById(R.id.new_det_rlv)).contains(mine));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void likeAndCommentNeedLoginAndText() throws Exception {
        DynamicDetails d = open(ArtistTest.openStar(launch(), 0));
        for (int id : new int[]{R.id.dianzan_btn, R.id.news_btn}) {
            d.findViewById(id).performClick();
            // Each tap opens Login while the user is logged out; follow consumes that started
            // screen.
            follow(d, Login.class);
        }
        logIn("1");
        d.findViewById(R.id.news_btn).performClick();
        // The sleep and looper run give any request time to answer; with the text field empty, no
        // toast is shown at all.
        Thread.sleep(300);
        idle();
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
