package app.routing

import app.fragments.Destination

/** One navigation step, applied by a [Navigator]. */
sealed class NavCommand

/** Opens [destination] over the current screen; back returns to the current one. */
class ForwardCommand(val destination: Destination) : NavCommand()

/** Goes back to [destination]; null goes back past every screen that was opened forward. */
class BackCommand(val destination: Destination?) : NavCommand()

/** Shows [destination] in place of the current screen. */
class ReplaceCommand(val destination: Destination) : NavCommand()
