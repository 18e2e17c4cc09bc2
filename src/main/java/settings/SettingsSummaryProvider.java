package settings;

/**
 * A preference whose summary shows its stored value: SettingsFragment refreshes it on resume, and a
 * switch link may show it in the switch's row.
 */
public interface SettingsSummaryProvider {
}
