/*
 * Lists four duration rounding modes, NONE among them. The enum holds no behaviour.
 */
package ch.sbb.prail2.client.android.ui.dialog;

public enum DurationRounding {
  NONE,
  ROUNDED_TO_HOUR,
  ROUNDED_TO_INCREMENT,
  ROUNDED_TO_MAX_DURATION
}
