/*
 * Screen factory that ignores its argument and returns a new MoreAppsFragment.
 */
package app.moreapps

import app.tutorials.MoreAppsFragment
import screens.FrameAdapter

/** The more-apps screen. */
object MoreAppsScreen : FrameAdapter {
    override fun create(argument: Any?): Any = MoreAppsFragment()
}
