/*
 * Stand-in for Koin 1.x's StandAloneContext (koin-core, org.koin.standalone), which no registry
 * serves: starts one global container from modules, once, and resolves types from it.
 */
package org.koin.standalone;

import org.koin.dsl.module.Module;
import org.koin.error.AlreadyStartedException;

import java.util.ArrayList;
import java.util.List;

public final class StandAloneContext {
    private static List<Module> modules;

    private StandAloneContext() {
    }

    public static synchronized void startKoin(List<Module> list) {
        if (modules != null) throw new AlreadyStartedException();
        modules = new ArrayList<>(list);
    }

    public static synchronized void stopKoin() {
        modules = null;
    }

    public static <T> T resolve(Class<T> clazz) {
        List<Module> started;
        synchronized (StandAloneContext.class) {
            started = modules;
        }
        if (started == null) throw new IllegalStateException("Koin is not started");
        for (Module module : started) {
            if (module.defines(clazz)) return module.create(clazz);
        }
        // Missing definitions throw IllegalStateException here; Koin 1.x throws
        // NoBeanDefFoundException.
        throw new IllegalStateException("No definition found for " + clazz.getName());
    }
}
