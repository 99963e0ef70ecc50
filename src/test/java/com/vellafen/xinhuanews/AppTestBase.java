package com.vellafen.xinhuanews;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.vellafen.xinhuanews.bean.NewsBeanManager;
import com.vellafen.xinhuanews.bean.SubscribBeanManager;
import com.vellafen.xinhuanews.wedgit.mtext.MongolianConverter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowToast;

import stub.NewsServer;

/**
 * Starts the news server's stand-in and gives the tests a few ways to drive the app.
 */
public abstract class AppTestBase {
    protected static NewsServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = NewsServer.start();
    }

    /** The managers are process-wide singletons; each test has a new application and database. */
    @Before
    public void forgetManagers() throws Exception {
        for (Class<?> type : new Class<?>[] { SubscribBeanManager.class, NewsBeanManager.class }) {
            Field manager = type.getDeclaredField("manager");
            manager.setAccessible(true);
            manager.set(null, null);
        }
    }

    /** Runs the main looper, its clock going with the wait, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Calls a method of the object that a page reaches under the given name. */
    protected static Object js(WebView webView, String name, String method, Object... args) {
        Object target = shadowOf(webView).getJavascriptInterface(name);
        try {
            for (Method m : target.getClass().getDeclaredMethods()) {
                if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                    m.setAccessible(true);
                    return m.invoke(target, args);
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no method " + method);
    }

    protected static String lastUrl(WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** Presses the on-screen keyboard's keys for each character, or delete for '\b'. */
    protected static void type(Activity activity, int keyboardViewId, String text) throws Exception {
        KeyboardView keyboard = activity.findViewById(keyboardViewId);
        Method getter = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        getter.setAccessible(true);
        KeyboardView.OnKeyboardActionListener listener = (KeyboardView.OnKeyboardActionListener) getter.invoke(keyboard);
        for (char c : text.toCharArray()) {
            int code = c == '\b' ? Keyboard.KEYCODE_DELETE : c;
            assertTrue(keyboard.getKeyboard().getKeys().stream().anyMatch(key -> key.codes[0] == code));
            listener.onKey(code, null);
        }
    }

    /** The text of the latest of the app's own vertical toasts, as written before shaping. */
    protected static boolean toastShows(String text) {
        Toast toast = ShadowToast.getLatestToast();
        return toast != null && MongolianConverter.convert(text)
                .equals(((TextView) toast.getView().findViewById(R.id.custon_toast_text)).getText().toString());
    }
}
