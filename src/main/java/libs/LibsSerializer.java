/*
 * Describes how Libs is serialized: one shared instance owns a generated descriptor with two
 * elements, libraries and licenses, and hands out their child serializers from Libs' lazy array.
 */
package libs;

import core.LazyValue;

import descriptors.TypeDescriptor;

import app.factory.DescriptorProvider;

import serialization.GeneratedDescriptor;
import serialization.StructSerializer;

public final class LibsSerializer implements StructSerializer {
    public static final LibsSerializer INSTANCE;
    private static final TypeDescriptor descriptor;

    static {
        // The instance is created first because the descriptor is built with a reference to it and
        // a count of 2, matching the two addElement calls below.
        LibsSerializer libsSerializer = new LibsSerializer();
        INSTANCE = libsSerializer;
        GeneratedDescriptor serialDescriptor = new GeneratedDescriptor("com.mikepenz.aboutlibraries.Libs", libsSerializer, 2);
        serialDescriptor.addElement("libraries", false);
        serialDescriptor.addElement("licenses", false);
        descriptor = serialDescriptor;
    }

    @Override // serialization.StructSerializer
    public final DescriptorProvider[] childSerializers() {
        LazyValue[] lazySerializers = Libs.serializers;
        // Forces both lazy values on each call; the order, libraries then licenses, must match the
        // element order declared above.
        return new DescriptorProvider[]{(DescriptorProvider) lazySerializers[0].getValue(), (DescriptorProvider) lazySerializers[1].getValue()};
    }

    @Override // serialization.StructSerializer
    public final TypeDescriptor getDescriptor() {
        return descriptor;
    }
}
