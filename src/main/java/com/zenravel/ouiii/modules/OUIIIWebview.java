/*
 * Extends the base web view module so that, once the base drawing succeeds, a chrome client stops
 * the pull-to-refresh spinner when loading finishes and sends page console output to the Android
 * log.
 */
package com.zenravel.ouiii.modules;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zenravel.client.android.mobyk.activity.IMobyActivity;
import com.zenravel.client.android.mobyk.object.modules.BlankPageModuleVo;
import com.zenravel.client.android.mobyk.view.module.MobyController;
import com.zenravel.core.ui.view.module.custom.Webview;

public class OUIIIWebview extends Webview {

    public OUIIIWebview(final IMobyActivity mobyactivity, final BlankPageModuleVo descriptor, MobyController.PageLayoutManager layoutManager) {
        super(mobyactivity, descriptor, layoutManager);
    }

    @Override
    public boolean draw() {
        boolean success = super.draw();

        // The client is installed only when the base draw succeeded and the inherited web view
        // exists. Setting it replaces any chrome client installed earlier.
        if (success && webView != null) {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    // Only full progress ends refreshing. A value such as 60 leaves the spinner
                    // running.
                    if (progress == 100) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public boolean onConsoleMessage(ConsoleMessage cmsg) {
                    Log.d("OUIII.WebView", cmsg.message() + " -- From line "
                            + cmsg.lineNumber() + " of "
                            + cmsg.sourceId());
                    // Returning true marks the console message as handled.
                    return true;
                }

            });
        }

        return success;
    }

    @Override
    public String getVariableName() {
        // A fixed key, whatever the descriptor holds.
        return "url_webview";
    }

}
