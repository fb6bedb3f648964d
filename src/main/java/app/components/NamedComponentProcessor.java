/*
 * Rebuilds a registrar's component list in the registrar's order. Each component that has a name
 * gets a NamedComponentFactory in place of its own factory, and unnamed ones pass through
 * unchanged.
 */
package app.components;

import app.factories.NamedComponentFactory;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import app.components.ComponentRegistrarProcessor;

import java.util.ArrayList;
import java.util.List;

public final class NamedComponentProcessor implements ComponentRegistrarProcessor {
    @Override
    public List<Component<?>> processRegistrar(ComponentRegistrar registrar) {
        List<Component<?>> components = new ArrayList<>();
        for (Component<?> component : registrar.getComponents()) {
            String name = component.getName();
            if (name != null) {
                // The reassigned component is the one added below, not the registrar's original.
                component = component.withFactory(new NamedComponentFactory(component, name, 1));
            }
            components.add(component);
        }
        return components;
    }
}
