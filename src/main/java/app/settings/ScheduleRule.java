package app.settings;

import java.io.Serializable;

/**
 * One schedule entry. startMinute and endMinute are copied from the quiet-time minutes during
 * upgrade. Bit n of schedule stands for weekday n, Sunday being 0.
 */
public final class ScheduleRule implements Serializable {
    public String name;
    public int startMinute;
    public int endMinute;
    public int id;
    public int schedule;
    public boolean enabled;
    public HistoryStore store;
    public int priority;
}
