/*
 * Displays in a WebView the address saved under the website preference key, and falls back to a
 * fixed default when none is saved.
 */
package in.co.ixravik.devrajjyotish.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import in.co.ixravik.devrajjyotish.R;
import in.co.ixravik.devrajjyotish.storage.SharedPreferenceUtil;

/**
 * Shows the business website, as HomeActivity cached it, in a WebView.
 */
public class Fragwebview extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_webview, container, false);
        WebView webView = rootView.findViewById(R.id.webView);
        // With a plain WebViewClient set, links the page follows load inside this WebView instead
        // of being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(SharedPreferenceUtil.getString("website", "https://www.google.co.in/"));
        return rootView;
    }
}
