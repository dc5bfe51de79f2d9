/*
 * Shows a web page in an in-app WebView, with a title in the toolbar and an up arrow that behaves
 * like back. Callers build the launching Intent with createIntent. onCreate reads the URL and
 * title from it, has the license plate repository injected, and loads the page with JavaScript
 * enabled. A nested WebViewClient turns load failures into error dialogs. It picks a no-internet
 * error when there is no active network and a connection error otherwise, and it skips favicon
 * failures. The dialog reports the user's choice back, and a retry reloads the original URL.
 */
package ch.sbb.prail2.client.android.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.AnalyticsReporter;
import ch.sbb.prail2.client.android.data.model.AppErrorCode;
import ch.sbb.prail2.client.android.data.model.AppErrorWithMessage;
import ch.sbb.prail2.client.android.data.remote.model.LicensePlateUsageJson;
import ch.sbb.prail2.client.android.data.remote.model.SelectedLicensePlateRepository;
import ch.sbb.prail2.client.android.databinding.ActivityWebViewBinding;
import ch.sbb.prail2.client.android.ui.base.BaseActivity;
import ch.sbb.prail2.client.android.ui.dialog.ActionDialog;
import ch.sbb.prail2.client.android.util.ErrorAction;
import ch.sbb.prail2.client.android.util.ErrorDialogFactory;
import ch.sbb.prail2.client.android.util.FeedbackPrefilledData;

import java.util.Objects;
import java.util.Optional;

import timber.log.Timber;

public class WebViewActivity extends BaseActivity {

    /**
     * Injected during onCreate and handed to the web view client, which reads it when building an
     * error dialog, so injection must come before the client is created.
     */
    protected SelectedLicensePlateRepository licensePlateRepository;
    /**
     * Created first in onCreate; every later step there uses it.
     */
    private ActivityWebViewBinding binding;

    /**
     * Both extras must be non-empty, or onCreate finishes the activity and throws.
     */
    public static Intent createIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);

        intent.putExtra("WEB_VIEW_URL", url);
        intent.putExtra("WEB_VIEW_TITLE", title);

        return intent;
    }

    /**
     * Puts the toolbar in place of the action bar and sets a left-arrow up indicator.
     * getSupportActionBar is non-null right after setSupportActionBar.
     */
    protected void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        // The built-in title is hidden because onCreate writes the title into a separate text view
        // in the toolbar layout.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_sbb_arrow_left);
        // Navigation clicks go to onBackPressed, so up acts like back.
        toolbar.setNavigationOnClickListener(this::onBackClicked);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityWebViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbar(binding.toolbar.toolbar);

        // Must precede building the web view client below, which takes licensePlateRepository by
        // value at construction.
        getComponent().injectWebViewActivity(this);

        String url = getIntent().getStringExtra("WEB_VIEW_URL");
        String title = getIntent().getStringExtra("WEB_VIEW_TITLE");

        // TextUtils.isEmpty treats null and "" alike. Example: a url "x" with no title extra
        // finishes the activity and throws, with title null in the message.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(title)) {
            finish();
            // finish only schedules the close, so the exception still leaves onCreate.
            throw new IllegalStateException("URL and title can't be null. Url: " + url + ", title: " + title);
        }

        // The retry lambda captures the starting url, so a retry reloads that address, not the
        // page the user last navigated to.
        binding.webView.setWebViewClient(new ErrorHandlingWebViewClient(this, action -> loadUrlOnRetry(url, action), url, licensePlateRepository));
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.loadUrl(url);

        binding.toolbar.titleTextView.setText(title);
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    /**
     * Any action other than RETRY leaves the web view unchanged.
     */
    private void loadUrlOnRetry(String url, ErrorAction action) {
        if (action == ErrorAction.RETRY) {
            binding.webView.loadUrl(url);
        }
    }

    /**
     * Static nested class that reaches the activity only through the context it is given.
     * showErrorDialog casts that context back to WebViewActivity.
     */
    private static class ErrorHandlingWebViewClient extends WebViewClient {

        /**
         * Receives the user's choice from the error dialog; here that is loadUrlOnRetry.
         */
        private final ActionDialog.ActionListener dialogCallback;
        private final Context context;
        /**
         * Starting URL, attached to every reported error.
         */
        private final String url;
        private final SelectedLicensePlateRepository licensePlateRepository;

        ErrorHandlingWebViewClient(Context context, ActionDialog.ActionListener dialogCallback, String url,
                SelectedLicensePlateRepository licensePlateRepository) {
            this.context = context;
            this.dialogCallback = dialogCallback;
            this.url = url;
            this.licensePlateRepository = licensePlateRepository;
        }

        /**
         * Counts the device as offline only when there is no active network at all. A connected
         * network that cannot reach the server counts as online. The boxed result is unboxed by
         * the callers' if tests.
         */
        private Boolean isOffline() {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo == null;
        }

        private void showConnectionError(String detail) {
            // Example: detail "404 Not Found GET /page" gives the message "Connection error: 404
            // Not Found GET /page" with code webView02.
            showErrorDialog(new AppErrorWithMessage(AppErrorCode.webView02, String.format("Connection error: %s", detail), url));
        }

        private void showNoInternetError() {
            showErrorDialog(new AppErrorWithMessage(AppErrorCode.webView01, "No internet connection error", url));
        }

        /**
         * Records the error and logs it at debug level. It then builds a dialog whose feedback
         * data carries the selected plate's visible print, or "-" when no plate is selected.
         */
        private void showErrorDialog(AppErrorWithMessage error) {
            AnalyticsReporter.INSTANCE.recordError(error);
            Timber.d(error.exception());
            ActionDialog dialog = ErrorDialogFactory.INSTANCE.createErrorDialog(
                    error, context, dialogCallback,
                    new FeedbackPrefilledData(
                        FeedbackPrefilledData.FeedbackCategory.GENERAL,
                        Optional.ofNullable(licensePlateRepository.getSelectedLicensePlate())
                            .map(LicensePlateUsageJson::getVisiblePrint)
                            .orElse("-")));

            // Any exception from the cast, the pending transactions or show is swallowed, so a
            // failure here never escapes the WebView callback.
            try {
                FragmentManager fragmentManager = ((WebViewActivity) context).getSupportFragmentManager();
                // Running pending transactions first makes a dialog shown by an earlier error
                // visible to the tag lookup below. Example: three failing sub-resources in one
                // load show one dialog, not three.
                fragmentManager.executePendingTransactions();

                if (fragmentManager.findFragmentByTag(dialog.getDialogName()) == null) {
                    dialog.show(fragmentManager, dialog.getDialogName());
                }
            } catch (Exception ignored) {
                // showing the dialog is best effort; failures are ignored
            }
        }

        /**
         * Older, main-frame-only error callback; newer platforms call the request-based overload
         * further down.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            Timber.e("Error during loading page: %s", description);

            // Offline takes precedence, so the no-internet error appears whichever URL failed.
            if (isOffline()) {
                showNoInternetError();
            } else if (!failingUrl.contains("favicon.ico")) {
                showConnectionError(String.format("%s %s %s", errorCode, description, failingUrl));
            }

            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // Called for HTTP error statuses, such as 404 or 500, on the page or any of its
            // sub-resources.
            Timber.e("Received http error code: %s, description: %s", errorResponse.getStatusCode(), errorResponse.getReasonPhrase());

            if (isOffline()) {
                showNoInternetError();
            } else if (!Objects.equals(request.getUrl().getLastPathSegment(), "favicon.ico")) {
                showConnectionError(String.format("%s %s %s %s", errorResponse.getStatusCode(), errorResponse.getReasonPhrase(),
                        request.getMethod(), request.getUrl().toString()));
            }

            super.onReceivedHttpError(view, request, errorResponse);
        }

        /**
         * Request-based error callback, which can also fire for sub-resources. Unlike the other
         * two overrides, it does not call super.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

            Timber.e("Error during loading page: %s", error.getDescription());

            // Follows the same order as the other callbacks: offline first, then connection errors
            // that are not for the favicon.
            if (isOffline()) {
                showNoInternetError();
            } else if (!Objects.equals(request.getUrl().getLastPathSegment(), "favicon.ico")) {
                showConnectionError(String.format("%s %s %s %s", error.getErrorCode(), error.getDescription(),
                        request.getMethod(), request.getUrl().toString()));
            }
        }

    }
}
