package com.obdafen.alchetron_topics;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.ResultReceiver;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Patterns;

import com.google.android.gcm.GCMRegistrar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.AlchetronAppUsersRestBean;

import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.acra.ACRA;

public class RegisterDeviceService extends Service implements LocationListener {
	private Context context;
	private TelephonyManager telephonyManager;
	private ResultReceiver resultReceiver;
	private String email = null;
	String registrationId = "";
	private String alchetronAppUserId = "";
	private LocationManager locationManager = null;
	private final BroadcastReceiver messageReceiver = new RegistrationReceiver(this);
	private Account[] accounts;

	@Override
	public IBinder onBind(Intent arg0) {
		System.out.println("binded ");
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		registerReceiver(messageReceiver, new IntentFilter("com.obdafen.alchetron_topics.DISPLAY_MESSAGE"));
		locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			System.out.println("````service onStartCommand");
			alchetronAppUserId = intent.getStringExtra("AlchetronAppUserId");
			resultReceiver = intent.getParcelableExtra("receiver");
			Thread startRegisteringDeviceThread = new Thread(new StartForegroundRunnable(RegisterDeviceService.this));
			startRegisteringDeviceThread.start();
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}

		return super.onStartCommand(intent, flags, startId);
	}

	public void registerDevice() {

		try {
			if (CommonDataSearch.isInternetAvailable(context)) {

				// Make sure the device has the proper dependencies.

				requireNonNull("http://10.0.2.2:8080/redsigma_admin", "SERVER_URL");
				requireNonNull("YOUR_GCM_SENDER_ID", "SENDER_ID");
				GCMRegistrar.checkDevice(context);
				GCMRegistrar.checkManifest(context);
				final String regId = GCMRegistrar.getRegistrationId(context);

				if (regId.equals("")) {

					GCMRegistrar.register(context, "YOUR_GCM_SENDER_ID");

				} else {
					System.out.println(getClass() + " regid:" + regId);
					getLocation(regId);
				}
			}
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}
	}

	private static void requireNonNull(Object obj, String name) {
		if (obj == null) {
			throw new NullPointerException();
		}
	}

	@Override
	public void onDestroy() {
		try {
			if (messageReceiver != null) {
				unregisterReceiver(messageReceiver);
				GCMRegistrar.onDestroy(this);
			}
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	public void getLocation(String registrationId) {
		try {
			this.registrationId = registrationId;
			System.out.println(getClass() + " registeridggg:" + this.registrationId);
			if (this.registrationId != null) {
				System.out.println(getClass() + " 1:");
				telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				accounts = AccountManager.get(context).getAccounts();
				System.out.println(getClass() + " 2:");
				String imeiNumber = telephonyManager.getDeviceId();
				System.out.println(getClass() + " 3:");
				Pattern emailPattern = Patterns.EMAIL_ADDRESS;
				for (Account account : accounts) {
					if (emailPattern.matcher(account.name).matches()) {
						email = account.name;
					}
				}
				System.out.println(getClass() + " 4:" + email);
				if(email == null)
					email = "NA";
				System.out.println(getClass() + " 5:" + email);
				try {
					System.out.println(getClass() + " 6:" + locationManager);
					Location location = null;
					if (LocationManager.GPS_PROVIDER != null) {
						locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 10, this, Looper.getMainLooper());
						location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
					}
					System.out.println(getClass() + " 7:");
					if (location == null && LocationManager.NETWORK_PROVIDER != null) {
						locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 10, this, Looper.getMainLooper());
						location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
					}
					System.out.println(getClass() + " 8:" + location);
					if (location != null) {
						Geocoder geoCoder = new Geocoder(context, Locale.getDefault());
						List<Address> adrList = null;

						adrList = (List<Address>) geoCoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
						System.out.println(getClass() + " 9:");
						if (adrList.size() > 0 && this.registrationId != null) {
							String cityName = adrList.get(0).getLocality();
							String stateName = adrList.get(0).getAdminArea();
							String postalCode = adrList.get(0).getPostalCode();
							// thoroughfare contains the street name
							String thoroughfare = adrList.get(0).getThoroughfare();
							String countryName = adrList.get(0).getCountryName();
							String subLocality = adrList.get(0).getSubLocality();
							System.out.println(getClass() + " 10:");
							String Street = thoroughfare == null ? "NA" : URLEncoder.encode(thoroughfare, "UTF-8");
							String City = cityName == null ? "NA" : URLEncoder.encode(cityName, "UTF-8");
							String State = stateName == null ? "NA" : URLEncoder.encode(stateName, "UTF-8");
							String PinCode = postalCode == null ? "NA" : URLEncoder.encode(postalCode, "UTF-8");
							String Country = countryName == null ? "NA" : URLEncoder.encode(countryName, "UTF-8");
							String locality = subLocality == null ? "NA" : URLEncoder.encode(subLocality, "UTF-8");
							
							try {
								String restCallString = RedSigmaConfigs.getSetting("PATH_REST") + "/WelcomeRest/registerAlchetronAppUser?"
										+ "email=" + email + "&imeinumber=" + imeiNumber 
										+ "&streetname=" + Street  
										+ "&cityname=" + City  
										+ "&locality=" + locality 
										+ "&state=" + State 
										+ "&country=" + Country 
										+ "&pincode=" + PinCode  
										+ "&registerid="+ this.registrationId  
										+ "&alchetronAppUserId=" + alchetronAppUserId;
								System.out.println("url service:" + restCallString);
								String restReturn = RestConnectivity.connect(restCallString);
								System.out.println("Register:" + restReturn);
								sendResult(restReturn, City, State, Country);
							} catch (Exception e) {
								ACRA.getErrorReporter().handleException(e);
								if (CommonDataSearch.isInternetAvailable(context))
									ACRA.getErrorReporter().handleException(e);
							}
						}
					} else {
						setuserDetails(imeiNumber);
					}
				} catch (Exception e) {
					ACRA.getErrorReporter().handleException(e);
					e.printStackTrace();
					setuserDetails(imeiNumber);
				}
			}
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}
	}

	public void sendResult(String registerId, String cityName, String stateName, String countryName) {
		Bundle b = new Bundle();
		b.putString("register", registerId);
		b.putString("citynameforalchetron", cityName);
		b.putString("statenameforalchetron", stateName);
		b.putString("countrynameforalchetron", countryName);
		resultReceiver.send(8, b);
	}
	
	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}
	

	public void setuserDetails(String imeiNumber) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("citynameforalchetron", "NA");
		editor.putString("statenameforalchetron", "NA");
		editor.putString("countrynameforalchetron", "NA");
		editor.commit();
		try {
			String restCallString = RedSigmaConfigs.getSetting("PATH_REST") + "/WelcomeRest/registerAlchetronAppUser?"
					+ "email=" + email + "&imeinumber=" + imeiNumber 
					+ "&streetname=" + "NA" 
					+ "&cityname=" + "NA" 
					+ "&locality=" + "NA"
					+ "&state=" + "NA" 
					+ "&country=" + "NA" 
					+ "&pincode=" + 0 
					+ "&registerid="+ this.registrationId  
					+ "&alchetronAppUserId=" + sharedPreferences.getString("AlchetronAppUserId", "0");
			String restReturn = RestConnectivity.connect(restCallString);
			System.out.println("setuserDetails:" + restReturn);
			Exclude exclude = new Exclude();
			Gson aboutTopicGson = new GsonBuilder().addDeserializationExclusionStrategy(exclude)
					.addSerializationExclusionStrategy(exclude).create();
			AlchetronAppUsersRestBean alchetronAppUsersRestBean = null;
			alchetronAppUsersRestBean = aboutTopicGson.fromJson(restReturn, AlchetronAppUsersRestBean.class);
			String appUserId = alchetronAppUsersRestBean.getAppUserId();
			if (appUserId != null) {
				registrationId = null;
				editor.putString("AlchetronAppUserId", appUserId);
				System.out.println("alchetronAppUsersRestBean.getMobileNumber():" + alchetronAppUsersRestBean.getMobileNumber());
				if (alchetronAppUsersRestBean.getMobileNumber() != null) {
					editor.putString("mobileNumberFromAppDetails", alchetronAppUsersRestBean.getMobileNumber());
				}
				editor.commit();
			}
			sendResult(restReturn, "NA", "NA", "NA");
			
		} catch (Exception e) {
			if (CommonDataSearch.isInternetAvailable(context))
				ACRA.getErrorReporter().handleException(e);
		}
	}
}
