package versions;

import java.util.regex.Pattern;

/** Four signed integers separated by spaces, e.g. the raise-to-wake ranges "-70 -25 -40 40". */
public abstract class RangesFormat {
    /**
     * Each group captures one value. Only single spaces and whole numbers are accepted.
     */
    public static final Pattern PATTERN = Pattern.compile("(-?\\d+) (-?\\d+) (-?\\d+) (-?\\d+)");
}
