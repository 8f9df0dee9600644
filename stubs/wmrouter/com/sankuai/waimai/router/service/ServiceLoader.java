// Stand-in for WMRouter's com.sankuai.waimai.router.service.ServiceLoader: implementations registered
// per interface and key; the generated ServiceInit_* classes fill it (through ServiceLoaderInit) on
// the first load.
package com.sankuai.waimai.router.service;

import com.sankuai.waimai.router.generated.ServiceLoaderInit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps one loader per interface in a static map. put records a key's class and singleton flag,
 * and the first load runs ServiceLoaderInit.init once under the class lock. getAll builds
 * instances by reflection in key insertion order and reuses cached ones for singleton keys.
 */
public class ServiceLoader<I> {
    private static final Map<Class<?>, ServiceLoader<?>> LOADERS = new HashMap<>();
    private static boolean initDone;

    private final Map<String, Class<?>> implementations = new LinkedHashMap<>();
    private final Map<String, Boolean> singletonFlags = new HashMap<>();
    private final Map<String, Object> singletons = new HashMap<>();

    @SuppressWarnings("unchecked")
    private static synchronized <T> ServiceLoader<T> loaderOf(Class<T> interfaceClass) {
        ServiceLoader<?> loader = LOADERS.get(interfaceClass);
        if (loader == null) LOADERS.put(interfaceClass, loader = new ServiceLoader<T>());
        return (ServiceLoader<T>) loader;
    }

    public static synchronized void put(Class<?> interfaceClass, String key, Class<?> implementClass, boolean singleton) {
        ServiceLoader<?> loader = loaderOf(interfaceClass);
        loader.implementations.put(key, implementClass);
        loader.singletonFlags.put(key, singleton);
    }

    public static <T> ServiceLoader<T> load(Class<T> interfaceClass) {
        synchronized (ServiceLoader.class) {
            if (!initDone) {
                initDone = true;
                ServiceLoaderInit.init();
            }
        }
        return loaderOf(interfaceClass);
    }

    /** One instance of every registered implementation (made with its no-argument constructor). */
    @SuppressWarnings("unchecked")
    public synchronized <T extends I> List<T> getAll() {
        List<T> all = new ArrayList<>();
        for (Map.Entry<String, Class<?>> e : implementations.entrySet()) {
            Object instance = singletons.get(e.getKey());
            if (instance == null) {
                try {
                    instance = e.getValue().getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException ex) {
                    throw new IllegalStateException("cannot create " + e.getValue(), ex);
                }
                if (Boolean.TRUE.equals(singletonFlags.get(e.getKey()))) singletons.put(e.getKey(), instance);
            }
            all.add((T) instance);
        }
        return all;
    }
}
