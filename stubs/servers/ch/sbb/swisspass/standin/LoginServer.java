/*
 * Keeps every grant in memory maps linked by token: authorize stores a one-time code for the
 * preset user, the token call swaps that code for a refresh token and an access token, and
 * userinfo and revoke look those tokens up again. No password is asked for and no sign-in page is
 * shown. Codes and refresh tokens carry no expiry, whereas OAuth expects authorization codes to be
 * short-lived.
 */
package ch.sbb.swisspass.standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the OAuth sign-in service of the login SDK (ch.sbb.swisspass), on 127.0.0.1 at a
 * free port. It serves the paths of the SDK's Settings under its base URL, which the system
 * property swisspass.server.url points the SDK at:
 * <ul>
 *   <li>GET  /v2/oevlogin/oauth2/{clientId}: authorize; signs in the user set by signInAs and
 *   redirects to redirect_uri with a one-time code and the state (a test plays the browser);</li>
 *   <li>POST /v2/oev-oauth/oauth2/{clientId}: token, grant_type authorization_code (checks the PKCE
 *   S256 verifier against the challenge of the code) or refresh_token;</li>
 *   <li>GET  /v2/oev-oauth/oauth2-resource/{clientId}/userinfo: the profile of the token's user;</li>
 *   <li>POST /v2/oevlogin/oauth2/v2/revoke: revokes a refresh token and its access tokens.</li>
 * </ul>
 * Tokens are made here: access and id tokens are unsigned JWTs, refresh tokens random.
 */
public final class LoginServer implements AutoCloseable {
  private static final SecureRandom RANDOM = new SecureRandom();
  private static final Base64.Encoder B64URL = Base64.getUrlEncoder().withoutPadding();

  private final HttpServer server;
  private final Gson gson = new Gson();
  private final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>();
  /** code -> [clientId, redirectUri, challenge, subject] */
  private final Map<String, String[]> codes = new ConcurrentHashMap<>();
  /** refresh token -> [clientId, subject] */
  private final Map<String, String[]> refreshTokens = new ConcurrentHashMap<>();
  /** access token -> [subject, refresh token, expiry in ms] */
  private final Map<String, String[]> accessTokens = new ConcurrentHashMap<>();
  private volatile String signedInSubject;
  private volatile long expiresInSeconds = 3600;

  public LoginServer() throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/", this::handle);
    server.start();
  }

  /** The base URL for swisspass.server.url. */
  public String url() {
    return "http://127.0.0.1:" + server.getAddress().getPort();
  }

  /** The user that the next authorize signs in, with the claims of the user info. */
  public void signInAs(String subject, Map<String, Object> profile) {
    users.put(subject, new LinkedHashMap<>(profile));
    signedInSubject = subject;
  }

  /** Lifetime of the access tokens issued from now on. */
  public void setExpiresIn(long seconds) {
    expiresInSeconds = seconds;
  }

  /** Withdraws every grant, as when the user signs the app out on another device. */
  public void revokeAll() {
    refreshTokens.clear();
    accessTokens.clear();
  }

  @Override
  public void close() {
    server.stop(0);
  }

  private void handle(HttpExchange exchange) throws IOException {
    try {
      String path = exchange.getRequestURI().getPath();
      String method = exchange.getRequestMethod();
      if (method.equals("GET") && path.startsWith("/v2/oevlogin/oauth2/") && path.split("/").length == 5) {
        authorize(exchange, query(exchange.getRequestURI().getRawQuery()));
      } else if (method.equals("POST") && path.startsWith("/v2/oev-oauth/oauth2/")) {
        token(exchange, path.substring("/v2/oev-oauth/oauth2/".length()), query(body(exchange)));
      } else if (method.equals("GET") && path.startsWith("/v2/oev-oauth/oauth2-resource/") && path.endsWith("/userinfo")) {
        userInfo(exchange);
      } else if (method.equals("POST") && path.equals("/v2/oevlogin/oauth2/v2/revoke")) {
        revoke(exchange, query(body(exchange)));
      } else {
        send(exchange, 404, Map.of("error", "not_found"));
      }
    } finally {
      exchange.close();
    }
  }

  private void authorize(HttpExchange exchange, Map<String, String> params) throws IOException {
    String redirectUri = params.get("redirect_uri");
    String state = params.getOrDefault("state", "");
    String error = null;
    if (signedInSubject == null) {
      error = "access_denied";
    } else if (!"code".equals(params.get("response_type")) || !"S256".equals(params.get("code_challenge_method"))
        || params.get("code_challenge") == null) {
      error = "invalid_request";
    }
    String location;
    if (error != null) {
      location = redirectUri + "?error=" + error + "&state=" + enc(state);
    } else {
      String code = random();
      // Only client_id, redirect_uri, the challenge and the user are kept, so any nonce or scope
      // sent to authorize is dropped. Under OpenID Connect, a nonce sent with the request comes
      // back in the id token, but issue never adds one here.
      codes.put(code, new String[] {params.get("client_id"), redirectUri, params.get("code_challenge"), signedInSubject});
      location = redirectUri + "?code=" + code + "&state=" + enc(state);
    }
    exchange.getResponseHeaders().add("Location", location);
    exchange.sendResponseHeaders(302, -1);
  }

  private void token(HttpExchange exchange, String clientId, Map<String, String> form) throws IOException {
    String grantType = form.get("grant_type");
    if ("authorization_code".equals(grantType)) {
      String[] grant = codes.remove(String.valueOf(form.get("code")));
      if (grant == null || !grant[0].equals(clientId) || !grant[0].equals(form.get("client_id"))
          || !grant[1].equals(form.get("redirect_uri")) || !grant[2].equals(challenge(form.get("code_verifier")))) {
        send(exchange, 400, Map.of("error", "invalid_grant"));
        return;
      }
      String refreshToken = random();
      refreshTokens.put(refreshToken, new String[] {clientId, grant[3]});
      send(exchange, 200, issue(exchange, clientId, grant[3], refreshToken));
    } else if ("refresh_token".equals(grantType)) {
      String[] grant = refreshTokens.get(String.valueOf(form.get("refresh_token")));
      if (grant == null || !grant[0].equals(form.get("client_id"))) {
        send(exchange, 400, Map.of("error", "invalid_grant"));
        return;
      }
      send(exchange, 200, issue(exchange, clientId, grant[1], form.get("refresh_token")));
    } else {
      send(exchange, 400, Map.of("error", "unsupported_grant_type"));
    }
  }

  private Map<String, Object> issue(HttpExchange exchange, String clientId, String subject, String refreshToken) {
    long now = System.currentTimeMillis();
    Map<String, Object> access = new LinkedHashMap<>();
    access.put("sub", subject);
    access.put("exp", now / 1000 + expiresInSeconds);
    access.put("jti", random());
    String accessToken = jwt(access);
    accessTokens.put(accessToken, new String[] {subject, refreshToken, String.valueOf(now + expiresInSeconds * 1000)});

    Map<String, Object> id = new LinkedHashMap<>(users.get(subject));
    id.put("sub", subject);
    id.put("iss", url() + "/v2/oevlogin/oauth2/" + clientId);
    id.put("aud", clientId);
    id.put("exp", now / 1000 + expiresInSeconds);
    id.put("iat", now / 1000);

    Map<String, Object> answer = new LinkedHashMap<>();
    answer.put("access_token", accessToken);
    answer.put("token_type", "Bearer");
    answer.put("expires_in", expiresInSeconds);
    answer.put("refresh_token", refreshToken);
    answer.put("scope", "customer openid offline_access");
    answer.put("id_token", jwt(id));
    return answer;
  }

  private void userInfo(HttpExchange exchange) throws IOException {
    String header = exchange.getRequestHeaders().getFirst("Authorization");
    String[] access = header != null && header.startsWith("Bearer ") ? accessTokens.get(header.substring(7)) : null;
    if (access == null || Long.parseLong(access[2]) < System.currentTimeMillis()) {
      send(exchange, 401, Map.of("error", "invalid_token"));
      return;
    }
    Map<String, Object> profile = new LinkedHashMap<>(users.get(access[0]));
    profile.put("sub", access[0]);
    send(exchange, 200, profile);
  }

  private void revoke(HttpExchange exchange, Map<String, String> form) throws IOException {
    String token = String.valueOf(form.get("token"));
    refreshTokens.remove(token);
    accessTokens.values().removeIf(access -> token.equals(access[1]));
    exchange.sendResponseHeaders(200, -1);
  }

  private String jwt(Map<String, Object> claims) {
    // The third part is random text rather than a signature, while a standard unsecured JWT with
    // alg none leaves that part empty.
    return B64URL.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
        + B64URL.encodeToString(gson.toJson(claims).getBytes(StandardCharsets.UTF_8)) + "." + random();
  }

  private static String challenge(String verifier) {
    if (verifier == null) {
      return "";
    }
    try {
      return B64URL.encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII)));
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  private static String random() {
    byte[] bytes = new byte[24];
    RANDOM.nextBytes(bytes);
    return B64URL.encodeToString(bytes);
  }

  private static String enc(String value) {
    return URLEncoder.encode(value, StandardCharsets.UTF_8);
  }

  private static String body(HttpExchange exchange) throws IOException {
    try (InputStream in = exchange.getRequestBody()) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  /** Form or query parameters; the SDK sends its forms without a Content-Type. */
  private static Map<String, String> query(String raw) {
    Map<String, String> params = new HashMap<>();
    if (raw == null || raw.isEmpty()) {
      return params;
    }
    for (String pair : raw.split("&")) {
      int eq = pair.indexOf('=');
      String key = eq < 0 ? pair : pair.substring(0, eq);
      String value = eq < 0 ? "" : pair.substring(eq + 1);
      params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
    }
    return params;
  }

  private void send(HttpExchange exchange, int status, Map<String, ?> json) throws IOException {
    byte[] bytes = gson.toJson(json).getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().add("Content-Type", "application/json");
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }
}
