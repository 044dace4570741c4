/*
 * Opens a star's page from the home star grid and checks its header, tabs, home page and follow
 * button. The helpers openStar and page are shared with BookingTest and DynamicTest. openStar
 * waits for the grid to load, taps a cell and follows to ArtistDetails. It returns only once
 * listStar is set, so callers may read the header at once. page selects a tab, runs the looper so
 * the pager switches, and then finds the shown fragment by type. The follow check toggles the
 * state twice. That leaves the server as it was, and each expectation is derived from the label
 * first read.
 */
package com.norbera.idol;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import com.norbera.idol.fragment.ArtHomePageNew;
import com.norbera.idol.fragment.Tab_one;
import com.norbera.idol.ui.ArtistDetails;
import com.norbera.idol.ui.Login;
import com.norbera.idol.view.MyGridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The star page from the home star grid (header, pages, follow and unfollow, login first). */
public class ArtistTest extends AppTest {

    /** Taps star {@code position} of the home star grid (0 = 林晓雨, star 1) and waits for the page's answer. */
    static ArtistDetails openStar(MainActivity main, int position) {
        // Right after launch the main container holds the home tab; the cast fails if another tab
        // is shown.
        Tab_one home = (Tab_one) main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        MyGridView grid = (MyGridView) home.getView().findViewById(R.id.one_gd2);
        // The grid fills from the server's answer, so the test waits until a cell at this position
        // exists. For example, position 0 needs a count of at least 1.
        waitFor(() -> grid.getAdapter() != null && grid.getCount() > position);
        // The click uses a fresh view from the adapter, with position as both position and id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        ArtistDetails star = follow(main, ArtistDetails.class);
        // listStar is set once the page's own request answers; the header views are only filled
        // after that.
        waitFor(() -> star.listStar != null);
        return star;
    }

    /** Taps tab {@code i} of the star page and returns the fragment shown. */
    static <T extends Fragment> T page(ArtistDetails star, int i, Class<T> type) {
        ((TabLayout) star.findViewById(R.id.sliding_tabs)).getTabAt(i).select();
        // Running the looper lets the tab selection move the pager and attach that page's
        // fragment.
        idle();
        ViewPager pager = star.getmPager();
        assertEquals(i, pager.getCurrentItem());
        // Fragments of other tabs may be attached too, so the first fragment of the requested type
        // is returned.
        for (Fragment f : star.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    @Test
    public void starPageShowsStarPagesAndFollows() {
        MainActivity main = launch();
        logIn("2");
        ArtistDetails star = openStar(main, 0);
        assertEquals("林晓雨", text(star, R.id.iv_activity_user_name));
        assertEquals("认证歌手", text(star, R.id.iv_activity_user_lable));
        ImageView picture = (ImageView) star.findViewById(R.id.iv_activity_user_bg);
        waitFor(() -> {
            Drawable d = picture.getDrawable();
            // Only a BitmapDrawable 120 pixels wide ends the wait, so any other drawable set on
            // the view keeps the loop running.
            return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 120;
        });
        assertTrue(texts(star.findViewById(R.id.sliding_tabs)).contains("主页|动态|相册|视频|"));
        ArtHomePageNew home = page(star, 0, ArtHomePageNew.class);
        waitFor(() -> texts(home.getView()).contains("林晓雨，流行歌手，代表作《星河》《晚风》。"));
        assertTrue(texts(home.getView()).contains("今天在录音棚，新歌快要完成了！"));

        // 关注/取消关注: 按钮、粉丝数随之变，再打开明星页时服务器记着
        String before = text(star, R.id.iv_activity_user_follow);
        // substring(3) drops the three-character prefix 粉丝:, so a label of 粉丝:12 gives 12.
        int fans = Integer.parseInt(text(star, R.id.iv_activity_user_number).substring(3));
        // The expected label is the opposite of whatever the server returned, so the test passes
        // from either starting state.
        String after = before.equals("已关注") ? "未关注" : "已关注";
        star.findViewById(R.id.iv_activity_user_follow).performClick();
        waitFor(() -> text(star, R.id.iv_activity_user_follow).equals(after));
        // The fan count moves by one in the toggle's direction. From 12, following gives 粉丝:13 and
        // unfollowing gives 粉丝:11.
        assertEquals("粉丝:" + (after.equals("已关注") ? fans + 1 : fans - 1), text(star, R.id.iv_activity_user_number));
        // A new activity built from the same intent loads the star again, so a matching label
        // proves the server stored the change.
        ArtistDetails again = Robolectric.buildActivity(ArtistDetails.class, star.getIntent()).setup().get();
        waitFor(() -> again.listStar != null);
        assertEquals(after, text(again, R.id.iv_activity_user_follow));
        // Toggling back restores the server's state for later tests and runs.
        again.findViewById(R.id.iv_activity_user_follow).performClick();
        waitFor(() -> text(again, R.id.iv_activity_user_follow).equals(before));
    }

    @Test
    public void bookingAndItineraryAskToLogInFirst() {
        ArtistDetails star = openStar(launch(), 0);
        // Booking and itinerary get the same check while no one is logged in: a dialog appears,
        // and its positive button leads to Login.
        for (int id : new int[]{R.id.view_appointment1, R.id.view_travel1}) {
            star.findViewById(id).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d instanceof AlertDialog && d.isShowing());
            ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The button's click starts the activity through the looper, so it is run before
            // follow.
            idle();
            follow(star, Login.class);
        }
    }
}
