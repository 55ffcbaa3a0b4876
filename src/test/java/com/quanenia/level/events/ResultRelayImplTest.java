/*
 * Exercises the result relay in two ways. Results posted while a subscriber is attached reach it
 * in order, and nothing posted after clear() does. An observable that starts on an I/O thread and
 * is composed with the identity transformer hands its item to the relay on the Android main
 * thread.
 */
package com.quanenia.level.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class ResultRelayImplTest {

  @Test
  public void postedResultsReachTheSubscriberUntilCleared() {
    ResultRelayImpl relay = new ResultRelayImpl();
    List<Result> received = new ArrayList<>();
    relay.subscribe(received::add);

    relay.post(new DataResult<>("steps", 7));
    // An error posted with code 9 reaches the subscriber as an ErrorResult that carries the same
    // code.
    relay.postError(new IOException("down"), 9);
    relay.clear();
    // Posted after clear(), so the list must stay at two entries.
    relay.post(new DataResult<>("late", 1));

    assertEquals(2, received.size());
    assertEquals("steps", received.get(0).<String>getData());
    assertEquals(7, received.get(0).getCode());
    assertEquals(9, received.get(1).getCode());
    assertEquals(ErrorResult.class, received.get(1).getClass());
  }

  @Test
  public void transformerDeliversOnTheMainLooper() throws InterruptedException {
    ResultRelayImpl relay = new ResultRelayImpl();
    List<Thread> threads = new ArrayList<>();
    relay.subscribe(result -> threads.add(Thread.currentThread()));

    Observable.just(1).subscribeOn(Schedulers.io())
        .compose(Transformer.IDENTITY.<Integer>compose())
        .subscribe(i -> relay.post(new DataResult<>(i)));
    // Polls up to 500 rounds of 10 ms, about five seconds, and runs queued main-looper work each
    // round, because Robolectric only runs that work when told to.
    for (int i = 0; i < 500 && threads.isEmpty(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }

    // The thread that received the result must be the main looper's thread, not one from the I/O
    // scheduler.
    assertSame(Looper.getMainLooper().getThread(), threads.get(0));
  }
}
