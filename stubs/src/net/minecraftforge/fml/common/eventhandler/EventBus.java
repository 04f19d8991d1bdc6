// Stand-in for Forge: delivers each posted event to the subscribed methods, highest priority first.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EventBus {

    private final Set<Object> targets = new HashSet<>();
    private final List<Method> listeners = new ArrayList<>();

    /**
     * A registered class has its static subscriber methods called; a target already registered is
     * ignored.
     */
    public void register(Object target) {
        if (!targets.add(target)) {
            return;
        }
        // Only static methods of a Class are kept, unlike Forge, which also takes an object's
        // instance methods.
        for (Method method : ((Class<?>) target).getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) {
                listeners.add(method);
            }
        }
        // A stable sort keeps registration order within one priority.
        listeners.sort(Comparator.comparing(method -> method.getAnnotation(SubscribeEvent.class).priority()));
    }

    /**
     * This returns nothing, while Forge's post returns whether the event was cancelled.
     */
    public void post(Event event) {
        for (Method method : listeners) {
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(null, event);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
