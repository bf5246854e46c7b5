/*
 * Binds this activity's fragment navigator to the router's command buffer, which the application
 * object holds. navigateTo and navigateReplace build command arrays and post them to the buffer's
 * handler instead of applying them directly. onResumeFragments attaches the navigator and replays
 * pending commands, and onPause detaches it, so the navigator is only set between resume and
 * pause. openLink and openPlayStore start view intents, falling back to a toast or the plain link
 * when no app can handle them.
 */
package app.navigation

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.common.AbstractApplication
import app.fragments.Destination
import app.fragments.FragmentNavigator
import app.routing.BackCommand
import app.routing.CommandRunnable
import app.routing.ForwardCommand
import app.routing.NavCommand
import app.routing.Navigator
import app.routing.ReplaceCommand
import dravalio.draw.pixel.monsters.R

open class AppNavFragment : AppCompatActivity() {

    /**
     * Created once, on first use, so the container id is looked up by name at runtime;
     * getIdentifier returns 0 if no id with that name exists.
     */
    private val navigatorLazy: Navigator by lazy {
        FragmentNavigator(this, resources.getIdentifier("fragmentContainer", "id", packageName))
    }

    override fun onResumeFragments() {
        super.onResumeFragments()

        // Attach the navigator and replay the commands queued while none was attached.
        val localNavigator = getNavigationApp().navigation.router
        localNavigator.commandBuffer.run {
            navigator = navigatorLazy
            // Batches are applied in their queued order, then cleared so the next resume does not
            // apply them twice.
            pendingCommands.forEach { commands -> navigator?.applyCommands(commands) }
            pendingCommands.clear()
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaves the buffer with no navigator while the activity is not resumed.
        getNavigationApp().navigation.router.commandBuffer.navigator = null
    }

    fun navigateTo(destination: Destination) {
        val commandBuffer = getNavigationApp().navigation.router.commandBuffer
        val commands = arrayOf<NavCommand>(ForwardCommand(destination))
        // The commands are applied later on the buffer's handler.
        commandBuffer.handler.post(CommandRunnable(commandBuffer, commands, 0))
    }

    fun navigateReplace(destination: Destination) {
        val commandBuffer = getNavigationApp().navigation.router.commandBuffer
        // Both commands go in one batch, so the BackCommand is applied before the ReplaceCommand.
        val commands = arrayOf<NavCommand>(BackCommand(null), ReplaceCommand(destination))
        commandBuffer.handler.post(CommandRunnable(commandBuffer, commands, 0))
    }

    fun openLink(link: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            Toast.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show()
        }
    }

    fun openPlayStore(packageName: String) {
        val link = "https://play.google.com/store/apps/details?id=" + packageName
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            // Limits the intent to the Play Store app; if that app is missing, the catch retries
            // the same web URL through openLink.
            intent.setPackage("com.android.vending")

            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            openLink(link)
        }
    }

    fun getNavigationApp(): AbstractApplication {
        // Throws ClassCastException unless the application class is an AbstractApplication.
        return application as AbstractApplication
    }
}
