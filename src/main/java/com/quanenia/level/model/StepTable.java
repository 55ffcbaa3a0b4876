/*
 * Holds one step record that the database adapter persists and Jackson maps to JSON, and converts
 * to and from the imported Step model. A Step comes in through the Step constructor and goes back
 * out through getStep, or through getStepList for a whole list. StepTable_Adapter reads and writes
 * the fields directly. Jackson uses timestamp as the object identity and ignores unknown JSON
 * properties when reading.
 */
package com.quanenia.level.model;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;
import com.raizlabs.android.dbflow.f.b_2;
import com.quanenia.level.levelandroidsdk.ble.model.Step;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@JsonIdentityInfo(generator=ObjectIdGenerators.PropertyGenerator.class, property="timestamp")
@JsonIgnoreProperties(ignoreUnknown=true)
public class StepTable
  extends b_2
{
	/**
	 * Returns null for a null list; otherwise a new list with one Step per element, in the same
	 * order. An empty input gives an empty list, and a null element throws when getStep is called
	 * on it.
	 */
	public static List<Step> getStepList(List<StepTable> list)
	{
		if (list != null)
		{
			ArrayList<Step> result = new ArrayList<>();
			Iterator<StepTable> iterator = list.iterator();
			while (iterator.hasNext()) {
				result.add(iterator.next().getStep());
			}
			return result;
		}
		return null;
	}
  int activeTime;
  double caloriesBurned;
  long deviceTimestamp;
  double distance;
  /**
   * transient affects Java serialization only. StepTable_Adapter still stores and loads this flag
   * as a 1/0 column.
   */
  transient boolean isSynced;
  double mets;
  long originalTimestamp;
  long recordId;
  int steps;
  /**
   * This is both the primary key of the table and the Jackson object id, so two records with the
   * same timestamp share one row.
   */
  long timestamp;
  String timezone;
  
  public StepTable() {}
  
  public StepTable(int steps, long timestamp, String timezone, double caloriesBurned, int activeTime, double distance, long deviceTimestamp, long originalTimestamp, long recordId)
  {
    this.steps = steps;
    this.timestamp = timestamp;
    this.timezone = timezone;
    this.caloriesBurned = caloriesBurned;
    this.activeTime = activeTime;
    this.distance = distance;
    this.deviceTimestamp = deviceTimestamp;
    this.originalTimestamp = originalTimestamp;
    this.recordId = recordId;
  }
  
  /**
   * Fields not set here keep Java defaults: 0 for the numbers, a null timezone and false for
   * isSynced.
   */
  public StepTable(int steps, long timestamp, String timezone)
  {
    this.steps = steps;
    this.timestamp = timestamp;
    this.timezone = timezone;
  }
  
  /**
   * isSynced is not copied and stays false. The step's active burn value is stored as
   * caloriesBurned.
   */
  public StepTable(Step step)
  {
    steps = step.getSteps();
    mets = step.getMets();
    timestamp = step.getTimestamp();
    timezone = step.getTimeZone();
    caloriesBurned = step.getActiveBurn();
    activeTime = step.getActiveTime();
    distance = step.getDistance();
    deviceTimestamp = step.getDeviceTimestamp();
    originalTimestamp = step.getOriginalTimestamp();
    recordId = step.getRecordId();
  }
  
  public int getActiveTime()
  {
    return activeTime;
  }
  
  public double getCaloriesBurned()
  {
    return caloriesBurned;
  }
  
  public long getDeviceTimestamp()
  {
    return deviceTimestamp;
  }
  
  public double getDistance()
  {
    return distance;
  }
  
  public double getMets()
  {
    return mets;
  }
  
  public long getOriginalTimestamp()
  {
    return originalTimestamp;
  }
  
  public long getRecordId()
  {
    return recordId;
  }
  
  public Step getStep()
  {
    // Builds a new Step on each call from nine fields, in the same argument order as this class's
    // nine-argument constructor.
    return new Step(steps, timestamp, timezone, caloriesBurned, activeTime, distance, deviceTimestamp, originalTimestamp, recordId);
  }
  
  public int getSteps()
  {
    return steps;
  }
  
  public long getTimestamp()
  {
    return timestamp;
  }
  
  public String getTimezone()
  {
    return timezone;
  }
  
  public boolean isSynced()
  {
    return isSynced;
  }
  
  public void setActiveTime(int activeTime)
  {
    this.activeTime = activeTime;
  }
  
  public void setCaloriesBurned(double caloriesBurned)
  {
    this.caloriesBurned = caloriesBurned;
  }
  
  public void setDeviceTimestamp(long deviceTimestamp)
  {
    this.deviceTimestamp = deviceTimestamp;
  }
  
  public void setDistance(double distance)
  {
    this.distance = distance;
  }
  
  public void setMets(double mets)
  {
    this.mets = mets;
  }
  
  public void setOriginalTimestamp(long originalTimestamp)
  {
    this.originalTimestamp = originalTimestamp;
  }
  
  public void setRecordId(long recordId)
  {
    this.recordId = recordId;
  }
  
  public void setSteps(int steps)
  {
    this.steps = steps;
  }
  
  public void setSynced(boolean isSynced)
  {
    this.isSynced = isSynced;
  }
  
  public void setTimestamp(long timestamp)
  {
    this.timestamp = timestamp;
  }
  
  public void setTimezone(String timezone)
  {
    this.timezone = timezone;
  }
  
  @Override
  public String toString()
  {
    // Example: timestamp 1000 with 42 steps, unsynced and the other values 0, prints "1000, 42,
    // false, 0, 0, 0".
    return timestamp + ", " + steps + ", " + isSynced + ", " + deviceTimestamp + ", " + originalTimestamp + ", " + recordId;
  }
}
