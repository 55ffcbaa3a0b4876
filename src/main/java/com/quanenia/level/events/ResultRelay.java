/*
 * Publishes Result objects to callbacks registered through subscribe; clear detaches them all.
 */
package com.quanenia.level.events;

public interface ResultRelay {
  void clear();
  
  void post(Result result);
  
  void subscribe(ResultCallback callback);
}
