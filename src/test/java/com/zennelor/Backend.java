package com.zennelor;

import java.lang.reflect.Method;

/**
 * The backend stand-in (stubs/server) for the tests: started once per test run on its own port
 * setting (8686, what server_url names). It is loaded outside Robolectric's sandboxes, so that
 * every sandbox talks to the same running server.
 */
public class Backend {

    private static Object server;

    public static synchronized Object get() {
        if (server == null) {
            try {
                Class<?> type = ClassLoader.getSystemClassLoader().loadClass("server.BackendServer");
                int port = (Integer) type.getMethod("port").invoke(null);
                server = type.getMethod("start", int.class).invoke(null, port);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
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
