package com.zennelor;

import java.lang.reflect.Method;

/**
 * The backend stand-in (stubs/server) for the tests: started once per test JVM on its port setting
 * (8686, what server_url names). It is loaded outside Robolectric's sandboxes and kept in the
 * system properties, so that every sandbox talks to the same running server. While another test
 * run on this machine holds the port, it waits for it.
 */
public class Backend {

    private static final String KEY = "zennelor.backend";

    public static Object get() {
        synchronized (System.class) {
            Object server = System.getProperties().get(KEY);
            if (server == null) {
                server = start();
                System.getProperties().put(KEY, server);
            }
            return server;
        }
    }

    private static Object start() {
        try {
            Class<?> type = ClassLoader.getSystemClassLoader().loadClass("server.BackendServer");
            int port = (Integer) type.getMethod("port").invoke(null);
            long end = System.currentTimeMillis() + 20 * 60 * 1000;
            while (true) {
                try {
                    return type.getMethod("start", int.class).invoke(null, port);
                } catch (java.lang.reflect.InvocationTargetException e) {
                    if (System.currentTimeMillis() > end) {
                        throw e;
                    }
                    Thread.sleep(1000);
                }
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The SMS code the stand-in logged for this phone. */
    public static String lastCode(String phone) {
        try {
            Method method = get().getClass().getMethod("lastCode", String.class);
            return (String) method.invoke(get(), phone);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
