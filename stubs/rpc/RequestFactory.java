// Stand-in for a missing part of the ad library merged into this app: its request client.
package rpc;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import ads.AdType;
import ads.Endpoints;
import ads.OfferwallPage;
import app.net.RequestException;
import app.support.UrlConfig;
import protolite.ProtoMessage;

/**
 * Sends one request to the ad server: the subclass wraps the message and its name in the
 * envelope, which goes out as the form body "data=..." (gzip, URL-safe Base64) of a POST. The
 * answer is the raw bytes of the response message.
 */
public abstract class RequestFactory {
	public final UrlConfig url;

	public RequestFactory(UrlConfig url) {
		this.url = url;
	}

	public RequestFactory(AdType type) {
		this(Endpoints.serviceUrl);
	}

	public abstract RequestBuilderProto create(ProtoMessage request, String name);

	public final byte[] post(ProtoMessage request, String name) throws IOException, RequestException {
		byte[] data = OfferwallPage.toPostData(create(request, name)).getBytes(StandardCharsets.US_ASCII);
		HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
		try {
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			connection.setFixedLengthStreamingMode(data.length);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(data);
			}
			int status = connection.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				throw new RequestException(status);
			}
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			try (InputStream in = connection.getInputStream()) {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0; ) {
					answer.write(buffer, 0, n);
				}
			}
			return answer.toByteArray();
		} finally {
			connection.disconnect();
		}
	}
}
