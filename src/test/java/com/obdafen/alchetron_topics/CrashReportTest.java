package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.acra.ACRA;
import org.junit.Test;

import stubs.backend.Backend;

/** A failure the app reports reaches the backend's error logger. */
public class CrashReportTest extends AppTestBase {

	private static String report(String text) {
		for (Map<String, String> report : Backend.db.table("errorReports")) {
			if (report.get("errorReport").contains(text)) {
				return report.get("errorReport");
			}
		}
		return null;
	}

	@Test
	public void aReportedFailureReachesTheErrorLogger() throws Exception {
		ACRA.getErrorReporter().handleException(new IllegalStateException("the disk is full"));
		waitFor(() -> report("the disk is full") != null);
		String report = report("the disk is full");
		assertTrue(report, report.contains("STACK_TRACE=java.lang.IllegalStateException: the disk is full"));
		assertTrue(report, report.contains("APP_VERSION_CODE=1"));
	}
}
