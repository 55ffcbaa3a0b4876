package com.quanenia.level.events;

import android.content.Context;

public interface Result {
  void attach(Context context);
  
  <T> T getData();
  
  /** Kind of result: 1 data, 2 error, 3 success. */
  int getType();
  
  boolean isLoading();
  
  /**
   * Zero when the result was created without a code.
   */
  public int getCode();
}
