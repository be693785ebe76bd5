/*
 * Stand-in for Koin 1.x's Java API (koin-java, org.koin.java.standalone), which no registry serves.
 * Resolves a type from the modules given to StandAloneContext.startKoin.
 */
package org.koin.java.standalone;

import org.koin.standalone.StandAloneContext;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class KoinJavaComponent {
    private KoinJavaComponent() {
    }

    /** The instance the started modules define for the type. */
    public static <T> T get(Class<T> clazz) {
        return StandAloneContext.resolve(clazz);
    }

    /** Resolves the type on first use. */
    public static <T> Lazy<T> inject(Class<T> clazz) {
        return LazyKt.lazy(() -> get(clazz));
    }
}
