/*
 * Drives the search screen from the home tab: typing a name shows matching stars and articles, and
 * the two more links open the full lists. Clearing the query must send no request and bring back
 * the page shown before searching. The static helpers read the app's shared OkHttp client by
 * reflection. Other tests use them to count the requests it received and to wait until all of them
 * are answered.
 */
package com.norbera.idol;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.lidroid.xutils.HttpUtils;
import com.norbera.idol.ui.MoreArts;
import com.norbera.idol.ui.MoreNews;
import com.norbera.idol.ui.NewsDetails;
import com.norbera.idol.ui.SearchInfo;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search from home: stars and articles matching the query, the more screens; an empty query sends nothing. */
public class SearchTest extends AppTest {

    @Test
    public void searchShowsMatchesAndMore() {
        MainActivity main = launch();
        main.findViewById(R.id.one_img0).performClick();
        SearchInfo search = follow(main, SearchInfo.class);
        ((EditText) search.findViewById(R.id.sear_et0)).setText("林晓雨");
        GridView stars = search.findViewById(R.id.view2_gd);
        RecyclerView news = search.findViewById(R.id.view2_rv);
        // Typing alone starts the search; the article list gets its adapter once the answer is
        // handled.
        waitFor(() -> news.getAdapter() != null);
        assertEquals(1, stars.getAdapter().getCount()); // 只有林晓雨
        assertEquals(2, news.getAdapter().getItemCount());
        assertTrue(texts(row(news, 1)).contains("林晓雨《晚风》现场版视频"));

        // The first more link opens the full star list.
        search.findViewById(R.id.view2_tv0).performClick();
        GridView more = follow(search, MoreArts.class).findViewById(R.id.grid_view);
        waitFor(() -> more.getAdapter() != null);
        assertEquals(1, more.getAdapter().getCount());
        // getView with no view to reuse builds row 0 outside a layout, which is enough to read its
        // texts.
        assertTrue(texts(more.getAdapter().getView(0, null, more)).contains("林晓雨|认证歌手|"));

        search.findViewById(R.id.view2_tv1).performClick();
        MoreNews moreNews = follow(search, MoreNews.class);
        RecyclerView list = moreNews.findViewById(R.id.more_news_rv);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        row(list, 0).performClick();
        // Row 0 of the more news list is article 1.
        assertEquals("1", follow(moreNews, NewsDetails.class).getIntent().getStringExtra("article_id"));
    }

    @Test
    public void emptyQuerySendsNothing() throws Exception {
        MainActivity main = launch();
        main.findViewById(R.id.one_img0).performClick();
        SearchInfo search = follow(main, SearchInfo.class);
        EditText query = search.findViewById(R.id.sear_et0);
        FrameLayout shown = search.findViewById(R.id.sear_fml);
        // A one-character query comes first, so results exist and the request count has settled
        // before the query is cleared.
        query.setText("陈");
        RecyclerView news = search.findViewById(R.id.view2_rv);
        waitFor(() -> news.getAdapter() != null);
        long before = requests();
        query.setText("");
        // Clearing the query must schedule no new request.
        assertEquals(before, requests());
        assertTrue(shown.getChildAt(0).findViewById(R.id.view1_tv0) != null); // 回到搜索前的页面
    }

    /** The app's HTTP client: the one OkHttp client behind the xUtils stand-in. */
    static OkHttpClient client() throws Exception {
        // The client lives in a private static field, which is read by reflection.
        Field f = HttpUtils.class.getDeclaredField("CLIENT");
        f.setAccessible(true);
        return (OkHttpClient) f.get(null);
    }

    /** Requests that the app has handed to its HTTP client so far. */
    static long requests() throws Exception {
        Thread.sleep(100); // 交给线程池的请求已被取走
        // getTaskCount is the executor's approximate number of tasks ever scheduled, one per
        // asynchronous call the client dispatched.
        return ((ThreadPoolExecutor) client().dispatcher().executorService()).getTaskCount();
    }

    /** Waits until every request sent so far is answered and its answer handled on the main thread. */
    static void answered() throws Exception {
        OkHttpClient c = client();
        // runningCallsCount counts calls still in flight. Once it is zero, idling the main looper
        // runs the handlers that their answers posted.
        waitFor(() -> c.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
