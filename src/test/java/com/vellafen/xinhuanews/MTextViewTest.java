/*
 * Checks the MTextView and MTextEdit of SearchActivity with native graphics, so text sizes come
 * from real font metrics. The tests cover sideways dragging, a minimum width on a low-density
 * screen, Enter at the cursor and a stable line-break rule. The class uses AppTestBase.type
 * without extending AppTestBase, so no server starts.
 */
package com.vellafen.xinhuanews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;

import com.vellafen.xinhuanews.ui.SearchActivity;
import com.vellafen.xinhuanews.wedgit.mtext.MTextEdit;
import com.vellafen.xinhuanews.wedgit.mtext.MTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The vertical text views on the search page, with real font measures; no server is needed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MTextViewTest {
    private SearchActivity search;
    private MTextView illustration;

    @Before
    public void openSearch() {
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The illustration text view is the target of the drag, width and line-break tests.
        illustration = search.findViewById(R.id.search_text_illustration);
    }

    @Test
    public void draggingTheTextScrollsItSideways() {
        int[] at = new int[2];
        illustration.getLocationInWindow(at);
        float y = at[1] + illustration.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A drag from 40 px to 10 px inside the view moves the finger 30 px left, which should
        // scroll the content forward.
        search.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 40, y, 0));
        search.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, at[0] + 10, y, 0));
        assertTrue(illustration.getScrollX() > 0);
    }

    @Test
    @Config(qualifiers = "ldpi")
    public void textKeepsASizeOnALowDensityScreen() {
        // borders and padding, 3 + 2 on each side, and at least one column as wide as the text
        // size, 20 x 0.75
        assertTrue(illustration.getWidth() >= 10 + 15);
    }

    @Test
    public void enterGoesInAtTheCursor() throws Exception {
        AppTestBase.type(search, R.id.keyboard_view_search, "\u1820\u1821");
        MTextEdit edit = search.findViewById(R.id.search_text);
        // Index 1 puts the cursor between the two typed letters.
        edit.index = 1;
        // Enter is sent through the input connection, as a key event, and must split the text at
        // the cursor and move the cursor past the new line.
        edit.onCreateInputConnection(new EditorInfo()).sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("\u1820\n\u1821", edit.getText().toString());
        assertEquals(2, edit.index);
    }

    @Test
    public void aLineBreakRuleAnswersTheSameEachTime() {
        // kinsoku must give a non-zero rule for this character, and the same value when asked
        // again.
        int first = illustration.kinsoku('\u1805');
        assertNotEquals(0, first);
        assertEquals(first, illustration.kinsoku('\u1805'));
    }
}
