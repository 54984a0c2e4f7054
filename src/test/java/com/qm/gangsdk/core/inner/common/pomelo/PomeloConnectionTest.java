/*
 * Exercises PomeloConnection on the plain JVM against the gate port of a GangServer started once
 * for the class. One test sends 300 queryEntry requests on a single handshaken connection. A latch
 * opens only if every request's handler sees code 200, which covers request ids that need two
 * varint bytes. The other test checks that request throws PomeloException before any handshake and
 * when the body is not JSON. open connects, waits up to 10 s for the handshake callback, and only
 * then returns the connection.
 */
package com.qm.gangsdk.core.inner.common.pomelo;

import com.qm.gangsdk.GangServerFixture;
import com.qm.gangsdk.core.inner.common.pomelo.client.OnDataHandler;
import com.qm.gangsdk.core.inner.common.pomelo.client.PomeloConnection;
import com.qm.gangsdk.core.inner.common.pomelo.exception.PomeloException;
import com.qm.gangserver.GangServer;

import org.junit.BeforeClass;
import org.junit.Test;

import java.net.URI;
import java.util.concurrent.CountDownLatch;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** PomeloConnection's rules against the gang-server stand-in: varint request ids, requests only once handshaken (plain JVM) */
public class PomeloConnectionTest {

    private static final String QUERY_ENTRY = "gate.gateHandler.queryEntry";

    private static GangServer server;

    @BeforeClass
    public static void startServer() {
        server = GangServerFixture.start();
    }

    @Test
    public void moreThan128RequestsOnOneConnectionEachGetTheirAnswer() throws Exception {
        PomeloConnection gate = open(server.getGatePort(), null);
        int count = 300;   // ids past 127 and 255 take two varint bytes
        CountDownLatch answered = new CountDownLatch(count);
        for (int i = 0; i < count; i++) {
            // every handler is removed once called, so the latch only opens if each id got its answer
            gate.request(QUERY_ENTRY, "{\"uid\":\"" + i + "\"}", message -> {
                // Only code 200 counts down, so an error answer leaves the latch short and the
                // failure message gives how many stayed unanswered.
                if (message.getBody().optInt("code") == 200) {
                    answered.countDown();
                }
            });
        }
        boolean all = answered.await(10, SECONDS);
        assertTrue(answered.getCount() + " requests unanswered", all);
        // Closed only after the assertion, so a failing run leaves the connection open.
        gate.close();
    }

    @Test
    public void requestNeedsAHandshakenConnectionAndAJsonBody() throws Exception {
        // This connection is never connected and so never handshaken, so its request must be
        // refused.
        PomeloConnection idle = new PomeloConnection(new URI("ws://127.0.0.1:" + server.getGatePort()));
        assertRequestFails(idle, "{}");
        PomeloConnection gate = open(server.getGatePort(), null);
        // This connection is handshaken but the body cannot parse as JSON.
        assertRequestFails(gate, "not json");
        gate.close();
    }

    private static void assertRequestFails(PomeloConnection connection, String body) {
        try {
            connection.request(QUERY_ENTRY, body, null);
            // Reached only if request returned without throwing PomeloException.
            fail("request went through");
        } catch (PomeloException expected) {
        }
    }

    private static PomeloConnection open(int port, OnDataHandler pushes) throws Exception {
        CountDownLatch handshake = new CountDownLatch(1);
        PomeloConnection connection = new PomeloConnection(new URI("ws://127.0.0.1:" + port));
        // Both handlers are set before connect so the handshake callback cannot fire before the
        // latch is wired.
        connection.setOnHandshakeSuccessHandler((c, response) -> handshake.countDown());
        connection.setOnDataHandler(pushes);
        connection.connect();
        // The latch gives the server up to 10 s to complete the handshake, and the test fails
        // early if it does not.
        assertTrue("no handshake", handshake.await(10, SECONDS));
        assertTrue(connection.isConnected());
        return connection;
    }
}
