package com.easy.facebook.android.data;

/**
 * Stand-in for the Easy Facebook SDK's user (a library no registry serves): the profile fields
 * that the Graph API answers for an account. A field the account lacks is empty.
 */
public class User {

	private String id = "";
	private String first_name = "";
	private String last_name = "";
	private String email = "";
	private String gender = "";
	private String birthday = "";
	private String bio = "";

	public User() {
	}

	public User(String id, String first_name, String last_name, String email, String gender, String birthday,
			String bio) {
		this.id = id;
		this.first_name = first_name;
		this.last_name = last_name;
		this.email = email;
		this.gender = gender;
		this.birthday = birthday;
		this.bio = bio;
	}

	public String getId() {
		return id;
	}

	public String getFirst_name() {
		return first_name;
	}

	public String getLast_name() {
		return last_name;
	}

	public String getEmail() {
		return email;
	}

	public String getGender() {
		return gender;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getBio() {
		return bio;
	}
}
