/*
 * Coroutine exception handler that passes the exception to the thread pre-handler returned by a
 * reflective call, but only on Android API levels 26 and 27. On other levels it does nothing. The
 * reflective method is looked up once and cached in a volatile field, where the handler object
 * itself marks a lookup not yet done.
 */
package app.runtime;

import android.os.Build;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class UncaughtExceptionPreHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    /**
     * Holds this until the first lookup and then the found Method or null, so a failed lookup is
     * not retried.
     */
    private volatile Object _preHandler = this;

    public UncaughtExceptionPreHandler() {
        super(CoroutineExceptionHandler.Key);
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        Method preHandler;

        if (Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28) {
            Object o = _preHandler;
            if (o != this) {
                preHandler = (Method) o;
            } else {
                // Looked up once; a method that is not public static is treated as missing
                try {
                    preHandler = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                    if (!Modifier.isPublic(preHandler.getModifiers()) || !Modifier.isStatic(preHandler.getModifiers()))
                        preHandler = null;
                } catch (Throwable e) {
                    preHandler = null;
                }
                _preHandler = preHandler;
            }
            Object obj;

            if (preHandler == null)
                obj = null;
            else try {
                // The method is static, so it is invoked with a null receiver.
                obj = preHandler.invoke(null);
            } catch (ReflectiveOperationException e) {
                obj = null;
            }

            // Anything other than a handler, null included, results in no call.
            if (!(obj instanceof Thread.UncaughtExceptionHandler))
                obj = null;

            Thread.UncaughtExceptionHandler preHandler2 = (Thread.UncaughtExceptionHandler) obj;

            if (preHandler2 != null)
                preHandler2.uncaughtException(Thread.currentThread(), exception);
        }
    }
}
