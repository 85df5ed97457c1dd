/*
 * Lazily creates and caches one instance per service class, keyed by its Class object, so every
 * caller asking for the same class gets the same object. reset asks each cached service to clear
 * its own state but keeps the instances.
 */
package cn.ixtetia.otgame.service.support;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one instance of each service class.
 */
public class ServiceFactory {

    private static Map<Class, Service> services = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static <T extends Service> T getInstance(Class<T> clazz) {
        Service service = services.get(clazz);
        if (service == null) {
            try {
                // Needs an accessible no-argument constructor; reflective failures become
                // unchecked RuntimeExceptions.
                service = clazz.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            services.put(clazz, service);
        }
        return (T) service;
    }

    /**
     * Resets every service made so far, e.g. after logout.
     */
    public static void reset() {
        // Only services requested so far are reset.
        for (Service service : services.values()) {
            service.reset();
        }
    }
}
