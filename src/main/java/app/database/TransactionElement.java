package app.database;

import kotlin.coroutines.CoroutineContext;

/**
 * Coroutine context element identified by {@link #KEY}.
 */
public abstract class TransactionElement implements CoroutineContext.Element {
      /**
       * One shared key instance, so every subclass resolves to one context slot.
       */
      public static final TransactionKey KEY = new TransactionKey();

}
