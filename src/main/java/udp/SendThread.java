/*
 * Holds one buffer and length and, when run, passes them to FrameTransport.send; no outcome is
 * reported back to whoever started it.
 */
package udp;

import app.transport.FrameTransport;

/** Sends one datagram on its own thread, so the frame path does not wait for the network. */
public final class SendThread extends Thread {
    public final FrameTransport sender;
    public final byte[] data;
    public final int length;

    public SendThread(FrameTransport sender, byte[] data, int length) {
        this.sender = sender;
        // The array is kept by reference, so its contents must not change until the send has run.
        this.data = data;
        this.length = length;
    }

    @Override
    public void run() {
        // With no sender (its setup failed at Start) or a socket closed by Stop the datagram is
        // dropped.
        try {
            sender.send(data, length);
        } catch (Exception e) {
        }
    }
}
