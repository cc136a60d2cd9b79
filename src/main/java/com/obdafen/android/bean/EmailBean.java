/*
 * Carries the data for composing and sending one email on top of CommonBean: sender, subject, body
 * and attachment details. It also holds recipients chosen by category, contact group, address or
 * id, and URL and sharing fields. There is no logic. Each setter stores its argument as given and
 * each getter returns that same reference, so collections passed in remain shared with the caller.
 */
package com.obdafen.android.bean;

import java.util.List;
import java.util.Set;

public class EmailBean extends CommonBean{
	private String fromUserId;
	private String emailIdSrno;
	/**
	 * Recipients can arrive through four separate lists plus the single toEmailIds string; the
	 * bean neither merges nor deduplicates them.
	 */
	private List<String> selectedCategories;
	private List<String> selectedContactGroupIds;
	private List<String> selectedEmailIds;
	/**
	 * toEmailIds is one String beside the List fields, so any separator format inside it is up to
	 * the code that fills and reads it.
	 */
	private String toEmailIds;
	private String emailSubject;
	private String emailMessage;
	private String attachmentFileName;
	/**
	 * hasAttachment is text, not a boolean, so callers must agree on its values. The bean does not
	 * tie it to attachmentFileName.
	 */
	private String hasAttachment;
	private List<String> selectedIds;
	/**
	 * Being a Set, this collection holds each id at most once, so adding the same id twice leaves
	 * one entry.
	 */
	private Set<String> usersEligibleForReceivingMessage;
	/**
	 * emailSentDate is stored as text with no date parsing.
	 */
	private String emailSentDate;
	private String shareSendEmailMsgVar;
	private String urlOfPage;
	private String sendURL;
	/**
	 * sendPicInURL defaults to false until set.
	 */
	private boolean sendPicInURL;
	private String dataCreatorUserId;
	private String shareModuleNameEmail;
	
	public String getAttachmentFileName() {
		return attachmentFileName;
	}
	public String getDataCreatorUserId() {
		return dataCreatorUserId;
	}
	public String getEmailIdSrno() {
		return emailIdSrno;
	}
	public String getEmailMessage() {
		return emailMessage;
	}
	public String getEmailSentDate() {
		return emailSentDate;
	}
	public String getEmailSubject() {
		return emailSubject;
	}
	public String getFromUserId() {
		return fromUserId;
	}
	public String getHasAttachment() {
		return hasAttachment;
	}
	public List<String> getSelectedCategories() {
		return selectedCategories;
	}
	public List<String> getSelectedContactGroupIds() {
		return selectedContactGroupIds;
	}
	public List<String> getSelectedEmailIds() {
		return selectedEmailIds;
	}
	public List<String> getSelectedIds() {
		return selectedIds;
	}
	/**
	 * This boolean accessor uses the get prefix instead of is, so code that looks the property up
	 * by method name must use getSendPicInURL.
	 */
	public boolean getSendPicInURL() {
		return sendPicInURL;
	}
	public String getSendURL() {
		return sendURL;
	}
	public String getShareModuleNameEmail() {
		return shareModuleNameEmail;
	}
	public String getShareSendEmailMsgVar() {
		return shareSendEmailMsgVar;
	}
	public String getToEmailIds() {
		return toEmailIds;
	}
	public String getUrlOfPage() {
		return urlOfPage;
	}
	public Set<String> getUsersEligibleForReceivingMessage() {
		return usersEligibleForReceivingMessage;
	}
	public void setAttachmentFileName(String attachmentFileName) {
		this.attachmentFileName = attachmentFileName;
	}
	public void setDataCreatorUserId(String dataCreatorUserId) {
		this.dataCreatorUserId = dataCreatorUserId;
	}
	public void setEmailIdSrno(String emailIdSrno) {
		this.emailIdSrno = emailIdSrno;
	}
	public void setEmailMessage(String emailMessage) {
		this.emailMessage = emailMessage;
	}
	public void setEmailSentDate(String emailSentDate) {
		this.emailSentDate = emailSentDate;
	}
	public void setEmailSubject(String emailSubject) {
		this.emailSubject = emailSubject;
	}
	public void setFromUserId(String fromUserId) {
		this.fromUserId = fromUserId;
	}
	public void setHasAttachment(String hasAttachment) {
		this.hasAttachment = hasAttachment;
	}
	public void setSelectedCategories(List<String> selectedCategories) {
		this.selectedCategories = selectedCategories;
	}
	public void setSelectedContactGroupIds(List<String> selectedContactGroupIds) {
		this.selectedContactGroupIds = selectedContactGroupIds;
	}
	public void setSelectedEmailIds(List<String> selectedEmailIds) {
		this.selectedEmailIds = selectedEmailIds;
	}
	public void setSelectedIds(List<String> selectedIds) {
		this.selectedIds = selectedIds;
	}
	public void setSendPicInURL(boolean sendPicInURL) {
		this.sendPicInURL = sendPicInURL;
	}
	public void setSendURL(String sendURL) {
		this.sendURL = sendURL;
	}
	public void setShareModuleNameEmail(String shareModuleNameEmail) {
		this.shareModuleNameEmail = shareModuleNameEmail;
	}
	public void setShareSendEmailMsgVar(String shareSendEmailMsgVar) {
		this.shareSendEmailMsgVar = shareSendEmailMsgVar;
	}
	public void setToEmailIds(String toEmailIds) {
		this.toEmailIds = toEmailIds;
	}
	public void setUrlOfPage(String urlOfPage) {
		this.urlOfPage = urlOfPage;
	}
	public void setUsersEligibleForReceivingMessage(
			Set<String> usersEligibleForReceivingMessage) {
		this.usersEligibleForReceivingMessage = usersEligibleForReceivingMessage;
	}
}
