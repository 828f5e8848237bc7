/*
 * Wraps a JavaScript-enabled WebView in a frame built from an inflated layout that has one slot
 * for the page and one for full-screen video. Every constructor runs init, which inflates that
 * frame, sets the web settings and installs the inner chrome client; callers then place
 * getLayout() in their own view tree. When a page asks for full screen, the chrome client hides
 * the WebView, moves the page's custom view into the full-screen slot and tells the optional
 * Html5Interface, and hiding reverses those steps. mCustomView is the shared state: non-null means
 * full screen, and both the back key and inCustomView read it.
 */
package com.ralroren.weblibrary.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.ralroren.weblibrary.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HTML5WebView extends WebView {

    /**
     * Cast to Activity in init and in the progress and title callbacks, so a context that is not
     * an Activity fails with ClassCastException during construction.
     */
    private Context mContext;
    /**
     * Outermost frame returned by getLayout(); it holds the inflated browser frame, which in turn
     * holds this WebView.
     */
    private FrameLayout mLayout;
    private FrameLayout mBrowserFrameLayout;
    private FrameLayout mContentView;
    /**
     * Full-screen slot: onShowCustomView puts the page's custom view here and onHideCustomView
     * sets it back to GONE.
     */
    private FrameLayout mCustomViewContainer;
    /**
     * Handed over together with the custom view; onHideCustomView calls it after the view is
     * removed, so the page learns that full screen ended.
     */
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private MyWebChromeClient mWebChromeClient;
    /**
     * Non-null exactly while a custom view is shown; onShowCustomView refuses a second one and
     * onKeyDown skips history navigation while it is set.
     */
    private View mCustomView;
    Html5Interface mHtml5Interface ;
    public CookiesInterface cookiesInterface;
    static final String LOGTAG = "HTML5WebView";
    /**
     * Shared by all instances; it fills the parent in both directions.
     */
    static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

    private void init(Context context)
    {
        mContext = context;
        Activity a = (Activity) mContext;
        this.setBackgroundColor(Color.parseColor("#f6f6f6"));

        mLayout = new FrameLayout(context);

        // Inflate our custom layout with background and video cache
        // placeholders.
        mBrowserFrameLayout = (FrameLayout) LayoutInflater.from(a)
                .inflate(R.layout.htmlwebview, null);
        // The frame was inflated with a null root, so its size comes from COVER_SCREEN_PARAMS when
        // mLayout adds it; both ids must exist in that layout, because this WebView and the
        // full-screen view are later added to these two frames.
        mContentView = mBrowserFrameLayout.findViewById(R.id.main_content);
        mCustomViewContainer = mBrowserFrameLayout
                .findViewById(R.id.fullscreen_custom_content);

        // Add the content.
        mLayout.addView(mBrowserFrameLayout, COVER_SCREEN_PARAMS);
        if (cookiesInterface != null)
        {
            cookiesInterface.setCookies();
        }
        // Wide viewport with overview mode opens pages zoomed out to fit their declared width, and
        // built-in zoom lets the user zoom back in.
        WebSettings webSettings = getSettings();

        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptEnabled(true);

        // The client is kept in a field so that hideCustomView reaches this same instance.
        setWebChromeClient(mWebChromeClient = new MyWebChromeClient());
        // Installing a plain WebViewClient makes links load inside this WebView instead of being
        // handed to another app.
        setWebViewClient(new WebViewClient());

        // setSafeBrowsingEnabled exists only from API 26, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
           webSettings.setSafeBrowsingEnabled(false);
        }
        webSettings.setDomStorageEnabled(true);
        // Add this web view to the content frame.
        mContentView.addView(this);
    }

    /**
     * Optional; it may be set or replaced at any time and is read on each full-screen change.
     */
    public void setHtml5Interface(Html5Interface listern)
    {
        mHtml5Interface = listern;
    }
    /**
     * False after onShowCustomView and true after onHideCustomView; before either runs, it holds
     * Java's default false.
     */
    boolean mbNormalScreen;

    public FrameLayout getLayout() {
        return mLayout;
    }

    public HTML5WebView(Context context) {
        super(context);
        init(context);
    }

    public HTML5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HTML5WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * True while a full-screen custom view is attached.
     */
    public boolean inCustomView() {
        return (mCustomView != null);
    }

    /**
     * Leaves full screen through the same path as a request from the page, and does nothing when
     * no custom view is shown.
     */
    public void hideCustomView() {
        mWebChromeClient.onHideCustomView();
    }
    /**
     * Handles full-screen video, page titles, progress updates and
     * geolocation prompts.
     */
    private class MyWebChromeClient extends WebChromeClient {

        private Bitmap mDefaultVideoPoster;
        private View mVideoProgressView;

        /**
         * WebView reports progress from 0 to 100, while the window progress bar expects 0 to
         * 10000, so 45 percent becomes 4500.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            ((Activity) mContext).getWindow().setFeatureInt(
                    Window.FEATURE_PROGRESS, newProgress * 100);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            ((Activity) mContext).setTitle(title);
        }

        /**
         * Each answer passes retain=false, so the choice is not remembered and the origin is asked
         * again next time; cancelling the dialog counts as a denial.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                GeolocationPermissions.Callback callback) {
            new AlertDialog.Builder(mContext)
                    .setMessage(origin + " wants to use your location.")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
        }

        /**
         * When isMeizu() is true, the request is ignored outright: the callback is not told and
         * the page stays visible.
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (isMeizu()) {
                return;
            }
            setVisibility(View.GONE);
            // if a view already exists then immediately terminate the new one
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }

            // The container is made visible only after the view and callback are stored, and the
            // listener is told last.
            mCustomViewContainer.addView(view);
            mCustomView = view;
            mCustomViewCallback = callback;
            mCustomViewContainer.setVisibility(View.VISIBLE);
            if (mHtml5Interface!= null)
            {
                mHtml5Interface.onFullScrren();
            }
            mbNormalScreen = false;
        }

        @Override
        public void onHideCustomView() {
            if (mCustomView == null)// 不是全屏播放状态
                return;
            // The view is detached and mCustomView is cleared before the page's callback runs, so
            // inCustomView() already reports false by then.
            mCustomView.setVisibility(View.GONE);
            mCustomViewContainer.removeView(mCustomView);
            mCustomView = null;
            mCustomViewContainer.setVisibility(View.GONE);
            mCustomViewCallback.onCustomViewHidden();
            // The page that played the video is shown again, then the listener is told.
            setVisibility(View.VISIBLE);
            if (mHtml5Interface!= null)
            {
                mHtml5Interface.onNormalScrren();
            }
            mbNormalScreen = true;

        }

        /**
         * 视频加载进度
         */
        @Override
        public View getVideoLoadingProgressView() {
            // Inflated on the first request; later calls return the same view.
            if (mVideoProgressView == null) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                mVideoProgressView = inflater.inflate(
                        R.layout.video_loading_progress,null);
            }
            return mVideoProgressView;
        }
    }

    /**
     * Toggles only the vertical scrollbar and leaves the horizontal one as it is.
     */
    public void setScrollVisible(boolean virsible)
    {
        super.setVerticalScrollBarEnabled(virsible);// 滚动条
    }

    /**
     * A long press is turned into a plain click, so WebView's own long-press handling never runs.
     */
    @Override
    public boolean performLongClick() {
         return super.performClick();
     }

    public interface Html5Interface
    {
        void onNormalScrren();
        void onFullScrren();
    }

    /**
     * Back goes to the previous page only when no custom view is shown and history exists. In
     * every other case, including back while in full screen, the key goes to WebView's default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retValue = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && (mCustomView == null))  {
            if ( canGoBack() ) {
                goBack();
                retValue = true;
            }
        }
        if (retValue == false) {
            retValue = super.onKeyDown(keyCode, event);
        }
        return retValue;
    }

    /**
     * The reflection failures and null pointers caught below are printed and swallowed, so pause
     * does not pass them to the caller.
     */
    @SuppressLint("NewApi")
    public void pause() {
        try {
            Method onPause = getClass().getMethod("onPause");
            onPause.invoke(this);
            onPause();
            Class<?> cz = Class.forName("android.webkit.WebView");
            Method webViewOnPause = cz.getMethod("onPause");
            webViewOnPause.invoke(this);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Catches the same exceptions as pause, so resume does not pass them to the caller either.
     */
    @SuppressLint("NewApi")
    public void resume() {
        try {
            Method onResume = getClass().getMethod("onResume");
            onResume.invoke(this);
            onResume();
            Class<?> cz = Class.forName("android.webkit.WebView");
            Method webViewOnResume = cz.getMethod("onResume");
            webViewOnResume.invoke(this);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {e.printStackTrace();}
    }

    /**
     * Compares the device model string with "M040", ignoring case; onShowCustomView uses the
     * result to skip full screen.
     */
    public boolean isMeizu() {
        return "M040".equalsIgnoreCase(android.os.Build.MODEL);
    }

    /**
     * Runs setCookies at once when given a non-null interface; passing null just clears the field.
     */
    public void setCookiesInterface(CookiesInterface inter) {
        cookiesInterface = inter;
        if (cookiesInterface != null)
        {
            cookiesInterface.setCookies();
        }
    }
    /**
     * Implementations set cookies; setCookiesInterface calls setCookies as soon as one is handed
     * over.
     */
    public interface CookiesInterface {
         void setCookies();
    }

}
