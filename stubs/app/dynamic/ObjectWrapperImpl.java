// Stand-in for the GMS dynamic-wrapper proxy: wraps a binder of another process, as returned by
// ObjectWrapper.Stub.asInterface.
package app.dynamic;

import android.os.IBinder;

final class ObjectWrapperImpl implements ObjectWrapper {
    private final IBinder binder;

    ObjectWrapperImpl(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
