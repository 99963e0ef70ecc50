/*
 * Walks sign-up from the main screen's name field through RegisterPageActivity and its mobile
 * check code to EnterNameActivity, then checks the saved user and the main screen's name. It also
 * covers name submissions the server refuses or fails, and the questionnaire a registered user is
 * offered. Letters are typed on the app's on-screen keyboards with the inherited type helper. The
 * check code is read out of the server log, where the server writes it. Broken endpoints are
 * restored in finally blocks.
 */
package com.vellafen.xinhuanews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.vellafen.xinhuanews.bean.UserBean;
import com.vellafen.xinhuanews.dao.UserDao;
import com.vellafen.xinhuanews.net.HttpDownloader;
import com.vellafen.xinhuanews.ui.EnterNameActivity;
import com.vellafen.xinhuanews.ui.MainActivity;
import com.vellafen.xinhuanews.ui.QuestionActivity;
import com.vellafen.xinhuanews.ui.RegisterPageActivity;
import com.vellafen.xinhuanews.util.JsonUtil;
import com.vellafen.xinhuanews.wedgit.mtext.MongolianConverter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest extends AppTestBase {
    /**
     * The nickname typed on the keyboard; the main screen shows its converted form, and NOT_SENT
     * is the toast text the tests expect when a submission does not go through.
     */
    private static final String NAME = "\u182a\u1820\u1832\u1824";
    private static final String NOT_SENT = "\u1832\u1824\u1831\u1822\u1836\u1820\u1835\u1824 \u1833\u1821\u1822\u182f\u1826\u182d\u1830\u1821\u1828 \u1826\u182d\u1821\u1822";

    @Test
    public void registersWithACheckedMobileAndATypedNickname() throws Exception {
        // The update check's page is cleared first so the next started activity is the one from
        // the name field.
        MainActivity before = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> shadowOf(before).peekNextStartedActivity() != null); // the update check's page
        shadowOf(before).clearNextStartedActivities();
        before.findViewById(R.id.id_user_register_name).performClick();
        assertEquals(RegisterPageActivity.class.getName(),
                shadowOf(before).getNextStartedActivity().getComponent().getClassName());

        RegisterPageActivity register = Robolectric.buildActivity(RegisterPageActivity.class).setup().get();
        // Asking for a code with no mobile typed must show msg_error_mobile_num.
        register.findViewById(R.id.register_validation_button).performClick();
        assertTrue(toastShows(register.getString(R.string.msg_error_mobile_num)));

        ((EditText) register.findViewById(R.id.register_tel)).setText("13800000002");
        register.findViewById(R.id.register_validation_button).performClick();
        // Captures the four-digit code the server logs for this mobile; the matcher is built again
        // after the wait, and find() must run before group(1), which otherwise throws
        // IllegalStateException.
        Pattern sent = Pattern.compile("check code for 13800000002: (\\d{4})");
        waitFor(() -> sent.matcher(server.log()).find());
        Matcher code = sent.matcher(server.log());
        code.find();
        assertTrue(server.log().contains("https /xhs/user/getCheckCode.htm?mobile=13800000002"));
        ((EditText) register.findViewById(R.id.register_validation_code)).setText(code.group(1));
        register.findViewById(R.id.register_end_bt).performClick();
        waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        Intent enterName = shadowOf(register).getNextStartedActivity();
        assertTrue(server.log().contains("https /xhs/user/checkCode.htm?mobile=13800000002&code=" + code.group(1)));
        assertEquals(EnterNameActivity.class.getName(), enterName.getComponent().getClassName());
        // The number checked on this page is handed on as mobileNum.
        assertEquals("13800000002", enterName.getStringExtra("mobileNum"));

        EnterNameActivity name = Robolectric.buildActivity(EnterNameActivity.class, enterName).setup().get();
        type(name, R.id.keyboard_view_enter_name, NAME);
        name.findViewById(R.id.submit_bt_enter_name).performClick();
        // The page finishes once the name is saved, and UserDao then holds a user with that
        // mobile.
        waitFor(name::isFinishing);
        assertEquals("13800000002", new UserDao(name).getUser().getMobile());

        // A new main screen shows the converted name, and tapping it no longer opens registration.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(MongolianConverter.convert(NAME),
                ((TextView) main.findViewById(R.id.id_user_register_name)).getText().toString());
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.id_user_register_name).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aNameTheServerDoesNotSaveKeepsThePageAndSaysSo() throws Exception {
        // this mobile never passed the check, so the server refuses its name
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnterNameActivity.class).putExtra("mobileNum", "13800000009");
        // The same submission is tried twice: first refused by the server, then with
        // savePeople.htm broken.
        EnterNameActivity name = Robolectric.buildActivity(EnterNameActivity.class, intent).setup().get();
        type(name, R.id.keyboard_view_enter_name, NAME);
        name.findViewById(R.id.submit_bt_enter_name).performClick();
        // A refused name leaves the page open, the loading bar hidden and no user stored.
        waitFor(() -> toastShows(NOT_SENT));
        assertFalse(name.isFinishing());
        assertEquals(View.GONE, name.findViewById(R.id.id_user_register_loading_bar).getVisibility());
        assertNull(new UserDao(name).getUser());

        server.broken("user/savePeople.htm", true);
        try {
            // The earlier toast is cleared so the wait can only be met by the second submission's
            // toast.
            ShadowToast.reset();
            name.findViewById(R.id.submit_bt_enter_name).performClick();
            waitFor(() -> toastShows(NOT_SENT));
            assertFalse(name.isFinishing());
            assertEquals(View.GONE, name.findViewById(R.id.id_user_register_loading_bar).getVisibility());
        } finally {
            server.broken("user/savePeople.htm", false);
        }
    }

    @Test
    public void answersTheQuestionnaireOnce() throws Exception {
        // Storing a user directly makes the main screen act as registered, so it offers the
        // questionnaire in a dialog whose go_to_toupiao button starts QuestionActivity with
        // questionId q1.
        new UserDao(RuntimeEnvironment.getApplication()).saveUser(new UserBean("13800000003", NAME, "", ""));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getWindow().findViewById(R.id.go_to_toupiao).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("q1", intent.getStringExtra("questionId"));

        QuestionActivity question = Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();
        // The condition checks the view for null before asking lastUrl, so it holds off until the
        // WebView is there and has loaded question.html.
        waitFor(() -> question.findViewById(R.id.question_webview) != null
                && "file:///android_asset/question.html".equals(lastUrl(question.findViewById(R.id.question_webview))));
        WebView page = question.findViewById(R.id.question_webview);
        assertEquals(MongolianConverter.convert("\u1832\u1820 \u1836\u1820\u182e\u1820\u1837 \u182e\u1821\u1833\u1821\u182d\u1821 \u1824\u1829\u1830\u1822\u1833\u1820\u182d \u182a\u1824\u1822"),
                js(page, "contect", "getTitle"));
        String answers = (String) js(page, "contect", "getAnswer");
        // Splitting on "type='radio'" gives one more piece than there are matches, so three radio
        // inputs give four pieces.
        assertEquals(3, answers.split("type='radio'").length - 1);
        question.findViewById(R.id.submit_question).performClick();
        // Submit only runs check() in the page; the answers come back through setAnsId as ids each
        // ended by a comma.
        assertEquals("javascript:check()", lastUrl(page));

        // The answer a9 is refused with NOT_SENT plus U+1803; a2 is taken and finishes the page,
        // after which the server offers q2 for this mobile.
        js(page, "contect", "setAnsId", "a9,");
        waitFor(() -> toastShows(NOT_SENT + "\u1803"));
        js(page, "contect", "setAnsId", "a2,");
        waitFor(question::isFinishing);
        assertEquals("q2", JsonUtil.getQuestionId(new HttpDownloader()
                .download("http://api.example:8089/xhs/question/checkUpdateQuestion.htm?mobile=13800000003")));

        // offline no question loads, and a tap on submit has nothing to send
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Offline no question loads, so submit must leave the page open.
        QuestionActivity offline = Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();
        offline.findViewById(R.id.submit_question).performClick();
        assertFalse(offline.isFinishing());
    }
}
