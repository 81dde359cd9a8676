// Stand-in for the quote service (not part of the app): the binary quote server the app's
// QuoteDataEng talks to, on TCP 127.0.0.1:9997 (login, heartbeats, requests, cancels) and HTTP
// 127.0.0.1:8088 (/v2cnservice: GET answers 200, POST carries request frames, answered gzipped).
// The hosts file stubs/hosts maps the quote host names to 127.0.0.1.
package quote;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class QuoteServer {

    public static final int TCP_PORT = 9997;
    public static final int HTTP_PORT = 8088;
    /** Login results the client knows: -1 OK, -14 session timed out, -15 not authorised, -16 not logged in. */
    static final int OK = -1, SESSION_TIMEOUT = -14, NO_AUTH = -15, NO_LOGIN = -16;
    private static final String STARTED = "quote.stub.started";
    static final long CHALLENGE_DELAY_MS = 200;

    private static QuoteServer running;

    final QuoteReplies replies;
    private final ServerSocket tcp;
    private final HttpServer http;
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> daemon(r, "quote-heartbeat"));
    /** Logins refused since start. */
    public final AtomicInteger refusedLogins = new AtomicInteger();

    /**
     * Starts the server once per JVM (test classes may load this class in several class loaders,
     * so the mark is a system property); later calls, or a port already taken by a running
     * stand-in, leave things as they are.
     */
    public static void ensureStarted() {
        synchronized (System.class) {
            if (System.getProperty(STARTED) != null) return;
            try {
                running = new QuoteServer(new QuoteBook(dataFile()));
            } catch (BindException e) {
                // another copy of the stand-in already listens
            } catch (IOException e) {
                throw new IllegalStateException("quote stand-in did not start", e);
            }
            System.setProperty(STARTED, "true");
        }
    }

    /** The server started by this class loader's ensureStarted, or null. */
    public static QuoteServer instance() {
        return running;
    }

    public static void main(String[] args) throws Exception {
        ensureStarted();
        System.out.println("quote stand-in on 127.0.0.1:" + TCP_PORT + " and :" + HTTP_PORT);
        Thread.currentThread().join();
    }

    static File dataFile() {
        String p = System.getProperty("quote.data");
        if (p != null) return new File(p);
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        for (; dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/data/quote/stocks.txt");
            if (f.isFile()) return f;
        }
        return new File("stubs/data/quote/stocks.txt");
    }

    QuoteServer(QuoteBook book) throws IOException {
        replies = new QuoteReplies(book);
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        tcp = new ServerSocket();
        tcp.setReuseAddress(true);
        tcp.bind(new InetSocketAddress(lo, TCP_PORT));
        try {
            http = HttpServer.create(new InetSocketAddress(lo, HTTP_PORT), 0);
        } catch (IOException e) {
            tcp.close();
            throw e;
        }
        http.createContext("/", exchange -> {
            byte[] reply;
            if ("POST".equals(exchange.getRequestMethod())) {
                ByteArrayOutputStream all = new ByteArrayOutputStream();
                for (byte[] body : frames(readAll(exchange.getRequestBody())))
                    for (byte[] f : replies.answer(body)) all.write(f);
                reply = QuoteReplies.gzip(all.toByteArray());
            } else {
                reply = "OK".getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(reply);
            }
        });
        http.setExecutor(Executors.newCachedThreadPool(r -> daemon(r, "quote-http")));
        http.start();
        daemon(this::accept, "quote-accept").start();
        timer.scheduleAtFixedRate(() -> {
            for (Session s : sessions) s.send(new byte[5]);
        }, 5, 5, TimeUnit.SECONDS);
    }

    static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    /** Splits concatenated request frames [u32 len][u8 type][len bytes] into their bodies. */
    static List<byte[]> frames(byte[] data) {
        List<byte[]> out = new ArrayList<>();
        int p = 0;
        while (p + 5 <= data.length) {
            int len = ((data[p] & 0xff) << 24) | ((data[p + 1] & 0xff) << 16) | ((data[p + 2] & 0xff) << 8) | (data[p + 3] & 0xff);
            p += 5;
            if (len <= 0 || p + len > data.length) break;
            byte[] body = new byte[len];
            System.arraycopy(data, p, body, 0, len);
            out.add(body);
            p += len;
        }
        return out;
    }

    private void accept() {
        while (!tcp.isClosed()) {
            try {
                Socket s = tcp.accept();
                Session session = new Session(s);
                sessions.add(session);
                daemon(session, "quote-session").start();
            } catch (IOException e) {
                if (tcp.isClosed()) return;
            }
        }
    }

    /** One client connection: challenge, login, then requests answered in order. */
    class Session implements Runnable {
        final Socket socket;
        final OutputStream out;
        final byte[] challenge = new byte[24];
        boolean loggedIn;
        final List<byte[]> early = new ArrayList<>();
        /** Requests answered so far by order id, dropped by a cancel (type 17). */
        final Map<Short, byte[]> subscriptions = new LinkedHashMap<>();

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
            new SecureRandom().nextBytes(challenge);
        }

        synchronized void send(byte[] frame) {
            try {
                out.write(frame);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            sessions.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        @Override
        public void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                byte[] hello = new byte[6 + challenge.length];
                hello[3] = (byte) (1 + challenge.length);
                hello[4] = 1;
                hello[5] = 2;
                System.arraycopy(challenge, 0, hello, 6, challenge.length);
                // as over a real network, the challenge comes a moment after the connect: the
                // client starts its send thread on connecting and would miss an instant answer
                Thread.sleep(CHALLENGE_DELAY_MS);
                send(hello);
                while (true) {
                    int len = in.readInt();
                    int type = in.readUnsignedByte();
                    if (len == 0) continue;          // the client's heartbeat answer
                    int first = in.readUnsignedByte();
                    if (!loggedIn && len == 33 && type == 1 && first == 4) {
                        // the login frame declares 33 bytes but carries 57
                        byte[] login = new byte[56];
                        in.readFully(login);
                        if (!login(login)) return;
                        continue;
                    }
                    byte[] body = new byte[len];
                    body[0] = (byte) first;
                    in.readFully(body, 1, len - 1);
                    if (loggedIn) request(body);
                    else early.add(body);
                }
            } catch (EOFException e) {
                // client gone
            } catch (IOException | InterruptedException e) {
                // closed
            } finally {
                close();
            }
        }

        /** 32 bytes answer, u64 user id, 16 bytes session; the result frame carries an i32 code. */
        boolean login(byte[] b) throws IOException {
            int code = OK;
            byte[] key = new byte[16];
            byte[] holder = "KEYHOLDER".getBytes(StandardCharsets.US_ASCII);
            System.arraycopy(holder, 0, key, 0, holder.length);
            System.arraycopy(challenge, 16, key, holder.length, 16 - holder.length);
            for (int i = 0; i < 16; i++) {
                int expected = (challenge[i] & 0xff) * (key[i] & 0xff);
                int got = ((b[2 * i] & 0xff) << 8) | (b[2 * i + 1] & 0xff);
                if (expected != got) code = NO_AUTH;
            }
            long uid = 0;
            for (int i = 32; i < 40; i++) uid = (uid << 8) | (b[i] & 0xff);
            boolean session = false;
            for (int i = 40; i < 56; i++) session |= b[i] != 0;
            if (code == OK && uid <= 0) code = NO_LOGIN;
            if (code == OK && !session) code = SESSION_TIMEOUT;
            if (Boolean.getBoolean("quote.debug")) System.out.println("QUOTE login uid=" + uid + " code=" + code + " early=" + early.size());
            send(new byte[]{0, 0, 0, 5, 1, 2, (byte) (code >> 24), (byte) (code >> 16), (byte) (code >> 8), (byte) code});
            if (code != OK) {
                refusedLogins.incrementAndGet();
                close();
                return false;
            }
            loggedIn = true;
            for (byte[] body : early) request(body);
            early.clear();
            return true;
        }

        void request(byte[] body) throws IOException {
            if (Boolean.getBoolean("quote.debug")) System.out.println("QUOTE request type=" + (body[5] & 0xff) + " len=" + body.length);
            int type = body.length > 5 ? body[5] & 0xff : 0;
            if (type == 17) {
                // cancel: i16 n, n x i16 order ids
                int n = ((body[9] & 0xff) << 8) | (body[10] & 0xff);
                for (int i = 0; i < n && 12 + 2 * i < body.length; i++)
                    subscriptions.remove((short) (((body[11 + 2 * i] & 0xff) << 8) | (body[12 + 2 * i] & 0xff)));
                return;
            }
            if (QuoteReplies.answers(type))
                subscriptions.put((short) (((body[7] & 0xff) << 8) | (body[8] & 0xff)), body);
            for (byte[] f : replies.answer(body)) send(f);
        }
    }
}
