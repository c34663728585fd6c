package dev;

import java.util.HashMap;
import java.util.Map;

/**
 * The types of bean properties, registered per bean class.
 */
public class PropertyRegistry
{
	private static final PropertyRegistry instance = new PropertyRegistry();

	private final Map types = new HashMap();

	public static PropertyRegistry getInstance()
	{
		return instance;
	}

	public synchronized void register(Class bean, String property, Class type)
	{
		Map properties = (Map)types.get(bean);
		if (properties == null)
		{
			types.put(bean, properties = new HashMap());
		}
		properties.put(property, type);
	}

	/**
	 * @return the type registered for the bean class's property, null when none is
	 */
	public synchronized Class getPropertyType(Class bean, String property)
	{
		Map properties = (Map)types.get(bean);
		return properties == null ? null : (Class)properties.get(property);
	}
}
