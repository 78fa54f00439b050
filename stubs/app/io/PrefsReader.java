// Stand-in for a missing part of the ad library merged into this app: the reader of its
// preference files (see PrefsWriter), handing on to protobuf-javalite's coded stream.
package app.io;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;

public final class PrefsReader {
    public final CodedInputStream in;

    public PrefsReader(InputStream stream) {
        in = CodedInputStream.newInstance(stream);
    }

    public String readString() throws IOException {
        checkMore();
        try {
            return in.readString();
        } catch (InvalidProtocolBufferException e) {
            throw new PrefsFormatException(e.getMessage());
        }
    }

    public long readLong() throws IOException {
        checkMore();
        try {
            return in.readInt64();
        } catch (InvalidProtocolBufferException e) {
            throw new PrefsFormatException(e.getMessage());
        }
    }

    private void checkMore() throws IOException {
        if (in.isAtEnd()) {
            throw new PrefsFormatException("truncated preferences file");
        }
    }
}
