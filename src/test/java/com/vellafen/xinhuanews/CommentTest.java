/*
 * Robolectric tests of commenting, run against the news server that AppTestBase starts. They cover
 * posting a comment from CommentActivity, paging a news item's comments in AllCommentsActivity,
 * and the error path when that page's request fails. Each test drives the pages as a user would,
 * through the on-screen keyboard, buttons and the WebView's JavaScript interface. It then checks
 * the server's records with direct HttpDownloader calls and JsonUtil.
 */
package com.vellafen.xinhuanews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.vellafen.xinhuanews.bean.UserBean;
import com.vellafen.xinhuanews.dao.UserDao;
import com.vellafen.xinhuanews.net.HttpDownloader;
import com.vellafen.xinhuanews.ui.AllCommentsActivity;
import com.vellafen.xinhuanews.ui.CommentActivity;
import com.vellafen.xinhuanews.ui.MainActivity;
import com.vellafen.xinhuanews.ui.RegisterPageActivity;
import com.vellafen.xinhuanews.util.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommentTest extends AppTestBase {
    /**
     * Base of the server's comment calls; tests append a call name and query to seed or read
     * comments directly.
     */
    private static final String COMMENTS = "http://api.example:8089/xhs/comment/";

    /**
     * Starts CommentActivity for the given id through its whole setup, with the same news_id extra
     * the news page passes.
     */
    private static CommentActivity write(String newsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("news_id", newsId);
        return Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
    }

    @Test
    public void postsACommentOnlyWithTextFromARegisteredUser() throws Exception {
        CommentActivity activity = write("n7");
        // No user is saved yet, so submitting even non-empty text must open registration instead
        // of posting.
        type(activity, R.id.keyboard_view, "\u1830\u1820\u1828");
        activity.findViewById(R.id.comment_submit_bt_id).performClick();
        assertEquals(RegisterPageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Saving a user makes the next page treat the writer as registered; this mobile number
        // later appears as the comment's user.
        new UserDao(activity).saveUser(new UserBean("13900000001", "\u182a\u1820\u1832\u1820", "", ""));
        activity = write("n7");
        // A lone space counts as no text, so a toast appears and the page stays open.
        type(activity, R.id.keyboard_view, " ");
        activity.findViewById(R.id.comment_submit_bt_id).performClick();
        assertTrue(toastShows("\u1830\u1821\u1833\u182c\u1822\u182d\u1833\u1821\u182f\u202f\u1822\u1836\u1821\u1828 \u182c\u1824\u182a\u1822\u1836\u1820\u182f\u1834\u1820\u182d\u1820\u1837\u1820\u1822"));
        assertFalse(activity.isFinishing());

        // The keyboard keeps its text between presses, so these letters are appended to the space
        // typed before.
        type(activity, R.id.keyboard_view, "\u1830\u1820\u1828");
        activity.findViewById(R.id.comment_submit_bt_id).performClick();
        CommentActivity posted = activity;
        // waitFor runs the main looper until the posting page finishes, which marks the post as
        // done.
        waitFor(posted::isFinishing);
        // The server now holds exactly one comment for n7, and it carries the saved user's mobile
        // number.
        assertEquals(1, JsonUtil.getCommentCountOfOneNews(new HttpDownloader().download(COMMENTS + "getCommentCount.htm?newsId=n7")));
        assertEquals("13900000001", new JSONObject(new HttpDownloader().download(COMMENTS + "getNewsComment.htm?newsId=n7"))
                .getJSONArray("rows").getJSONObject(0).getString("commentCommentUser"));

        // Through its JavaScript object, the comment tab of a fresh MainActivity must list the
        // posted text first, without the leading space.
        WebView mine = Robolectric.buildActivity(MainActivity.class).setup().get()
                .findViewById(R.id.id_user_tab_container_comment);
        JSONArray listed = new JSONArray((String) js(mine, "JavaScriptInterface", "loadComment"));
        assertEquals("\u1830\u1820\u1828", listed.getJSONObject(0).getString("commentContent"));
    }

    @Test
    public void pagesAllCommentsOfANews() throws Exception {
        // Twelve comments, c0 to c11, make one full page of ten and a second page of two.
        for (int i = 0; i < 12; i++) {
            new HttpDownloader().download(COMMENTS + "setNewsComment.htm?newsId=n8&commentUser=1&content=c" + i);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllCommentsActivity.class).putExtra("news_id", "n8");
        AllCommentsActivity activity = Robolectric.buildActivity(AllCommentsActivity.class, intent).setup().get();
        WebView list = activity.findViewById(R.id.id_all_comment_webview);
        // The page first loads a bundled HTML list, and data arrives only when the page's script
        // asks for it through loadData.
        assertEquals("file:///android_asset/www/commentList.html", lastUrl(list));
        js(list, "JavaScriptInterface", "loadData", "0");
        // The Java side answers a page request by calling a script function, so the last loaded
        // url shows when data is ready: addItem after a full page, noNextPage after the last one.
        waitFor(() -> "javascript:addItem();".equals(lastUrl(list)));
        assertEquals(10, new JSONArray((String) js(list, "JavaScriptInterface", "getDataList")).length());
        js(list, "JavaScriptInterface", "loadData", "1");
        waitFor(() -> "javascript:noNextPage();".equals(lastUrl(list)));
        JSONArray last = new JSONArray((String) js(list, "JavaScriptInterface", "getDataList"));
        assertEquals(2, last.length());
        // Comments come newest first: page 0 holds c11 to c2, and page 1 holds c1 then c0.
        assertEquals("c0", last.getJSONObject(1).getString("commentContent"));
    }

    @Test
    public void aFailedCommentPageStopsLoadingAndSaysSo() throws Exception {
        // Every test in the class shares the server, so the broken call is restored in finally
        // whatever happens.
        server.broken("comment/getNewsComment.htm", true);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllCommentsActivity.class).putExtra("news_id", "n8");
            AllCommentsActivity activity = Robolectric.buildActivity(AllCommentsActivity.class, intent).setup().get();
            js(activity.findViewById(R.id.id_all_comment_webview), "JavaScriptInterface", "loadData", "0");
            waitFor(() -> toastShows(activity.getString(R.string.msg_no_network)));
            // The loading bar must be hidden even though no data came back.
            assertEquals(View.GONE, activity.findViewById(R.id.id_all_comment_loading_bar).getVisibility());
        } finally {
            server.broken("comment/getNewsComment.htm", false);
        }
    }
}
