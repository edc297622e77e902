/*
 * Lets the Firebase component system build a component by passing the container to AbtRegistrar.a
 * and returning its result.
 */
package firebase.abt;

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class AbtComponentFactory implements ComponentFactory {

    @Override
    public final Object create(ComponentContainer container) {
        return AbtRegistrar.a(container);
    }
}
