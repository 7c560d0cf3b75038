// Stand-in for the ad SDK's config server (getPlacementMapping) and report server (reportEvent),
// which can't be had: an HTTP server on 127.0.0.1 that serves the config in sdk-config.json (beside
// this file, read from the project folder) and keeps each report it receives, decrypted.
package stubserver;

import com.poly.base.AppInfo;
import com.poly.base.EncryptUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class SdkStubServer {
    static final String CONFIG_FILE = "stubs/stubserver/sdk-config.json";

    private static HttpServer server;
    private static final List<String> reports = new ArrayList<>();
    private static String failing = "";
    private static int failures;

    private SdkStubServer() {}

    /** Starts the server once and points the SDK's config and report settings at it. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/mediation/sdk/getPlacementMapping", SdkStubServer::placementMapping);
            server.createContext("/mediation/sdk/reportEvent", SdkStubServer::reportEvent);
            server.createContext("/creative/", SdkStubServer::creative);
            server.start();
        }
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty(AppInfo.CONFIG_SERVER_PROPERTY, url);
        System.setProperty(AppInfo.REPORT_SERVER_PROPERTY, url);
        return url;
    }

    /** The reports received so far (answered or not), as the JSON the SDK encrypted. */
    public static synchronized List<String> reports() {
        return new ArrayList<>(reports);
    }

    /** The next {@code count} reports whose JSON holds {@code text} are answered with HTTP 500. */
    public static synchronized void failReports(String text, int count) {
        failing = text;
        failures = count;
    }

    private static void placementMapping(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        String config = new String(Files.readAllBytes(Paths.get(CONFIG_FILE)), StandardCharsets.UTF_8);
        String data = Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, config.getBytes(StandardCharsets.UTF_8)));
        answer(exchange, 200, "{\"code\":0,\"data\":\"" + data + "\"}");
    }

    private static void reportEvent(HttpExchange exchange) throws IOException {
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String cipherText = null;
        for (String pair : form.split("&")) {
            if (pair.startsWith("cipher=")) {
                cipherText = URLDecoder.decode(pair.substring(7), "UTF-8");
            }
        }
        int status = 200;
        synchronized (SdkStubServer.class) {
            String json = cipherText == null ? ""
                    : new String(cipher(Cipher.DECRYPT_MODE, Base64.getMimeDecoder().decode(cipherText)), StandardCharsets.UTF_8);
            reports.add(json);
            if (failures > 0 && json.contains(failing)) {
                failures--;
                status = 500;
            }
        }
        answer(exchange, status, status == 200 ? "{\"code\":0}" : "{\"code\":500}");
    }

    /** The ad stand-ins' image creative: a placeholder picture. */
    private static void creative(HttpExchange exchange) throws IOException {
        byte[] png = Files.readAllBytes(Paths.get("stubs/stubserver/app-data/img/picture.png"));
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.length);
        exchange.getResponseBody().write(png);
        exchange.close();
    }

    private static byte[] cipher(int mode, byte[] input) throws IOException {
        try {
            Cipher cipher = Cipher.getInstance(EncryptUtils.DEFAULT_CIPHER_ALGORITHM);
            cipher.init(mode, new SecretKeySpec(EncryptUtils.KEY_SOURCE.getBytes(StandardCharsets.UTF_8), "AES"));
            return cipher.doFinal(input);
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
