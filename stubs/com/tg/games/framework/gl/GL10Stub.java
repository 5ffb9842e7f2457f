/*
 * Stand-in for the GPU. Robolectric runs no GL thread, so the start command and the tests hand this
 * GL10 to the activity's onSurfaceCreated, onSurfaceChanged and onDrawFrame themselves. Every call
 * draws nothing and returns its type's default.
 */
package com.tg.games.framework.gl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public class GL10Stub {
    public static GL10 create() {
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
                (proxy, method, args) -> method.getReturnType() == int.class ? 0 : null);
    }
}
