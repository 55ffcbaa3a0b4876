/*
 * Signals success with no payload. getType reports 3, getData always returns null, and the code is
 * 0 unless the int constructor sets it.
 */
package com.quanenia.level.events;

import android.content.Context;

public class SuccessResult implements Result {
  private int code;
  
  public SuccessResult() {}
  
  public SuccessResult(int code) {
    this.code = code;
  }
  
  @Override
  public void attach(Context context) {}
  
  @Override
  public <T> T getData() {
    return null;
  }
  
  @Override
  public int getType() {
    return 3;
  }
  
  @Override
  public boolean isLoading() {
    return false;
  }
  
  @Override
  public int getCode() {
    return this.code;
  }
}
