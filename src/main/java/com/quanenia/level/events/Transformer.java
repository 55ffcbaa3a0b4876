/*
 * Supplies RxJava 1 transformers for use with Observable.compose. The shared instance delivers
 * emissions and notifications on the Android main thread and leaves the subscribing thread
 * unchanged.
 */
package com.quanenia.level.events;

public interface Transformer {
  // Shared transformer that applies a scheduler to the source observable.
  final Transformer IDENTITY = new Transformer() {
      @Override
      public <T> rx.Observable.Transformer<T, T> compose() {
        return new rx.Observable.Transformer<T, T>() {
            @Override
            public rx.Observable<T> call(rx.Observable<T> source) {
              return source.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
            }
          };
      }
    };
  
  <T> rx.Observable.Transformer<T, T> compose();
}
