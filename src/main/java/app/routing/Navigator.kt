package app.routing

import android.os.Handler
import android.os.Looper

/** Applies navigation commands to the screen of an activity. */
interface Navigator {
    fun applyCommands(commands: Array<NavCommand>)
}

/** The application's navigation: one router shared by the activities. */
class Navigation {
    @JvmField val router = Router()
}

class Router {
    @JvmField val commandBuffer = CommandBuffer()
}

/** Commands wait in [pendingCommands] while no navigator is attached (the activity is paused). */
class CommandBuffer {
    @JvmField var navigator: Navigator? = null
    @JvmField val pendingCommands = mutableListOf<Array<NavCommand>>()
    @JvmField val handler = Handler(Looper.getMainLooper())
}
