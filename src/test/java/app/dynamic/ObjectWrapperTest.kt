/*
 * Checks the three cases of Stub.asInterface: null maps to null, a local stub is returned as
 * itself, and any other binder is wrapped in a proxy whose asBinder gives the same binder back.
 */
package app.dynamic

import android.app.Application
import android.os.Binder
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ObjectWrapperTest {
    @Test
    fun asInterfaceGivesNullTheLocalObjectOrAProxy() {
        assertNull(ObjectWrapper.Stub.asInterface(null))
        val local = object : ObjectWrapper.Stub() {}
        assertSame(local, ObjectWrapper.Stub.asInterface(local))
        val foreign = Binder()
        assertSame(foreign, ObjectWrapper.Stub.asInterface(foreign).asBinder())
    }
}
