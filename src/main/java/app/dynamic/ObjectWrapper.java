/*
 * Binder interface for the "com.google.android.gms.dynamic.IObjectWrapper" descriptor, whose Stub
 * base class registers that descriptor.
 */
package app.dynamic;

import android.os.IBinder;
import android.os.IInterface;

import binder.BinderStub;

public interface ObjectWrapper extends IInterface {

  abstract class Stub extends BinderStub implements ObjectWrapper {

    public Stub() {
      super("com.google.android.gms.dynamic.IObjectWrapper");
    }

    /**
     * Returns the in-process implementation when the binder is local, otherwise wraps the binder
     * in an ObjectWrapperImpl; a null binder gives null.
     */
    public static ObjectWrapper asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }
      IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
      return iInterface instanceof ObjectWrapper
          ? (ObjectWrapper) iInterface
          : new ObjectWrapperImpl(binder);
    }
  }
}
