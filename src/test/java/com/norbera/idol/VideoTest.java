/*
 * Covers both video screens. openArticleVideo reaches the article video from the home list, and
 * openSpiritVideo reaches the spirit video from a star's dynamics page; each first checks the
 * tapped row's text. playCommentFullScreen waits for the player's URI and checks the header. It
 * then posts a comment and reopens the screen from its own intent to find the comment stored and
 * the count raised, and finally switches to full screen and back. commentNeedsLoginAndText checks
 * that sending while logged out opens Login, and that an empty comment after login shows nothing
 * and changes nothing.
 */
package com.norbera.idol;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbera.idol.fragment.ArtDynamic;
import com.norbera.idol.fragment.Tab_one;
import com.norbera.idol.ui.ArtistDetails;
import com.norbera.idol.ui.Login;
import com.norbera.idol.ui.VideoSeedingDynNews;
import com.norbera.idol.ui.VideoSeedingNews;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An article's video (VideoSeedingNews) and a spirit's video (VideoSeedingDynNews). */
public class VideoTest extends AppTest {

    /** Home list row 1 is the video article 2 (《晚风》现场版视频). */
    static VideoSeedingNews openArticleVideo(MainActivity main) {
        // The cast to Tab_one relies on the main screen showing the home tab right after launch.
        Tab_one home = (Tab_one) main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        RecyclerView list = (RecyclerView) home.getView().findViewById(R.id.one_rv);
        waitFor(() -> list.getAdapter() != null);
        View r = row(list, 1);
        assertTrue(texts(r).contains("林晓雨《晚风》现场版视频"));
        r.findViewById(R.id.img_lin).performClick();
        return follow(main, VideoSeedingNews.class);
    }

    /** Star 1's dynamics, row 1 is the video spirit 2. */
    static VideoSeedingDynNews openSpiritVideo(MainActivity main) {
        ArtistDetails star = ArtistTest.openStar(main, 0);
        // Page index 1 of the star screen holds the dynamics list, read as an ArtDynamic fragment.
        ArtDynamic dyn = ArtistTest.page(star, 1, ArtDynamic.class);
        RecyclerView list = (RecyclerView) dyn.getView().findViewById(R.id.dyna_rv);
        waitFor(() -> list.getAdapter() != null);
        View r = row(list, 1);
        assertTrue(texts(r).contains("排练花絮"));
        r.findViewById(R.id.video_rlv).performClick();
        return follow(star, VideoSeedingDynNews.class);
    }

    private static String comments(Activity screen) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.new_det_rlv);
        waitFor(() -> list.getAdapter() != null);
        // The joined string starts with the count text, 评论数(n), followed by each comment row after
        // a "|".
        StringBuilder sb = new StringBuilder(((TextView) screen.findViewById(R.id.new_det_tv3)).getText());
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            sb.append('|').append(texts(row(list, i)));
        }
        return sb.toString();
    }

    /** The header and player get the item, comments show, a comment is stored, full screen and back. */
    private static void playCommentFullScreen(Activity screen, String header, String file, String seeded) {
        android.widget.VideoView player = (android.widget.VideoView) screen.findViewById(R.id.video_video);
        // The "" prefix turns a null URI into the text "null", so endsWith can be called before
        // the player has a URI.
        waitFor(() -> ("" + shadowOf(player).getVideoURIString()).endsWith(file));
        assertTrue(texts(screen.findViewById(R.id.lin_msg)).startsWith(header));
        // The prepared callback is fired by hand with a plain platform MediaPlayer, as if playback
        // were ready.
        shadowOf(player).getOnPreparedListener().onPrepared(new android.media.MediaPlayer());
        String before = comments(screen);
        assertTrue(before, before.contains(seeded));

        // nanoTime makes the text unique, so it cannot match a comment stored by an earlier run.
        String mine = "评论" + System.nanoTime();
        ((TextView) screen.findViewById(R.id.news_et)).setText(mine);
        screen.findViewById(R.id.news_btn).performClick();
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // A fresh screen built from the same intent reads the comments again, so the new comment
        // must come from what was stored, not from the old screen's list.
        Activity again = Robolectric.buildActivity(screen.getClass(), screen.getIntent()).setup().get();
        String after = comments(again);
        assertTrue(after, after.contains(mine));
        // before starts with the four characters 评论数(, so the count lies between index 4 and the
        // first ')'. For 评论数(3)|..., n is 3, and after must start with 评论数(4).
        int n = Integer.parseInt(before.substring(4, before.indexOf(')')));
        assertTrue(after, after.startsWith("评论数(" + (n + 1) + ")"));

        player.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)); // 点视频出控制栏
        ViewGroup box = (ViewGroup) screen.findViewById(R.id.fl_controller);
        View full = null;
        // The last touchable text reading 全屏 in the controller box is taken as the full-screen
        // button.
        for (View v : box.getTouchables()) {
            if (v instanceof TextView && "全屏".contentEquals(((TextView) v).getText())) {
                full = v;
            }
        }
        full.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        idle();
        // Back in full screen must be consumed (true), return the screen to portrait with the
        // header visible, and not finish the screen.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lin_msg).getVisibility());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void articleVideoPlaysAndTakesComments() {
        MainActivity main = launch();
        logIn("1");
        playCommentFullScreen(openArticleVideo(main), "林晓雨|2026-12-14 20:00|林晓雨《晚风》现场版视频|", "video/a2.mp4", "现场版更有感觉");
    }

    @Test
    public void spiritVideoPlaysAndTakesComments() {
        MainActivity main = launch();
        logIn("2");
        playCommentFullScreen(openSpiritVideo(main), "林晓雨|2026-12-12 21:00|排练花絮，大家猜猜是哪首歌？|", "video/s2.mp4", "是《晚风》吧");
    }

    @Test
    public void commentNeedsLoginAndText() throws Exception {
        MainActivity main = launch();
        // Both screens are opened before login, so each send press must lead to the Login screen.
        Activity[] screens = {openArticleVideo(main), openSpiritVideo(main)};
        for (Activity screen : screens) {
            screen.findViewById(R.id.news_btn).performClick();
            follow(screen, Login.class);
        }
        logIn("1");
        for (Activity screen : screens) {
            String before = comments(screen);
            ((TextView) screen.findViewById(R.id.news_et)).setText("");
            screen.findViewById(R.id.news_btn).performClick();
            // The pause gives any request started by the press time to answer before the toast
            // count is read.
            Thread.sleep(300);
            idle();
            assertEquals(0, ShadowToast.shownToastCount());
            // Reopening from the intent shows the stored comments, which must be unchanged after
            // the empty send.
            Activity again = Robolectric.buildActivity(screen.getClass(), screen.getIntent()).setup().get();
            assertEquals(before, comments(again));
        }
    }
}
