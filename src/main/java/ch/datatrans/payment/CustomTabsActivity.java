/*
 * Opens the URL from an intent extra in a Custom Tab and finishes once a return URL comes back. On
 * the first resume it picks a package that can handle the URL and launches the tab, recording this
 * in tabLaunched, which survives recreation through saved instance state. A URL arriving later
 * through onNewIntent goes to SessionUtils.onReturnUrl and the activity finishes. After a restart,
 * if the activity is not finishing and its intent has no data, it posts an ActivityFinisher to the
 * main looper with a 100 ms delay. onPause cancels that post.
 */
package ch.datatrans.payment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.browser.customtabs.CustomTabsIntent;

/**
 * Starts Custom Tabs activity with provided url in EXTRA_URL extra.
 */
/*
    When this activity is restarted without return data in its intent,
    a delayed check is scheduled.
  */
public class CustomTabsActivity extends Activity {
    static final String EXTRA_URL;

    private static final String STATE_KEY;
    private static final String[] MESSAGES;

    static {
        // Runs once at class load. The positions carry fixed roles: 0 is the extra key, 1 is the
        // saved-state key, and 2 to 4 are log message parts.
        String[] decoded = decode(new String[]{"", "", "", "", ""});
        EXTRA_URL = decoded[0];
        STATE_KEY = decoded[1];
        MESSAGES = new String[]{decoded[2], decoded[3], decoded[4]};
    }

    /**
     * Set before the tab is launched and restored in onCreate, so a recreated activity does not
     * open the tab a second time.
     */
    private boolean tabLaunched = false;
    /**
     * Only set to true and never reset, so every resume after the first restart can schedule the
     * check.
     */
    private boolean restarted;
    private Handler handler;
    private Runnable pendingRunnable;

    /**
     * Sets the handler from outside the class and returns the same value, which allows chained
     * assignment.
     */
    static Handler setHandler(CustomTabsActivity activity, Handler handler) {
        activity.handler = handler;
        return handler;
    }

    static Runnable setPendingRunnable(CustomTabsActivity activity, Runnable runnable) {
        activity.pendingRunnable = runnable;
        return runnable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh launch has no saved state, so tabLaunched keeps its default of false.
        if (savedInstanceState != null) {
            tabLaunched = savedInstanceState.getBoolean(STATE_KEY, false);
        }
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // The incoming intent is only read and never stored with setIntent, so getIntent still
        // returns the launching intent.
        String url = getDataString(newIntent);
        if (url != null) {
            SessionUtils.onReturnUrl(url);
            finish();
        } else {
            Logger2.logError(getClass().getName() + MESSAGES[2]);
        }
    }

    /**
     * Returns false both for a null Uri and for a Uri whose string is empty.
     */
    private boolean hasData(Intent intent) {
        return !TextUtils.isEmpty(getDataString(intent));
    }

    private String getDataString(Intent intent) {
        Uri data = intent.getData();
        return data != null ? data.toString() : null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // handler and pendingRunnable are always assigned together in scheduleDelayedCheck, so a
        // non-null runnable implies a non-null handler.
        if (pendingRunnable != null) { // Cancel the pending delayed check.
            handler.removeCallbacks(pendingRunnable);
            handler = null;
            pendingRunnable = null;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        restarted = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the URL extra is missing, tabLaunched stays false, so each later resume logs the
        // warning and calls onMissingUrl again.
        if (!tabLaunched) {
            launchForUrl();
            return;
        }
        // Skipped when the launching intent carries data or a finish is already under way.
        if (restarted && !isFinishing() && !hasData(getIntent())) {
            scheduleDelayedCheck();
        }
    }

    private void scheduleDelayedCheck() {
        handler = new Handler(Looper.getMainLooper());
        pendingRunnable = new ActivityFinisher(this);
        // If onPause runs within 100 ms, removeCallbacks drops the post before it can execute.
        handler.postDelayed(pendingRunnable, 100L);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_KEY, tabLaunched);
    }

    private void launchForUrl() {
        String url = getUrlExtra();
        if (url == null) {
            Logger2.logWarning(MESSAGES[0]);
            SessionUtils.onMissingUrl();
            return;
        }
        // May return null when no package qualifies. setPackage(null) then leaves the intent
        // unrestricted, and the system picks the handler.
        String packageName = PackageHelper.findHandlerPackage(this, url);
        Logger2.logInfo(getClass().getName() + MESSAGES[1] + packageName);
        launchCustomTab(url, packageName);
    }

    private String getUrlExtra() {
        return getIntent().getStringExtra(EXTRA_URL);
    }

    private void launchCustomTab(String url, String packageName) {
        // Set before launching so that onSaveInstanceState already records the launch.
        tabLaunched = true;
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        customTabsIntent.intent.setPackage(packageName);
        customTabsIntent.launchUrl(this, Uri.parse(url));
    }

    // Decodes the obfuscated string table.
    private static String[] decode(String[] encoded) {
        // Each character i is XORed with key[i % 5], so index 6 uses key[1]. Results keep the
        // input order and are interned.
        int[] key = {62, 42, 20, 105, 41};
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                chars[i] = (char) (chars[i] ^ key[i % 5]);
            }
            decoded[n] = new String(chars).intern();
        }
        return decoded;
    }
}
