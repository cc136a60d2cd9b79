/*
 * Holds the String results of a mobile verification step, from status and message through mobile
 * and app_user_id to ERR, with plain accessors and no logic.
 */
package com.obdafen.android.bean;

/**
 * Holds the details of a mobile verification.
 */
public class MobileVerificationDetailsBean {

    /**
     * status is plain text that callers compare themselves, and every field stays null until set.
     */
    private String status;

    private String message;

    private String keymatch;

    private String mobile;

    /**
     * The names with underscores and capitals (app_user_id, otp_start, ERR) are kept as they are.
     * So the accessors read getApp_user_id, getOtp_start and getERR, and any mapping by field name
     * uses these exact spellings.
     */
    private String app_user_id;

    private String otp_start;
    private String ERR;

    public String getApp_user_id() {
        return app_user_id;
    }

    public String getERR() {
        return ERR;
    }

    public String getKeymatch() {
        return keymatch;
    }

    public String getMessage() {
        return message;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOtp_start() {
        return otp_start;
    }

    public String getStatus() {
        return status;
    }

    public void setApp_user_id(final String app_user_id) {
        this.app_user_id = app_user_id;
    }

    public void setERR(final String ERR) {
        this.ERR = ERR;
    }

    public void setKeymatch(final String keymatch) {
        this.keymatch = keymatch;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public void setMobile(final String mobile) {
        this.mobile = mobile;
    }

    public void setOtp_start(final String otp_start) {
        this.otp_start = otp_start;
    }

    public void setStatus(final String status) {
        this.status = status;
    }
}
