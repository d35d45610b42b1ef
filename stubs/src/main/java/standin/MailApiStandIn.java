/*
 * Stand-in for the company's HTTP mail API (POST /message/sendMail), which MailSendUtil calls.
 * It takes the posted form (mailTo, ccMail, mailSubject, mailBody and the sender fields), writes
 * each mail as one readable .html file in the folder of setting standin.mail.dir, and answers
 * "success". It sends nothing.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import com.appleframework.config.core.PropertyConfigurer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class MailApiStandIn {

	private static final AtomicInteger count = new AtomicInteger();

	public static void register(HttpServer server) {
		server.createContext("/message/sendMail", MailApiStandIn::sendMail);
	}

	private static void sendMail(HttpExchange exchange) throws java.io.IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String part : read(exchange.getRequestBody()).split("&")) {
			int i = part.indexOf('=');
			if (i > 0) {
				form.put(part.substring(0, i), URLDecoder.decode(part.substring(i + 1), "UTF-8"));
			}
		}
		String to = form.get("mailTo");
		StringBuilder mail = new StringBuilder("<pre>");
		mail.append("To: ").append(escape(to)).append('\n');
		mail.append("Cc: ").append(escape(form.get("ccMail"))).append('\n');
		mail.append("From: ").append(escape(form.get("mailPersonName"))).append(" &lt;").append(escape(form.get("mailFrom")))
				.append("&gt; (server ").append(escape(form.get("mailServer"))).append(")\n");
		mail.append("Subject: ").append(escape(form.get("mailSubject"))).append("</pre>\n<hr/>\n");
		mail.append(form.get("mailBody") == null ? "" : form.get("mailBody")).append('\n');

		File dir = new File(PropertyConfigurer.getString("standin.mail.dir"));
		dir.mkdirs();
		String name = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + "-" + count.incrementAndGet() + "-"
				+ String.valueOf(to).replaceAll("[^A-Za-z0-9@._-]", "_") + ".html";
		Files.write(new File(dir, name).toPath(), mail.toString().getBytes(StandardCharsets.UTF_8));

		byte[] answer = "success".getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(200, answer.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(answer);
		}
	}

	private static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	private static String escape(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
