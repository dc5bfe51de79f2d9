/*
 * Gathers the generated Android resource ids the SDK uses (strings, layouts, view ids, animations,
 * colors, drawables and one style) into internal singleton objects. Every val only copies an int
 * id when its object is first touched, and nothing here loads or checks a resource. Since each
 * object is internal, these names are reachable only from inside the module.
 */
package ch.sbb.swisspass

/**
 * The resources of the SDK, named for its code: each holder points at the ids in R.
 */
internal object ResourceIds {
    val alertTitle = R.string.swisspass_alert_title
    val messageInstall = R.string.swisspass_message_install
    val messageUpdate = R.string.swisspass_message_update
    val messageEnable = R.string.swisspass_message_enable
    val positiveInstall = R.string.swisspass_positive_install
    val positiveEnable = R.string.swisspass_positive_enable
    val positiveUpdate = R.string.swisspass_positive_update
    val positiveDefault = R.string.swisspass_positive_default
    val negative = R.string.swisspass_negative
    val fingerprintDialogTitle = R.string.swisspass_fingerprint_dialog_title
    /**
     * These three fingerprint ids are named in upper case, unlike the ids around them, and are
     * used under those names as they stand.
     */
    val FINGERPRINT_HINT = R.string.swisspass_fingerprint_hint
    val FINGERPRINT_FAILED = R.string.swisspass_fingerprint_failed
    val FINGERPRINT_SUCCESS = R.string.swisspass_fingerprint_success
    /**
     * There is one message per HTTP status of the errorSpmRegister ids (403, 404, 409 and 429),
     * and any other status has no message here.
     */
    val errorSpmRegister403 = R.string.swisspass_error_spm_register_403
    val errorSpmRegister404 = R.string.swisspass_error_spm_register_404
    val errorSpmRegister409 = R.string.swisspass_error_spm_register_409
    val errorSpmRegister429 = R.string.swisspass_error_spm_register_429
    val errorSpmUpdateInvalid = R.string.swisspass_error_spm_update_invalid
}

/**
 * These are layout ids; R.layout ids resolve to layout files of the same name.
 */
internal object LayoutResources {
    val customTabLayout = R.layout.swisspass_custom_tab
    val agbActivity = R.layout.swisspass_agb_activity
}

/**
 * All of these ids carry the agb prefix of the agbActivity layout above.
 */
internal object ViewIds {
    val toolbar = R.id.swisspass_agb_toolbar
    val titleView = R.id.swisspass_agb_title
    val progressBar = R.id.swisspass_agb_progress
    val scrollView = R.id.swisspass_agb_scroll
    val retryButton = R.id.swisspass_agb_retry
    val webView = R.id.swisspass_agb_web
    val declineButton = R.id.swisspass_agb_decline
}

internal object AnimResources {
    val enterAnim = R.anim.swisspass_slide_in_right
    val exitAnim = R.anim.swisspass_slide_out_left
}

/**
 * SUCCESS and ERROR here are color ids, while ThemeIcons has drawable ids under the same names.
 * Both are plain Int, so swapping them still compiles.
 */
internal object ThemeColors {
    val SUCCESS = R.color.swisspass_success
    val ERROR = R.color.swisspass_error
    val defaultColor = R.color.swisspass_default
    val dayTextColor = R.color.swisspass_day_text
    val nightBackgroundColor = R.color.swisspass_night_background
    val dayStatusTextColor = R.color.swisspass_day_status_text
}

internal object ThemeIcons {
    val SUCCESS = R.drawable.swisspass_success
    val ERROR = R.drawable.swisspass_error
    val fingerprintIconDay = R.drawable.swisspass_fingerprint_day
    val fingerprintIconNight = R.drawable.swisspass_fingerprint_night
}

/**
 * The style of the fingerprint dialog.
 */
internal object PaymentClient {
    /**
     * Despite the object's name, it holds only this style id.
     */
    val fingerprintDialogStyle = R.style.SwissPassFingerprintDialog
}
