// Stand-in for a network barcode scale (the device DeviceSender talks to): a loopback UDP listener that keeps every packet it receives.
package devices;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Listens on a loopback UDP port (the scale's port is 5002) and keeps each packet. Every packet
 * of two bytes or more is acknowledged with five bytes: 0x06 and the four index bytes (1 to 4) of
 * the request, which is the echo the sender checks. Run it alone with
 * {@code java devices.BarcodeScaleStandIn [address] [port]}; it then prints each packet as hex.
 */
public class BarcodeScaleStandIn implements AutoCloseable {
    public static final int SCALE_PORT = 5002;
    private static final byte ACK = 0x06;

    private final DatagramSocket socket;
    private final List<byte[]> packets = new ArrayList<>();
    private final boolean print;
    private final Thread thread;

    public BarcodeScaleStandIn(InetAddress address, int port, boolean print) throws SocketException {
        if (!address.isLoopbackAddress()) {
            throw new IllegalArgumentException("the stand-in scale listens on loopback only: " + address);
        }
        this.print = print;
        socket = new DatagramSocket(new InetSocketAddress(address, port));
        thread = new Thread(this::serve, "barcode-scale-stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    /** Listens on 127.0.0.1 at the scale's port. */
    public BarcodeScaleStandIn() throws SocketException {
        this(InetAddress.getLoopbackAddress(), SCALE_PORT, false);
    }

    private void serve() {
        byte[] buf = new byte[4096];
        while (!socket.isClosed()) {
            DatagramPacket in = new DatagramPacket(buf, buf.length);
            try {
                socket.receive(in);
            } catch (IOException e) {
                return;
            }
            byte[] data = Arrays.copyOfRange(in.getData(), in.getOffset(), in.getOffset() + in.getLength());
            synchronized (packets) {
                packets.add(data);
                packets.notifyAll();
            }
            if (print) {
                System.out.println(toHex(data));
            }
            if (data.length >= 2) {
                byte[] ack = new byte[5];
                ack[0] = ACK;
                System.arraycopy(data, 1, ack, 1, Math.min(4, data.length - 1));
                try {
                    socket.send(new DatagramPacket(ack, ack.length, in.getSocketAddress()));
                } catch (IOException e) {
                    return;
                }
            }
        }
    }

    /** Copies of the packets received so far, in order. */
    public List<byte[]> packets() {
        synchronized (packets) {
            return new ArrayList<>(packets);
        }
    }

    /**
     * Waits up to timeoutMillis until at least count packets have arrived and returns them.
     */
    public List<byte[]> awaitPackets(int count, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (packets) {
            long left;
            while (packets.size() < count && (left = end - System.currentTimeMillis()) > 0) {
                packets.wait(left);
            }
            return new ArrayList<>(packets);
        }
    }

    @Override
    public void close() {
        socket.close();
        try {
            thread.join(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    public static void main(String[] args) throws Exception {
        InetAddress address = args.length > 0 ? InetAddress.getByName(args[0]) : InetAddress.getLoopbackAddress();
        int port = args.length > 1 ? Integer.parseInt(args[1]) : SCALE_PORT;
        BarcodeScaleStandIn scale = new BarcodeScaleStandIn(address, port, true);
        System.out.println("barcode scale stand-in on " + address.getHostAddress() + ":" + port);
        scale.thread.join();
    }
}
