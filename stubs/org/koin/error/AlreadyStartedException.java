/* Stand-in for Koin 1.x's AlreadyStartedException (koin-core, org.koin.error), which no registry serves. */
package org.koin.error;

public class AlreadyStartedException extends RuntimeException {
    public AlreadyStartedException() {
        super("Koin is already started. Run startKoin only once or use loadKoinModules");
    }
}
