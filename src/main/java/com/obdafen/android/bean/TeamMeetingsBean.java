/*
 * Adds no fields or methods; all it carries comes from CommonBean.
 */
package com.obdafen.android.bean;

public class TeamMeetingsBean extends CommonBean {

}
