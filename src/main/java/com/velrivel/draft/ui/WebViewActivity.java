/*
 * Shows either a remote URL or a raw HTML resource in a WebView, under a toolbar whose title comes
 * from the launching intent. Each newIntent factory puts one content extra (a URL or a raw
 * resource id) and one title extra (a string resource id or literal text). onCreate reads those
 * extras back using the same key constants. Link taps are loaded back into the same WebView, and
 * the toolbar's back arrow calls onBackPressed.
 */
package com.velrivel.draft.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RawRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;

import com.velrivel.draft.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import timber.log.Timber;

public class WebViewActivity extends BaseActivity {

    /**
     * The factories and onCreate share these keys; if an extra is written under any other key,
     * onCreate falls back to its defaults.
     */
    public static final String URL_EXTRA = "WebView.URL";
    public static final String TITLE_EXTRA = "WebView.TITLE";
    /**
     * Literal title text; when present, onCreate shows it instead of any resource title.
     */
    public static final String TITLE_STRING_EXTRA = "WebView.TITLE_STRING";
    public static final String DATA_EXTRA = "WebView.DATA";

    @BindView(R.id.web_view) WebView webView;
    @BindView(com.velrivel.velrivel.R.id.toolbar) Toolbar toolbar;
    @BindView(com.velrivel.velrivel.R.id.toolbar_title) TextView toolbarTitle;
    @BindColor(R.color.gray) int colorGray;

    public static Intent newIntent(final Context context, final String url, @StringRes final int title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(URL_EXTRA, url);
        intent.putExtra(TITLE_EXTRA, title);
        return intent;
    }

    /**
     * Unlike the first factory, this one stores the title as text under TITLE_STRING_EXTRA, so
     * TITLE_EXTRA is absent and reads as app_name.
     */
    public static Intent newIntent(final Context context, final String url, final String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(URL_EXTRA, url);
        intent.putExtra(TITLE_STRING_EXTRA, title);
        return intent;
    }

    /**
     * Carries no URL extra, so onCreate skips loadUrl and renders the raw resource instead.
     */
    public static Intent newIntent(@NonNull Context context, @RawRes int data, @StringRes int title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(DATA_EXTRA, data);
        intent.putExtra(TITLE_EXTRA, title);
        return intent;
    }


    @Override protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        webView.setBackgroundColor(colorGray);
        webView.setWebChromeClient(new WebChromeClient() {});
        // The request-based overload applies from API 24 and the String overload applies below it.
        // Both load the tapped link into this same view and return false.
        webView.setWebViewClient(new WebViewClient() {
            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());

                return false;
            }

            @SuppressWarnings("deprecation")
            @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);

        final Intent intent = getIntent();
        // Falls back to app_name when the intent was built with a literal title or without any
        // title.
        final int title = intent.getIntExtra(TITLE_EXTRA, R.string.app_name);
        // -1 means that no raw resource was passed.
        final int data = intent.getIntExtra(DATA_EXTRA, -1);
        if (intent.getStringExtra(TITLE_STRING_EXTRA) != null) {
            toolbarTitle.setText(intent.getStringExtra(TITLE_STRING_EXTRA));
        } else {
            toolbarTitle.setText(title);
        }

        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // Loads only a non-empty URL; a raw-resource intent has no URL, so this call is skipped.
        final String url = intent.getStringExtra(URL_EXTRA);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }

        // Treats both the default -1 and 0 as "no resource", because 0 is never a valid resource
        // id.
        if (data != 0 && data != -1) {
            loadHtmlRes(webView, data);
        }
    }

    /**
     * Reads the whole resource with readLine and appends each line to the builder. readLine drops
     * line terminators, so the lines are joined with no newline between them. If an IOException
     * occurs, it is logged and whatever was read so far is still loaded.
     */
    private void loadHtmlRes(@NonNull final WebView webView, @RawRes final int htmlId) {
        final InputStream inputStream = getResources().openRawResource(htmlId);
        final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

        final StringBuilder stringBuilder = new StringBuilder();

        try {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (final IOException e) {
            Timber.e(e, "Error loading html input stream");
        }

        String data = stringBuilder.toString();
        // Hands the text to the view as HTML, with UTF-8 declared in the MIME type.
        webView.loadData(data, "text/html; charset=UTF-8", null);
    }
}
