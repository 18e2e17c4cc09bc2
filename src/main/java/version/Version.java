/*
 * Version number with major, minor and patch parts plus an optional pre-release label. Ordering
 * uses a BigInteger built lazily per instance, while equality and hash use only the three numeric
 * parts.
 */
package version;

import app.glimpse.util.StringUtils;

import checks.NullChecks;

import java.math.BigInteger;

import lazy.LazyValue;

public final class Version implements Comparable<Version> {
    
    public static final Version DEFAULT;
    
    static {
        new Version(0, "", 0, 0);
        // The constructor order is major, pre-release, minor, patch, so this is 0.1.0 with no
        // label.
        DEFAULT = new Version(0, "", 1, 0);
        new Version(1, "", 0, 0);
    }
    
    public final int major;
    public final int minor;
    public final int patch;
    public final LazyValue lazyBigInteger;
    public final String preRelease;
    
    public Version(int major, String preRelease, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.preRelease = preRelease;
        final BigIntegerInitializer init = new BigIntegerInitializer(this, 0);
        lazyBigInteger = new LazyValue(init);
    }
    
    @Override
    public final int compareTo(Version other) {
        NullChecks.checkParameter("other", other);
        Object obj = lazyBigInteger.getValue();
        NullChecks.checkExpression("<get-bigInteger>(...)", obj);
        BigInteger a = (BigInteger) obj;
        obj = other.lazyBigInteger.getValue();
        NullChecks.checkExpression("<get-bigInteger>(...)", obj);
        return a.compareTo((BigInteger) obj);
    }
    
    @Override
    public final boolean equals(Object other) {
        final Version OTHER;
        int major;
        // The pre-release label is ignored, so 1.0.0 with or without a label compares equal, which
        // matches hashCode.
        return other instanceof Version && (major = this.major)
                == (OTHER = (Version) other).major && minor
                == OTHER.minor && patch == OTHER.patch;
    }
    
    @Override
    public final int hashCode() {
        // For 0.1.0 the hash is (527 × 31 + 1) × 31 + 0 = 506478.
        return ((major + 527) * 31 + minor)
                * 31 + patch;
    }
    
    @Override
    public final String toString() {
        String preRelease = this.preRelease;
        // When StringUtils.isBlank reports the label blank, no suffix is added, so DEFAULT prints
        // as 0.1.0.
        preRelease = StringUtils.isBlank(preRelease) ?
                "" : NullChecks.concat("-", preRelease);
        return major + "." + minor + "." + patch + preRelease;
    }
    
}
