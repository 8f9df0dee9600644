package io.reactivex;

import io.reactivex.disposables.Disposable;

/**
 * An Observer that leaves only onNext to its users; errors and completion are ignored.
 */
public abstract class ObserverAdapter<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
