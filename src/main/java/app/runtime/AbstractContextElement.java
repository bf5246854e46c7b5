/*
 * Abstract base for a main-thread coroutine dispatcher that also schedules delays, and neither
 * constructor does any work.
 */
package app.runtime;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.Delay;

public abstract class AbstractContextElement extends MainCoroutineDispatcher implements Delay {
    public AbstractContextElement(DefaultConstructorMarker key) {
    }

    public AbstractContextElement() {
    }
}
