/*
 * Holds one user's activity totals for a single day, built from JSON through the annotated
 * constructor or filled from the local table by its adapter, and grows those totals as step
 * records arrive through addSteps. cachedSteps keeps the timestamps already counted, so passing
 * the same records again does not add them twice. shouldDelete lets a caller spot a summary that
 * has counted records but now faces an empty or null record list. Unknown JSON fields are ignored.
 */
package com.quanenia.level.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.f.b_2;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Summary of one day's activity for a user, stored locally.
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class DashboardActivitySummary extends b_2 implements Serializable {

  String id;

  int totalSteps;

  float totalDistance;

  float totalCaloriesBurned;

  int totalActiveTime;

  long activityDate;

  String goalMet;

  String username;

  // Timestamps of the step records already added to the totals
  Set<Long> cachedSteps;

  /**
   * Leaves cachedSteps null; addSteps creates the set on first use.
   */
  public DashboardActivitySummary() {
  }

  /**
   * cachedSteps always starts as an empty set here, because the JSON carries no timestamps, so the
   * parsed totals are kept as they are and no record counts as already added.
   */
  @JsonCreator
  public DashboardActivitySummary(
      @JsonProperty("id") String id,
      @JsonProperty("totalSteps") int totalSteps,
      @JsonProperty("totalDistance") float totalDistance,
      @JsonProperty("totalCaloriesBurned") float totalCaloriesBurned,
      @JsonProperty("totalActiveTime") int totalActiveTime,
      @JsonProperty("activityDate") long activityDate,
      @JsonProperty("goalMet") String goalMet,
      @JsonProperty("username") String username
  ) {
    this.id = id;
    this.totalSteps = totalSteps;
    this.totalDistance = totalDistance;
    this.totalCaloriesBurned = totalCaloriesBurned;
    this.totalActiveTime = totalActiveTime;
    this.activityDate = activityDate;
    this.goalMet = goalMet;
    this.username = username;
    this.cachedSteps = new LinkedHashSet<>();
  }

  /**
   * Adds each record whose timestamp is not yet in cachedSteps. Example: totals of 100 steps,
   * records at t1 (50 steps) and t2 (30 steps), t1 already cached; the result is 130 steps with t2
   * now cached. Two records sharing a timestamp in one list count once. The list must not be null,
   * since the loop reads it directly.
   */
  public void addSteps(List<StepTable> steps) {
    // Null after the no-arg constructor or after loading a row whose cachedSteps column is null.
    if (this.cachedSteps == null) {
      this.cachedSteps = new LinkedHashSet<>();
    }
    for (StepTable step : steps) {
      if (this.cachedSteps.contains(step.getTimestamp())) {
        continue;
      }
      this.cachedSteps.add(step.getTimestamp());
      this.totalSteps += step.steps;
      this.totalActiveTime += step.activeTime;
      this.totalCaloriesBurned += step.caloriesBurned;
      this.totalDistance += step.distance;
    }
  }


  public long getActivityDate() {
    return activityDate;
  }

  /**
   * Returns the field itself, so changes to the set change which timestamps addSteps skips.
   */
  public Set<Long> getCachedSteps() {
    return cachedSteps;
  }

  public String getGoalMet() {
    return goalMet;
  }

  public String getId() {
    return id;
  }

  public int getTotalActiveTime() {
    return totalActiveTime;
  }

  public float getTotalCaloriesBurned() {
    return totalCaloriesBurned;
  }

  public float getTotalDistance() {
    return totalDistance;
  }

  public int getTotalSteps() {
    return totalSteps;
  }

  public String getUsername() {
    return username;
  }

  public void setActivityDate(long activityDate) {
    this.activityDate = activityDate;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  /**
   * True only when at least one timestamp has been counted and the given list is null or empty; a
   * summary that never counted a record gives false.
   */
  public boolean shouldDelete(List<StepTable> steps) {
    return cachedSteps != null && !cachedSteps.isEmpty() && (steps == null || steps.isEmpty());
  }
}
