/*
 * Holds one subscriber entry on top of CommonBean: who the subscriber is, their subscribed status,
 * a question and answer pair with its ids, and a search term. Most setters store their argument as
 * given. The subscriber name and the search term first pass through the inherited
 * stringFormmatter, so their getters can return something other than what was passed in.
 */
package com.obdafen.android.bean;

public class SubscriberBean extends CommonBean {

	private boolean mySubscriber;
	private String subscriberId;
	private String subscriberName;
	private String subscribedstatus;
	private String subscriberQuestion;
	private String subAnswers;
	private String answerId;
	private String questionId;
	private String  questionName;
	private String searchSubscriber;
	

	
	public String getAnswerId() {
		return answerId;
	}
	/**
	 * The boolean getter is named getMySubscriber rather than isMySubscriber, so code that looks
	 * for the is-prefix will not find this property by that name.
	 */
	public boolean getMySubscriber() {
		return mySubscriber;
	}
	public String getQuestionId() {
		return questionId;
	}
	public String getQuestionName() {
		return questionName;
	}
	
	public String getSearchSubscriber() {
		return searchSubscriber;
	}
	public String getSubAnswers() {
		return subAnswers;
	}
	public String getSubscribedstatus() {
		return subscribedstatus;
	}
	public String getSubscriberId() {
		return subscriberId;
	}

	public String getSubscriberName() {
		return subscriberName;
	}
	
	public String getSubscriberQuestion() {
		return subscriberQuestion;
	}
	public void setAnswerId(String answerId) {
		this.answerId = answerId;
	}
	public void setMySubscriber(boolean sub) {
		this.mySubscriber = sub;
	}
	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}
	public void setQuestionName(String questionName) {
		this.questionName = questionName;
	}
	
	public void setSearchSubscriber(String searchSubscriber) {
		// Stores the formatted text, not the raw argument; the value read back is whatever
		// stringFormmatter returned for it.
		this.searchSubscriber = stringFormmatter(searchSubscriber);
	}
	
	public void setSubAnswers(String subAnswers) {
		this.subAnswers = subAnswers;
	}
	public void setSubscribedstatus(String subscribedstatus) {
		this.subscribedstatus = subscribedstatus;
	}
	public void setSubscriberId(String subscriberId) {
		this.subscriberId = subscriberId;
	}

	public void setSubscriberName(String subscriberName) {
		// Same formatting path as the search term. Every other String setter in this class stores
		// its argument unchanged.
		this.subscriberName = stringFormmatter(subscriberName);
	}
	
	public void setSubscriberQuestion(String subscriberQuestion) {
		this.subscriberQuestion = subscriberQuestion;
	}
	
}
