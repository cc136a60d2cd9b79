package com.obdafen.alchetron_topics;

import android.app.Activity;
import android.os.Bundle;

public class ClickatelMobileVerificationActivity extends Activity {

	@Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_clickatel_mobile_verification);
	    try {
			// The request runs synchronously inside onCreate after the layout is set. Any failure
			// is only printed.
			String result=RestConnectivity.connectThroughGet("https://api.clickatell.com/http/sendmsg?user=YOUR_USER&password=YOUR_PASSWORD&api_id=YOUR_API_ID&to=910000000000&text=verificationmessage");
			System.out.println("result:"+result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
