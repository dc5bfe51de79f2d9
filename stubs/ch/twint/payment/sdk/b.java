// Stand-in for the TWINT SDK's configuration (ch.twint.payment.sdk), which the payment SDK passes on.
package ch.twint.payment.sdk;

public class b {
}
