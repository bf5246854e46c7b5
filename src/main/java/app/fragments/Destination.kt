package app.fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

/** A screen that a [FragmentNavigator] can show. */
interface Destination {
    /** Tag of the fragment and name of its back stack entry. */
    val screenKey: String
    /** True: the screen replaces the container's content; false: it is added over it. */
    val clearContainer: Boolean
    fun createFragment(factory: FragmentFactory): Fragment
}
