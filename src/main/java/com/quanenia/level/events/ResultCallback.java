/*
 * Receives each Result delivered by a ResultRelay subscription.
 */
package com.quanenia.level.events;

public interface ResultCallback {
  void onResult(Result result);
}
