/*
 * Robolectric tests of a star's album and videos. They open month groups of photos into ShowPhoto
 * and check the page counter and captions. Video rows and home-grid items open VideoSeeding, where
 * the tests check the header and video URI and then post a comment. Further checks cover that
 * commenting needs a login and non-blank text. The video screen is counted as loaded once its
 * comment list has an adapter, which VideoSeeding sets only after a successful reply.
 */
package com.norbera.idol;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.norbera.idol.fragment.ArtAlbum;
import com.norbera.idol.fragment.ArtHomePageNew;
import com.norbera.idol.fragment.ArtVideo;
import com.norbera.idol.ui.ArtistDetails;
import com.norbera.idol.ui.Login;
import com.norbera.idol.ui.ShowPhoto;
import com.norbera.idol.ui.VideoSeeding;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The star's album by month → ShowPhoto; its videos page and home video grid → VideoSeeding. */
public class AlbumVideoTest extends AppTest {

    /** Taps video {@code i} of the video grid on the star's home page. */
    private static VideoSeeding fromHomeGrid(ArtistDetails star, int i) {
        // Page 0 of the star screen is the home page, whose grid holds two videos.
        View home = ArtistTest.page(star, 0, ArtHomePageNew.class).getView();
        waitFor(() -> home.findViewById(R.id.home_gd) != null && ((GridView) home.findViewById(R.id.home_gd)).getCount() == 2);
        GridView grid = (GridView) home.findViewById(R.id.home_gd);
        // Item i's view is built from the adapter so the click carries the same view, position and
        // id as a real tap.
        grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
        VideoSeeding v = follow(star, VideoSeeding.class);
        // The adapter appears only after processData has run on a successful reply.
        waitFor(() -> ((RecyclerView) v.findViewById(R.id.new_det_rlv)).getAdapter() != null);
        return v;
    }

    @Test
    public void albumByMonthOpensPhotos() {
        ArtistDetails star = ArtistTest.openStar(launch(), 0);
        // Page 2 is the album.
        ArtAlbum album = ArtistTest.page(star, 2, ArtAlbum.class);
        RecyclerView months = (RecyclerView) album.getView().findViewById(R.id.album_rv);
        waitFor(() -> months.getAdapter() != null);
        // 页已在前台、相册后到 (如网慢)：到了就显示
        months.setAdapter(null);
        album.initData("1");
        waitFor(() -> months.getAdapter() != null);
        // Two months, with the newest first: December in row 0 and November in row 1.
        assertEquals(2, months.getAdapter().getItemCount());
        assertEquals("2026年11月|", texts(row(months, 1)));
        View december = row(months, 0);
        assertEquals("2026年12月|", texts(december));
        GridView photos = (GridView) december.findViewById(R.id.albun_view_mgd);
        assertEquals(2, photos.getChildCount());
        // Tapping the second of December's two photos opens ShowPhoto at 2/2.
        photos.getChildAt(1).findViewById(R.id.img_item).performClick();

        ShowPhoto show = follow(star, ShowPhoto.class);
        assertEquals("2/2", text(show, R.id.show_tv0));
        assertEquals("录音棚", text(show, R.id.show_tv1));
        ((ViewPager) show.findViewById(R.id.show_vp)).setCurrentItem(0);
        assertEquals("1/2", text(show, R.id.show_tv0));
        assertEquals("《星河》封面拍摄", text(show, R.id.show_tv1));
        // Tapping this image closes ShowPhoto.
        show.findViewById(R.id.show_image0).performClick();
        assertTrue(show.isFinishing());
    }

    @Test
    public void starVideosPlayAndTakeComments() {
        MainActivity main = launch();
        // Logged in as user "2" so the comment posted below is allowed.
        logIn("2");
        ArtistDetails star = ArtistTest.openStar(main, 0);
        assertEquals("晚风现场", text(fromHomeGrid(star, 1), R.id.video_tv1));

        // Page 3 is the video list.
        ArtVideo videos = ArtistTest.page(star, 3, ArtVideo.class);
        RecyclerView list = (RecyclerView) videos.getView().findViewById(R.id.video_rv);
        waitFor(() -> list.getAdapter() != null);
        list.setAdapter(null); // 页已在前台、视频后到：到了就显示
        videos.initData("1");
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = row(list, 0);
        // A row shows the video name and its time.
        assertEquals("《星河》官方MV|2026-12-06 12:00|", texts(first));
        first.findViewById(R.id.video_item_lin).performClick();
        VideoSeeding v = follow(star, VideoSeeding.class);
        waitFor(() -> texts(v.findViewById(R.id.new_det_rlv)).contains("MV拍得真美"));
        // The header holds the star name, video name and creation time, in that order.
        assertTrue(texts(v.findViewById(R.id.lin_msg)).contains("林晓雨|星河MV|2026-12-06 12:00|"));
        android.widget.VideoView player = (android.widget.VideoView) v.findViewById(R.id.video_video);
        // The video path is appended to the server URL, so only its end is compared.
        assertTrue(shadowOf(player).getVideoURIString().endsWith("/video/v1.mp4"));

        // nanoTime makes the comment unique, so an earlier run's comment cannot match.
        String mine = "视频评论" + System.nanoTime();
        ((TextView) v.findViewById(R.id.news_et)).setText(mine);
        v.findViewById(R.id.news_btn).performClick();
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // Posting does not refresh the list, so a new screen with the same intent loads the
        // comments again.
        VideoSeeding again = Robolectric.buildActivity(VideoSeeding.class, v.getIntent()).setup().get();
        waitFor(() -> texts(again.findViewById(R.id.new_det_rlv)).contains(mine));
    }

    @Test
    public void videoCommentNeedsLoginAndText() {
        MainActivity main = launch();
        ArtistDetails star = ArtistTest.openStar(main, 0);
        VideoSeeding v = fromHomeGrid(star, 0);
        // Without a login, tapping send opens Login.
        v.findViewById(R.id.news_btn).performClick();
        follow(v, Login.class);
        logIn("1");
        ((TextView) v.findViewById(R.id.news_et)).setText("  ");
        // The whitespace is trimmed away, so the text counts as empty.
        v.findViewById(R.id.news_btn).performClick();
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
    }
}
