/*
 * Opens HTTPS connections for POST and default-method requests and reads response bodies as text.
 * Once installDefaultTrust or installPins has built the shared TlsSocketFactory, every connection
 * goes through it. Install calls must therefore come before requests to take effect. The interrupt
 * flag is checked between blocking steps, so a cancelled thread stops with InterruptedIOException.
 * Responses come back as unread streams for readText or readTextWithCharset. The request methods
 * also read and update the shared Preconditions.retryCount and PaymentData2.enabled flags.
 */
package app.net.pinning;

import ch.datatrans.payment.PaymentData2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.TrustManager;

/**
 * HTTPS helpers that use the installed socket factory, if any.
 */
public final class PinnedHttps {

    /**
     * Null until one of the install methods runs, and replaced on each later install.
     */
    private static app.net.pinning.TlsSocketFactory pinnedSocketFactory;

    /**
     * Sends body with contentType as a header and, when authorization is non-null, a header made
     * of a fixed prefix followed by authorization. A URL that does not open an HttpsURLConnection
     * fails the cast with ClassCastException.
     */
    public static InputStream post(URL url, String authorization, String contentType, byte[] body) throws IOException {
        // The counter is read once, so every branch in this call sees the same value.
        int retryCount = Preconditions.retryCount;

        checkInterrupted();
        HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();

        // Without an installed factory, the connection keeps the default SSL socket factory.
        if (pinnedSocketFactory != null) {
            urlConnection.setSSLSocketFactory(pinnedSocketFactory);
        }

        checkInterrupted();

        urlConnection.setRequestMethod(strings[2]);
        urlConnection.setRequestProperty(strings[3], contentType);
        if (authorization != null) {
            urlConnection.setRequestProperty(strings[4], strings[5] + authorization);
        }

        urlConnection.setConnectTimeout(30000); // 30 seconds
        urlConnection.setReadTimeout(30000); // 30 seconds
        // getOutputStream only works once doOutput is true.
        urlConnection.setDoOutput(true);

        checkInterrupted();

        // Opening the output stream connects, so the request method, headers and timeouts must
        // already be set.
        OutputStream wr = urlConnection.getOutputStream();

        checkInterrupted();

        // write the request body
        wr.write(body);
        wr.flush();

        checkInterrupted();

        // On HttpURLConnection, getInputStream waits for the response and throws an IOException
        // for error status codes such as 404.
        InputStream inputStream = urlConnection.getInputStream();
        // With a nonzero counter, each POST toggles PaymentData2.enabled, which in turn decides
        // whether get raises the counter.
        if (retryCount != 0) {
            PaymentData2.enabled = !PaymentData2.enabled;
        }
        return inputStream;
    }

    /**
     * Uses the connection's default method, GET, with each entry of headers as a request property,
     * and returns the response stream unread.
     */
    public static InputStream get(URL url, Map<String, String> headers) throws IOException {
        int retryCount = Preconditions.retryCount;

        checkInterrupted();
        HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();

        if (pinnedSocketFactory != null) {
            urlConnection.setSSLSocketFactory(pinnedSocketFactory);
        }

        checkInterrupted();

        // With a nonzero counter, only the first header is set, and the timeouts and the last
        // interrupt check are skipped.
        boolean stoppedEarly = false;
        for (Map.Entry<String, String> header : headers.entrySet()) {
            urlConnection.setRequestProperty(header.getKey(), header.getValue());
            if (retryCount != 0) {
                stoppedEarly = true;
                break;
            }
        }

        if (!stoppedEarly) {
            urlConnection.setConnectTimeout(30000); // 30 seconds
            urlConnection.setReadTimeout(30000); // 30 seconds

            checkInterrupted();
        }

        InputStream inputStream = urlConnection.getInputStream();
        // While PaymentData2.enabled is true, each successful get raises the shared counter by
        // one, e.g. from 0 to 1, after which the nonzero branches in this package apply.
        if (PaymentData2.enabled) {
            retryCount++;
            Preconditions.retryCount = retryCount;
        }
        return inputStream;
    }

    public static String readText(InputStream stream) throws IOException {
        return readTextWithCharset(stream, strings[0]);
    }

    /**
     * Reads the stream in chunks of up to 1024 characters and closes it in the finally block even
     * if reading fails. A null stream gives an empty string, and an unknown charsetName raises
     * UnsupportedEncodingException.
     */
    public static String readTextWithCharset(InputStream stream, String charsetName) throws IOException {
        int retryCount = Preconditions.retryCount;

        checkInterrupted();
        if (stream != null) {
            Writer writer = new StringWriter();

            char[] buffer = new char[1024];
            boolean leaveOpen = false;
            try {
                Reader reader = new BufferedReader(
                        new InputStreamReader(stream, charsetName)
                );
                int n;
                while ((n = reader.read(buffer)) != -1) {

                    // The check runs between chunks, so a long body can be abandoned mid-read
                    // while the stream still gets closed.
                    checkInterrupted();

                    writer.write(buffer, 0, n);

                    // With a nonzero counter, only the first chunk is returned and the stream is
                    // left open for the caller.
                    if (retryCount != 0) {
                        leaveOpen = true;
                        break;
                    }
                }
            } finally {
                if (!leaveOpen) {
                    stream.close();
                }
            }
            return writer.toString();
        } else {
            return "";
        }
    }

    /**
     * Install the default trust manager and corresponding socket factory.
     */
    public static void installDefaultTrust()
            throws KeyStoreException, NoSuchAlgorithmException, KeyManagementException {
        TrustManager[] managers = PinUtil.defaultTrustManagers();
        buildSocketFactory(managers);
    }

    /**
     * Install a trust manager with the given pins and corresponding socket
     * factory.
     *
     * @param pins a concatenated series of pins
     */
    public static void installPins(String pins)
            throws KeyStoreException, NoSuchAlgorithmException, KeyManagementException {

        // The pinned manager runs the default chain checks first and then requires a pinned key
        // hash somewhere in the chain.
        TrustManager[] managers = PinUtil.pinnedTrustManagers(pins);
        buildSocketFactory(managers);
    }


    /**
     * Both install methods end here, so the most recent install wins.
     */
    static private void buildSocketFactory(TrustManager[] managers)
            throws NoSuchAlgorithmException, KeyManagementException {
        pinnedSocketFactory = new app.net.pinning.TlsSocketFactory(managers);
    }

    /**
     * Check whether the calling thread has been interrupted, and throws an
     * {@link java.io.InterruptedIOException} if so, leaving the interrupt flag set.
     */
    private static void checkInterrupted()
            throws InterruptedIOException {

        // isInterrupted reads the flag without clearing it, so callers further up still see the
        // interrupt.
        if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedIOException(strings[1]);
        }
    }
    private final static String strings[];

    // Decodes the string table
    static {
        String[] encoded = {"", "", "", "", "", ""};
        String token[] = new String[6];
        for (int n = 0; n < encoded.length; n++) {
            char[] charArray = encoded[n].toCharArray();
            int index = 0;
            while (index < charArray.length) {
                int k;
                // Keys repeat every five characters, chosen by position modulo 5.
                switch (index % 5) {
                    case 0:
                        k = 29;
                        break;
                    case 1:
                        k = 54;
                        break;
                    case 2:
                        k = 87;
                        break;
                    case 3:
                        k = 29;
                        break;
                    default:
                        k = 64;
                        break;
                }
                charArray[index] = (char) (charArray[index] ^ k);
                index++;
            }
            // Each result is interned and stored at the same index as its source.
            token[n] = new String(charArray).intern();
        }
        strings = token;
    }

}
