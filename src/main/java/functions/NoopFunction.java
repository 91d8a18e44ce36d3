/*
 * Shared singleton Function1 that ignores its argument and returns null.
 */
package functions;

import kotlin.jvm.functions.Function1;

public final class NoopFunction implements Function1 {
    public static final NoopFunction INSTANCE = new NoopFunction();

    @Override
    public final Object invoke(Object obj) {
        return null;
    }
}
