/*
 * Processes an intent with a Context as a Kotlin suspend function, using a Continuation parameter
 * and an Object return.
 */
package push;

import android.content.Context;
import android.content.Intent;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ProcessFromContextHandler {
    Object processFromContext(Context context, Intent intent, Continuation<? super Unit> continuation);
}
