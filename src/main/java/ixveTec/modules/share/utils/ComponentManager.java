package ixveTec.modules.share.utils;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

/**
 * Components by name. A later registration under a name replaces the earlier one.
 */
public final class ComponentManager {

	private static final Map<String, Component> components = new HashMap<String, Component>();

	private ComponentManager() {
	}

	public static synchronized void register(Component component, String name) {
		components.put(name, component);
	}

	public static synchronized Component find(String name) {
		return components.get(name);
	}
}
