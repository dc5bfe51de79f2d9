/*
 * Binds the web view activity's toolbar, toolbar title and web view from the given root view into
 * the activity's fields, and on unbind nulls all three; unlike the search bindings it has no base
 * class to defer to.
 */
package ch.sbb.prail2.client.android.ui.webview;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.sbb.prail2.R;

public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity target;

    public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
        this.target = target;

        target.vgToolbar = Utils.d(source, R.id.toolbar, "field 'vgToolbar'", Toolbar.class);
        target.tvToolbarTitle = Utils.d(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.webView = Utils.d(source, R.id.web_view, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        WebViewActivity target = this.target;
        // A second unbind throws because the first one already nulled this.target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.vgToolbar = null;
        target.tvToolbarTitle = null;
        target.webView = null;
    }
}
