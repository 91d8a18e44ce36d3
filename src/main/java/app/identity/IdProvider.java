/*
 * Suspending supplier of a UUID, exposed through a Kotlin Continuation parameter.
 */
package app.identity;

import java.util.UUID;

import kotlin.coroutines.Continuation;

public interface IdProvider {
    Object getId(Continuation<? super UUID> continuation);
}
