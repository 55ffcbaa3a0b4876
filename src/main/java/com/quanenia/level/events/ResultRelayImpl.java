/*
 * Broadcasts Result objects from producers to subscribed callbacks through an RxJava 1 subject.
 * The post methods build or forward a result into the subject, subscribe attaches a callback, and
 * clear detaches every callback. Delivery happens on the posting thread, and failures are logged
 * to Crashlytics and printed rather than thrown.
 */
package com.quanenia.level.events;

import com.crashlytics.android.Crashlytics;

public class ResultRelayImpl implements ResultRelay {
  private final rx.subjects.Subject<Result, Result> subject;
  
  private final rx.subscriptions.CompositeSubscription subscriptions;
  
  public ResultRelayImpl() {
    // PublishSubject keeps no replay, so a callback sees only results posted after it subscribed.
    // The serialized wrapper stops concurrent posts from overlapping onNext calls.
    this.subject = new rx.subjects.SerializedSubject<>(rx.subjects.PublishSubject.create());
    this.subscriptions = new rx.subscriptions.CompositeSubscription();
  }
  
  @Override
  public void clear() { this.subscriptions.unsubscribe(); }
  
  public void postCode(int code) {
    try {
      this.subject.onNext(new SuccessResult(code));
    } catch (Throwable throwable) {
      Crashlytics.logException(throwable);
      throwable.printStackTrace();
    } 
  }
  
  @Override
  public void post(Result result) {
    try {
      this.subject.onNext(result);
    } catch (Throwable throwable) {
      Crashlytics.logException(throwable);
      throwable.printStackTrace();
    } 
  }
  
  @Override
  public void subscribe(final ResultCallback callback) {
    this.subscriptions.add(this.subject.subscribe(new rx.Subscriber<Result>() {
          @Override
          public void onCompleted() { callback.onResult(new SuccessResult()); }
          
          @Override
          public void onNext(Result result) {
            try {
              // Catching here keeps one failing callback from becoming onError, which would end
              // this subscriber and stop its later deliveries.
              callback.onResult(result);
            } catch (Exception exception) {
              Crashlytics.logException(exception);
              exception.printStackTrace();
            } 
          }
          
          @Override
          public void onError(Throwable throwable) {
            Crashlytics.logException(throwable);
            callback.onResult(new ErrorResult(throwable));
            throwable.printStackTrace();
          }
        }));
  }
  
  public void postError(Throwable e) {
    try {
      Crashlytics.logException(e);
      e.printStackTrace();
      this.subject.onNext(new ErrorResult(e));
    } catch (Throwable err) {
      Crashlytics.logException(err);
      e.printStackTrace();
    } 
  }
  
  public void postError(Throwable e, int code) {
    try {
      Crashlytics.logException(e);
      e.printStackTrace();
      this.subject.onNext(new ErrorResult(e, code));
    } catch (Throwable err) {
      Crashlytics.logException(err);
      e.printStackTrace();
    } 
  }
  
  public void postSuccess() {
    try {
      this.subject.onNext(new SuccessResult());
    } catch (Throwable throwable) {
      Crashlytics.logException(throwable);
      throwable.printStackTrace();
    } 
  }
}
