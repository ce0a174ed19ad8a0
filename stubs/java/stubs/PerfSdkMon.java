/*
 * Stand-in for vivo's perfsdkmon daemon, listening on a Unix-domain socket file named after its
 * address. It answers the temperature request {"10": "1"} with {"1": "<temperature>"} and keeps
 * every other message it receives in received.
 */
package stubs;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.IOException;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class PerfSdkMon {
    public static final String ADDRESS = "perfsdkmon";
    public static volatile int temperature = 40;
    public static final List<String> received = new ArrayList<String>();
    private static ServerSocketChannel server = null;

    /**
     * The socket file of a local socket address on this machine.
     */
    public static Path socketFile(String address) {
        // Android's LocalSocketAddress uses the abstract namespace by default, where a name has no
        // file. Here each address is instead a file in the JVM's temp folder, so start deletes any
        // leftover file before binding and stop deletes it afterwards.
        return Paths.get(System.getProperty("java.io.tmpdir"), "localsocket-" + address);
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        Path file = socketFile(ADDRESS);
        Files.deleteIfExists(file);
        server = ServerSocketChannel.open(StandardProtocolFamily.UNIX);
        server.bind(UnixDomainSocketAddress.of(file));
        final ServerSocketChannel listening = server;
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        serve(listening.accept());
                    }
                } catch (IOException e) {
                    // Closed by stop.
                }
            }
        }, ADDRESS);
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public static synchronized void stop() throws IOException {
        if (server != null) {
            server.close();
            server = null;
            Files.deleteIfExists(socketFile(ADDRESS));
        }
    }

    private static void serve(final SocketChannel client) {
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                ByteBuffer buffer = ByteBuffer.allocate(4096);
                try {
                    while (client.read(buffer) != -1) {
                        buffer.flip();
                        String chunk = StandardCharsets.UTF_8.decode(buffer).toString();
                        buffer.clear();
                        handle(client, chunk);
                    }
                    client.close();
                } catch (IOException e) {
                    // The client went away.
                }
            }
        }, ADDRESS + "-client");
        reader.setDaemon(true);
        reader.start();
    }

    /**
     * Messages come without delimiters, so one chunk may hold several JSON objects.
     */
    private static void handle(SocketChannel client, String chunk) throws IOException {
        JSONTokener tokener = new JSONTokener(chunk);
        try {
            while (tokener.more()) {
                Object value = tokener.nextValue();
                if (value instanceof JSONObject && "1".equals(((JSONObject) value).optString("10"))) {
                    String reply = "{\"1\": \"" + temperature + "\"}";
                    client.write(ByteBuffer.wrap(reply.getBytes(StandardCharsets.UTF_8)));
                } else {
                    synchronized (received) {
                        received.add(String.valueOf(value));
                    }
                }
            }
        } catch (JSONException e) {
            synchronized (received) {
                received.add(chunk);
            }
        }
    }
}
