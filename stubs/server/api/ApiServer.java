/*
 * Stand-in for the app's HTTPS JSON API, its WebSocket hosts and the plain-HTTP analysis services
 * on port 5000. Not the real service: own code, written from what the app's callers send and parse.
 *
 * One server for every host name the code names (stubs/hosts maps them all to 127.0.0.1): TLS on
 * 443 with the certificate in stubs/server.jks, plain HTTP on 5000. A route is chosen by path
 * alone, whatever the host. Routes are small handlers installed by the *Routes classes listed in
 * install(); an area adds its own class there.
 *
 * Under Robolectric each sandbox loads its own copy of these classes and only the first copy
 * started serves, so tests talk to the server over HTTP only (plus lastSmsCode below), never to
 * its state classes (Accounts ...) directly.
 */
package api;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509ExtendedKeyManager;

import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class ApiServer {

    /** A handler for one path. It returns a MockResponse, a String (sent as JSON text) or an object turned into JSON. */
    public interface Route {
        Object handle(ApiRequest request) throws Exception;
    }

    public static final int HTTPS_PORT = 443;
    public static final int HTTP_PORT = 5000;
    private static final String STORE_PASSWORD = "stubpass";
    private static final String KEY_ALIAS = "api";

    private static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();
    private static final Map<String, Route> PREFIXES = new ConcurrentHashMap<>();
    /** Held so the quieter level set in ensureStarted stays in force. */
    private static final java.util.logging.Logger MOCK_LOG = java.util.logging.Logger.getLogger(MockWebServer.class.getName());
    /** Key of the system property that holds the running server's SMS-code lookup. */
    private static final String RUNNING = "api.stand-in.running";
    private static final String STAND_IN = "api stand-in";
    private static final InetAddress LOOPBACK = loopback();

    private ApiServer() {
    }

    /**
     * Starts the servers once per JVM; later calls return at once. Robolectric loads this class
     * once per sandbox (per test configuration), so the server that is running is marked in the
     * system properties, which every class loader of the JVM shares. When another JVM of this
     * machine already runs the same stand-in (same classes and data), that one serves and its SMS
     * codes are asked over HTTP; a different one is waited for.
     */
    public static void ensureStarted() {
        synchronized (System.getProperties()) {
            if (System.getProperties().get(RUNNING) != null) {
                return;
            }
            MOCK_LOG.setLevel(java.util.logging.Level.WARNING);
            String me = STAND_IN + " " + fingerprint();
            if (!free(HTTPS_PORT) && me.equals(ask("ping"))) {
                // another JVM of this machine (another test run) serves the same code and data: use it
                Function<String, String> remoteSms = mobile -> ask("sms?mobile=" + mobile);
                System.getProperties().put(RUNNING, remoteSms);
                log("using the stand-in another JVM runs on 127.0.0.1:" + HTTPS_PORT + " and :" + HTTP_PORT);
                return;
            }
            try {
                install();
                route("/__stand-in/ping", r -> Reply.text(me));
                route("/__stand-in/sms", r -> Reply.text(String.valueOf(Accounts.lastSmsCode(r.param("mobile")))));
                bind(new CurrentTls(keyManager()), HTTPS_PORT);
                bind(null, HTTP_PORT);
                Function<String, String> lastSms = Accounts::lastSmsCode;
                System.getProperties().put(RUNNING, lastSms);
                log("listening on 127.0.0.1:" + HTTPS_PORT + " (TLS) and 127.0.0.1:" + HTTP_PORT + ", data in " + DataFiles.dir());
            } catch (Exception e) {
                throw new IllegalStateException("API stand-in failed to start", e);
            }
        }
    }

    /** The last SMS code the running server sent to a number, or null (for tests; the log shows it too). */
    @SuppressWarnings("unchecked")
    public static String lastSmsCode(String mobile) {
        Object running = System.getProperties().get(RUNNING);
        String code = running == null ? null : ((Function<String, String>) running).apply(mobile);
        return "null".equals(code) ? null : code;
    }

    private static InetAddress loopback() {
        try {
            return InetAddress.getByAddress(new byte[]{127, 0, 0, 1});
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A digest of this stand-in's classes and data files, to tell whether another JVM runs the same one. */
    private static String fingerprint() {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            URL self = ApiServer.class.getResource("ApiServer.class");
            List<File> files = new ArrayList<>();
            if (self != null && "file".equals(self.getProtocol())) {
                File[] classes = new File(self.toURI()).getParentFile().listFiles();
                if (classes != null) {
                    files.addAll(Arrays.asList(classes));
                }
            }
            File[] data = DataFiles.dir().listFiles();
            if (data != null) {
                files.addAll(Arrays.asList(data));
            }
            files.sort(Comparator.comparing(File::getName));
            for (File f : files) {
                if (f.isFile()) {
                    digest.update(f.getName().getBytes(StandardCharsets.UTF_8));
                    digest.update(Files.readAllBytes(f.toPath()));
                }
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "unknown";
        }
    }

    private static boolean free(int port) {
        try (ServerSocket probe = new ServerSocket()) {
            probe.setReuseAddress(true);
            probe.bind(new InetSocketAddress(LOOPBACK, port));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Asks the stand-in on 127.0.0.1's plain-HTTP port for /__stand-in/&lt;what&gt;; null when none answers. */
    private static String ask(String what) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + HTTP_PORT + "/__stand-in/" + what).openConnection();
            c.setConnectTimeout(2000);
            c.setReadTimeout(5000);
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] b = new byte[256];
                for (int n; (n = in.read(b)) > 0; ) {
                    out.write(b, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            return null;
        }
    }

    /** Entry point for running the stand-in on its own: starts it and waits. */
    public static void main(String[] args) throws InterruptedException {
        ensureStarted();
        Thread.currentThread().join();
    }

    /** Adds a handler for a path (leading "/" optional, case ignored); called from install(). */
    static void route(String path, Route route) {
        ROUTES.put(key(path), route);
    }

    /** Adds a handler for every path under a prefix, e.g. "/uploads" (case ignored); called from install(). */
    static void prefix(String prefix, Route route) {
        PREFIXES.put(key(prefix) + "/", route);
    }

    /** The routes of each area; add a line for a new area. */
    private static void install() {
        AccountRoutes.install();
        MineRoutes.install();
        ArticleRoutes.install();
        TeacherRoutes.install();
        MarketRoutes.install();
        HomeRoutes.install();
        PoolRoutes.install();
        DetailRoutes.install();
    }

    /**
     * The handler for a request path: the path itself, else the same path with leading segments
     * dropped one by one, so "/trend/hxtg-user/user/userLogin" also finds "/user/userLogin";
     * else the longest prefix route the path starts with.
     */
    static Route find(String path) {
        String p = key(path);
        for (String s = p; ; ) {
            Route r = ROUTES.get(s);
            if (r != null) {
                return r;
            }
            int next = s.indexOf('/', 1);
            if (next < 0) {
                break;
            }
            s = s.substring(next);
        }
        String best = null;
        for (String prefix : PREFIXES.keySet()) {
            if (p.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                best = prefix;
            }
        }
        return best == null ? null : PREFIXES.get(best);
    }

    private static String key(String path) {
        String p = path.startsWith("/") ? path : "/" + path;
        if (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p.toLowerCase(Locale.ROOT);
    }

    private static MockWebServer newServer() {
        MockWebServer server = new MockWebServer();
        server.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest recorded) {
                return answer(recorded);
            }
        });
        return server;
    }

    /**
     * Starts a server on 127.0.0.1, with TLS when a socket factory is given. While another JVM of
     * this machine holds the port, waits for it (api.bindWaitSeconds, default 300).
     */
    private static void bind(SSLSocketFactory tls, int port) throws Exception {
        long deadline = System.currentTimeMillis() + Long.getLong("api.bindWaitSeconds", 300L) * 1000;
        boolean told = false;
        MockWebServer server;
        while (true) {
            // a MockWebServer starts only once, so the port is tried with a plain socket first
            if (free(port)) {
                server = newServer();
                if (tls != null) {
                    server.useHttps(tls, false);
                    server.setProtocolNegotiationEnabled(false);
                }
                try {
                    server.start(LOOPBACK, port);
                    break;
                } catch (BindException lostRace) {
                    // taken meanwhile: wait like below
                }
            }
            if (System.currentTimeMillis() > deadline) {
                throw new BindException("127.0.0.1:" + port + " stays in use");
            }
            if (!told) {
                log("port " + port + " is busy, waiting for it");
                told = true;
            }
            Thread.sleep(1000);
        }
        // MockWebServer keeps every request it served; drain them so a long run does not grow.
        final MockWebServer started = server;
        Thread drain = new Thread(() -> {
            try {
                while (true) {
                    started.takeRequest();
                }
            } catch (InterruptedException ignored) {
            }
        }, "api-stand-in-drain-" + port);
        drain.setDaemon(true);
        drain.start();
    }

    private static MockResponse answer(RecordedRequest recorded) {
        ApiRequest request;
        try {
            request = new ApiRequest(recorded);
        } catch (Exception e) {
            return Reply.raw(400, "{\"code\":400,\"msg\":\"bad request\"}");
        }
        Route route = find(request.path());
        if (route == null) {
            log("no route for " + request.method() + " " + request.host() + request.path());
            return Reply.raw(404, "{\"code\":404,\"msg\":\"no route: " + request.path() + "\"}");
        }
        try {
            return Reply.toResponse(route.handle(request));
        } catch (Exception e) {
            log("route " + request.path() + " failed: " + e);
            return Reply.raw(500, "{\"code\":500,\"msg\":\"server error\"}");
        }
    }

    /** The stand-in's key and certificate from stubs/server.jks. */
    private static KeyManager keyManager() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(new File(DataFiles.stubsDir(), "server.jks"))) {
            keyStore.load(in, STORE_PASSWORD.toCharArray());
        }
        final PrivateKey key = (PrivateKey) keyStore.getKey(KEY_ALIAS, STORE_PASSWORD.toCharArray());
        final X509Certificate[] chain = {(X509Certificate) keyStore.getCertificate(KEY_ALIAS)};
        return new X509ExtendedKeyManager() {
            @Override
            public String[] getClientAliases(String keyType, Principal[] issuers) {
                return null;
            }

            @Override
            public String chooseClientAlias(String[] keyType, Principal[] issuers, Socket socket) {
                return null;
            }

            @Override
            public String[] getServerAliases(String keyType, Principal[] issuers) {
                return new String[]{KEY_ALIAS};
            }

            @Override
            public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
                return KEY_ALIAS;
            }

            @Override
            public String chooseEngineServerAlias(String keyType, Principal[] issuers, SSLEngine engine) {
                return KEY_ALIAS;
            }

            @Override
            public X509Certificate[] getCertificateChain(String alias) {
                return chain;
            }

            @Override
            public PrivateKey getPrivateKey(String alias) {
                return key;
            }
        };
    }

    /**
     * Server sockets from the TLS provider in force when a connection arrives. Under Robolectric,
     * Conscrypt is put first among the security providers for each test, and the JDK's own TLS
     * then fails to set itself up, so Conscrypt serves TLS while it is there, the JDK otherwise.
     */
    private static final class CurrentTls extends SSLSocketFactory {
        private final KeyManager keyManager;
        private final Map<Provider, SSLSocketFactory> factories = new ConcurrentHashMap<>();

        CurrentTls(KeyManager keyManager) {
            this.keyManager = keyManager;
        }

        private SSLSocketFactory current() {
            Provider conscrypt = Security.getProvider("Conscrypt");
            Provider provider = conscrypt != null ? conscrypt : Security.getProvider("SunJSSE");
            return factories.computeIfAbsent(provider, p -> {
                try {
                    SSLContext ssl = SSLContext.getInstance("TLS", p);
                    ssl.init(new KeyManager[]{keyManager}, null, null);
                    return ssl.getSocketFactory();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
        }

        @Override
        public String[] getDefaultCipherSuites() {
            return current().getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return current().getSupportedCipherSuites();
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
            return current().createSocket(socket, host, port, autoClose);
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            return current().createSocket(host, port);
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress local, int localPort) throws IOException {
            return current().createSocket(host, port, local, localPort);
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return current().createSocket(host, port);
        }

        @Override
        public Socket createSocket(InetAddress host, int port, InetAddress local, int localPort) throws IOException {
            return current().createSocket(host, port, local, localPort);
        }
    }

    static void log(String message) {
        System.out.println("[api stand-in] " + message);
    }
}
