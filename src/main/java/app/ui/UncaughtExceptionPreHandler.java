/*
 * Forwards a throwable to the platform's uncaught-exception pre-handler on API levels 26 and 27
 * only. The static Thread method is found by reflection on first use and cached in _preHandler.
 * The field holds itself while no lookup has happened, then the Method or null, so a failed lookup
 * is never retried.
 */
package app.ui;

import coroutines.ExceptionHandlerKey;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import contexts.AbstractContextElement;
import contexts.ContextElement;

/**
 * Passes exceptions on to the platform's uncaught exception pre-handler on API levels 26 and 27.
 */
public final class UncaughtExceptionPreHandler extends AbstractContextElement implements ContextElement {

    private volatile Object _preHandler = this; // sentinel

    public UncaughtExceptionPreHandler() {
        super(ExceptionHandlerKey.INSTANCE);
    }

    public final void handleException(Throwable th) throws IllegalAccessException, InvocationTargetException {
        if (Build.VERSION.SDK_INT < 26 || Build.VERSION.SDK_INT >= 28) {
            return;
        }
        Method method = null;
        Object preHandler = _preHandler;
        // Any value other than the sentinel is a finished lookup, even null.
        if (preHandler != this) {
            method = (Method) preHandler;
        } else {
            try {
                Method getUncaughtExceptionPreHandler =
                    Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", (Class[]) null);
                // The method is invoked with a null receiver, so it must be public and static or
                // it is discarded.
                if (!Modifier.isPublic(getUncaughtExceptionPreHandler.getModifiers()) ||
                    !Modifier.isStatic(getUncaughtExceptionPreHandler.getModifiers())) {
                    getUncaughtExceptionPreHandler = null;
                }
                method = getUncaughtExceptionPreHandler;
            } catch (Throwable ignored) {

            }
            // Concurrent first calls may each do the lookup. They store the same outcome in the
            // volatile field.
            _preHandler = method;
        }
        Object handler = null;
        if (method != null) {
            // Reflection failures here propagate to the caller as the declared checked exceptions.
            handler = method.invoke(null);
        }
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = null;
        // A null or non-handler result means the exception is not forwarded at all.
        if (handler instanceof Thread.UncaughtExceptionHandler) {
            uncaughtExceptionHandler = (Thread.UncaughtExceptionHandler) handler;
        }
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), th);
        }
    }
}
