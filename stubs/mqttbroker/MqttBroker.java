/*
 * MQTT broker stand-in: our own small broker for the push client (com.ixrenix.ipush.mq), whose real
 * server no one here has. It listens on 127.0.0.1 at a free port (or the port given) and speaks
 * MQTT 3.1.1 and MQTT 5 (the client is Paho's mqttv5): CONNECT/CONNACK, SUBSCRIBE/SUBACK (+ and #
 * wildcards), UNSUBSCRIBE/UNSUBACK, PUBLISH routing at QoS 0 and 1 (QoS 2 is received and handed on
 * at QoS 1), PINGREQ, DISCONNECT and the will message. MQTT 5 publish properties (user properties
 * such as reqId/respId) are passed on to MQTT 5 subscribers. No retained messages, no persistence,
 * no authentication. Start it alone with: java -cp <classes> mqttbroker.MqttBroker [port]
 */
package mqttbroker;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class MqttBroker {

    /** One message the broker routed: who sent it (null for {@link #publish}), its topic and payload. */
    public static final class Published {
        public final String clientId;
        public final String topic;
        public final byte[] payload;
        public final Map<String, String> userProperties;

        Published(String clientId, String topic, byte[] payload, Map<String, String> userProperties) {
            this.clientId = clientId;
            this.topic = topic;
            this.payload = payload;
            this.userProperties = userProperties;
        }

        public String text() {
            return new String(payload, StandardCharsets.UTF_8);
        }
    }

    private final int wantedPort;
    private ServerSocket server;
    private Thread acceptor;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final List<Published> log = new CopyOnWriteArrayList<>();
    private final AtomicInteger anonymous = new AtomicInteger();

    public MqttBroker() {
        this(0);
    }

    /** @param port the port to listen on, 0 for a free one */
    public MqttBroker(int port) {
        this.wantedPort = port;
    }

    /** Binds 127.0.0.1 and returns the broker's address, e.g. {@code tcp://127.0.0.1:40123}. */
    public synchronized String start() throws IOException {
        if (server == null) {
            server = new ServerSocket(wantedPort, 50, InetAddress.getLoopbackAddress());
            acceptor = new Thread(this::acceptLoop, "mqtt-broker-accept");
            acceptor.setDaemon(true);
            acceptor.start();
        }
        return url();
    }

    public String url() {
        return "tcp://127.0.0.1:" + server.getLocalPort();
    }

    /** Returns once the port is free: a socket closed while its accept blocks is released by the accepting thread. */
    public void stop() {
        Thread accepting;
        synchronized (this) {
            if (server == null) {
                return;
            }
            try {
                server.close();
            } catch (IOException ignored) {
            }
            for (Session s : sessions.values()) {
                s.close();
            }
            sessions.clear();
            server = null;
            accepting = acceptor;
        }
        try {
            accepting.join(5000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Publishes a message as the push server would, with MQTT 5 user properties (may be empty). */
    public void publish(String topic, String payload, int qos, Map<String, String> userProperties) {
        route(null, topic, payload.getBytes(StandardCharsets.UTF_8), qos, encodeUserProperties(userProperties),
                userProperties);
    }

    /** Waits until some connected client has a subscription that matches this topic. */
    public boolean awaitSubscriber(String topic, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            for (Session s : sessions.values()) {
                if (s.qosFor(topic) >= 0) {
                    return true;
                }
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return false;
    }

    /** Waits for the first message sent by a client on a topic matching this filter (null if none came). */
    public Published awaitPublished(String topicFilter, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            for (Published p : log) {
                if (p.clientId != null && matches(topicFilter, p.topic)) {
                    return p;
                }
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    public List<Published> published() {
        return new ArrayList<>(log);
    }

    public static void main(String[] args) throws Exception {
        MqttBroker broker = new MqttBroker(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(broker.start());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- routing

    private void acceptLoop() {
        while (true) {
            ServerSocket ss;
            synchronized (this) {
                ss = server;
            }
            if (ss == null) {
                return;
            }
            try {
                Socket socket = ss.accept();
                Thread t = new Thread(() -> new Session(socket).run(), "mqtt-broker-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Topic filter matching with + (one level) and # (the rest); $-topics match no leading wildcard. */
    static boolean matches(String filter, String topic) {
        if (topic.startsWith("$") && (filter.startsWith("+") || filter.startsWith("#"))) {
            return false;
        }
        String[] f = filter.split("/", -1);
        String[] t = topic.split("/", -1);
        for (int i = 0; i < f.length; i++) {
            if (f[i].equals("#")) {
                return true;
            }
            if (i >= t.length) {
                return false;
            }
            if (!f[i].equals("+") && !f[i].equals(t[i])) {
                return false;
            }
        }
        return f.length == t.length;
    }

    private void route(String fromClient, String topic, byte[] payload, int qos, byte[] v5Properties,
                       Map<String, String> userProperties) {
        log.add(new Published(fromClient, topic, payload, userProperties));
        for (Session s : sessions.values()) {
            int subQos = s.qosFor(topic);
            if (subQos >= 0) {
                s.deliver(topic, payload, Math.min(Math.min(qos, subQos), 1), v5Properties);
            }
        }
    }

    // ---------------------------------------------------------------- one client

    private final class Session {
        private final Socket socket;
        private OutputStream out;
        private String clientId;
        private int level;
        private final Map<String, Integer> subscriptions = new ConcurrentHashMap<>();
        private final AtomicInteger nextId = new AtomicInteger();
        private String willTopic;
        private byte[] willPayload;
        private int willQos;
        private byte[] willProperties = new byte[0];
        private volatile boolean closed;

        Session(Socket socket) {
            this.socket = socket;
        }

        int qosFor(String topic) {
            int best = -1;
            for (Map.Entry<String, Integer> e : subscriptions.entrySet()) {
                if (matches(e.getKey(), topic)) {
                    best = Math.max(best, e.getValue());
                }
            }
            return best;
        }

        void run() {
            boolean clean = false;
            try {
                out = socket.getOutputStream();
                DataInputStream in = new DataInputStream(socket.getInputStream());
                if (!readConnect(in)) {
                    return;
                }
                while (!closed) {
                    int header = in.readUnsignedByte();
                    int length = readVarInt(in);
                    byte[] body = new byte[length];
                    in.readFully(body);
                    Reader r = new Reader(body);
                    switch (header >> 4) {
                        case 3:
                            onPublish(header, r);
                            break;
                        case 4: // PUBACK for a message we sent
                        case 7: // PUBCOMP
                            break;
                        case 5: // PUBREC: we never send QoS 2, but answer it as the protocol says
                            write(0x62, twoBytes(r.u16()));
                            break;
                        case 6: // PUBREL for a QoS 2 message we received
                            write(0x70, twoBytes(r.u16()));
                            break;
                        case 8:
                            onSubscribe(r);
                            break;
                        case 10:
                            onUnsubscribe(r);
                            break;
                        case 12:
                            write(0xD0, new byte[0]);
                            break;
                        case 14:
                            clean = true;
                            return;
                        default:
                            return; // malformed or not for a server: drop the connection
                    }
                }
            } catch (IOException e) {
                // connection lost
            } finally {
                if (clientId != null) {
                    sessions.remove(clientId, this);
                }
                close();
                if (!clean && willTopic != null) {
                    route(clientId, willTopic, willPayload, willQos, willProperties, decodeUserProperties(willProperties));
                }
            }
        }

        private boolean readConnect(DataInputStream in) throws IOException {
            int header = in.readUnsignedByte();
            byte[] body = new byte[readVarInt(in)];
            in.readFully(body);
            if (header >> 4 != 1) {
                return false;
            }
            Reader r = new Reader(body);
            String protocol = r.string();
            level = r.u8();
            if (!(protocol.equals("MQTT") && (level == 4 || level == 5)) && !(protocol.equals("MQIsdp") && level == 3)) {
                write(0x20, new byte[]{0, 1}); // unacceptable protocol version
                return false;
            }
            int flags = r.u8();
            int keepAlive = r.u16();
            if (level == 5) {
                r.properties();
            }
            clientId = r.string();
            boolean assigned = clientId.isEmpty();
            if (assigned) {
                clientId = "broker-" + anonymous.incrementAndGet();
            }
            if ((flags & 0x04) != 0) {
                if (level == 5) {
                    willProperties = r.properties();
                }
                willTopic = r.string();
                willPayload = r.binary();
                willQos = (flags >> 3) & 3;
            }
            if ((flags & 0x80) != 0) {
                r.binary(); // user name
            }
            if ((flags & 0x40) != 0) {
                r.binary(); // password
            }
            if (keepAlive > 0) {
                socket.setSoTimeout(keepAlive * 1500);
            }
            Session old = sessions.put(clientId, this);
            if (old != null) {
                old.close();
            }
            if (level == 5) {
                ByteArrayOutputStream props = new ByteArrayOutputStream();
                if (assigned) {
                    props.write(0x12);
                    writeString(props, clientId);
                }
                props.write(0x25); // retain not available
                props.write(0);
                props.write(0x2A); // no shared subscriptions
                props.write(0);
                props.write(0x24); // maximum QoS 1
                props.write(1);
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                b.write(0);
                b.write(0);
                writeVarInt(b, props.size());
                b.write(props.toByteArray(), 0, props.size());
                write(0x20, b.toByteArray());
            } else {
                write(0x20, new byte[]{0, 0});
            }
            return true;
        }

        private void onPublish(int header, Reader r) throws IOException {
            int qos = (header >> 1) & 3;
            String topic = r.string();
            int packetId = qos > 0 ? r.u16() : 0;
            byte[] props = level == 5 ? r.properties() : new byte[0];
            byte[] payload = r.rest();
            if (qos == 1) {
                write(0x40, twoBytes(packetId));
            } else if (qos == 2) {
                write(0x50, twoBytes(packetId));
            }
            route(clientId, topic, payload, qos, props, decodeUserProperties(props));
        }

        private void onSubscribe(Reader r) throws IOException {
            int packetId = r.u16();
            if (level == 5) {
                r.properties();
            }
            ByteArrayOutputStream codes = new ByteArrayOutputStream();
            while (r.remaining() > 0) {
                String filter = r.string();
                int granted = Math.min(r.u8() & 3, 1);
                subscriptions.put(filter, granted);
                codes.write(granted);
            }
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            b.write(twoBytes(packetId), 0, 2);
            if (level == 5) {
                b.write(0);
            }
            b.write(codes.toByteArray(), 0, codes.size());
            write(0x90, b.toByteArray());
        }

        private void onUnsubscribe(Reader r) throws IOException {
            int packetId = r.u16();
            if (level == 5) {
                r.properties();
            }
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            b.write(twoBytes(packetId), 0, 2);
            if (level == 5) {
                b.write(0);
            }
            while (r.remaining() > 0) {
                boolean had = subscriptions.remove(r.string()) != null;
                if (level == 5) {
                    b.write(had ? 0x00 : 0x11);
                }
            }
            write(0xB0, b.toByteArray());
        }

        void deliver(String topic, byte[] payload, int qos, byte[] v5Properties) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            writeString(b, topic);
            if (qos > 0) {
                int id = nextId.updateAndGet(i -> i >= 0xFFFF ? 1 : i + 1);
                b.write(twoBytes(id), 0, 2);
            }
            if (level == 5) {
                byte[] props = forwardable(v5Properties);
                writeVarInt(b, props.length);
                b.write(props, 0, props.length);
            }
            b.write(payload, 0, payload.length);
            try {
                write(0x30 | (qos << 1), b.toByteArray());
            } catch (IOException e) {
                close();
            }
        }

        private void write(int header, byte[] body) throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream(body.length + 5);
            b.write(header);
            writeVarInt(b, body.length);
            b.write(body, 0, body.length);
            synchronized (this) {
                if (closed) {
                    throw new IOException("closed");
                }
                out.write(b.toByteArray());
                out.flush();
            }
        }

        void close() {
            closed = true;
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    // ---------------------------------------------------------------- encoding

    private static final class Reader {
        private final byte[] b;
        private int p;

        Reader(byte[] b) {
            this.b = b;
        }

        int remaining() {
            return b.length - p;
        }

        int u8() throws IOException {
            if (p >= b.length) {
                throw new EOFException("short packet");
            }
            return b[p++] & 0xFF;
        }

        int u16() throws IOException {
            return (u8() << 8) | u8();
        }

        int varInt() throws IOException {
            int value = 0;
            for (int shift = 0; shift < 28; shift += 7) {
                int d = u8();
                value |= (d & 0x7F) << shift;
                if ((d & 0x80) == 0) {
                    return value;
                }
            }
            throw new IOException("bad variable byte integer");
        }

        byte[] take(int n) throws IOException {
            if (n < 0 || p + n > b.length) {
                throw new EOFException("short packet");
            }
            byte[] r = new byte[n];
            System.arraycopy(b, p, r, 0, n);
            p += n;
            return r;
        }

        byte[] binary() throws IOException {
            return take(u16());
        }

        String string() throws IOException {
            return new String(binary(), StandardCharsets.UTF_8);
        }

        /** An MQTT 5 property block, returned without its length prefix. */
        byte[] properties() throws IOException {
            return take(varInt());
        }

        byte[] rest() throws IOException {
            return take(remaining());
        }
    }

    private static int readVarInt(DataInputStream in) throws IOException {
        int value = 0;
        for (int shift = 0; shift < 28; shift += 7) {
            int d = in.readUnsignedByte();
            value |= (d & 0x7F) << shift;
            if ((d & 0x80) == 0) {
                return value;
            }
        }
        throw new IOException("bad remaining length");
    }

    private static void writeVarInt(ByteArrayOutputStream b, int value) {
        do {
            int d = value & 0x7F;
            value >>>= 7;
            b.write(value > 0 ? d | 0x80 : d);
        } while (value > 0);
    }

    private static void writeString(ByteArrayOutputStream b, String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        b.write(twoBytes(bytes.length), 0, 2);
        b.write(bytes, 0, bytes.length);
    }

    private static byte[] twoBytes(int v) {
        return new byte[]{(byte) (v >> 8), (byte) v};
    }

    /**
     * Walks an MQTT 5 property block, calling back with each property's id and its bytes (id
     * included). Property ids and their value types are those of the MQTT 5 specification.
     */
    private interface PropertyVisitor {
        void visit(int id, byte[] whole, Reader value) throws IOException;
    }

    private static void walk(byte[] props, PropertyVisitor visitor) {
        Reader r = new Reader(props);
        try {
            while (r.remaining() > 0) {
                int start = r.p;
                int id = r.varInt();
                int valueStart = r.p;
                switch (id) {
                    case 0x01: case 0x17: case 0x19: case 0x24: case 0x25: case 0x28: case 0x29: case 0x2A:
                        r.u8();
                        break;
                    case 0x13: case 0x21: case 0x22: case 0x23:
                        r.u16();
                        break;
                    case 0x02: case 0x11: case 0x18: case 0x27:
                        r.take(4);
                        break;
                    case 0x0B:
                        r.varInt();
                        break;
                    case 0x03: case 0x08: case 0x09: case 0x12: case 0x15: case 0x16: case 0x1A: case 0x1C: case 0x1F:
                        r.binary();
                        break;
                    case 0x26:
                        r.binary();
                        r.binary();
                        break;
                    default:
                        return; // unknown property: stop reading
                }
                byte[] whole = new byte[r.p - start];
                System.arraycopy(r.b, start, whole, 0, whole.length);
                byte[] value = new byte[r.p - valueStart];
                System.arraycopy(r.b, valueStart, value, 0, value.length);
                visitor.visit(id, whole, new Reader(value));
            }
        } catch (IOException ignored) {
            // a malformed block: keep what was read
        }
    }

    /** The publish properties a subscriber gets: all but topic alias and subscription identifier. */
    private static byte[] forwardable(byte[] props) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        walk(props, (id, whole, value) -> {
            if (id != 0x23 && id != 0x0B) {
                b.write(whole, 0, whole.length);
            }
        });
        return b.toByteArray();
    }

    private static Map<String, String> decodeUserProperties(byte[] props) {
        Map<String, String> map = new LinkedHashMap<>();
        walk(props, (id, whole, value) -> {
            if (id == 0x26) {
                map.put(value.string(), value.string());
            }
        });
        return map;
    }

    private static byte[] encodeUserProperties(Map<String, String> userProperties) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        if (userProperties != null) {
            for (Map.Entry<String, String> e : userProperties.entrySet()) {
                b.write(0x26);
                writeString(b, e.getKey());
                writeString(b, e.getValue());
            }
        }
        return b.toByteArray();
    }
}
