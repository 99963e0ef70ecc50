package com.vellafen.xinhuanews;

import android.widget.Gallery;
import android.widget.TextView;

import com.vellafen.xinhuanews.adapter.FocusGalleryAdapter;
import com.vellafen.xinhuanews.bean.NewsBean;
import com.vellafen.xinhuanews.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): Robolectric launches MainActivity through the manifest, as Android would,
 * with the news server's stand-in serving, and this prints what the main screen shows.
 * Not one of the tests: run it with mvn test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FocusGalleryAdapter focus = (FocusGalleryAdapter) ((Gallery) activity.findViewById(R.id.focusGallery)).getAdapter();
        waitFor(() -> focus.getItemCount() > 0);
        StringBuilder screen = new StringBuilder("\n=== main screen ===\ndate: ")
                .append(((TextView) activity.findViewById(R.id.id_main_top_date_text_view)).getText())
                .append("\nweekday: ")
                .append(letters(((TextView) activity.findViewById(R.id.id_main_top_week_text_view)).getText()))
                .append("\nfocus gallery:");
        for (int i = 0; i < focus.getItemCount(); i++) {
            screen.append("\n  ").append(((NewsBean) focus.getItem(i)).getNews_title());
        }
        System.out.println(screen.append("\n==================="));
    }

    /** The letters behind the font's presentation forms, for a terminal that lacks that font. */
    private static String letters(CharSequence shaped) {
        StringBuilder text = new StringBuilder();
        for (char c : shaped.toString().toCharArray()) {
            text.append(c >= 0xe800 && c <= 0xe9ef ? (char) (0x1820 + (c - 0xe800) / 4) : c);
        }
        return text.toString();
    }
}
