package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.obdafen.grid.utilities.CountryNamesActivity;
import com.obdafen.grid.utilities.ServiceResultReceiver;
import com.matesnetwork.callverification.Cognalys;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

import org.acra.ACRA;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.json.JSONArray;

/**
 * Country picker and phone entry screen. The number is checked with libphonenumber and confirmed
 * in a dialog. This screen also receives results from the upload services.
 */
public class CountrySelectionActivity extends Activity implements View.OnClickListener, ServiceResultReceiver.Receiver {
    SharedPreferences prefs;
    Context context;
    EditText mobileNumberInput = null;
    private TelephonyManager telephonyManager = null;
    String countryPicked = "off";
    TextView countryNameView;
    private EditText countryCodeInput;
    private Button verifyButton;
    String countryCode = "";
    String countryName = "United States";
    String newUserFlag = "";
    ArrayList<String> countryCodes;
    ArrayList<String> countryNames;
    private ArrayList<String> isoCodes;
    AlertDialog confirmDialog;

    /**
     * StrictMode is relaxed so the network call can run on the calling thread. The url argument is
     * overwritten, so the post always goes to the fixed endpoint. Returns "" when there is no
     * entity or an error occurs.
     */
    public String connectf(String url) {
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

        }
        String result = "";
        HttpClient httpclient = null;
        try {

            url = "http://api.dial2verify.com/SMS/SEND/YOUR_API_KEY/DIALTV/5550100000";
            System.out.println("url:" + url);

            MultipartEntity params = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            params.addPart("Msg", new StringBody("Example code=1234"));
            httpclient = new DefaultHttpClient();
            httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
            HttpPost httppost = new HttpPost(url);
            httppost.setEntity(params);
            HttpResponse httpResponse = httpclient.execute(httppost);
            HttpEntity entity = httpResponse.getEntity();
            if (entity != null) {
                InputStream inputStream = entity.getContent();
                Header contentEncoding = httpResponse
                        .getFirstHeader("Content-Encoding");
                // Only a gzip Content-Encoding is unwrapped. Any other encoding is read as raw
                // bytes.
                if (contentEncoding != null
                        && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
                    inputStream = new GZIPInputStream(inputStream);

                }
                result = RestConnectivity.convertStreamToString(inputStream);
                inputStream.close();
            }
        } catch (Exception e1) {
            try {
                throw e1;
            } catch (Exception e) {
            }
        } finally {
            if (httpclient != null) {
                httpclient.getConnectionManager().shutdown();
            }
        }
        return result;
    }

    public void giveMissedCallThroughRest() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request 100 is the country picker started in onClick. It must return the countryName
            // and countryCode extras.
            if (requestCode == 100) {
                try {
                    String name = data.getStringExtra("countryName");
                    String code = data.getStringExtra("countryCode");
                    countryNameView.setText(name);
                    countryCode = code;
                    countryName = name;
                    countryPicked = "on";
                    countryCodeInput.setText(countryCode);
                    countryCodeInput.setSelection(countryCodeInput.getText()
                            .length());
                } catch (Exception e) {
                    ACRA.getErrorReporter().handleException(e);
                }
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.country_selector_button:
                    Intent list = new Intent(this, CountryNamesActivity.class);
                    list.putExtra("name", countryNameView.getText()
                            .toString());
                    // 100 must match the request code checked in onActivityResult.
                    startActivityForResult(list, 100);
                    break;
                case R.id.enter_number_done_button:
                    onDoneOrClickPressedFromEdittextOne();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            ACRA.getErrorReporter().handleException(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.country_selection);
        context = this;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Intent i = getIntent();
        newUserFlag = i.getStringExtra("newUser");
        verifyButton = (Button) findViewById(R.id.enter_number_done_button);

        mobileNumberInput = (EditText) findViewById(R.id.mobile_textbox);

        this.countryNameView = (TextView) findViewById(R.id.country_selector_button);

        countryCodeInput = (EditText) findViewById(R.id.country_code);

        countryCodes = CommonDataSearch.getCountryCodeList();
        countryNames = CommonDataSearch.getCountryNamesList();
        isoCodes = CommonDataSearch.getCountryISOCodeList();

        // "0" marks a value that was never saved. If any of the three country keys is missing,
        // setRealCountryCode guesses the country instead.
        countryCode = prefs.getString("countryTelephonyCode", "0");
        countryName = prefs.getString("countryName", "0");
        String isoCode = prefs.getString("countryIsoCode", "0");
        // The default here is a single space. A stored "0" is treated as no number.
        String userMobileNumber = prefs.getString("userMobileNumber", " ");
        if (userMobileNumber.equals("0")) {
            userMobileNumber = "";
        }
        System.out.println("userMobileNUmber:" + userMobileNumber);
        // Get the telephony manager
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        if (isoCode.equalsIgnoreCase("0") || countryName.equalsIgnoreCase("0") || countryCode.equalsIgnoreCase("0")) {
            setRealCountryCode();
        } else {
            countryCodeInput.setText(countryCode);
            mobileNumberInput.setText(userMobileNumber);
            countryNameView.setText(countryName);
            // set cursor position at the end
            mobileNumberInput.setSelection(userMobileNumber.length());
        }

        verifyButton.setOnClickListener(this);

        this.countryNameView.setOnClickListener(this);

        countryCodeInput.addTextChangedListener(new CountryTextWatcher(this));

        mobileNumberInput.addTextChangedListener(new MobileNumberTextWatcher(this));

        mobileNumberInput.setOnEditorActionListener(new CountryEditorActionListener(this));

    }

    public void onDoneOrClickPressedFromEdittextOne() {

        // Dismiss the soft keyboard
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(
                mobileNumberInput.getWindowToken(),
                0);
        try {

            // An empty number or the "Invalid country" name shows the enter-number error only when
            // online. When offline, the toast wins even if the number is empty.
            if (!TextUtils.isEmpty(mobileNumberInput.getText()
                    .toString())
                    && !countryName
                    .equalsIgnoreCase("Invalid country")
                    && CommonDataSearch.isInternetAvailable(context)) {
                String number = mobileNumberInput.getText()
                        .toString();
                // An unknown name gives index -1, and get(-1) throws. The outer catch reports that
                // to ACRA and no dialog appears.
                int index = countryNames.indexOf(countryName);
                String iso = isoCodes.get(index);
                // Code "44" and number "7700900123" give "+447700900123". Because of the leading
                // plus, the parser takes the region from the number, and iso matters only if the
                // plus were missing.
                String canonicalNumber = "+" + countryCode
                        + number;

                boolean isValid = false;

                PhoneNumberUtil phoneUtil = PhoneNumberUtil
                        .getInstance();
                PhoneNumber phoneNumber;

                // A parse failure leaves isValid false, so it shows the same error as a
                // well-formed but invalid number.
                try {

                    phoneNumber = phoneUtil.parse(
                            canonicalNumber, iso);
                    isValid = phoneUtil.isValidNumber(phoneNumber);
                } catch (Exception e) {

                }
                if (!isValid) {
                    mobileNumberInput.setError(Html
                            .fromHtml("<font color=grey>Mobile number is invalid</font>"));
                }
                if (isValid) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.MyTheme));

                    builder.setPositiveButton(R.string.confirmpassword, new CountryConfirmClickListener(this))
                            .setNegativeButton(R.string.edit, new PhoneInputDialogClickListener(this));

                    View dialogView = getLayoutInflater().inflate(
                            R.layout.phone_confirmation_dialog_two, null);
                    TextView dialogDescription = (TextView) dialogView
                            .findViewById(R.id.dialog_body);
                    TextView dialogTitle = (TextView) dialogView
                            .findViewById(R.id.dialog_header);
                    dialogTitle.setVisibility(View.VISIBLE);
                    dialogTitle.setText(
                            Html.fromHtml("<br>" + "Confirm your number"));
                    dialogDescription.setText(
                            Html.fromHtml("<br>" + "Is +" + countryCode + " "
                                    + mobileNumberInput.getText()
                                    .toString()
                                    + " your number ?" + "<br>"));

                    builder.setView(dialogView);
                    confirmDialog = builder.create();
                    confirmDialog.show();
                }
            } else if (!CommonDataSearch.isInternetAvailable(context)) {
                // show toast if no internet connection is present
                CommonDataSearch.showToast(
                        context,
                        RedSigmaConfigs
                                .getSetting("INTERNET_CONNECTION_MSG"));
            } else {
                mobileNumberInput
                        .setError(Html
                                .fromHtml("<font color=grey>Please enter your mobile number to verify</font>"));

            }
        } catch (Exception e) {
            ACRA.getErrorReporter().handleException(e);
        }

    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        try {
            // 3 ends the contacts upload and 2 ends the profile picture upload. Any other code is
            // ignored.
            if (resultCode == 3) {
                stopService(new Intent(context,
                        UploadContactsService.class));
            } else if (resultCode == 2) {
                stopService(new Intent(context,
                        UploadProfilePictureService.class));
                String imageUrl = resultData
                        .getString("serverResponseData");
                try {
                    // The response must be a JSON array with at least six entries. Index 0 feeds
                    // both the grid and select pictures, and 4 and 5 feed the menus. A shorter
                    // array throws before the editor opens, so nothing is saved.
                    JSONArray userInfo = new JSONArray(imageUrl);
                    if (userInfo.length() != 0) {
                        String imageUrl_selectpic = userInfo.getString(0);
                        String imageUrl_userMenu = userInfo.getString(4);
                        String imageUrl_profileMenu = userInfo
                                .getString(5);
                        String imageUrl_alltopics = userInfo.getString(0);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("userdatagridpic", imageUrl_alltopics);
                        editor.putString("profilePicRightSide", imageUrl_userMenu);
                        editor.putString("profileUpperMenuPic",
                                imageUrl_profileMenu);
                        editor.putString("profilePic", imageUrl_selectpic);
                        editor.commit();
                    }
                } catch (Exception e) {
                    ACRA.getErrorReporter().handleException(e);
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * Writes the four keys that onCreate reads back. An unknown countryName makes get(-1) throw,
     * and nothing is written.
     */
    public void saveUserCountryDetails() {
        try {
            int index = countryNames.indexOf(countryName);
            String countryIsoCodeVal = isoCodes.get(index);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("countryTelephonyCode", countryCode);
            editor.putString("countryName", countryName);
            editor.putString("countryIsoCode", countryIsoCodeVal);
            editor.putString("userMobileNumber", mobileNumberInput.getText().toString());
            editor.commit();
        } catch (Exception e) {
        }
    }

    /**
     * The fallback order is: an empty network ISO gives India (91). A network or SIM ISO of "us",
     * or a code not in the list, gives United States (1). Otherwise the code reported by Cognalys
     * is used.
     */
    public void setRealCountryCode() {
        try {
            String temp_countryNetworkCode = telephonyManager.getNetworkCountryIso();
            String temp_countrySIMCode = telephonyManager.getSimCountryIso();
            // The network ISO is empty when the device is not registered on a network.
            if (temp_countryNetworkCode.length() != 0) {
                String fullNumber = Cognalys.getCountryCode(context);
                // Drops the first character, so "+44" becomes "44", the form used in countryCodes
                // and countryCodeInput.
                String countryCodeNumber = fullNumber.substring(1, fullNumber.length());
                if (countryCodes.contains(countryCodeNumber) && !(temp_countryNetworkCode.equalsIgnoreCase("us") || temp_countrySIMCode.equalsIgnoreCase("us"))) {
                    // countryCodes and countryNames must be parallel lists. A code listed twice
                    // resolves to the first name.
                    int index = countryCodes.indexOf(countryCodeNumber);
                    countryCode = countryCodes.get(index);
                    countryName = countryNames.get(index);
                    this.countryNameView.setText(countryNames.get(index));

                    countryCodeInput.setText(countryCode);
                    mobileNumberInput.requestFocus();
                    mobileNumberInput.setSelection(mobileNumberInput.getText().length());
                } else {
                    countryCode = "1";
                    countryName = "United States";
                    this.countryNameView.setText(countryName);
                    countryCodeInput.setText(countryCode);
                    mobileNumberInput.requestFocus();
                    mobileNumberInput.setSelection(mobileNumberInput.getText().length());
                }

            } else {
                countryCode = "91";
                countryName = "India";
                this.countryNameView.setText("India");
                countryCodeInput.setText(countryCode);
                countryCodeInput.setSelection(countryCodeInput.getText()
                        .length());
            }
        } catch (Exception e) {
            ACRA.getErrorReporter().handleException(e);
        }
    }
}
