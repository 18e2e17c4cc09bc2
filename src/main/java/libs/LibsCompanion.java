/*
 * Hands callers the shared LibsSerializer instance as a DescriptorProvider.
 */
package libs;

import app.factory.DescriptorProvider;

public final class LibsCompanion {
    public final DescriptorProvider serializer() {
        return LibsSerializer.INSTANCE;
    }
}
