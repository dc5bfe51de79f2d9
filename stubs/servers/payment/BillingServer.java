// Stand-in for the payment SDK's payment server (a billing service), run on this machine from the
// tests: HTTPS on 127.0.0.1 with a certificate made for the run. It answers unpaid: a transaction
// looked up by its mobile token is not found (404); a payment that starts (TWINT, a report) gets a
// new transaction id and token, one a line, and is never paid. The SDK's header names are hidden
// (blank), so its requests carry header lines without a name: this server reads HTTP by itself and
// skips them, where a stock HTTP server answers 400.
package payment;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BillingServer implements AutoCloseable {
    private static final char[] PASSWORD = "billing".toCharArray();

    private final ServerSocket server;
    private final File trustStore;
    /** Method and body of every request, in order. */
    private final List<String> requests = new CopyOnWriteArrayList<>();

    public BillingServer() throws Exception {
        File dir = Files.createTempDirectory("billing").toFile();
        File keyStore = new File(dir, "server.p12");
        trustStore = new File(dir, "trust.p12");
        File cert = new File(dir, "server.cer");
        keytool("-genkeypair", "-alias", "billing", "-keyalg", "RSA", "-dname", "CN=127.0.0.1",
                "-ext", "SAN=IP:127.0.0.1", "-validity", "2", "-storetype", "PKCS12",
                "-keystore", keyStore.getPath());
        keytool("-exportcert", "-alias", "billing", "-keystore", keyStore.getPath(), "-file", cert.getPath());
        keytool("-importcert", "-noprompt", "-alias", "billing", "-file", cert.getPath(),
                "-storetype", "PKCS12", "-keystore", trustStore.getPath());

        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
        keyManagers.init(keys, PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);

        server = context.getServerSocketFactory().createServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::serve, "billing-server");
        accept.setDaemon(true);
        accept.start();
    }

    private static void keytool(String... args) throws Exception {
        String[] command = new String[args.length + 5];
        command[0] = System.getProperty("java.home") + "/bin/keytool";
        System.arraycopy(args, 0, command, 1, args.length);
        command[args.length + 1] = "-storepass";
        command[args.length + 2] = new String(PASSWORD);
        command[args.length + 3] = "-keypass";
        command[args.length + 4] = new String(PASSWORD);
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        process.getInputStream().readAllBytes();
        if (process.waitFor() != 0) {
            throw new IllegalStateException("keytool " + args[0] + " failed");
        }
    }

    /** The URL that the setting datatrans.server.url points the SDK at. */
    public String url() {
        return "https://127.0.0.1:" + server.getLocalPort();
    }

    /** A trust store holding this server's certificate, for the client's default trust. */
    public File trustStore() {
        return trustStore;
    }

    public String trustStorePassword() {
        return new String(PASSWORD);
    }

    public List<String> requests() {
        return requests;
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                handle(new BufferedInputStream(socket.getInputStream()), socket.getOutputStream());
            } catch (IOException e) {
                // a closed server or a client that went away: wait for the next one
            }
        }
    }

    private void handle(InputStream in, OutputStream out) throws IOException {
        String method = line(in).split(" ")[0];
        int length = 0;
        for (String header = line(in); !header.isEmpty(); header = line(in)) {
            int colon = header.indexOf(':');
            if (colon > 0 && header.substring(0, colon).trim().toLowerCase(Locale.ROOT).equals("content-length")) {
                length = Integer.parseInt(header.substring(colon + 1).trim());
            }
        }
        String body = new String(in.readNBytes(length), StandardCharsets.UTF_8);
        requests.add(method + " " + body);
        if ("POST".equals(method)) {
            send(out, "200 OK", UUID.randomUUID() + "\n" + UUID.randomUUID());
        } else {
            send(out, "404 Not Found", "");
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) {
            if (b != '\r') {
                bytes.write(b);
            }
        }
        return bytes.toString(StandardCharsets.ISO_8859_1);
    }

    private static void send(OutputStream out, String status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.write(("HTTP/1.1 " + status + "\r\nContent-Length: " + bytes.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(bytes);
        out.flush();
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
