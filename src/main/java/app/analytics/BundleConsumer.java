/*
 * Defines a single callback that receives an Android Bundle to consume.
 */
package app.analytics;

import android.os.Bundle;

public interface BundleConsumer {
    void accept(Bundle bundle);
}
