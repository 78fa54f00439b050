/*
 * Two-way binding between a UDP settings text box and the Endpoint held by a UdpSettingsScreen:
 * mode 0 reads and writes the host, any other mode the port. Writes go straight into the shared
 * Endpoint, and defaults replace unusable input.
 */
package app.camera.ui;

import address.Endpoint;
import app.settings.SettingValueSource;

public final class TextBinding implements SettingValueSource {
    // 0 binds the destination address, any other value the destination port
    public final int mode;
    public final UdpSettingsScreen screen;

    public TextBinding(UdpSettingsScreen udpSettingsScreen, int i) {
        this.mode = i;
        this.screen = udpSettingsScreen;
    }

    @Override // app.settings.SettingValueSource
    public final void setValue(String str) {
        switch (this.mode) {
            case 0:
                Endpoint udpDestination = this.screen.settings;
                // Input is trimmed; blank input such as "  " stores the default host instead of an
                // empty string.
                String trim = str.trim();
                if (trim.isEmpty()) {
                    trim = "192.168.0.7";
                }
                udpDestination.host = trim;
                break;
            default:
                Endpoint udpDestination2 = this.screen.settings;
                try {
                    // Non-numeric input such as "80a" or "" stores 8081; any parsed int is kept as
                    // it is.
                    udpDestination2.port = Integer.parseInt(str);
                    break;
                } catch (NumberFormatException unused) {
                    udpDestination2.port = 8081;
                    break;
                }
        }
    }

    @Override // app.settings.SettingValueSource
    public final String getValue() {
        switch (this.mode) {
            case 0:
                // String concatenation turns a null host into "null".
                return "" + this.screen.settings.host;
            default:
                return "" + this.screen.settings.port;
        }
    }
}
