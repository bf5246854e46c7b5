/*
 * Provides a Kotlin random source and a reflective call to Throwable.addSuppressed. The method is
 * looked up once, when SuppressMethodHolder is first used. addSuppressed does nothing if that
 * lookup found no match.
 */
package app.suppress;

import java.lang.reflect.Method;

import kotlin.random.FallbackThreadLocalRandom;
import kotlin.random.Random;

import kotlin.jvm.internal.Intrinsics;

public class ThrowableSuppressor {

    public Random createStrategy() {
        return new FallbackThreadLocalRandom();
    }

    /**
     * Attaches th2 to th as a suppressed exception. Any failure of the reflective call is rethrown
     * unchanged through sneakyThrow, with no checked-exception declaration. Examples are an
     * InvocationTargetException wrapping what addSuppressed threw, or a NullPointerException for a
     * null th.
     */
    public void addSuppressed(Throwable th, Throwable th2) {
        try {
            Method method = SuppressMethodHolder.addSuppressedMethod;
            if (method != null) {
                method.invoke(th, th2);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * A nested holder, so the method scan runs once, on first access, under the JVM's
     * class-initialization guarantees.
     */
    public static final class SuppressMethodHolder {
        public static final Method addSuppressedMethod;

        static {
            Method[] methods = Throwable.class.getMethods();
            Intrinsics.checkNotNullExpressionValue(methods, "throwableMethods");

            Method found = null;
            int length = methods.length;
            int i = 0;
            // Stops at the first public method named addSuppressed that takes exactly one
            // parameter of type Throwable. If none matches, found ends as null.
            while (true) {
                if (i >= length) {
                    found = null;
                    break;
                }
                found = methods[i];

                Method method = found;

                boolean matches = false;
                if (Intrinsics.areEqual(method.getName(), "addSuppressed")) {
                    Class<?>[] parameterTypes = method.getParameterTypes();
                    Intrinsics.checkNotNullExpressionValue(parameterTypes, "it.parameterTypes");
                    // A method with any other parameter count yields null here and is treated as
                    // no match.
                    Class<?> cls = parameterTypes.length == 1 ? parameterTypes[0] : null;
                    if (Intrinsics.areEqual(cls, Throwable.class)) {
                        matches = true;
                    }
                }
                if (matches) {
                    break;
                } else {
                    i++;
                }
            }

            addSuppressedMethod = found;

            int methodCount = methods.length;
            int j = 0;
            while (true) {
                if (j >= methodCount) {
                    break;
                }
                Method candidate = methods[j];

                if (Intrinsics.areEqual(candidate.getName(), "getSuppressed")) {
                    break;
                }
                j++;
            }
        }
    }
}
