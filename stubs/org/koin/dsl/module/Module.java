/*
 * Stand-in for a Koin 1.x module (koin-core, org.koin.dsl.module), which no registry serves:
 * definitions by type, each a single (created once, on first use) or a factory (created each time).
 */
package org.koin.dsl.module;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;

public class Module {
    private final Map<Class<?>, Function0<?>> definitions = new HashMap<>();
    private final Map<Class<?>, Object> singles = new HashMap<>();

    public <T> Module single(Class<T> clazz, Function0<? extends T> create) {
        definitions.put(clazz, create);
        singles.put(clazz, null);
        return this;
    }

    public <T> Module factory(Class<T> clazz, Function0<? extends T> create) {
        definitions.put(clazz, create);
        return this;
    }

    /** A view model (koin-android's viewModel definition): created each time; the screen's view model store keeps it. */
    public <T> Module viewModel(Class<T> clazz, Function0<? extends T> create) {
        return factory(clazz, create);
    }

    public synchronized boolean defines(Class<?> clazz) {
        return definitions.containsKey(clazz);
    }

    public <T> T create(Class<T> clazz) {
        Function0<?> create;
        synchronized (this) {
            create = definitions.get(clazz);
            if (singles.get(clazz) != null) return clazz.cast(singles.get(clazz));
        }
        // Here an undefined class fails with a NullPointerException, unlike Koin, whose lookup
        // throws NoBeanDefFoundException.
        T instance = clazz.cast(create.invoke());
        synchronized (this) {
            if (!singles.containsKey(clazz)) return instance;
            if (singles.get(clazz) == null) singles.put(clazz, instance);
            return clazz.cast(singles.get(clazz));
        }
    }
}
