package com.zalvivo.testing;

import com.zalvivo.stubserver.Store;
import com.zalvivo.stubserver.StubServer;

import java.io.IOException;

/**
 * Starts the server stand-in (stubs/com/zalvivo/stubserver) for a test. Robolectric loads the
 * server classes once per sandbox class loader, so a start from a second loader first stops the
 * server that another loader left running (through a Runnable kept in the System properties)
 * instead of failing to bind the ports; within one loader a second start does nothing.
 */
public final class ServerForTests {

    private static final String STOP = "com.zalvivo.testing.stubserver.stop";

    private ServerForTests() {
    }

    /** Starts the server (once per class loader) and answers its data. */
    public static synchronized Store start() {
        if (StubServer.store() == null) {
            Object other = System.getProperties().get(STOP);
            if (other instanceof Runnable) {
                ((Runnable) other).run();
            }
            try {
                StubServer.start();
            } catch (IOException e) {
                throw new IllegalStateException("stub server did not start", e);
            }
            Runnable stop = StubServer::stop;
            System.getProperties().put(STOP, stop);
        }
        return StubServer.store();
    }
}
