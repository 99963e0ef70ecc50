/*
 * Opens NewsContentActivity with a news_id extra and checks the article page, its comment count,
 * favourites in the My tab and offline, and the route from a push notification. open() builds the
 * activity and holds until the content WebView has been given HTML through loadDataWithBaseURL.
 * The tests then search that HTML for converted text. Going offline is done by clearing the active
 * network info on Robolectric's ConnectivityManager shadow.
 */
package com.vellafen.xinhuanews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.vellafen.xinhuanews.bean.NewsBeanManager;
import com.vellafen.xinhuanews.net.HttpDownloader;
import com.vellafen.xinhuanews.ui.AllCommentsActivity;
import com.vellafen.xinhuanews.ui.MainActivity;
import com.vellafen.xinhuanews.ui.NewsContentActivity;
import com.vellafen.xinhuanews.wedgit.mtext.MongolianConverter;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NewsContentTest extends AppTestBase {
    /**
     * The title of news n1 as it comes back from the favourites list, unconverted; the article
     * page holds its converted form.
     */
    private static final String TITLE = "\u182e\u1823\u1829\u182d\u1823\u182f \u1824\u182f\u1824\u1830 \u1824\u1828 \u1836\u1821\u182c\u1821 \u182c\u1824\u1837\u1820\u182f";

    /**
     * The wait is on loadDataWithBaseURL because the article reaches the WebView as an HTML
     * string, not a URL.
     */
    private static NewsContentActivity open(String newsId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsContentActivity.class).putExtra("news_id", newsId);
        ActivityController<NewsContentActivity> controller = Robolectric.buildActivity(NewsContentActivity.class, intent);
        NewsContentActivity activity = controller.setup().get();
        waitFor(() -> shadowOf((WebView) activity.findViewById(R.id.news_content_webview)).getLastLoadDataWithBaseURL() != null);
        return activity;
    }

    @Test
    public void showsTheArticleAndItsCommentCount() throws Exception {
        // One comment is posted for n6 through the comment endpoint before opening, so the counter
        // must read 1.
        new HttpDownloader().download("http://api.example:8089/xhs/comment/setNewsComment.htm?newsId=n6&content=ok&commentUser=1");
        NewsContentActivity activity = open("n6");
        String page = shadowOf((WebView) activity.findViewById(R.id.news_content_webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains(MongolianConverter.convert("\u182d\u1820\u1835\u1820\u1837: \u182c\u1825\u182c\u1821\u182c\u1823\u1832\u1820")));
        TextView count = activity.findViewById(R.id.news_content_all_comments_bt);
        waitFor(() -> count.getText().toString().equals("1"));

        // Tapping the counter starts AllCommentsActivity for the same news id.
        count.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AllCommentsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("n6", next.getStringExtra("news_id"));
    }

    @Test
    public void favouriteIsListedInTheMyTabAndReadOffline() throws Exception {
        NewsContentActivity activity = open("n1");
        ImageView favorite = activity.findViewById(R.id.news_content_favorite_bt);
        // The icon is told apart by the resource it was created from: the plain icon before the
        // click, the active one after.
        assertEquals(R.mipmap.icon_favorite, shadowOf(favorite.getDrawable()).getCreatedFromResId());
        favorite.performClick();
        assertEquals(R.mipmap.icon_favorite_active, shadowOf(favorite.getDrawable()).getCreatedFromResId());

        // A fresh main screen, tab 2 and the collect button show favorite.html; loadFavorite
        // returns the saved favourites as JSON, here exactly one.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(R.id.id_main_tabhost)).setCurrentTab(2);
        main.findViewById(R.id.id_user_tab_collect).performClick();
        WebView favorites = main.findViewById(R.id.id_user_tab_container_favorite);
        assertEquals("file:///android_asset/www/favorite.html", lastUrl(favorites));
        JSONArray listed = new JSONArray((String) js(favorites, "JavaScriptInterface", "loadFavorite"));
        assertEquals(1, listed.length());
        assertEquals(TITLE, listed.getJSONObject(0).getString("newsTitle"));

        // With no active network, n1 must still open from the saved favourite, and tapping the
        // button again removes it from the store.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        NewsContentActivity offline = open("n1");
        assertTrue(shadowOf((WebView) offline.findViewById(R.id.news_content_webview)).getLastLoadDataWithBaseURL().data
                .contains(MongolianConverter.convert(TITLE)));
        offline.findViewById(R.id.news_content_favorite_bt).performClick();
        assertNull(NewsBeanManager.getManager(offline).findFromFavorite("n1"));
    }

    @Test
    public void pushedNotificationOpensItsNewsAndBackGoesToTheMainScreen() throws Exception {
        // A notification-opened broadcast whose extra JSON carries newsId n2 must start
        // NewsContentActivity from the application with news_id n2.
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"newsId\":\"n2\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(opened);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent news = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewsContentActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("n2", news.getStringExtra("news_id"));

        NewsContentActivity activity = Robolectric.buildActivity(NewsContentActivity.class, news).setup().get();
        // Back must start MainActivity and finish the news page.
        activity.findViewById(R.id.news_content_back_bt).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
