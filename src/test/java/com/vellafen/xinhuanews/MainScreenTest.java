/*
 * Drives MainActivity under Robolectric and checks what the main screen shows and does: the date
 * and weekday header, the focus gallery and its dots, the paged news list, the column popup, the
 * subscription grid, the weather tab and the update check. Every test first runs startApp, which
 * brings the activity through its lifecycle and holds until the focus adapter has items and the
 * subscription manager lists three columns. The tests then read loaded data rather than an empty
 * screen. Pages in WebViews are driven by calling their JavaScript interface methods through the
 * inherited js helper and read back with lastUrl and the data getters. Requests reach the server
 * field, and its log is searched for them.
 */
package com.vellafen.xinhuanews;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TextView;

import com.vellafen.xinhuanews.adapter.FocusGalleryAdapter;
import com.vellafen.xinhuanews.app.AppApplication;
import com.vellafen.xinhuanews.bean.SubscribBean;
import com.vellafen.xinhuanews.bean.SubscribBeanManager;
import com.vellafen.xinhuanews.ui.MainActivity;
import com.vellafen.xinhuanews.ui.NewsContentActivity;
import com.vellafen.xinhuanews.view.ProgressView;
import com.vellafen.xinhuanews.wedgit.HorizontalListView;
import com.vellafen.xinhuanews.wedgit.mtext.MongolianConverter;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTestBase {
    /**
     * Kept as a field so a test can push the lifecycle further than setup, as the gallery test
     * does with pause, stop and destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Read off the gallery once in startApp; its item count is the number of focus news loaded for
     * the current column.
     */
    private FocusGalleryAdapter focus;

    @Before
    public void startApp() throws Exception {
        // Fails early if the runtime did not create the app's own Application class from the
        // manifest.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppApplication);
        // setup() runs create, start, resume and visible, so the screen's loading has begun before
        // the wait below.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        focus = (FocusGalleryAdapter) ((Gallery) activity.findViewById(R.id.focusGallery)).getAdapter();
        // Both conditions are needed: the popup and grid tests count on exactly three columns, and
        // the gallery tests on loaded focus items.
        waitFor(() -> focus.getItemCount() > 0
                && SubscribBeanManager.getInstance(activity).getAllList().size() == 3);
    }

    @Test
    public void showsTodayAndTheFocusGalleryWithItsDots() throws Exception {
        TextView date = activity.findViewById(R.id.id_main_top_date_text_view);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), date.getText().toString());
        // WEEKDAYS is a private static array, so it is read by reflection; Calendar numbers Sunday
        // as 1, so subtracting 1 maps Sunday to index 0 and Saturday to index 6.
        Field weekdays = MainActivity.class.getDeclaredField("WEEKDAYS");
        weekdays.setAccessible(true);
        String today = ((String[]) weekdays.get(null))[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
        TextView week = activity.findViewById(R.id.id_main_top_week_text_view);
        // The header shows converted text, so the expected weekday goes through MongolianConverter
        // too.
        assertEquals(MongolianConverter.convert(today), week.getText().toString());

        // With three focus items the test expects the second dot shown and the third and fourth
        // hidden.
        assertEquals(3, focus.getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.focusPointImage2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.focusPointImage3).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.focusPointImage4).getVisibility());
    }

    @Test
    public void theFocusGalleryTurnsUntilTheScreenIsDestroyed() throws Exception {
        Gallery gallery = activity.findViewById(R.id.focusGallery);
        int shown = gallery.getSelectedItemPosition();
        // idleFor moves the main looper's clock four seconds and runs the delayed messages that
        // fall due, so an automatic turn must have moved the selection forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(gallery.getSelectedItemPosition() > shown);

        // After destroy, ten more idle seconds must leave the selection where it was, so the
        // turning stops with the screen.
        controller.pause().stop().destroy();
        shown = gallery.getSelectedItemPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(shown, gallery.getSelectedItemPosition());
    }

    @Test
    public void pagesTheNewsListAndOpensANews() throws Exception {
        WebView list = activity.findViewById(R.id.news_list_web_view);
        assertEquals("file:///android_asset/www/center.html", lastUrl(list));
        // Page "0" must fill ten rows and end with addItem; page "1" then leaves two rows and ends
        // with noNextPage, so getDataList holds only the latest page's rows.
        js(list, "JavaScriptInterface", "loadData", "0");
        waitFor(() -> rows(list).length() == 10);
        assertEquals("javascript:addItem();", lastUrl(list));
        js(list, "JavaScriptInterface", "loadData", "1");
        waitFor(() -> rows(list).length() == 2);
        assertEquals("javascript:noNextPage();", lastUrl(list));

        // The first row's newsId passed to toNewsDetail must start NewsContentActivity carrying it
        // as news_id.
        String newsId = rows(list).optJSONObject(0).optString("newsId");
        js(list, "JavaScriptInterface", "toNewsDetail", newsId);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsContentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(newsId, opened.getStringExtra("news_id"));
    }

    @Test
    public void switchesTheColumnFromThePopup() throws Exception {
        // Tapping the column title opens a popup window; Robolectric's latest popup gives its
        // content view.
        activity.findViewById(R.id.id_news_group_text_view).performClick();
        View popup = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        HorizontalListView columns = popup.findViewById(R.id.id_column_list);
        waitFor(() -> columns.getChildCount() == 3);
        View first = columns.getChildAt(1);
        // Tapped at the centre of the child at index 1, minus the list's scroll, to get the point
        // in the list's own coordinates; y is fixed at 10.
        tap(columns, first.getLeft() + first.getWidth() / 2f - columns.getScrollX());

        // Switching column reloads the gallery with two items, hides the second dot and tells the
        // news page changeColumn.
        waitFor(() -> focus.getItemCount() == 2);
        assertEquals(View.GONE, activity.findViewById(R.id.focusPointImage2).getVisibility());
        assertEquals("javascript:changeColumn();", lastUrl(activity.findViewById(R.id.news_list_web_view)));
        SubscribBean column = (SubscribBean) columns.getItemAtPosition(1);
        assertEquals("c1", column.getNcmId());
        // The title shows the column name's two words swapped and joined by a newline, then
        // converted: a name "x y" is expected as convert("y\nx").
        String[] words = column.getNcmName().split(" ");
        assertEquals(MongolianConverter.convert(words[1] + "\n" + words[0]),
                ((TextView) activity.findViewById(R.id.id_news_group_text_view)).getText().toString());
    }

    @Test
    public void subscriptionGridTogglesAColumn() throws Exception {
        ((TabHost) activity.findViewById(R.id.id_main_tabhost)).setCurrentTab(1);
        // Tab 1 holds the subscription grid; three children means all three columns are laid out.
        GridView grid = activity.findViewById(R.id.id_columns_grid_view);
        waitFor(() -> grid.getChildCount() == 3);
        // The column at position 2 starts unselected; one click selects it, so three columns are
        // then selected and the bean shows 1.
        SubscribBean sport = (SubscribBean) grid.getItemAtPosition(2);
        assertEquals(0, (int) sport.getNcmIsUserSelected());
        shadowOf(grid).performItemClick(2);
        assertEquals(3, SubscribBeanManager.getInstance(activity).getSelectedList().size());
        assertEquals(1, (int) ((SubscribBean) grid.getItemAtPosition(2)).getNcmIsUserSelected());
    }

    @Test
    public void myTabShowsTheWeather() throws Exception {
        ((TabHost) activity.findViewById(R.id.id_main_tabhost)).setCurrentTab(2);
        // Tab 2 shows tianqi.html; loadWeather ends by running addItem, and getWeatherList then
        // returns a JSON array of three cities, each with a tem1 key.
        WebView weather = activity.findViewById(R.id.id_user_tab_container_weather);
        assertEquals("file:///android_asset/www/tianqi.html", lastUrl(weather));
        js(weather, "JavaScriptInterface", "loadWeather");
        waitFor(() -> "javascript:addItem();".equals(lastUrl(weather)));
        JSONArray cities = new JSONArray((String) js(weather, "JavaScriptInterface", "getWeatherList"));
        assertEquals(3, cities.length());
        assertTrue(cities.getJSONObject(0).has("tem1"));
    }

    @Test
    public void opensTheUpdateWhenTheServedVersionIsNewerAndDownloadsIt() throws Exception {
        // The screen built in startApp checked the version; a newer served version makes it start
        // ProgressView.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent update = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProgressView.class.getName(), update.getComponent().getClassName());

        // The public downloads folder is created first so the download has a folder to write into.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        ProgressView progress = Robolectric.buildActivity(ProgressView.class, update).setup().get();
        // The view tagged "20000" starts the download; the page finishes once it is done.
        progress.getWindow().getDecorView().findViewWithTag("20000").performClick();
        waitFor(progress::isFinishing);
        // The saved xinhuanews.apk must match the served apk/update.apk byte for byte, and the
        // next started intent must carry the package-archive MIME type.
        assertArrayEquals(Files.readAllBytes(new File(NewsServer.FOLDER, "apk/update.apk").toPath()),
                Files.readAllBytes(new File(downloads, "xinhuanews.apk").toPath()));
        assertEquals("application/vnd.android.package-archive", shadowOf(progress).getNextStartedActivity().getType());
        assertTrue(server.log().contains("https /xhs/apk/update.apk"));
    }

    @Test
    public void aVersionReplyThatIsNoNumberFailsTheCheck() throws Exception {
        // The first screen's update page is cleared so it cannot be taken for one started by the
        // second screen.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null); // the first screen's update
        shadowOf(activity).clearNextStartedActivities();
        // The version file is broken so its reply is not a number; the finally block restores it
        // for later tests.
        server.broken("apk/vertion.txt", true);
        try {
            MainActivity checked = Robolectric.buildActivity(MainActivity.class).setup().get();
            // A failed check must show msg_check_version_faild and start no update page.
            waitFor(() -> checked.getString(R.string.msg_check_version_faild).equals(ShadowToast.getTextOfLatestToast()));
            assertNull(shadowOf(checked).getNextStartedActivity());
        } finally {
            server.broken("apk/vertion.txt", false);
        }
    }

    /**
     * Wraps getDataList's JSON string; any failure, such as a reply that is not JSON, becomes a
     * test failure instead of a checked exception.
     */
    private static JSONArray rows(WebView list) {
        try {
            return new JSONArray((String) js(list, "JavaScriptInterface", "getDataList"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Sends a down and an up with the same downTime at the same point, 50 ms apart, so the view
     * sees one short tap well under the long-press timeout.
     */
    private static void tap(View view, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 10, 0));
    }
}
