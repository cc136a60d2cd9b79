package stubs.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * /RankRest: the ranks a member can hold, and upgrading to one. A rank costs volts: upgrading
 * spends the rank's volts from the member's (column volts of users) and sets the member's rank
 * (column rank). A member's unique string (table uniqueStrings) is the code of the member's rank
 * cards.
 */
public class RankRest {

	/** The ranks, cheapest first: id, name, volts needed, description, badge colour. */
	static final String[][] RANKS = {
			{ "1", "Rookie", "0", "Every member starts as a Rookie.", "9E9E9E" },
			{ "2", "Prototype", "10", "A member who has begun to learn and share topics.", "4285F4" },
			{ "3", "Spell bound", "50", "A member whose topics and photos keep others coming back.", "0F9D58" },
			{ "4", "Dragon", "100", "The highest rank; a Dragon also gets a private cloud for files.", "DB4437" } };

	/** The URL of each rank's badge, stored once per running backend. */
	private final Map<String, String> badges = new java.util.HashMap<String, String>();

	/** The version row, then every rank: [grid picture, picture, name, description, volts, id]. */
	public Object showRanks(Map<String, String> q) {
		List<String[]> rows = new ArrayList<String[]>();
		rows.add(Backend.versionRow());
		rows.addAll(ranks());
		return Backend.list("ranksDataOfRankBean", rows);
	}

	/**
	 * For a tablet: the version row, three people for the right-side list ([name, picture, "",
	 * displayable volts, "", id]), then every rank.
	 */
	public Object getRightSideRandomFriends(Map<String, String> q) {
		List<String[]> rows = new ArrayList<String[]>();
		rows.add(Backend.versionRow());
		for (Map<String, String> user : Backend.rightSidePeople(q.get("userid"))) {
			rows.add(new String[] { Backend.fullName(user), Backend.picture(user), "",
					Backend.displayable(Backend.value(user, "volts", "0")), "", user.get("id") });
		}
		rows.addAll(ranks());
		return Backend.list("ranksDataOfRankBean", rows);
	}

	/** The member's [volts, rank, unique string id]. */
	public Object getUserDetails(Map<String, String> q) {
		Map<String, String> user = Backend.db.find("users", "id", q.get("userid"));
		List<String[]> rows = new ArrayList<String[]>();
		if (user != null) {
			Map<String, String> unique = Backend.db.find("uniqueStrings", "uniqueString", user.get("uniqueString"));
			rows.add(new String[] { Backend.value(user, "volts", "0"), Backend.value(user, "rank", "Rookie"),
					unique == null ? "0" : unique.get("id") });
		}
		return Backend.list("userDataOfRankBean", rows);
	}

	/** Upgrades the member to the rank when the member has its volts, spending them. */
	public Object updateVoltAndRank(Map<String, String> q) {
		Map<String, String> user = Backend.db.find("users", "id", q.get("userid"));
		String[] rank = rank(q.get("rankid"));
		if (user == null || rank == null) {
			return Backend.answer("This rank is not available", 500);
		}
		if (rank[1].equals(user.get("rank"))) {
			return Backend.answer("You already hold this rank", 500);
		}
		int volts = Integer.parseInt(Backend.value(user, "volts", "0"));
		int needed = Integer.parseInt(rank[2]);
		if (volts < needed) {
			return Backend.answer("You need " + needed + " volts to upgrade to " + rank[1] + ", you have " + volts, 500);
		}
		user.put("volts", String.valueOf(volts - needed));
		user.put("rank", rank[1]);
		Map<String, Object> answer = Backend.answer("0", 200);
		Map<String, Object> rankBean = new java.util.LinkedHashMap<String, Object>();
		rankBean.put("rankNameOfRankBean", rank[1]);
		answer.put("rankBeanOfDWRNotificationBean", rankBean);
		return answer;
	}

	/** Checks a rank card's code against the member's unique string. */
	public Object validateUniqueString(Map<String, String> q) {
		Map<String, String> unique = Backend.db.find("uniqueStrings", "id", q.get("uniquestringid"));
		Map<String, String> user = Backend.db.find("users", "id", q.get("userid"));
		if (unique == null || user == null || !unique.get("uniqueString").equalsIgnoreCase(q.get("uniquestringidfromcard"))
				|| !unique.get("uniqueString").equals(user.get("uniqueString"))) {
			return Backend.answer("Invalid card", 500);
		}
		return Backend.answer("0", 200);
	}

	private List<String[]> ranks() {
		List<String[]> rows = new ArrayList<String[]>();
		for (String[] rank : RANKS) {
			String badge = badge(rank);
			rows.add(new String[] { badge, badge, rank[1], rank[3], rank[2], rank[0] });
		}
		return rows;
	}

	/** The rank's badge: a square of its colour, kept with the backend's files. */
	private String badge(String[] rank) {
		String url = badges.get(rank[0]);
		if (url == null) {
			java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64,
					java.awt.image.BufferedImage.TYPE_INT_RGB);
			java.awt.Graphics2D graphics = image.createGraphics();
			graphics.setColor(new java.awt.Color(Integer.parseInt(rank[4], 16)));
			graphics.fillRect(0, 0, 64, 64);
			graphics.dispose();
			java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
			try {
				javax.imageio.ImageIO.write(image, "png", png);
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
			url = Backend.storeFile("rank" + rank[0] + ".png", png.toByteArray());
			badges.put(rank[0], url);
		}
		return url;
	}

	private static String[] rank(String id) {
		for (String[] rank : RANKS) {
			if (rank[0].equals(id)) {
				return rank;
			}
		}
		return null;
	}
}
