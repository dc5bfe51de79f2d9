/*
 * Empty final class with no members or behaviour.
 */
package ch.sbb.prail2.client.android.ui.webview;

public final class WebViewPlaceholder {
}
