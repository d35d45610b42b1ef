/*
 * Stand-in for the CRM's daily-report API (POST /crm/dailyReport/list), which CrmServiceImpl calls.
 * It holds the reports of standin/crm-daily-reports.tsv and answers as the API would: a user (uid)
 * sees the reports he wrote and those of the reps he leads, filtered by sales rep (part of the name)
 * and report date (yyyy-MM-dd, both ends inclusive), newest first, 20 a page:
 * {"ok":1,"error":"","totalcount":n,"res":[{reportDate,sales,customer,contact,content,plan}]}.
 */
package standin;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class CrmStandIn {

	private static final int PAGE_SIZE = 20;

	public static void register(HttpServer server) {
		server.createContext("/crm/dailyReport/list", CrmStandIn::list);
	}

	private static void list(HttpExchange exchange) throws java.io.IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String part : read(exchange.getRequestBody()).split("&")) {
			int i = part.indexOf('=');
			if (i > 0) {
				form.put(part.substring(0, i), URLDecoder.decode(part.substring(i + 1), "UTF-8"));
			}
		}
		JSONObject answer = new JSONObject();
		try {
			String uid = form.get("uid");
			String sales = form.get("sales");
			LocalDate start = date(form.get("startDate"));
			LocalDate end = date(form.get("endDate"));
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (String[] r : reports()) {
				LocalDate day = LocalDate.now().minusDays(Integer.parseInt(r[2]));
				if ((r[0].equals(uid) || r[1].equals(uid)) && (sales == null || r[3].contains(sales))
						&& (start == null || !day.isBefore(start)) && (end == null || !day.isAfter(end))) {
					JSONObject report = new JSONObject();
					report.put("reportDate", day.toString());
					report.put("sales", r[3]);
					report.put("customer", r[4]);
					report.put("contact", r[5]);
					report.put("content", r[6]);
					report.put("plan", r[7]);
					found.add(report);
				}
			}
			found.sort((a, b) -> b.getString("reportDate").compareTo(a.getString("reportDate")));
			int pageNo = Math.max(1, Integer.parseInt(form.get("pageNo")));
			int from = Math.min(found.size(), (pageNo - 1) * PAGE_SIZE);
			answer.put("ok", 1);
			answer.put("error", "");
			answer.put("totalcount", found.size());
			answer.put("res", JSONArray.fromObject(found.subList(from, Math.min(found.size(), from + PAGE_SIZE))));
		} catch (RuntimeException e) {
			answer.put("ok", 0);
			answer.put("error", String.valueOf(e));
			answer.put("totalcount", 0);
			answer.put("res", new JSONArray());
		}
		byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static LocalDate date(String text) {
		return text == null || text.isEmpty() ? null : LocalDate.parse(text);
	}

	private static List<String[]> reports() throws java.io.IOException {
		List<String[]> list = new ArrayList<String[]>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				CrmStandIn.class.getResourceAsStream("/standin/crm-daily-reports.tsv"), StandardCharsets.UTF_8))) {
			for (String line; (line = in.readLine()) != null;) {
				if (!line.startsWith("#") && !line.trim().isEmpty()) {
					list.add(line.split("\t"));
				}
			}
		}
		return list;
	}

	private static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0;) {
			buf.write(b, 0, n);
		}
		return buf.toString("UTF-8");
	}
}
