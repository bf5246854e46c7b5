package app.runtime;

import common.ConstructorMarker;

import coroutines.BaseDispatcher;
import coroutines.DelaySupport;

public abstract class AbstractContextElement extends BaseDispatcher implements DelaySupport {
    /**
     * The marker argument is ignored, so this constructor behaves like the no-argument one.
     */
    public AbstractContextElement(ConstructorMarker key) {
    }

    public AbstractContextElement() {
    }
}
