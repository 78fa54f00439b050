/*
 * Turns packet text and hex input into bytes, and bytes into the spaced upper-case hex shown in
 * the preview.
 */
package common;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** Bytes of the text and hex fields of a packet, and their hex form in the editor's preview. */
public final class HexUtils {
    private HexUtils() {
    }

    /** The UTF-8 bytes of the text. */
    public static byte[] toBytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /** Hex digits taken two at a time; other characters (spaces...) and a last odd digit are skipped. */
    public static byte[] hexToBytes(String hex) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // high holds a pending first digit, and -1 means none is pending.
        int high = -1;
        for (int i = 0; i < hex.length(); i++) {
            int digit = Character.digit(hex.charAt(i), 16);
            if (digit < 0) {
                continue;
            }
            if (high < 0) {
                high = digit;
            } else {
                // For example "4 1 4" gives 0x41, and the last 4 is dropped. "0x41" gives 0x04,
                // because x is skipped and the 0 pairs with the 4.
                out.write(high * 16 + digit);
                high = -1;
            }
        }
        return out.toByteArray();
    }

    /** Two upper-case digits per byte, separated by spaces: "41 42". */
    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            // Masking with 0xFF stops sign extension, so byte -1 prints FF; an empty array gives
            // "".
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /** The text as shown in the preview: in double quotes. */
    public static String toDisplayText(String text) {
        return "\"" + text + "\"";
    }
}
