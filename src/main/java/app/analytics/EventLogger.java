/*
 * Declares a sink that records a named event together with its Bundle of parameters.
 */
package app.analytics;

import android.os.Bundle;

public interface EventLogger {
    void logEvent(String event, Bundle bundle);
}
