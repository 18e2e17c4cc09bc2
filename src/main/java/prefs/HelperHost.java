package prefs;

import helper.PreferenceHelper;

/**
 * A preference whose extended behaviour lives in a PreferenceHelper.
 */
public interface HelperHost {
    /**
     * SummaryProvider reaches the source's summaryHolder through this helper.
     */
    PreferenceHelper getHelper();
}
