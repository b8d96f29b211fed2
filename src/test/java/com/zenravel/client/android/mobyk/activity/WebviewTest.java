/*
 * Checks the web view module: JavaScript is on, the page loads its URL, a pull-down gesture
 * reloads it, and the refresh indicator shows until loading reaches 100 percent. Console messages
 * go to the log. A second test adds two web view controllers with the same url param and checks
 * that only one of them draws.
 */
package com.zenravel.client.android.mobyk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenravel.client.android.mobyk.view.module.MobyController;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.List;

public class WebviewTest extends AppTest {
    /**
     * Sends one single-pointer event at x 10 and the given y, with down time and event time both
     * set to now.
     */
    private static void touch(SwipeRefreshLayout view, int action, int y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
    }

    @Test
    public void loadsRefreshesAndStopsTheIndicator() throws ReflectiveOperationException {
        WebView web = find(WebView.class).get(0);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) web.getParent();
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals("https://example.com/", shadowOf(web).getLastLoadedUrl());
        // A pull from y 5 to 400, then a release, is the gesture that starts a refresh.
        touch(swipe, MotionEvent.ACTION_DOWN, 5);
        touch(swipe, MotionEvent.ACTION_MOVE, 60);
        touch(swipe, MotionEvent.ACTION_MOVE, 400);
        touch(swipe, MotionEvent.ACTION_UP, 400);
        // legacy graphics run no view animation: the spinner's ends as a drawn frame would end it
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        animationEnd.invoke(swipe.getChildAt(1));
        assertTrue(swipe.isRefreshing());
        // The refresh reloaded the page exactly once.
        assertEquals(1, shadowOf(web).getReloadInvocations());
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // Progress below 100 keeps the indicator on; 100 turns it off.
        chrome.onProgressChanged(web, 60);
        assertTrue(swipe.isRefreshing());
        chrome.onProgressChanged(web, 100);
        assertFalse(swipe.isRefreshing());
        // onConsoleMessage reports the message as handled and logs it under the OUIII.WebView tag
        // in the form 'message -- From line N of source'.
        assertTrue(chrome.onConsoleMessage(new ConsoleMessage("hi", "page.js", 3, ConsoleMessage.MessageLevel.LOG)));
        assertEquals("hi -- From line 3 of page.js", ShadowLog.getLogsForTag("OUIII.WebView").get(0).msg);
    }

    @Test
    public void drawsOnlyWithItsUrlParam() {
        add("{'controller':'com.zenravel.core.ui.view.module.custom.Webview','params':{'url':'https://example.org/'}}");
        MobyController<?> other = add("{'controller':'com.zenravel.ouiii.modules.OUIIIWebview','params':{'url':'https://example.org/'}}");
        // The OUIIIWebview controller, given only a url param, reports no draw and adds no child,
        // so the two web views found are the one shown at start and the core Webview's.
        assertFalse(other.draw());
        assertEquals(0, other.getBaseView().getChildCount());
        List<WebView> webViews = find(WebView.class);
        assertEquals(2, webViews.size());
        assertEquals("https://example.org/", shadowOf(webViews.get(1)).getLastLoadedUrl());
    }
}
