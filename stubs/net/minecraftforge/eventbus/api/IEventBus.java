// Stand-in of Forge 47 for Minecraft 1.20.1 (no registry here serves it): only what the mod and the launcher use.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Registering a Class subscribes its static @SubscribeEvent methods, registering an object its
 * instance ones; each receives every posted event of its parameter's type.
 */
public interface IEventBus {
    void register(Object target);

    void post(Event event);

    static IEventBus create() {
        List<Consumer<Event>> listeners = new ArrayList<>();
        return new IEventBus() {
            @Override
            public void register(Object target) {
                boolean statics = target instanceof Class<?>;
                for (Method method : (statics ? (Class<?>) target : target.getClass()).getDeclaredMethods()) {
                    if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()) == statics) {
                        method.setAccessible(true);
                        listeners.add(event -> {
                            if (method.getParameterTypes()[0].isInstance(event)) {
                                try {
                                    method.invoke(statics ? null : target, event);
                                } catch (InvocationTargetException exception) {
                                    throw exception.getCause() instanceof RuntimeException cause ? cause : new RuntimeException(exception.getCause());
                                } catch (IllegalAccessException exception) {
                                    throw new IllegalStateException(exception);
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void post(Event event) {
                listeners.forEach(listener -> listener.accept(event));
            }
        };
    }
}
