// Stand-in for a receipt or label printer on the network (raw TCP, port 9100): a loopback listener that keeps every byte it receives.
package devices;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;

/**
 * Accepts printer connections on a loopback port and keeps what each sends. Port 0 takes a free
 * port (see {@link #getPort()}). Run it alone with {@code java devices.PrinterStandIn [port]}
 * (default 9100); it then prints each job as text (GBK) when its connection closes, with the
 * printer's control bytes shown as {hex}.
 */
public class PrinterStandIn implements AutoCloseable {
    public static final int PRINTER_PORT = 9100;

    private final ServerSocket server;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private final boolean print;
    private int closedConnections = 0;

    public PrinterStandIn(int port, boolean print) throws IOException {
        this.print = print;
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Thread thread = new Thread(this::accept, "printer-stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    /** Listens on 127.0.0.1 at a free port. */
    public PrinterStandIn() throws IOException {
        this(0, false);
    }

    public int getPort() {
        return server.getLocalPort();
    }

    private void accept() {
        while (!server.isClosed()) {
            Socket socket;
            try {
                socket = server.accept();
            } catch (IOException e) {
                return;
            }
            Thread reader = new Thread(() -> read(socket), "printer-stand-in-job");
            reader.setDaemon(true);
            reader.start();
        }
    }

    private void read(Socket socket) {
        ByteArrayOutputStream job = new ByteArrayOutputStream();
        try (Socket s = socket; InputStream in = s.getInputStream()) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                job.write(buf, 0, n);
                synchronized (received) {
                    received.write(buf, 0, n);
                }
            }
        } catch (IOException ignored) {
            // the printer side closed the connection
        }
        synchronized (received) {
            closedConnections++;
            received.notifyAll();
        }
        if (print) {
            System.out.println("---- printer job, " + job.size() + " bytes ----");
            System.out.println(readable(job.toByteArray(), Charset.forName("GBK")));
        }
    }

    /** Every byte received so far, over all connections. */
    public byte[] bytes() {
        synchronized (received) {
            return received.toByteArray();
        }
    }

    /** What was received, decoded with the charset. */
    public String text(Charset charset) {
        return new String(bytes(), charset);
    }

    /**
     * Waits until this many connections have been closed by the printer side.
     *
     * @return false when the time ran out first
     */
    public boolean awaitClosed(int connections, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (received) {
            while (closedConnections < connections) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return false;
                }
                received.wait(left);
            }
            return true;
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
    }

    /** Text with control bytes (below 0x20, except line feeds) shown as {hex}. */
    static String readable(byte[] data, Charset charset) {
        StringBuilder sb = new StringBuilder();
        int start = 0;
        for (int i = 0; i <= data.length; i++) {
            boolean control = i < data.length && (data[i] & 0xFF) < 0x20 && data[i] != '\n';
            if (i == data.length || control) {
                sb.append(new String(data, start, i - start, charset));
                if (control) {
                    sb.append(String.format("{%02x}", data[i] & 0xFF));
                }
                start = i + 1;
            }
        }
        return sb.toString();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PRINTER_PORT;
        PrinterStandIn standIn = new PrinterStandIn(port, true);
        System.out.println("printer stand-in listening on 127.0.0.1:" + standIn.getPort());
        Thread.currentThread().join();
    }
}
