package app.routing

/**
 * Hands [commands] to the navigator attached to [buffer], or queues them until one is attached.
 * [kind] 0 is the only task.
 */
class CommandRunnable(
    private val buffer: CommandBuffer,
    private val commands: Array<NavCommand>,
    private val kind: Int
) : Runnable {
    override fun run() {
        val navigator = buffer.navigator
        if (navigator != null) {
            navigator.applyCommands(commands)
        } else {
            buffer.pendingCommands.add(commands)
        }
    }
}
