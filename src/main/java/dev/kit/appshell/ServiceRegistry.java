package dev.kit.appshell;

import java.util.HashMap;
import java.util.Map;

/**
 * The application's services, each under the class it serves.
 */
public class ServiceRegistry {
	private final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();

	public void addService( Class<?> serviceClass, Object service ) {
		services.put(serviceClass, service);
	}

	public Object getService( Class<?> serviceClass ) {
		return services.get(serviceClass);
	}
}
