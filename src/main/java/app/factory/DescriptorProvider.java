/*
 * Declares a single source for a Descriptor, which LazyPolymorphicDescriptor implements.
 */
package app.factory;

import descriptors.Descriptor;

public interface DescriptorProvider {
    Descriptor getDescriptor();
}
