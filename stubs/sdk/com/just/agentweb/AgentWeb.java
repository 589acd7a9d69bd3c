// Stand-in for AgentWeb (com.just.agentweb), not served here: a builder that puts an
// android.webkit.WebView (JavaScript on) with a thin top progress bar into the given parent, and
// the loaders and JavaScript bridge of that WebView.
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.fragment.app.Fragment;

public class AgentWeb {
    private final WebView webView;

    private AgentWeb(WebView webView) { this.webView = webView; }

    /**
     * Only a Fragment host is offered here; AgentWeb's with also takes an Activity.
     */
    public static AgentBuilder with(Fragment fragment) { return new AgentBuilder(fragment); }

    public WebCreator getWebCreator() { return () -> webView; }

    public IUrlLoader getUrlLoader() {
        return new IUrlLoader() {
            @Override public void loadUrl(String url) { webView.loadUrl(url); }

            @Override public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
                webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
            }
        };
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder() {
            @Override public JsInterfaceHolder addJavaObject(String name, Object object) {
                if (object != null) webView.addJavascriptInterface(object, name);
                return this;
            }
        };
    }

    public interface WebCreator { WebView getWebView(); }

    /**
     * Only two loaders are offered here; AgentWeb's IUrlLoader also has reload, stopLoading and
     * postUrl.
     */
    public interface IUrlLoader {
        void loadUrl(String url);

        void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);
    }

    public interface JsInterfaceHolder { JsInterfaceHolder addJavaObject(String name, Object object); }

    public static class AgentBuilder {
        private final Fragment fragment;

        AgentBuilder(Fragment fragment) { this.fragment = fragment; }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
            return new IndicatorBuilder(fragment, parent, params);
        }
    }

    public static class IndicatorBuilder {
        final Fragment fragment;
        final ViewGroup parent;
        final ViewGroup.LayoutParams params;
        int color = 0xFF1AA034;
        int heightDp = 2;

        IndicatorBuilder(Fragment fragment, ViewGroup parent, ViewGroup.LayoutParams params) {
            this.fragment = fragment; this.parent = parent; this.params = params;
        }

        public CommonBuilder useDefaultIndicator() { return new CommonBuilder(this); }

        /** color 0 keeps the default colour. */
        public CommonBuilder useDefaultIndicator(int color, int heightDp) {
            if (color != 0) this.color = color;
            this.heightDp = heightDp;
            return new CommonBuilder(this);
        }
    }

    public static class CommonBuilder {
        private final IndicatorBuilder indicator;

        CommonBuilder(IndicatorBuilder indicator) { this.indicator = indicator; }

        @SuppressLint("SetJavaScriptEnabled")
        public PreAgentWeb createAgentWeb() {
            IndicatorBuilder b = indicator;
            FrameLayout frame = new FrameLayout(b.parent.getContext());
            WebView webView = new WebView(b.parent.getContext());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebViewClient(new WebViewClient());
            frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
            ProgressBar bar = new ProgressBar(b.parent.getContext(), null, android.R.attr.progressBarStyleHorizontal);
            bar.setProgressTintList(android.content.res.ColorStateList.valueOf(b.color));
            int height = Math.round(b.heightDp * b.parent.getResources().getDisplayMetrics().density);
            frame.addView(bar, new FrameLayout.LayoutParams(-1, Math.max(1, height)));
            webView.setWebChromeClient(new WebChromeClient() {
                @Override public void onProgressChanged(WebView view, int newProgress) {
                    bar.setProgress(newProgress);
                    bar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                }
            });
            b.parent.addView(frame, b.params);
            return new PreAgentWeb(new AgentWeb(webView));
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) { this.agentWeb = agentWeb; }

        /**
         * Does nothing in this stub, since the WebView is already set up in createAgentWeb;
         * AgentWeb's ready() applies its web settings at this point.
         */
        public PreAgentWeb ready() { return this; }

        public AgentWeb go(String url) {
            if (url != null && !url.isEmpty()) agentWeb.webView.loadUrl(url);
            return agentWeb;
        }

        public AgentWeb get() { return agentWeb; }
    }
}
