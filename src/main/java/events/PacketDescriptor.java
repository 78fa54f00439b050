/*
 * Reads the image format and quality from the first field whose type is img_data, then stops;
 * every other field is ignored.
 */
package events;

import com.callelin.udpcamera.R;

import packet.ImageField;

import java.util.Vector;

/** The image format of a field list: that of its first img_data field. */
public final class PacketDescriptor {
    public int formatResId;
    /** JPEG quality; 80 when the second argument is missing or not a number. */
    public int quality = 80;

    public PacketDescriptor(Vector fields) {
        for (Object o : fields) {
            ImageField field = (ImageField) o;
            // Without any img_data field, formatResId stays 0 and quality stays 80.
            if (!"img_data".equals(field.type)) {
                continue;
            }
            Vector args = field.args;
            // A missing first argument becomes "", which falls to the default branch and leaves
            // formatResId at 0.
            String format = args.isEmpty() ? "" : (String) args.get(0);
            switch (format) {
                case "jpeg": formatResId = R.string.image_format_jpeg; break;
                case "png": formatResId = R.string.image_format_png; break;
                case "rgb_888": formatResId = R.string.image_format_rgb_888; break;
                case "gray_8": formatResId = R.string.image_format_gray_8; break;
                case "gray_4": formatResId = R.string.image_format_gray_4; break;
                case "gray_2": formatResId = R.string.image_format_gray_2; break;
                case "gray_1": formatResId = R.string.image_format_gray_1; break;
                default: break;
            }
            // A missing second argument or one that is not a number throws, is caught, and leaves
            // quality at 80.
            try {
                quality = Integer.parseInt((String) args.get(1));
            } catch (Exception e) {
            }
            // Stopping here means any later img_data fields are ignored.
            break;
        }
    }

    /** The R.string id of the format's name, 0 without an img_data field of a known format. */
    public int getFormatResId() {
        return formatResId;
    }
}
