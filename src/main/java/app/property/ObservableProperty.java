/*
 * Stores one value: getValue returns it and setValue replaces it. setValue casts this object to
 * the vetoable descriptor type and throws IllegalStateException while its b.isLocked() is true,
 * leaving the value unchanged. toString shows the current value.
 */
package app.property;

import C2.k;

import I2.s_2;

import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererOptionsImpl$property$$inlined$vetoable$1;

public abstract class ObservableProperty implements ReadOnlyProperty {
    public Object value;

    @Override
    public Object getValue(Object obj, s_2 propertyRef) {
        k.e("property", propertyRef);
        return this.value;
    }

    public void setValue(Object obj, s_2 propertyRef, Object obj2) {
        k.e("property", propertyRef);
        if (((DescriptorRendererOptionsImpl$property$$inlined$vetoable$1) this).b.isLocked()) {
            throw new IllegalStateException("Cannot modify readonly DescriptorRendererOptions");
        }
        this.value = obj2;
    }

    @Override
    public String toString() {
        // Uses the value's own toString, so a null value prints as "null".
        return "ObservableProperty(value=" + this.value + ")";
    }
}
