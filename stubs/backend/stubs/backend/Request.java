package stubs.backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** An upload to one of the app's servlets: its query, and its multipart body split into parts. */
public class Request {

	/** One part of a multipart body: its field name, its file name (null for a plain field) and content. */
	public static class Part {
		public final String name;
		public final String fileName;
		public final byte[] content;

		Part(String name, String fileName, byte[] content) {
			this.name = name;
			this.fileName = fileName;
			this.content = content;
		}

		public String text() {
			return new String(content, StandardCharsets.UTF_8);
		}
	}

	public final Map<String, String> query;
	public final List<Part> parts = new ArrayList<Part>();

	Request(Map<String, String> query, String contentType, byte[] body) {
		this.query = query;
		if (contentType != null && contentType.contains("boundary=")) {
			String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0]
					.replace("\"", "").trim();
			split(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1));
		}
	}

	/** The first part with the field name, or null. */
	public Part part(String name) {
		for (Part part : parts) {
			if (part.name.equals(name)) {
				return part;
			}
		}
		return null;
	}

	private void split(byte[] body, byte[] delimiter) {
		int start = indexOf(body, delimiter, 0);
		while (start >= 0) {
			int headersStart = start + delimiter.length + 2;
			int next = indexOf(body, delimiter, headersStart);
			if (next < 0 || headersStart >= body.length) {
				return;
			}
			int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
			String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
			byte[] content = new byte[next - 2 - (headersEnd + 4)];
			System.arraycopy(body, headersEnd + 4, content, 0, content.length);
			parts.add(new Part(attribute(headers, "name"), attribute(headers, "filename"), content));
			start = next;
		}
	}

	private static String attribute(String headers, String attribute) {
		String key = " " + attribute + "=\"";
		int at = headers.indexOf(key);
		return at < 0 ? null : headers.substring(at + key.length(), headers.indexOf('"', at + key.length()));
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
