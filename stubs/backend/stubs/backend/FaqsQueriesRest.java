package stubs.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * /FaqsQueriesRest: the FAQs (table faqs: question, answer, created), the messages the site sends
 * its members (table faqMessages: userId, the member or "ALL", message, created) and the members'
 * own queries (table queries: userId, question, answer, created). The description parameter picks
 * the list: "faqs", "messages" or "queries".
 */
public class FaqsQueriesRest {

	/** One page of the list; the first page starts with the version row. */
	public Object loadAllFaqs(Map<String, String> q) {
		return Backend.list("faqsDataOfFaqsQueriesBean",
				Backend.pageWithVersionRow(rows(q.get("userid"), q.get("description")), q));
	}

	/**
	 * The first page for a tablet: the version row, three people for the right-side list, then
	 * the list's first page. A person's row holds the name in columns 0 and 11, the picture in
	 * 13 and the id in 14.
	 */
	public Object getRightSideRandomFriends(Map<String, String> q) {
		List<String[]> page = new ArrayList<String[]>();
		page.add(Backend.versionRow());
		for (Map<String, String> user : Backend.rightSidePeople(q.get("userid"))) {
			String[] row = new String[15];
			java.util.Arrays.fill(row, "");
			row[0] = Backend.fullName(user);
			row[11] = Backend.fullName(user);
			row[13] = Backend.picture(user);
			row[14] = user.get("id");
			page.add(row);
		}
		page.addAll(Backend.page(rows(q.get("userid"), q.get("description")), q));
		return Backend.list("faqsDataOfFaqsQueriesBean", page);
	}

	/** Deletes one of the member's queries. */
	public Object deleteQuery(Map<String, String> q) {
		Map<String, String> query = Backend.db.find("queries", "id", q.get("queryId"));
		if (query == null || !query.get("userId").equals(q.get("userId"))) {
			return Backend.answer("This query is no longer available", 500);
		}
		Backend.db.delete("queries", query.get("id"));
		return Backend.answer("Query deleted", 200);
	}

	/**
	 * The rows of a list, newest first: an FAQ is [question, answer, date]; a message is
	 * [message, date, date]; a query is [question, answer or "Not answered yet", date, id].
	 */
	private static List<String[]> rows(String userId, String description) {
		List<String[]> rows = new ArrayList<String[]>();
		if ("faqs".equals(description)) {
			for (Map<String, String> faq : Backend.newestFirst(Backend.db.table("faqs"))) {
				String date = Backend.date(faq.get("created"));
				rows.add(new String[] { faq.get("question"), faq.get("answer"), date });
			}
		} else if ("messages".equals(description)) {
			for (Map<String, String> message : Backend.newestFirst(Backend.db.table("faqMessages"))) {
				if (userId.equals(message.get("userId")) || "ALL".equals(message.get("userId"))) {
					String date = Backend.date(message.get("created"));
					rows.add(new String[] { message.get("message"), date, date });
				}
			}
		} else if ("queries".equals(description)) {
			for (Map<String, String> query : Backend.newestFirst(Backend.db.rows("queries", "userId", userId))) {
				String answer = Backend.value(query, "answer");
				rows.add(new String[] { query.get("question"), answer.isEmpty() ? "Not answered yet" : answer,
						Backend.date(query.get("created")), query.get("id") });
			}
		}
		return rows;
	}
}
