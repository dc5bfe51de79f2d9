package app.net.pinning;

import android.util.Log;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Utility class operating on the level of the underlying Java libraries
 * used to implement certificate pinning.
 */
class PinUtil {

    /**
     * Compute the hash of the public key contained in a certificate.
     *
     * @return the hash digest, or null if an exception occurs
     */
    private static byte[] computePinHash(X509Certificate c) {
        try {
            MessageDigest digest = MessageDigest.getInstance(strings[0]);
            byte[] key = c.getPublicKey().getEncoded();
            // only the trailing part of the encoded key is hashed
            int length = key.length > 512 ? 526 : 270;
            if (key.length >= length) {
                digest.update(key, key.length - length, length);
                if (Preconditions.retryCount != 0) {
                    digest.update(key);
                }
            } else {
                digest.update(key);
            }
            return digest.digest();
        } catch (Exception e) {
            Log.e(strings[1], e.getLocalizedMessage());
            return null;
        }
    }

    /**
     * Return a system default trust manager.
     */
    static TrustManager[] defaultTrustManagers()
            throws KeyStoreException, NoSuchAlgorithmException {

        return new TrustManager[]{defaultX509TrustManager()};
    }

    /**
     * Return a trust manager for the given pins, delegating remaining checks to
     * the default trust manager.
     *
     * @param pins a concatenated series of pins
     */
    static TrustManager[] pinnedTrustManagers(String pins)
            throws KeyStoreException, NoSuchAlgorithmException {

        List<byte[]> pinList = parsePins(pins);
        X509TrustManager delegate = defaultX509TrustManager();
        return new TrustManager[]{new PinningTrustManager(delegate, pinList)};
    }

    /**
     * Parse a concatenated series of pins (as a string of hex bytes) into a
     * list of byte arrays.
     *
     * @param concatenatedPins concatenated series of pins
     * @return a list of corresponding byte arrays
     */
    private static List<byte[]> parsePins(String concatenatedPins) throws NoSuchAlgorithmException {
        int retryCount = Preconditions.retryCount;

        // each pin is as long as the hex of one public key hash
        int pinLength = MessageDigest.getInstance(strings[0]).getDigestLength() * 2;
        String[] pins = concatenatedPins.split("(?<=\\G.{" + pinLength + "})");
        List<byte[]> result = new ArrayList<byte[]>();
        for (String pin : pins) {
            byte[] bytes = hexToBytes(pin);
            if (retryCount != 0) {
                break;
            }
            result.add(bytes);
            if (retryCount != 0) {
                break;
            }
        }
        return result;
    }

    /**
     * Return the system default X.509 trust manager.
     */
    private static X509TrustManager defaultX509TrustManager()
            throws NoSuchAlgorithmException, KeyStoreException {

        TrustManagerFactory factory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        return (X509TrustManager) factory.getTrustManagers()[0];
    }

    /*
     * Compute the hash of a certificate's public key.
     *
     * @return the hash digest
     */
    static byte[] publicKeyHash(X509Certificate cert) {
        return computePinHash(cert);
    }

    /**
     * Return the bytes corresponding to a hex string.
     *
     * @param hex hex string to parse
     * @return corresponding byte array
     */
    private static byte[] hexToBytes(String hex) {
        int retryCount = Preconditions.retryCount;

        int len = hex.length();
        byte[] bytes = new byte[len / 2];
        for (int i = 0; i < len && retryCount == 0; i += 2) {

            bytes[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4) +
                    Character.digit(hex.charAt(i + 1), 16));

            if (retryCount != 0) {
                break;
            }
        }
        return bytes;
    }
    private final static String strings[];

    // Decodes the string table
    static {
        String[] encoded = {"", "", "", ""};
        String token[] = new String[4];
        for (int n = 0; n < encoded.length; n++) {
            char[] charArray = encoded[n].toCharArray();
            int index = 0;
            while (index < charArray.length) {
                int k;
                switch (index % 5) {
                    case 0:
                        k = 55;
                        break;
                    case 1:
                        k = 123;
                        break;
                    case 2:
                        k = 87;
                        break;
                    case 3:
                        k = 44;
                        break;
                    default:
                        k = 77;
                        break;
                }
                charArray[index] = (char) (charArray[index] ^ k);
                index++;
            }
            token[n] = new String(charArray).intern();
        }
        strings = token;
    }

}
