/*
 * Carries one user's activity goal: an old and a new target count plus three long time values,
 * exposed through getters only. Unknown JSON properties are ignored, and Goal_Adapter reads and
 * writes the fields directly.
 */
package com.quanenia.level.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.f.b_2;

import java.io.Serializable;

/**
 * Goal DTO representing an activity target.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Goal extends b_2 implements Serializable {

	/**
	 * These are package-private so Goal_Adapter in the same package can assign them when loading
	 * from a cursor.
	 */
	String id, username;
	int oldGoal, newGoal;
	long timestamp, effectiveDate, lastUpdatedDate;

	public Goal() {
	}

	public Goal(@JsonProperty("id") String id, @JsonProperty("username") String username,
				@JsonProperty("oldGoal") int oldGoal, @JsonProperty("newGoal") int newGoal,
				@JsonProperty("timestamp") long timestamp, @JsonProperty("effectiveDate") long effectiveDate,
				@JsonProperty("lastUpdatedDate") long lastUpdatedDate) {
		this.id = id;
		this.username = username;
		this.oldGoal = oldGoal;
		this.newGoal = newGoal;
		this.timestamp = timestamp;
		this.effectiveDate = effectiveDate;
		this.lastUpdatedDate = lastUpdatedDate;
	}

	/**
	 * Returns the same value as getNewGoal.
	 */
	public int getBaseGoal() {
		return newGoal;
	}

	public long getEffectiveDate() {
		return effectiveDate;
	}

	public String getId() {
		return id;
	}

	public long getLastUpdatedDate() {
		return lastUpdatedDate;
	}

	public int getNewGoal() {
		return newGoal;
	}

	public int getOldGoal() {
		return oldGoal;
	}

	/**
	 * Integer division rounds the half down: a new goal of 7 gives 7 + 3 = 10, and 10000 gives
	 * 15000.
	 */
	public int getStretchGoal() {
		return newGoal + (newGoal / 2); // The stretch goal is the new goal plus half of it.
	}

	public long getTimestamp() {
		return timestamp;
	}

	public String getUsername() {
		return username;
	}
}
