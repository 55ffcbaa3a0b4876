package com.quanenia.level.auth2;

import com.auth.token.AuthSession;

public class UserInfo
{
	private String uid;
	private String displayName;
	private String mail;

	/**
	 * Only mail and uid are read from the claims, so the display name stays null. The casts fail
	 * if those claims are not strings.
	 */
	public UserInfo(AuthSession session)
	{
		this.setMail((String) session.getClaims().get("mail"));
		this.setUid((String) session.getClaims().get("uid"));
	}

	public String getUid()
	{
		return uid;
	}


	public void setUid(String uid)
	{
		this.uid = uid;
	}


	public String getDisplayName()
	{
		return displayName;
	}


	public void setMail(String mail)
	{
		this.mail = mail;
	}

	public String getMail()
	{
		return mail;
	}
}
