package ch.sbb.prail2.client.android.ui.widget;

/**
 * A fragment that acts when its activity's back button is pressed.
 */
public interface BackPressedHandler {

    default void handleBackPressed() {
    }

    default void closeScreen() {
    }
}
