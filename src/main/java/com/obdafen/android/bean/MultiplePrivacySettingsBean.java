/*
 * Keeps two parallel groups of privacy choices, one whose field names end in Email and one ending
 * in Messages. Each group has selected ids, categories, a flag, auto-suggested users and contact
 * groups, eligible viewers and share text. No field is derived from another, and neither group
 * reads the other, so updating the email choices leaves the message choices as they were.
 */
package com.obdafen.android.bean;

import java.util.List;
import java.util.Set;

/**
 * Holds privacy settings kept separately for email and for messages.
 */
public class MultiplePrivacySettingsBean {
    /**
     * selectedIdsEmail and selectedCategoriesEmail are separate lists, and nothing here ties an id
     * to a category by position.
     */
    private List<String> selectedIdsEmail;
    private List<String> selectedCategoriesEmail;
    /**
     * privacyFlagEmail is a String, not an enum or boolean, so callers compare its text and handle
     * null themselves.
     */
    private String privacyFlagEmail;
    /**
     * Users and contact group ids picked through auto-suggest are held in their own lists, apart
     * from selectedIdsEmail.
     */
    private List<String> usersFromAutoSuggestEmail;
    private List<String> contactGroupsIdsFromAutoSuggestEmail;
    /**
     * By the Set contract each viewer appears here once. The set is stored as given and is not
     * computed from the lists above.
     */
    private Set<String> usersEligibleForViewingEmail;
    /**
     * The share text is kept exactly as passed in, with no trimming or checking.
     */
    private String shareWithTextAsIsEmail;

    /**
     * The Messages fields match the Email fields one for one in type. Filling one group never
     * copies anything into the other.
     */
    private List<String> selectedIdsMessages;
    private List<String> selectedCategoriesMessages;
    private String privacyFlagMessages;
    private List<String> usersFromAutoSuggestMessages;
    private List<String> contactGroupsIdsFromAutoSuggestMessages;
    /**
     * Like its Email counterpart, this Set holds whatever callers supply and is not derived here.
     */
    private Set<String> usersEligibleForViewingMessages;
    private String shareWithTextAsIsMessages;

    /**
     * Getters hand back the stored collection itself, so changes made through it show up in this
     * bean.
     */
    public List<String> getContactGroupsIdsFromAutoSuggestEmail() {
        return contactGroupsIdsFromAutoSuggestEmail;
    }

    public List<String> getContactGroupsIdsFromAutoSuggestMessages() {
        return contactGroupsIdsFromAutoSuggestMessages;
    }

    public String getPrivacyFlagEmail() {
        return privacyFlagEmail;
    }

    public String getPrivacyFlagMessages() {
        return privacyFlagMessages;
    }

    public List<String> getSelectedCategoriesEmail() {
        return selectedCategoriesEmail;
    }

    public List<String> getSelectedCategoriesMessages() {
        return selectedCategoriesMessages;
    }

    public List<String> getSelectedIdsEmail() {
        return selectedIdsEmail;
    }

    public List<String> getSelectedIdsMessages() {
        return selectedIdsMessages;
    }

    public String getShareWithTextAsIsEmail() {
        return shareWithTextAsIsEmail;
    }

    public String getShareWithTextAsIsMessages() {
        return shareWithTextAsIsMessages;
    }

    public Set<String> getUsersEligibleForViewingEmail() {
        return usersEligibleForViewingEmail;
    }

    public Set<String> getUsersEligibleForViewingMessages() {
        return usersEligibleForViewingMessages;
    }

    public List<String> getUsersFromAutoSuggestEmail() {
        return usersFromAutoSuggestEmail;
    }

    public List<String> getUsersFromAutoSuggestMessages() {
        return usersFromAutoSuggestMessages;
    }

    /**
     * Setters keep the argument as given, null included, with no copy or check.
     */
    public void setContactGroupsIdsFromAutoSuggestEmail(final List<String> contactGroupsIdsFromAutoSuggestEmail) {
        this.contactGroupsIdsFromAutoSuggestEmail = contactGroupsIdsFromAutoSuggestEmail;
    }

    public void setContactGroupsIdsFromAutoSuggestMessages(final List<String> contactGroupsIdsFromAutoSuggestMessages) {
        this.contactGroupsIdsFromAutoSuggestMessages = contactGroupsIdsFromAutoSuggestMessages;
    }

    public void setPrivacyFlagEmail(final String privacyFlagEmail) {
        this.privacyFlagEmail = privacyFlagEmail;
    }

    public void setPrivacyFlagMessages(final String privacyFlagMessages) {
        this.privacyFlagMessages = privacyFlagMessages;
    }

    public void setSelectedCategoriesEmail(final List<String> selectedCategoriesEmail) {
        this.selectedCategoriesEmail = selectedCategoriesEmail;
    }

    public void setSelectedCategoriesMessages(final List<String> selectedCategoriesMessages) {
        this.selectedCategoriesMessages = selectedCategoriesMessages;
    }

    public void setSelectedIdsEmail(final List<String> selectedIdsEmail) {
        this.selectedIdsEmail = selectedIdsEmail;
    }

    public void setSelectedIdsMessages(final List<String> selectedIdsMessages) {
        this.selectedIdsMessages = selectedIdsMessages;
    }

    public void setShareWithTextAsIsEmail(final String shareWithTextAsIsEmail) {
        this.shareWithTextAsIsEmail = shareWithTextAsIsEmail;
    }

    public void setShareWithTextAsIsMessages(final String shareWithTextAsIsMessages) {
        this.shareWithTextAsIsMessages = shareWithTextAsIsMessages;
    }

    public void setUsersEligibleForViewingEmail(final Set<String> usersEligibleForViewingEmail) {
        this.usersEligibleForViewingEmail = usersEligibleForViewingEmail;
    }

    public void setUsersEligibleForViewingMessages(final Set<String> usersEligibleForViewingMessages) {
        this.usersEligibleForViewingMessages = usersEligibleForViewingMessages;
    }

    public void setUsersFromAutoSuggestEmail(final List<String> usersFromAutoSuggestEmail) {
        this.usersFromAutoSuggestEmail = usersFromAutoSuggestEmail;
    }

    public void setUsersFromAutoSuggestMessages(final List<String> usersFromAutoSuggestMessages) {
        this.usersFromAutoSuggestMessages = usersFromAutoSuggestMessages;
    }
}
