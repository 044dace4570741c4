/*
 * Shows the discover tab's article list and checks that its rows open the right screens. The first
 * part reads the five server articles, checks that each row type spans the list's 480-pixel width,
 * and taps two rows to read the ids passed on. The second part replaces the adapter's data with
 * three articles parsed from JSON: one with empty photos, one with two photos and one with no
 * photos field. One holder is bound to two of them in turn, so a view hidden for the first must
 * show again for the second.
 */
package com.norbera.idol;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.norbera.idol.adapter.HotInfoAdapterNew2;
import com.norbera.idol.model.ArtcleModelSet;
import com.norbera.idol.ui.NewsDetails;
import com.norbera.idol.ui.VideoSeedingNews;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The discover tab lists every article (searchArticle), newest first; rows open their screens. */
public class DiscoverTest extends AppTest {

    @Test
    public void discoverListsArticlesAndOpensThem() {
        MainActivity main = launch();
        main.host.setCurrentTab(2);
        shadowOf(main.getMainLooper()).idle();
        RecyclerView list = main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent).getView()
                .findViewById(R.id.tab_rv);
        // The list fills with the server's answer; all 5 articles must be there before rows are
        // read.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        assertTrue(texts(row(list, 0)).contains("林晓雨新专辑《星河》正式发布"));
        assertTrue(texts(row(list, 4)).contains("赵思琪舞蹈练习室视频"));
        for (int i = 0; i < 5; i++) {
            // row lays out the list at 480 wide, so a narrower row would report a smaller width.
            assertEquals(480, row(list, i).getWidth()); // 每种行 (单图, 多图, 视频) 都占满列表的宽
        }

        row(list, 3).performClick(); // 文章 4 (article_sort 0)
        // Row 3 is article 4, which opens NewsDetails with its id as article_id.
        assertEquals("4", follow(main, NewsDetails.class).getIntent().getStringExtra("article_id"));
        row(list, 4).performClick(); // 文章 5 (视频)
        // The video article opens VideoSeedingNews and passes its id as spirit_id instead.
        assertEquals("5", follow(main, VideoSeedingNews.class).getIntent().getStringExtra("spirit_id"));

        // 多图行：photos 为空、只有两张、没有 photos 的文章都能显示；无图行的视图给有图的文章时，图片栏重新出现
        HotInfoAdapterNew2 adapter = (HotInfoAdapterNew2) list.getAdapter();
        adapter.setData(new Gson().fromJson("{\"list\":[{\"article_name\":\"无图\",\"article_sort\":\"0\",\"photos\":[]},"
                + "{\"article_name\":\"两张图\",\"article_sort\":\"0\",\"photos\":[\"img/photo1.png\",\"img/photo2.png\"]},"
                + "{\"article_name\":\"没有图片字段\",\"article_sort\":\"0\"}]}", ArtcleModelSet.class).list, null);
        adapter.notifyDataSetChanged();
        // The holder is created for row 0's view type, bound to the article without photos, then
        // reused for the two-photo article.
        View two = rebound(list, 0, 1);
        assertEquals(View.VISIBLE, two.findViewById(R.id.lin_imgall).getVisibility());
        assertEquals(View.VISIBLE, two.findViewById(R.id.img_item1).getVisibility());
        // With two photos, img_item1 shows and img_item2 stays hidden.
        assertEquals(View.GONE, two.findViewById(R.id.img_item2).getVisibility());
        // The article with no photos field still binds and shows its title.
        assertTrue(texts(row(list, 2)).contains("没有图片字段"));
    }
}
