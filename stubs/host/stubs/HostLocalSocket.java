/*
 * Robolectric host shim: LocalSocket connects over a Unix-domain socket file named after its
 * address (PerfSdkMon.socketFile), so the SDK reaches the daemon stand-ins of this machine.
 */
package stubs;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

@Implements(LocalSocket.class)
public class HostLocalSocket {
    private SocketChannel channel = null;

    @Implementation
    protected void __constructor__() {
    }

    @Implementation
    protected void connect(LocalSocketAddress endpoint) throws IOException {
        channel = SocketChannel.open(StandardProtocolFamily.UNIX);
        try {
            // The address's namespace is ignored and its name is mapped to a socket file, unlike
            // Android, which connects in the address's namespace (abstract by default); a second
            // connect is not refused here, where Android throws IOException.
            channel.connect(UnixDomainSocketAddress.of(PerfSdkMon.socketFile(endpoint.getName())));
        } catch (IOException e) {
            channel.close();
            throw e;
        }
    }

    @Implementation
    protected boolean isConnected() {
        return channel != null && channel.isConnected();
    }

    @Implementation
    protected void close() throws IOException {
        if (channel != null) {
            channel.close();
        }
    }

    @Implementation
    protected void setReceiveBufferSize(int size) throws IOException {
        // The size is ignored here and in setSendBufferSize, unlike Android, which sets the
        // socket's buffer option.
        if (channel == null) {
            throw new IOException("not connected");
        }
    }

    @Implementation
    protected void setSendBufferSize(int size) throws IOException {
        if (channel == null) {
            throw new IOException("not connected");
        }
    }

    // Reads and writes go to the channel directly: its read and write locks are separate, so a
    // blocked read does not hold up a write.
    @Implementation
    protected InputStream getInputStream() throws IOException {
        if (channel == null) {
            throw new IOException("not connected");
        }
        return new InputStream() {
            @Override
            public int read() throws IOException {
                byte[] one = new byte[1];
                return read(one, 0, 1) == -1 ? -1 : one[0] & 0xff;
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                return channel.read(ByteBuffer.wrap(b, off, len));
            }
        };
    }

    @Implementation
    protected OutputStream getOutputStream() throws IOException {
        if (channel == null) {
            throw new IOException("not connected");
        }
        return new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                write(new byte[] {(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                ByteBuffer buffer = ByteBuffer.wrap(b, off, len);
                while (buffer.hasRemaining()) {
                    channel.write(buffer);
                }
            }
        };
    }
}
