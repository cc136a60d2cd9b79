package com.obdafen.grid.utilities;

import android.annotation.SuppressLint;
import android.content.Context;

import com.obdafen.alchetron_topics.RedSigmaConfigs;
import com.obdafen.alchetron_topics.RestConnectivity;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;

/**
 * Sends crash reports to the REST error logger.
 */
@SuppressLint("WorldReadableFiles")
public class LocalReportSender implements ReportSender {

	/**
	 * A map for custom report field names.
	 */
	private final Map<ReportField, String>	customFieldNames	= new HashMap<ReportField, String>();

	/**
	 * Creates the sender; the context is not used.
	 *
	 * @param context
	 *            the application context.
	 */
	public LocalReportSender(final Context context) {
	}

	/**
	 * Method for building the report.
	 *
	 * @param report
	 *            the report being sent.
	 * @return the map for the report.
	 */
	private Map<String, String> buildReportMap(final Map<ReportField, String> report) {
		// Only fields listed in ACRA's customReportContent are sent. Report fields not listed are
		// dropped, and listed fields absent from the report map to null.
		final ReportField[] customReportFields = ACRA.getConfig().customReportContent();
		final Map<String, String> result = new HashMap<String, String>(report.size());
		for (final ReportField f : customReportFields) {
			// Without a custom name, the enum constant's name becomes the key.
			if (customFieldNames == null || customFieldNames.get(f) == null)
				result.put(f.toString(), report.get(f));
			else
				result.put(customFieldNames.get(f), report.get(f));
		}
		return result;
	}

	/**
	 * Sends the URL-encoded report to the error logger endpoint.
	 */
	@Override
	public void send(final CrashReportData report) {

		final Map<String, String> custom_report = buildReportMap(report);

		try {
			// The map's toString form, such as {STACK_TRACE=...}, is URL-encoded into a single
			// query parameter. Long stack traces therefore make a long URL.
			final String urlEncodedReport = URLEncoder.encode(custom_report.toString(), "UTF-8");
			RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")
					+ "/TopicsRest/topicAppErrorLogger/?errorReport=" + urlEncodedReport);
		} catch (final Exception e) {
			// Any failure is only printed, and the report is not sent again.
			e.printStackTrace();
		}
	}

}
