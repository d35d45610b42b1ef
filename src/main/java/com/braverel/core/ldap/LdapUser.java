/*
 * Mutable bean for one directory user's attributes, filled through setters; every field starts
 * null and setters store their argument as given, with no trimming or checks.
 */
package com.braverel.core.ldap;

/**
 * LDAP用户属性
 */
public class LdapUser {

	private String mail;
	private String nickName;
	private String name;
	private String phone;
	private String enName;
	private String address;
	private String fax;
	private String userPrincipalName;
	private String mobile;

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Phone, English name, address, fax, principal name and mobile have setters only, so this
	 * class gives callers no way to read them back.
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setEnName(String enName) {
		this.enName = enName;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public void setUserPrincipalName(String userPrincipalName) {
		this.userPrincipalName = userPrincipalName;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
