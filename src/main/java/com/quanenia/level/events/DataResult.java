/*
 * Wraps a successful payload for the result relay. getType reports 1, and the code is 0 unless the
 * two-argument constructor sets it.
 */
package com.quanenia.level.events;

import android.content.Context;

public class DataResult<T> implements Result {
  private T data;
  
  private int code;
  
  public DataResult(T data) { this.data = data; }
  
  public DataResult(T data, int code) {
    this.data = data;
    this.code = code;
  }
  
  @Override
  public void attach(Context context) {}
  
  /**
   * This is an unchecked cast, so a wrong target type fails with a ClassCastException at the
   * caller's assignment, not here.
   */
  @Override
  public <R> R getData() { return (R)this.data; }
  
  @Override
  public int getType() { return 1; }
  
  @Override
  public boolean isLoading() { return false; }
  
  @Override
  public int getCode() { return this.code; }
}
