/*
 * Robolectric tests for BackgroundServer and WebViewActivity. The backend's redirect answer is set
 * first, and then the service MainActivity asked for is run. A jump answer with an address must
 * close the main screen and open the web screen at that address, in either answer shape. After
 * that, a no-jump answer must bring MainActivity back with the task cleared, while a jump with an
 * empty address keeps the app as it is. The web screen's loading, error and retry views, its
 * download hand-off and its back key are driven through the shadow WebView.
 */
package com.ralroren.weblibrary.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.common.Backend;
import com.common.lease.MainActivity;
import com.ralroren.weblibrary.OkHttpHelp;
import com.ralroren.weblibrary.R;
import com.ralroren.weblibrary.WebViewActivity;
import com.ralroren.weblibrary.view.HTML5WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BackgroundServerTest {

    /**
     * Takes the next activity intent Robolectric recorded for the application off its queue, or
     * null when the queue is empty.
     */
    static Intent next(Application app) {
        return shadowOf(app).getNextStartedActivity();
    }

    /** MainActivity is open; the service it asked for is started. */
    static void startCheck(boolean errnoShape) {
        // Sets a jump answer pointing at the banner picture, in the chosen shape. It opens
        // MainActivity and empties the started-activity queue, so the next intent can only come
        // from the service. It then creates the service and calls startCommand with the intent
        // Backend.startedService returns. The first new intent must target WebViewActivity with
        // the same address, and the main screen must be finishing.
        Application app = RuntimeEnvironment.getApplication();
        Backend.BACKEND.setRedirect(true, Backend.BASE + "/pic/banner1.png", errnoShape);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (next(app) != null) {
            // drop what the main screen opened
        }
        Robolectric.buildService(BackgroundServer.class, Backend.startedService(BackgroundServer.class)).create().startCommand(0, 1);
        // A one-element array lets the lambda handed to until keep the intent it found, since a
        // lambda cannot assign a local variable.
        Intent[] web = new Intent[1];
        Backend.until(() -> (web[0] = next(app)) != null);
        assertEquals(WebViewActivity.class.getName(), web[0].getComponent().getClassName());
        assertEquals(Backend.BASE + "/pic/banner1.png", web[0].getStringExtra(WebViewActivity.EXTRA_URL));
        assertTrue(main.isFinishing());
    }

    @Test
    public void jumpClosesTheAppAndOpensTheWebThenNoJumpReopensMain() {
        startCheck(false);
        Application app = RuntimeEnvironment.getApplication();
        // The web screen is opened directly, so that the later no-jump answer is checked for
        // finishing it.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app, WebViewActivity.class).putExtra(WebViewActivity.EXTRA_URL, "http://127.0.0.1/x")).setup().get();

        // With the answer switched to no jump, the main looper's clock is moved on 60 seconds. The
        // next intent must then be MainActivity with FLAG_ACTIVITY_CLEAR_TASK set, and the web
        // screen must be finishing.
        Backend.BACKEND.setRedirect(false, "", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Intent[] main = new Intent[1];
        Backend.until(() -> (main[0] = next(app)) != null);
        assertEquals(MainActivity.class.getName(), main[0].getComponent().getClassName());
        assertTrue((main[0].getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(web.isFinishing());
    }

    @Test
    public void aJumpWithoutAWebAddressKeepsTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        // Jump is set, but the address is empty. The Backend.started result is dropped so that
        // setup's activities do not reach the null check below.
        Backend.BACKEND.setRedirect(true, "", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.started(main);
        Robolectric.buildService(BackgroundServer.class, Backend.startedService(BackgroundServer.class)).create().startCommand(0, 1);
        // The wait is for OkHttp's dispatcher to hold no running or queued calls. After that, no
        // activity may have been started and the main screen must not be finishing.
        okhttp3.Dispatcher calls = OkHttpHelp.getInstance(app).getClient().dispatcher();
        Backend.until(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        assertNull(next(app));
        assertFalse(main.isFinishing());
    }

    @Test
    public void errnoResultShapeJumpsToo() {
        startCheck(true);
    }

    @Test
    public void webScreenShowsLoadingAndErrorWithRetryHandsDownloadsOnAndBackCloses() {
        Application app = RuntimeEnvironment.getApplication();
        String url = "http://127.0.0.1/page";
        // The web screen must load the address from EXTRA_URL. Its WebView is found inside the
        // webview_parent container.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app, WebViewActivity.class).putExtra(WebViewActivity.EXTRA_URL, url)).setup().get();
        WebView view = Backend.find(web.findViewById(R.id.webview_parent), WebView.class);
        ShadowWebView shadow = shadowOf(view);
        assertEquals(url, shadow.getLastLoadedUrl());

        // The client callbacks are called by hand: a page start shows the loading view, and an
        // error shows the error view with 网络连接异常.
        shadow.getWebViewClient().onPageStarted(view, url, null);
        assertEquals(View.VISIBLE, web.findViewById(R.id.loading).getVisibility());
        shadow.getWebViewClient().onReceivedError(view, -2, "offline", url);
        assertEquals(View.VISIBLE, web.findViewById(R.id.error).getVisibility());
        assertEquals("网络连接异常", ((android.widget.TextView) web.findViewById(R.id.err_msg)).getText().toString());
        // about:blank is loaded first so that the retry can be seen: clicking the error view must
        // set the last loaded address back to url.
        view.loadUrl("about:blank");
        web.findViewById(R.id.error).performClick();
        assertEquals(url, shadow.getLastLoadedUrl());

        // A download must be passed on as an ACTION_VIEW intent with the file address as its data.
        // checkActivities(true) then makes Robolectric throw when no activity resolves an intent,
        // and the second download call must not throw out of the test.
        shadow.getDownloadListener().onDownloadStart("http://127.0.0.1/app.apk", "", "", "", 1);
        Intent view1 = next(app);
        assertEquals(Intent.ACTION_VIEW, view1.getAction());
        assertEquals("http://127.0.0.1/app.apk", view1.getDataString());
        shadowOf(app).checkActivities(true);
        shadow.getDownloadListener().onDownloadStart("http://127.0.0.1/app.apk", "", "", "", 1);

        // A separate HTML5WebView with two history entries. Showing and then hiding a custom view
        // must leave the web view visible and must not go back in history.
        HTML5WebView own = new HTML5WebView(web);
        shadowOf(own).pushEntryToHistory("http://127.0.0.1/first");
        shadowOf(own).pushEntryToHistory("http://127.0.0.1/video");
        View video = new View(web);
        shadowOf(own).getWebChromeClient().onShowCustomView(video, () -> { });
        assertTrue(own.inCustomView());
        own.hideCustomView();
        assertEquals(View.VISIBLE, own.getVisibility());
        assertEquals(0, shadowOf(own).getGoBackInvocations());

        // The back key must finish the web screen and stop BackgroundServer, and the stop must
        // show up as the next stopped service.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertNotNull(stopped);
        assertEquals(BackgroundServer.class.getName(), stopped.getComponent().getClassName());
    }
}
