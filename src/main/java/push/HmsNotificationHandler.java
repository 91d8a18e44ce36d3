/*
 * Handles an activity intent opened from a notification as a Kotlin suspend function, using a
 * Continuation parameter and an Object return.
 */
package push;

import android.app.Activity;
import android.content.Intent;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface HmsNotificationHandler {
    Object handleHMSNotificationOpenIntent(Activity activity, Intent intent, Continuation<? super Unit> continuation);
}
