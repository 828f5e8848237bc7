package com.ralroren.weblibrary;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.ralroren.weblibrary.view.HTML5WebView;
import com.ralroren.weblibrary.view.state.SampleEmptyHandler;
import com.ralroren.weblibrary.view.state.StateHandler;

public class WebViewActivity extends AutoCloseActivity {

    String mUrlString;
    private Context mContext;
    private String mId;
    private String mTitleString = "";
    private boolean isChangTitle;
    private long lastPressTime;

    private boolean isShare;
    private boolean isLunch;
    private int nPlatFrom;
    private boolean isSub = false;
    private boolean isLocalPage = false;
    protected StateHandler mStateHandler;

    private RelativeLayout mLayoutView, mWebViewParent;
    HTML5WebView mWebView;

    boolean mbFullScrrenMode = false;
    
    public static String EXTRA_URL = "EXTRA_URL";
    public static String EXTRA_LOCAL = "EXTRA_LOCAL";

    public static void start(Context context, String url, boolean local) {
        Intent starter = new Intent(context, WebViewActivity.class);
        starter.putExtra(EXTRA_URL, url);
        starter.putExtra(EXTRA_LOCAL, local);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUrlString = getIntent().getStringExtra(EXTRA_URL);
        isLocalPage = getIntent().getBooleanExtra(EXTRA_LOCAL,false);
        Log.e("TAG", "tree ==============> onCreate");
        if (TextUtils.isEmpty(mUrlString)) {
            finish();
        } else {
            mId = getIntent().getStringExtra("_id");
            mTitleString = getIntent().getStringExtra("_title");
            isShare = getIntent().getBooleanExtra("_share", false);
            isLunch = getIntent().getBooleanExtra("_isLunch", false);
            isSub = getIntent().getBooleanExtra("_isSub", false);
            nPlatFrom = getIntent().getIntExtra("_from", 1);
            setContentView(R.layout.webview_layout);
            mContext = this;
            findView();
            bindView();
        }
    }

    void findView() {

        mStateHandler = new SampleEmptyHandler(findViewById(R.id.empty_view),
                retryClickListener) {
            @Override
            protected String onCreateEmptyMsg() {
                return "暂无数据";
            }

            @Override
            protected String onCreateDefErrMsg() {
                return "网络连接异常";
            }
        };

        mLayoutView = findViewById(R.id.relative_layout);
        mWebViewParent = findViewById(R.id.webview_parent);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            mWebView = (HTML5WebView) View.inflate(mContext, R.layout.html5_before_honeycomb_webview, null);
        } else {
            mWebView = (HTML5WebView) View.inflate(mContext, R.layout.html5_webview, null);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mWebViewParent.addView(mWebView.getLayout(), params);
        if (!mUrlString.equals("blank")) {
            mWebView.loadUrl(mUrlString);
        }

        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setWebViewClient(new WebViewClient() {

            /**
             * 显示WebView中所有点击事件打开的URL
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                isChangTitle = true;
                return super.shouldOverrideUrlLoading(view, url);
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mStateHandler.hideError();
                if (mUrlString.equals(url)) {
                    mStateHandler.setLoading();
                }
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mStateHandler.hideLoading();

            }

            // 网络出现错误
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                switch (errorCode) {
                    case WebViewClient.ERROR_HOST_LOOKUP:
                        break;
                    case WebViewClient.ERROR_CONNECT:
                    case WebViewClient.ERROR_TIMEOUT:
                        break;
                    default:
                        mWebViewParent.setVisibility(View.VISIBLE);
                        super.onReceivedError(view, errorCode, description, failingUrl);
                        break;
                }
                mStateHandler.setError(-1, "");

            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {

            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (isChangTitle) {
                }
            }
        });

        mWebView.setDownloadListener(new MyWebViewDownLoadListener());
    }


    View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mWebView.loadUrl(mUrlString);
        }
    };

    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private void bindView() {
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("TAG", "tree =>>>>>>>>>>>>>>onNewIntent");
    }

    public void close() {
        WebHelper.getInstance().stop(getApplicationContext());
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.pause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        mWebView.resume();
    }


    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.loadUrl("about:blank");
            mWebView.removeAllViews();
            mWebView.clearFormData();
            mWebViewParent.removeView(mWebView.getLayout());
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        mWebView.stopLoading();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.inCustomView()) {
                mWebView.hideCustomView();
                return true;
            } else
                close();
        }
        return super.onKeyDown(keyCode, keyEvent);
    }


}
