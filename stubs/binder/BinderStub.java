// Stand-in for the GMS client libraries' binder base class (a Binder that is its own IInterface
// under the descriptor it is given), as extended by app.dynamic.ObjectWrapper.Stub.
package binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class BinderStub extends Binder implements IInterface {
    protected BinderStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
