/*
 * Result holding a value that is passed through a null check, together with a verification mode
 * and a fallback logger. p0 tests the value with a predicate and either keeps this result or
 * replaces it with a FailedResult that carries the message.
 */
package version;

import checks.VerificationUtils;
import checks.NullChecks;

import app.callbacks.Callback1;

public final class ValueResult extends android.support.v4.media.session.a_2 {
    
    public final ResultLogger fallback;
    public final Object value;
    public final int verificationMode;
    
    public ValueResult(Object value, int mode, ResultLogger fallback) {
        super();
        NullChecks.checkParameter("value", value);
        VerificationUtils.checkParameter(mode, "verificationMode");
        this.value = value;
        this.verificationMode = mode;
        this.fallback = fallback;
    }
    
    @Override
    public final Object o() {
        return value;
    }
    
    @Override
    public final android.support.v4.media.session.a_2 p0(String message, Callback1 predicate) {
        Object o = value;
        // The predicate must return a Boolean, because a null result fails when it is unboxed.
        boolean truth = (Boolean) predicate.invoke(o);
        return truth ? this :
                new FailedResult(o, message, fallback, verificationMode);
    }
}
