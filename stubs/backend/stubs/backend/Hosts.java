package stubs.backend;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the other hosts that the app names, which the phone (stubs/phone) sends to this
 * backend as to an HTTP proxy, so that a request for them arrives with its absolute URI (else its
 * Host header names the host). The site's picture hosts media.example, cdn.example and
 * ap1.media.example hold none of the site's pictures here: each picture they are asked for is a
 * plain placeholder PNG of one solid colour, set by its name. api.clickatell.com is the SMS gateway
 * ({@link SmsGateway}) and graph.facebook.com the Facebook stand-in's Graph API
 * ({@link FacebookGraph}). A request for any other host is the backend's own.
 */
final class Hosts {

	private Hosts() {
	}

	/** Answers the request when it is for one of these hosts; false when it is for the backend. */
	static boolean serve(HttpExchange exchange) throws IOException {
		String host = exchange.getRequestURI().getHost();
		if (host == null) {
			host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
		}
		host = host.toLowerCase(Locale.US);
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = Backend.parse(exchange.getRequestURI().getRawQuery());
		if (host.equals("media.example") || host.equals("cdn.example") || host.equals("ap1.media.example")) {
			Backend.send(exchange, 200, "image/png", picture(path));
		} else if (host.equals("api.clickatell.com")) {
			String answer = SmsGateway.answer(path, query);
			Backend.send(exchange, answer == null ? 404 : 200, "text/plain",
					(answer == null ? "" : answer).getBytes(StandardCharsets.UTF_8));
		} else if (host.equals("graph.facebook.com")) {
			FacebookGraph.answer(exchange, path, query);
		} else {
			return false;
		}
		return true;
	}

	/**
	 * A plain placeholder picture: a square of one solid colour, whose hue, saturation and
	 * brightness the name sets (from the bits of its spread hash), so that pictures tell apart.
	 */
	static byte[] picture(String name) throws IOException {
		int hash = name.hashCode() * 0x9E3779B9;
		BufferedImage image = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
		Graphics graphics = image.getGraphics();
		graphics.setColor(Color.getHSBColor((hash >>> 24) / 256f, 0.4f + ((hash >>> 22) & 3) * 0.2f,
				0.5f + ((hash >>> 20) & 3) * 0.15f));
		graphics.fillRect(0, 0, 256, 256);
		graphics.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return png.toByteArray();
	}
}
