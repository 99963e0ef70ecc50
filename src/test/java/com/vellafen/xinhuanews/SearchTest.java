/*
 * Types a search key on SearchActivity's on-screen keyboard, checks that an empty search is
 * refused, then opens SearchResultActivity with the key and follows a result to
 * NewsContentActivity. Results are read from the page's JavaScript interface as JSON.
 */
package com.vellafen.xinhuanews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.vellafen.xinhuanews.ui.NewsContentActivity;
import com.vellafen.xinhuanews.ui.SearchActivity;
import com.vellafen.xinhuanews.ui.SearchResultActivity;
import com.vellafen.xinhuanews.wedgit.mtext.MTextEdit;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTestBase {
    private static final String KEY = "\u1828\u1820\u182d\u1820\u1833\u1824\u182e";

    @Test
    public void searchesTypedKeyAndOpensAResult() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Submitting with nothing typed must show the toast and start nothing.
        search.findViewById(R.id.submit_bt_search).performClick();
        assertTrue(toastShows("\u182c\u1824\u182d\u1824\u1830\u1824\u1828 \u182a\u1820\u1822\u1835\u1824 \u182a\u1824\u182f\u182c\u1824 \u1826\u182d\u1821\u1822"));
        assertEquals(null, shadowOf(search).getNextStartedActivity());

        // delete on nothing does nothing; delete takes off the last letter
        type(search, R.id.keyboard_view_search, "\b" + KEY + "\u1820\b");
        assertEquals(KEY, ((MTextEdit) search.findViewById(R.id.search_text)).getText().toString());
        search.findViewById(R.id.submit_bt_search).performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        // The key goes to the results page as the "key" extra.
        assertEquals(KEY, intent.getStringExtra("key"));

        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        WebView list = results.findViewById(R.id.search_result_list_view);
        assertEquals("file:///android_asset/www/search.html", lastUrl(list));
        // Page "0" ends with noNextPage, so all results fit one page; more than one row, and every
        // title must contain the key.
        js(list, "JavaScriptInterface", "loadData", "0");
        waitFor(() -> "javascript:noNextPage();".equals(lastUrl(list)));
        JSONArray rows = new JSONArray((String) js(list, "JavaScriptInterface", "getDataList"));
        assertTrue(rows.length() > 1);
        for (int i = 0; i < rows.length(); i++) {
            assertTrue(rows.getJSONObject(i).getString("newsTitle").contains(KEY));
        }
        // Opening the first row's newsId must start NewsContentActivity.
        js(list, "JavaScriptInterface", "toNewsDetail", rows.getJSONObject(0).getString("newsId"));
        assertEquals(NewsContentActivity.class.getName(),
                shadowOf(results).getNextStartedActivity().getComponent().getClassName());
    }
}
