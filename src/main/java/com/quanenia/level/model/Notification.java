/*
 * Holds one notification: a timestamp plus sender, recipient, subject, message, type and state
 * strings, built from JSON through the annotated creator, with unknown properties ignored. Natural
 * ordering is by timestamp, newest first, so sorting a list of these gives newest to oldest.
 * toString prints only the timestamp.
 */
package com.quanenia.level.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.f.b_2;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Notification extends b_2 implements Serializable, Comparable<Notification> {

	long timestamp;

	String initiatorUsername, initiatorRealName, recipientUsername, subject, message, type, state;

	public Notification() {
	}

	/**
	 * Jackson builds instances through this constructor, matching each JSON key to the parameter
	 * annotated with it. A key absent from the JSON leaves that parameter at null or 0.
	 */
	@JsonCreator
	public Notification(@JsonProperty("timestamp") long timestamp,
						@JsonProperty("initiatorUsername") String initiatorUsername,
						@JsonProperty("initiatorRealName") String initiatorRealName,
						@JsonProperty("recipientUsername") String recipientUsername,
						@JsonProperty("subject") String subject, @JsonProperty("message") String message,
						@JsonProperty("type") String type, @JsonProperty("state") String state) {
		this.timestamp = timestamp;
		this.initiatorUsername = initiatorUsername;
		this.initiatorRealName = initiatorRealName;
		this.recipientUsername = recipientUsername;
		this.subject = subject;
		this.message = message;
		this.type = type;
		this.state = state;
	}

	@Override
	public int compareTo(Notification another) {
		// The order is descending: 2000 compared with 1000 returns -1, so the larger timestamp
		// sorts first. Explicit comparisons avoid the overflow that casting a long difference to
		// int could cause. Equal timestamps return 0 even when the other fields differ.
		if (timestamp > another.getTimestamp()) {
			return -1;
		} else if (timestamp < another.getTimestamp()) {
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * @return the initiatorRealName
	 */
	public String getInitiatorRealName() {
		return initiatorRealName;
	}

	/**
	 * @return the initiatorUsername
	 */
	public String getInitiatorUsername() {
		return initiatorUsername;
	}

	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @return the recipientUsername
	 */
	public String getRecipientUsername() {
		return recipientUsername;
	}

	/**
	 * @return the state
	 */
	public String getState() {
		return state;
	}

	/**
	 * @return the subject
	 */
	public String getSubject() {
		return subject;
	}

	/**
	 * @return the timestamp
	 */
	public long getTimestamp() {
		return timestamp;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// Only the timestamp is printed, so two notifications with the same timestamp look
		// identical in logs.
		return String.valueOf(timestamp);
	}
}
