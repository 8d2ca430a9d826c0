// Stand-in for Forge's event bus: static @SubscribeEvent methods by event type, in priority order; a cancelled event goes no further.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class EventBus implements IEventBus {
    private final List<Listener> listeners = new ArrayList<>();

    private record Listener(Method method, Class<?> eventType, Type genericType, int priority) {
    }

    @Override
    public void register(Object target) {
        // Accepts only a Class and calls its methods statically, unlike Forge, which also
        // registers an object's instance methods.
        for (Method method : ((Class<?>) target).getDeclaredMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe != null) {
                Type parameter = method.getGenericParameterTypes()[0];
                Type genericType = parameter instanceof ParameterizedType type ? type.getActualTypeArguments()[0] : null;
                listeners.add(new Listener(method, method.getParameterTypes()[0], genericType, subscribe.priority().ordinal()));
            }
        }
        listeners.sort(Comparator.comparingInt(Listener::priority));
    }

    @Override
    public boolean post(Event event) {
        for (Listener listener : List.copyOf(listeners)) {
            if (event.isCanceled() || !listener.eventType().isInstance(event)
                    || event instanceof GenericEvent<?> generic && !generic.getGenericType().equals(listener.genericType())) {
                continue;
            }
            try {
                listener.method().invoke(null, event);
            } catch (InvocationTargetException failure) {
                if (failure.getCause() instanceof RuntimeException cause) {
                    throw cause;
                }
                if (failure.getCause() instanceof Error cause) {
                    throw cause;
                }
                throw new IllegalStateException(failure.getCause());
            } catch (IllegalAccessException failure) {
                throw new IllegalStateException(failure);
            }
        }
        return event.isCanceled();
    }
}
