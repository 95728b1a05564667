package com.zennelor;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

/**
 * No network for a while: every request HttpUtil (or Glide) sends fails to connect, as on a phone
 * without a connection. The server keeps running, and the network comes back after the steps.
 */
public class Offline {

    private static ProxySelector before;

    /** Runs the steps with no network, then lets their answers in and brings the network back. */
    public static void during(Runnable steps) {
        on();
        try {
            steps.run();
        } finally {
            off();
        }
    }

    private static void on() {
        final Proxy nowhere = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", freePort()));
        before = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(nowhere);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException error) {
            }
        });
    }

    private static void off() {
        try {
            Wait.forAnswers();
        } finally {
            ProxySelector.setDefault(before);
        }
    }

    /** A port that nothing listens on, so that a connection to it is refused at once. */
    private static int freePort() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
