package app.preference;

/**
 * length seek-bar positions from position start, worth startValue, startValue + increment, ...
 */
public final class RangeStep {
    public final int start;
    public final int length;
    public final int startValue;
    public final int increment;

    /**
     * Example: part "60/1" from min 0 gives start 0, length 60, startValue 0, increment 1.
     */
    public RangeStep(int start, int length, int startValue, int increment) {
        this.start = start;
        this.length = length;
        this.startValue = startValue;
        this.increment = increment;
    }
}
