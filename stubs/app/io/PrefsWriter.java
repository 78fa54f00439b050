// Stand-in for a missing part of the ad library merged into this app: the writer of its
// preference files, handing on to protobuf-javalite's coded stream (varints, length-prefixed
// UTF-8 strings).
package app.io;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

public final class PrefsWriter {
    public final CodedOutputStream out;
    /** Bytes written so far. */
    public int count;

    public PrefsWriter(OutputStream stream, int bufferSize) {
        out = CodedOutputStream.newInstance(stream, bufferSize);
    }

    public void writeString(String value) throws IOException {
        out.writeStringNoTag(value);
        count = out.getTotalBytesWritten();
    }

    public void writeInt(int value) throws IOException {
        out.writeInt32NoTag(value);
        count = out.getTotalBytesWritten();
    }

    public void writeLong(long value) throws IOException {
        out.writeInt64NoTag(value);
        count = out.getTotalBytesWritten();
    }

    public void flush() {
        try {
            out.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
