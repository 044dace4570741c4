/*
 * Checks the followed-stars screen against the server. follows asks searchUserStar how many stars
 * a user follows. The test creates a new user and follows star 4 on the server directly, so the
 * list starts with exactly one row whatever earlier runs left behind. It then unfollows and checks
 * the server count. Next it rebinds the row, so the label must come from the data rather than a
 * leftover view state, and follows again. Last, it opens that star's page from the row.
 */
package com.norbera.idol;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norbera.idol.ui.ArtistDetails;
import com.norbera.idol.ui.MyConcern;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** 我的关注 lists the followed stars, unfollows and follows again, and opens a star's page. */
public class ConcernTest extends MineSteps {

    private static int follows(String uid) throws Exception {
        // The count is the length of the list array in the server's answer; an empty array gives
        // 0.
        return post("searchUserStar", "userStarPOJO.user_id", uid).getJSONArray("list").length();
    }

    @Test
    public void followedStarsUnfollowFollowAndOpen() throws Exception {
        // A fresh phone and user per run keep other tests' follows out of this list.
        String uid = newUser(newPhone());
        post("addUserStar", "userStarPOJO.user_id", uid, "userStarPOJO.star_id", "4");
        MainActivity main = mine();
        logIn(uid);
        tap(tab(main), R.id.tv3);
        MyConcern concern = follow(main, MyConcern.class);
        final RecyclerView list = (RecyclerView) concern.findViewById(R.id.con_rv);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        final View row = row(list, 0);
        shows(row, "赵思琪|舞蹈|已关注|");

        tap(row, R.id.con_cancel);
        waitFor(() -> texts(row).contains("|关注|"));
        // The label change alone could be view-only, so the server is asked as well.
        assertEquals(0, follows(uid));
        // 行再绑定 (滑出又滑回) 后仍是“关注”，再点是重新关注
        list.getAdapter().notifyItemChanged(0);
        final View again = row(list, 0);
        shows(again, "|关注|");
        tap(again, R.id.con_cancel);
        waitFor(() -> texts(again).contains("已关注"));
        // Following again brings the server count back to 1.
        assertEquals(1, follows(uid));

        tap(again, R.id.concern_item_lin);
        ArtistDetails star = follow(concern, ArtistDetails.class);
        assertEquals("4", star.getIntent().getStringExtra("star_id"));
        final View page = star.getWindow().getDecorView();
        waitFor(() -> texts(page).contains("赵思琪"));
    }
}
