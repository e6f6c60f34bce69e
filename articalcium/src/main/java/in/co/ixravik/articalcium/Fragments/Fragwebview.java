/*
 * Loads the stored website address into a WebView with JavaScript on. If no address is stored, a
 * default search page is loaded, and links keep opening inside the view.
 */
package in.co.ixravik.articalcium.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import in.co.ixravik.articalcium.R;
import in.co.ixravik.articalcium.storage.SharedPreferenceUtil;

/**
 * The business website, as HomeActivity cached it, in a WebView.
 */
public class Fragwebview extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_webview, container, false);
        WebView webView = rootView.findViewById(R.id.webview);
        // Without a WebViewClient, clicked links open an external browser instead of loading in
        // this view.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // The URL is read only when the view is created, so a changed address shows after the view
        // is rebuilt.
        webView.loadUrl(SharedPreferenceUtil.getString("website", "https://www.google.co.in/"));
        return rootView;
    }
}
