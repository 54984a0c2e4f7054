package com.qm.gangsdk;

import com.qm.gangserver.GangServer;

/**
 * The gang server stand-in for tests: one per class loader, on free ports. Call start() before
 * ApiEndpoints is first loaded: it points gang.baseHost / gang.wsUrl at it.
 */
public class GangServerFixture {

    /**
     * Static, so there is one server per class loader, shared by every test class in it.
     */
    private static GangServer server;

    public static synchronized GangServer start() {
        if (server == null) {
            try {
                // Port 0 for both means free ports are picked. The chosen ports are read back
                // below.
                server = GangServer.start(0, 0);
            } catch (Exception e) {
                // Wrapped so that start() needs no throws clause in setUp methods.
                throw new IllegalStateException(e);
            }
        }
        // Written on every call, whether or not this call started the server.
        System.setProperty("gang.baseHost", "http://127.0.0.1:" + server.getHttpPort());
        System.setProperty("gang.wsUrl", "ws://127.0.0.1:" + server.getGatePort());
        return server;
    }
}
