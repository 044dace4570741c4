package com.norbera.idol;

import android.support.v7.widget.RecyclerView;

import com.norbera.idol.ui.NewsDetails;
import com.norbera.idol.ui.VideoSeedingNews;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: the discover tab lists every article (searchArticle), newest first; rows open their screens. */
public class DiscoverTest extends AppTest {

    @Test
    public void discoverListsArticlesAndOpensThem() {
        MainActivity main = launch();
        main.host.setCurrentTab(2);
        shadowOf(main.getMainLooper()).idle();
        RecyclerView list = main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent).getView()
                .findViewById(R.id.tab_rv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        assertTrue(texts(row(list, 0)).contains("林晓雨新专辑《星河》正式发布"));
        assertTrue(texts(row(list, 4)).contains("赵思琪舞蹈练习室视频"));
        for (int i = 0; i < 5; i++) {
            assertEquals(480, row(list, i).getWidth()); // 每种行 (单图, 多图, 视频) 都占满列表的宽
        }

        row(list, 3).performClick(); // 文章 4 (article_sort 0)
        assertEquals("4", follow(main, NewsDetails.class).getIntent().getStringExtra("article_id"));
        row(list, 4).performClick(); // 文章 5 (视频)
        assertEquals("5", follow(main, VideoSeedingNews.class).getIntent().getStringExtra("spirit_id"));
    }
}
