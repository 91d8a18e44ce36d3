package app.database;

import kotlin.coroutines.CoroutineContext;

/**
 * Key of {@link TransactionElement} in a coroutine context.
 */
public final class TransactionKey implements CoroutineContext.Key<TransactionElement> {}
