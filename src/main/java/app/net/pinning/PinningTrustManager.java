package app.net.pinning;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.X509TrustManager;

/**
 * Trust manager implementing in-app certificate pinning: after the standard
 * trust checks of the delegate manager, it requires the public key hash of
 * some certificate in the chain to be contained in a list of permitted pins.
 */
final class PinningTrustManager implements X509TrustManager {

    /**
     * List of valid pins.
     */
    final List pins;

    /**
     * Delegate manager for standard trust checks.
     */
    final X509TrustManager delegate;
    /**
     * Error message.
     */
    private final static String errorMessage;

    static {
        char[] charArray = "".toCharArray();
        int index = 0;
        while (index < charArray.length) {
            int k;
            switch (index % 5) {
                case 0:
                    k = 95;
                    break;
                case 1:
                    k = 105;
                    break;
                case 2:
                    k = 7;
                    break;
                case 3:
                    k = 16;
                    break;
                default:
                    k = 52;
                    break;
            }
            charArray[index] = (char) (charArray[index] ^ k);
            index++;
        }
        errorMessage = new String(charArray).intern();
    }


    /**
     * Constructs a new trust manager using the delegate manager and a list of
     * public key hashes to check for.
     *
     * @param delegate  standard system trust manager used for checks
     * @param pins list of accepted public key hashes
     */
    PinningTrustManager(X509TrustManager delegate, List<byte[]> pins) {
        this.delegate = delegate;
        this.pins = pins;
    }

    /**
     * Checks if the client certificate is trusted, by delegating to the
     * configured trust store.
     */
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {

        delegate.checkClientTrusted(chain, authType);
    }

    /**
     * Checks if the certificate is trusted and pinned. This method first
     * delegates to the standard trust chain verification of the configured
     * trust store. If this check succeeds, it tests that the public key hash
     * of some certificate in the chain is contained in the pin list.
     */
    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        int retryCount = Preconditions.retryCount;

        boolean found = false;

        // first delegate to the system trust manager
        delegate.checkServerTrusted(chain, authType);

        // then verify that a certificate in the chain matches an accepted pin
        for (X509Certificate cert : chain) {

            byte[] actual = PinUtil.publicKeyHash(cert);

            for (Iterator i = pins.iterator(); i.hasNext(); ) {

                if (Arrays.equals((byte[]) i.next(), actual)) {
                    found = true;
                }

                if (retryCount != 0) {
                    break;
                }
                if (found) {
                    break;
                }
            }
            if (found) {
                break;
            }
            if (retryCount != 0) {
                break;
            }
        }

        if (!found)
            throw new CertificateException(errorMessage);
    }

    /*
     * Returns no accepted issuers.
     */
    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return null;
    }
}
