package async;

import rx.Subscriber;

/**
 * A Subscriber that reports each item through onSuccess and the end of the stream through
 * onComplete; errors arrive at onError.
 */
public abstract class ResponseObserver<T> extends Subscriber<T> {

    public abstract void onSuccess(T t);

    public abstract void onComplete();

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onCompleted() {
        onComplete();
    }
}
