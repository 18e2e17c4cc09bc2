/*
 * An orientation listener that posts INTERACTION once its filter chain reaches its target, then
 * stops itself through the owner's interactionTimer field, which InteractionTrigger sets to this
 * same instance.
 */
package app.control;

import app.glimpse.util.TaggedPair;
import app.sensor.OrientationSensorListener;
import app.settings2.GlobalState;

import app.events.EventBus;
import app.events.EventType;
import app.filters.FilterChain;
import app.filters.InteractionFilter;
import app.filters.PhoneStateFilter;
import app.filters.SensorReading;

public final class InteractionTimer extends OrientationSensorListener {

    public final InteractionTrigger owner;

    public InteractionTimer(InteractionTrigger owner, GlobalState host, TaggedPair orientation) {
        super(host, orientation, "Interaction", createFilterChain());
        this.owner = owner;
    }

    private static FilterChain createFilterChain() {
        // Readings pass PhoneStateFilter first, then an InteractionFilter holding its own fresh
        // SensorReading.
        final var chain = new FilterChain();
        chain.filters.add(new PhoneStateFilter());
        final var interactionFilter = new InteractionFilter();
        interactionFilter.reading = new SensorReading();
        chain.filters.add(interactionFilter);
        return chain;
    }

    @Override
    public final void onTargetReached() {
        // Posted before stopping, so the event goes out even though the listener ends here.
        EventBus.instance.post(EventType.INTERACTION, null);
        owner.interactionTimer.stop();
    }
}
