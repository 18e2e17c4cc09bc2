/*
 * A value holding a list of libraries and a set of licenses, with equality, hash and text built
 * from both fields, plus a shared array of lazily created field serializers.
 */
package libs;

import C2.k;

import app.collections.ReadOnlyList;
import app.collections.ReadOnlySet;

import core.InitMode;
import core.LazyValue;

import app.permission.Provider;

public final class Libs {
    public static final LibsCompanion Companion = new LibsCompanion();
    /**
     * LibsSerializer.childSerializers reads index 0 for libraries and index 1 for licenses, so
     * this order must match its element order.
     */
    public static final LazyValue[] serializers = {android.support.v4.media.session.a_2.i0(InitMode.PUBLICATION, new Provider(7)), android.support.v4.media.session.a_2.i0(InitMode.PUBLICATION, new Provider(8))};
    public final ReadOnlyList libraries;
    public final ReadOnlySet licenses;

    public Libs(ReadOnlyList libraryList, ReadOnlySet collection) {
        k.e("libraries", libraryList);
        this.libraries = libraryList;
        // Only libraries goes through the k.e call; licenses is stored exactly as passed.
        this.licenses = collection;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Libs)) {
            return false;
        }
        Libs libs = (Libs) obj;
        if (!k.a(this.libraries, libs.libraries)) {
            return false;
        }
        return k.a(this.licenses, libs.licenses);
    }

    @Override
    public final int hashCode() {
        // Combines the hashes as 31 times the libraries hash plus the licenses hash; for example,
        // hashes 2 and 5 give 67.
        return this.licenses.hashCode() + (this.libraries.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Libs(libraries=" + this.libraries + ", licenses=" + this.licenses + ")";
    }
}
