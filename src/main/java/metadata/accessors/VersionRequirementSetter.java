/*
 * Writes an int into a ProtoBuf VersionRequirement builder, choosing the target field by the index
 * fixed at construction.
 */
package metadata.accessors;

import C2.k;

import B2.b_2;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;

import o2.t_2;

/**
 * Sets either the version (index 0) or the full version of a version requirement.
 */
public final class VersionRequirementSetter implements b_2 {
    public final int index;
    public final ProtoBuf.VersionRequirement.Builder builder;

    public VersionRequirementSetter(ProtoBuf.VersionRequirement.Builder builder, int index) {
        this.index = index;
        this.builder = builder;
    }

    @Override
    public Object invoke(Object p1) {
        int i = index;
        // The argument may be any Number; intValue narrows it before either setter sees it.
        int value = ((Number) p1).intValue();
        // Only index 0 calls setVersion; every other index falls to setVersionFull, so index 1
        // with value 7 calls setVersionFull(7).
        switch (i) {
            case 0:
                ProtoBuf.VersionRequirement.Builder builder = this.builder;
                k.b(builder);
                builder.setVersion(value);
                return t_2.a;
            default:
                ProtoBuf.VersionRequirement.Builder builder2 = this.builder;
                k.b(builder2);
                builder2.setVersionFull(value);
                return t_2.a;
        }
    }
}
