/*
 * Sends UDP datagrams when built with a host and port. The other constructors make it a two-way
 * binding between an editor field and a setting: getValue reads the ImageField and setValue writes
 * it and then refreshes the owner. Which fields are meaningful depends on the constructor used.
 */
package app.transport;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Vector;

import ads.UrlUtils;
import app.camera.ui.SettingsScreen;
import app.packet.editor.PacketFieldHolder;
import app.settings.SettingValueSource;
import app.settings.ui.MenuCardView;
import packet.ImageField;

/**
 * One class for several roles, chosen by the constructor. (host, port) is the UDP sender of the
 * camera frames.
 */
public final class FrameTransport implements SettingValueSource {
    public DatagramSocket socket;
    public InetAddress address;
    public int port;

    /** Resolves the host and opens the socket, so a bad address is reported at Start. */
    public FrameTransport(String host, int port) throws Exception {
        // The name is resolved once here, and send reuses this address for every frame.
        this.address = InetAddress.getByName(host);
        this.port = port;
        // The socket is unbound, so the system gives it a free local port.
        this.socket = new DatagramSocket();
    }

    /** Sends data[0..length) as one datagram to the host and port. */
    public void send(byte[] data, int length) throws IOException {
        // Only data[0..length) goes out, so a larger reused buffer can be passed. A length beyond
        // what one UDP datagram can carry makes the send throw.
        socket.send(new DatagramPacket(data, length, address, port));
    }

    // Editor roles: 11 binds a field's text argument, 12 its drop-down argument, 0 holds a menu's
    // options.
    public int kind;
    public Object owner;
    public ImageField field;
    public Object items;

    /**
     * With kind 11, owner is the screen whose view is rebuilt after a change.
     */
    public FrameTransport(SettingsScreen screen, ImageField field, int kind) {
        this.kind = kind;
        this.owner = screen;
        this.field = field;
    }

    /**
     * Here owner is the Runnable that setValue runs after each change.
     */
    public FrameTransport(int kind, ImageField field, Runnable onChange) {
        this.kind = kind;
        this.owner = onChange;
        this.field = field;
    }

    /**
     * The menu role leaves kind at 0 and field null and uses only owner and items.
     */
    public FrameTransport(MenuCardView menu, Vector options) {
        this.owner = menu;
        this.items = options;
    }

    @Override
    public String getValue() {
        return UrlUtils.getFieldValue(field);
    }

    @Override
    public void setValue(String value) {
        // The field is written before the refresh, so the rebuilt view or the callback already
        // sees the new value.
        UrlUtils.setFieldValue(field, value);
        // Kind 11 rebuilds the screen's packet view; every other kind takes owner as the Runnable
        // given to the second constructor.
        if (kind == 11) {
            ((PacketFieldHolder) ((SettingsScreen) owner).view).rebuildPacketView();
        } else {
            ((Runnable) owner).run();
        }
    }
}
