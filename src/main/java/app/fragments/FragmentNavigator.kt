/*
 * Turns arrays of navigation commands into fragment transactions on the activity's support
 * FragmentManager, one command after another. A forward command puts the new screen on the back
 * stack. A replace command pops the top entry first and then shows the new screen. A back command
 * pops to a named entry, or clears the stack.
 */
package app.fragments

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.routing.BackCommand
import app.routing.ForwardCommand
import app.routing.NavCommand
import app.routing.Navigator
import app.routing.ReplaceCommand

/** Applies navigation commands with fragment transactions in the container [containerId]. */
class FragmentNavigator(private val activity: FragmentActivity, private val containerId: Int) : Navigator {

    override fun applyCommands(commands: Array<NavCommand>) {
        val fragmentManager = activity.supportFragmentManager
        // Finishing queued transactions first lets backStackEntryCount and the pops below see the
        // real stack.
        fragmentManager.executePendingTransactions()
        for (command in commands) {
            when (command) {
                is ForwardCommand -> show(fragmentManager, command.destination, true)
                is ReplaceCommand -> {
                    // The replaced screen leaves the back stack if it was on it.
                    val onBackStack = fragmentManager.backStackEntryCount > 0
                    if (onBackStack) fragmentManager.popBackStackImmediate()
                    // On an empty stack the new screen stays off the stack too, so back then
                    // leaves the root screen.
                    show(fragmentManager, command.destination, onBackStack)
                }
                is BackCommand -> fragmentManager.popBackStackImmediate(command.destination?.screenKey,
                    if (command.destination == null) FragmentManager.POP_BACK_STACK_INCLUSIVE else 0)
            }
        }
    }

    private fun show(fragmentManager: FragmentManager, destination: Destination, addToBackStack: Boolean) {
        val fragment = destination.createFragment(fragmentManager.fragmentFactory)
        val transaction = fragmentManager.beginTransaction().setReorderingAllowed(true)
        if (destination.clearContainer) {
            transaction.replace(containerId, fragment, destination.screenKey)
        } else {
            transaction.add(containerId, fragment, destination.screenKey)
        }
        if (addToBackStack) transaction.addToBackStack(destination.screenKey)
        // commit runs later; the next applyCommands call flushes it before reading the stack.
        transaction.commit()
    }
}
