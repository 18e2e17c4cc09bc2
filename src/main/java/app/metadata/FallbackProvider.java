/*
 * Returns the same shared value x_2.e on every call and holds no state.
 */
package app.metadata;

import B2.a_2;
import p2.x_2;

public final class FallbackProvider implements a_2 {
    public static final FallbackProvider INSTANCE = new FallbackProvider();

    @Override
    public final Object invoke() {
        return x_2.e;
    }
}
