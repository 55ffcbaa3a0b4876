package com.quanenia.level.auth2;

import com.auth.token.AuthSession;

public class UserInfo
{
	private String uid;
	private String displayName;
	private String mail;

	/**
	 * Only mail and uid are read from the claims, so the display name stays null.
	 */
	public UserInfo(AuthSession session)
	{
		this.setMail(session.getClaims().get("mail"));
		this.setUid(session.getClaims().get("uid"));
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
