/*
 * Turns four callbacks (next, error, complete, subscribe) into an RxJava Observer that is also its
 * own Disposable, by keeping the upstream Disposable in the AtomicReference it extends. Each
 * terminal signal first sets the DISPOSED marker, so at most one terminal callback runs and later
 * signals are dropped, with late errors sent to RxJavaPlugins. A throwing onNext or onSubscribe
 * callback disposes the upstream and is rerouted through onError. Failures inside the completion
 * or error callbacks go to RxJavaPlugins, and an error-callback failure is wrapped together with
 * the original error in a CompositeException.
 */
package unnamed;

import io.reactivex.functions.Action;

import io.reactivex.exceptions.CompositeException;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.exceptions.Exceptions;

public final class CallbackObserver<T> extends AtomicReference<Disposable> implements Observer<T>, Disposable {
   public static final long serialVersionUID = -7251123623727029452L;
   public final Consumer<? super T> onNextAction;
   public final Consumer<? super Throwable> onErrorAction;
   public final Action onCompleteAction;
   public final Consumer<? super Disposable> onSubscribeAction;

   public CallbackObserver(Consumer<? super T> onNext, Consumer<? super Throwable> onError, Action onComplete, Consumer<? super Disposable> onSubscribe) {
      this.onNextAction = onNext;
      this.onErrorAction = onError;
      this.onCompleteAction = onComplete;
      this.onSubscribeAction = onSubscribe;
   }

   @Override
   public void dispose() {
      DisposableHelper.dispose(this);
   }

   @Override
   public boolean isDisposed() {
      return this.get() == DisposableHelper.DISPOSED;
   }

   @Override
   public void onComplete() {
      if (!this.isDisposed()) {
         // Marks the observer disposed before the action runs, so any signal raised meanwhile sees
         // isDisposed and is ignored; lazySet does not dispose the upstream, which has already
         // finished.
         this.lazySet(DisposableHelper.DISPOSED);

         try {
            this.onCompleteAction.run();
         } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            RxJavaPlugins.onError(e);
         }

      }
   }

   @Override
   public void onError(Throwable t) {
      if (!this.isDisposed()) {
         this.lazySet(DisposableHelper.DISPOSED);

         try {
            this.onErrorAction.accept(t);
         } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            RxJavaPlugins.onError(new CompositeException(new Throwable[]{t, e}));
         }

      } else {
         RxJavaPlugins.onError(t);
      }
   }

   @Override
   public void onNext(T t) {
      if (!this.isDisposed()) {
         try {
            this.onNextAction.accept(t);
         } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            // Cancels the upstream first so no more items arrive, then reports the failure through
            // onErrorAction.
            this.get().dispose();
            this.onError(e);
         }

      }
   }

   @Override
   public void onSubscribe(Disposable d) {
      // setOnce accepts only the first Disposable; a second one is disposed by DisposableHelper
      // instead of being stored.
      if (DisposableHelper.setOnce(this, d)) {
         try {
            // The callback receives this observer rather than d, so disposing what it was given
            // also sets the DISPOSED marker checked by the other methods.
            this.onSubscribeAction.accept(this);
         } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            d.dispose();
            this.onError(e);
         }

      }
   }
}
