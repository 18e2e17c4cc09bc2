package app.settings;

import android.content.Context;

import app.preference.BasePreference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The quiet-time rules, kept as a JSON list in one string setting.
 */
public final class HistoryStore {
    public final BasePreference pref;
    public final ArrayList<ScheduleRule> rules = new ArrayList<>();

    public HistoryStore(Context context, BasePreference pref) {
        this.pref = pref;
        reload();
    }

    /**
     * Reads the rules again from the setting; an unreadable value gives no rules. A rule already
     * held keeps its object (a screen may hold it), with the stored values.
     */
    public void reload() {
        ArrayList<ScheduleRule> read = new ArrayList<>();
        try {
            // An unset, empty value reads as an empty list.
            JSONArray list = new JSONArray(pref.get().isEmpty() ? "[]" : pref.get());
            for (int i = 0; i < list.length(); i++) {
                JSONObject o = list.getJSONObject(i);
                // A rule already held keeps its object; an unknown id gets a new one.
                ScheduleRule rule = findOrCreate(o.getInt("id"));
                // Only name is optional. Any other missing or mistyped field throws and ends the
                // read.
                rule.name = o.optString("name", "");
                rule.startMinute = o.getInt("start");
                rule.endMinute = o.getInt("end");
                rule.schedule = o.getInt("days");
                rule.enabled = o.getBoolean("enabled");
                read.add(rule);
            }
        } catch (JSONException e) {
            // One bad entry drops every rule, not just that one. Held objects updated before the
            // failure keep the values read so far.
            read.clear();
        }
        // The list is replaced only after reading, so a rule that is no longer stored leaves the
        // list.
        rules.clear();
        rules.addAll(read);
    }

    /** A rule of the list changed: stores the list. */
    public void onEntryChanged() {
        save();
    }

    public void save() {
        JSONArray list = new JSONArray();
        try {
            for (ScheduleRule rule : rules) {
                list.put(new JSONObject().put("id", rule.id).put("name", rule.name)
                        .put("start", rule.startMinute).put("end", rule.endMinute)
                        .put("days", rule.schedule).put("enabled", rule.enabled));
            }
        } catch (JSONException e) {
            // Keys are constants and values are ints, strings or booleans, so this is not expected
            // to happen.
            throw new IllegalStateException(e);
        }
        // The whole list is written as one string on every change.
        pref.set(list.toString());
    }

    /** Stores the rule (added when new). */
    public void save(ScheduleRule rule) {
        if (!rules.contains(rule)) {
            rules.add(rule);
        }
        save();
    }

    public void addRule(ScheduleRule rule) {
        save(rule);
    }

    public ScheduleRule find(int id) {
        for (ScheduleRule rule : rules) {
            if (rule.id == id) {
                return rule;
            }
        }
        return null;
    }

    /** A new rule (not yet stored): enabled, every day, 22:00 to 06:00. */
    public ScheduleRule createRule(int id) {
        ScheduleRule rule = new ScheduleRule();
        rule.id = id;
        rule.store = this;
        rule.name = "";
        // 1320 = 22 × 60 and 360 = 6 × 60 minutes. A start after the end spans midnight.
        rule.startMinute = 1320;
        rule.endMinute = 360;
        // 127 = 0b1111111, one bit for each of the seven days.
        rule.schedule = 127;
        rule.enabled = true;
        return rule;
    }

    public ScheduleRule findOrCreate(int id) {
        ScheduleRule rule = find(id);
        // A created rule is not added to rules here; save(rule) or reload() adds it.
        return rule != null ? rule : createRule(id);
    }

    public int nextId() {
        // One more than the highest id, or 0 when there are no rules. For example, ids 0 and 3
        // give 4.
        int id = 0;
        for (ScheduleRule rule : rules) {
            id = Math.max(id, rule.id + 1);
        }
        return id;
    }

    public int newId() {
        return nextId();
    }
}
