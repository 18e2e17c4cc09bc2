package app.preference;

import java.util.ArrayList;

/**
 * The seek-bar positions of an {@link IntPref} step string such as "60/1;130/10" starting at min:
 * each "bound/increment" part covers the values from the previous bound up to (not including)
 * bound.
 */
public final class RangeSteps {
    public final ArrayList<RangeStep> steps = new ArrayList<>();
    public int count;

    public RangeSteps(int min, String spec) {
        int from = min;
        for (String part : spec.split(";")) {
            String[] boundAndIncrement = part.split("/");
            // Each part needs both numbers. A missing or non-numeric one throws.
            int bound = Integer.parseInt(boundAndIncrement[0]);
            int increment = Integer.parseInt(boundAndIncrement[1]);
            // Length rounds up. For example, from 60 to bound 130 by 10: (130 - 60 + 9) / 10 = 7
            // positions, 60..120.
            RangeStep step = new RangeStep(count, (bound - from + increment - 1) / increment, from, increment);
            steps.add(step);
            count += step.length;
            // The next part starts where this one's positions end. That can pass bound when the
            // increment does not divide the span evenly.
            from = step.startValue + step.length * step.increment;
        }
    }

    /** The step that covers value; values outside fall to the first or last step. */
    public RangeStep getStepFor(int value) {
        for (RangeStep step : steps) {
            if (value < step.startValue + step.length * step.increment) {
                return step;
            }
        }
        return steps.get(steps.size() - 1);
    }
}
