/*
 * Holds a volatile closed flag, a lock object, an ordered map and an ordered set, plus a static
 * close helper.
 */
package scope;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import resources.StringResources;

public final class CloseableRegistry {
    public volatile boolean closed;
    public final RegistryLock state = new RegistryLock();
    public final LinkedHashMap bindings = new LinkedHashMap();
    public final LinkedHashSet tags = new LinkedHashSet();

    /**
     * Does nothing for null; any Exception from closing is rethrown inside a RuntimeException, so
     * callers handle no checked exception.
     */
    public static void closeUnchecked(AutoCloseable autoCloseable) {
        if (autoCloseable != null) {
            try {
                StringResources.close(autoCloseable);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
