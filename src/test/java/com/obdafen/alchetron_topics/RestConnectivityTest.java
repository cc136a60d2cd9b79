package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.AlchetronAppUsersRestBean;

import org.junit.Test;

/** The app's REST call and its reading of the answer, against the backend of stubs/. */
public class RestConnectivityTest extends AppTestBase {

	private static AlchetronAppUsersRestBean register(String appUserId) throws Exception {
		String answer = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")
				+ "/WelcomeRest/registerAlchetronAppUser?email=a%40b.example&imeinumber=1&streetname=NA"
				+ "&cityname=NA&locality=NA&state=NA&country=NA&pincode=0&registerid=reg1&alchetronAppUserId="
				+ appUserId);
		Exclude exclude = new Exclude();
		Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(exclude)
				.addSerializationExclusionStrategy(exclude).create();
		return gson.fromJson(answer, AlchetronAppUsersRestBean.class);
	}

	@Test
	public void registeringADeviceGivesAnIdThatIsKeptOnTheNextRegistration() throws Exception {
		String first = register("0").getAppUserId();
		assertEquals(first, register(first).getAppUserId());
		assertNotEquals(first, register("0").getAppUserId());
	}
}
