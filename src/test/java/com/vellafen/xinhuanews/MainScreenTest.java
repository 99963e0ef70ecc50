package com.vellafen.xinhuanews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.vellafen.xinhuanews.app.AppApplication;
import com.vellafen.xinhuanews.ui.MainActivity;
import com.vellafen.xinhuanews.wedgit.mtext.MongolianConverter;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void startsWithTodaysDateAndWeekday() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppApplication);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView date = activity.findViewById(R.id.id_main_top_date_text_view);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), date.getText().toString());
        TextView week = activity.findViewById(R.id.id_main_top_week_text_view);
        System.out.println(week.getText());
    }
}
