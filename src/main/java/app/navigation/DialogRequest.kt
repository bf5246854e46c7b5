package app.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.fragments.Destination
import screens.FrameAdapter

/** A screen built by [factory]; [key] null names it after the factory's class. */
class DialogRequest(
    private val key: String?,
    @JvmField val factory: FrameAdapter,
    override val clearContainer: Boolean
) : Destination {
    override val screenKey: String get() = key ?: factory.javaClass.name

    override fun createFragment(factory: FragmentFactory): Fragment = this.factory.create(factory) as Fragment
}
