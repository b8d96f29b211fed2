/*
 * Web page module that draws only when its module params hold a URL. It nests a JavaScript-enabled
 * WebView in a pull-to-refresh layout that fills the base view, then loads the URL there.
 * Subclasses can override getVariableName to read the URL from another param.
 */
package com.zenravel.core.ui.view.module.custom;

import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenravel.client.android.mobyk.activity.IMobyActivity;
import com.zenravel.client.android.mobyk.object.modules.BlankPageModuleVo;
import com.zenravel.client.android.mobyk.view.module.MobyController;

/**
 * Web page module: loads the URL of the module param named by getVariableName(); pulling
 * reloads it.
 */
public class Webview extends MobyController<ViewGroup> {
    protected WebView webView;
    protected SwipeRefreshLayout swipeRefreshLayout;

    public Webview(IMobyActivity activity, BlankPageModuleVo module, PageLayoutManager<ViewGroup> layoutManager) {
        super(activity, module, layoutManager);
    }

    public String getVariableName() {
        return "url";
    }

    @Override
    public boolean draw() {
        // Builds "/view[@url]", which getInParameter turns back into the key "url".
        Object url = getInParameter("/view[@" + getVariableName() + "]");
        if (url == null) {
            // A missing param makes draw return false before any view is created or added.
            return false;
        }
        swipeRefreshLayout = new SwipeRefreshLayout(getContext());
        webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        swipeRefreshLayout.setOnRefreshListener(webView::reload);
        swipeRefreshLayout.addView(webView);
        getBaseView().addView(swipeRefreshLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The URL is loaded only after the views are attached, and a non-String param value loads
        // as its toString text.
        webView.loadUrl(url.toString());
        return true;
    }
}
