package com.belrebex.router;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The router's registry of services, by interface. A lookup by an interface that no service was
 * registered under finds a registered service that implements it.
 */
public class ServiceLocator {

    private static final Map<Class<?>, Object> sServices = new ConcurrentHashMap<>();

    public static <T> void register(Class<? extends T> clazz, T service) {
        sServices.put(clazz, service);
    }

    public static <T> T get(Class<T> clazz) {
        Object service = sServices.get(clazz);
        if (service == null) {
            for (Object candidate : sServices.values()) {
                if (clazz.isInstance(candidate)) {
                    return clazz.cast(candidate);
                }
            }
        }
        return clazz.cast(service);
    }
}
