/*
 * Serves as a value key pairing a ClassId with a list held as typeParametersCount. Both fields
 * take part in equals and hashCode, so two requests match only when both pairs agree under
 * Intrinsics.a.
 */
package app.request;

import C2.Intrinsics;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.name.ClassId;

public final class ClassRequest {

    public final ClassId classId;
    public final List typeParametersCount;

    public ClassRequest(ClassId classId, List list) {
        this.classId = classId;
        this.typeParametersCount = list;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ClassRequest)) {
            return false;
        }
        ClassRequest classRequest = (ClassRequest) object;
        return !Intrinsics.a(this.classId, classRequest.classId) ? false : Intrinsics.a(this.typeParametersCount, classRequest.typeParametersCount);
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the classId hash plus the list hash. For example, hashes of 2 and 5
        // give 67. A null field throws NullPointerException here.
        return this.typeParametersCount.hashCode() + (this.classId.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "ClassRequest(classId=" + this.classId + ", typeParametersCount=" + this.typeParametersCount + ")";
    }
}
