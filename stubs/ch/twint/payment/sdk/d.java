// Stand-in for the TWINT SDK's result callback (ch.twint.payment.sdk).
package ch.twint.payment.sdk;

public interface d {
    void a(c result);
}
