/*
 * Carries a failure through the relay. getType reports 2, getData and getError both return the
 * stored Throwable, and the code stays 0 when the one-argument constructor is used.
 */
package com.quanenia.level.events;

import android.content.Context;

public class ErrorResult implements Result {
  private Throwable error;
  
  private int code;
  
  public ErrorResult(Throwable error) { this.error = error; }
  
  public ErrorResult(Throwable error, int code) {
    this.error = error;
    this.code = code;
  }
  
  public Throwable getError() { return this.error; }
  
  @Override
  public void attach(Context context) {}
  
  @Override
  public Object getData() { return getError(); }
  
  @Override
  public int getType() { return 2; }
  
  @Override
  public boolean isLoading() { return false; }
  
  @Override
  public int getCode() { return this.code; }
}
