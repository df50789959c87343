// Stand-in (see README): the game event bus.
package net.minecraftforge.common;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class MinecraftForge {
	public static final EventBus EVENT_BUS = new EventBus();

	public static class EventBus {
		private final Set<Method> handlers = new LinkedHashSet<>();

		// Takes the class's static @SubscribeEvent methods
		public void register(Class<?> type) {
			for (Method method : type.getMethods()) {
				if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()))
					handlers.add(method);
			}
		}

		// Calls each handler whose parameter takes the event
		public void post(Event event) throws ReflectiveOperationException {
			for (Method handler : handlers) {
				if (handler.getParameterTypes()[0].isInstance(event))
					handler.invoke(null, event);
			}
		}
	}
}
