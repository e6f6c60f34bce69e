/*
 * Inflates a layout holding one WebView and loads the saved "website" address into it, with
 * JavaScript on and links opening inside the view.
 */
package in.co.ixravik.reliantkitchen.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import in.co.ixravik.reliantkitchen.R;
import in.co.ixravik.reliantkitchen.storage.SharedPreferenceUtil;

/**
 * The business website (cached by HomeActivity under "website") inside the app.
 */
public class Fragwebview extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_webview, container, false);
        WebView webView = rootView.findViewById(R.id.webView);
        // A plain WebViewClient keeps followed links in this WebView instead of passing them to an
        // outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // If no "website" value is saved, the hard-coded fallback address is loaded.
        webView.loadUrl(SharedPreferenceUtil.getString("website", "https://www.google.co.in/"));
        return rootView;
    }
}
