/*
 * Opens article 1 from the first home row and checks the comment box of the article screen. A
 * comment sent while logged in clears the box and reloads the server page in the WebView. Sending
 * while logged out goes to the login screen, and an empty comment only toasts; neither of these
 * sends a request.
 */
package com.norbera.idol;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;

import com.norbera.idol.ui.Login;
import com.norbera.idol.ui.NewsDetails;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** An article from the home list: the server's page in the WebView, and a comment sent on it. */
public class NewsDetailsTest extends AppTest {

    static final String PAGE = "http://203.0.113.10:8080/webs!searchArticleOne.action?articlePOJO.article_id=1";

    @Test
    public void commentIsSentAndPageReloaded() throws Exception {
        NewsDetails news = openArticleOne();
        WebView web = news.findViewById(R.id.news_web);
        // The WebView loads the server's page for article 1 as soon as the screen opens.
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());

        logIn("1");
        EditText et = news.findViewById(R.id.news_et);
        et.setText("期待巡演");
        web.loadUrl("about:blank"); // 发送后页面须重新载入文章
        news.findViewById(R.id.news_btn).performClick();
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful send empties the input.
        assertEquals("", et.getText().toString());
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl()); // 页面重新载入
    }

    @Test
    public void emptyCommentOrNotLoggedInSendsNothing() throws Exception {
        NewsDetails news = openArticleOne();
        ((EditText) news.findViewById(R.id.news_et)).setText("好听");
        // The count is taken after the opening requests were answered, so only requests from the
        // clicks below can change it.
        long before = SearchTest.requests();
        news.findViewById(R.id.news_btn).performClick(); // 未登录
        // Logged out, the send button leads to the login screen instead of sending.
        follow(news, Login.class);

        logIn("1");
        ((EditText) news.findViewById(R.id.news_et)).setText("");
        news.findViewById(R.id.news_btn).performClick();
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(before, SearchTest.requests());
    }

    /** From the launcher: home tab, first article row (article 1, article_sort 0). */
    private static NewsDetails openArticleOne() throws Exception {
        MainActivity main = launch();
        RecyclerView rows = main.findViewById(R.id.one_rv);
        waitFor(() -> rows.getAdapter() != null);
        row(rows, 0).performClick();
        NewsDetails news = follow(main, NewsDetails.class);
        // Waits for the article screen's own first requests, so the baseline count taken in the
        // tests does not move afterwards.
        SearchTest.answered();
        return news;
    }
}
