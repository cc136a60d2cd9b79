package stubs.backend;

import java.util.LinkedHashMap;
import java.util.Map;

/** /TopicsRest/topicAppErrorLogger: keeps the crash reports that the app's LocalReportSender posts. */
public class TopicsRestCore {

	public Object topicAppErrorLogger(Map<String, String> q) {
		Map<String, String> report = new LinkedHashMap<String, String>();
		report.put("errorReport", q.get("errorReport"));
		report.put("created", String.valueOf(System.currentTimeMillis()));
		Backend.db.insert("errorReports", report);
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("msgOfDWRNotificationBean", "0");
		return answer;
	}
}
