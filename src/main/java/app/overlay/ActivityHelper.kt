package app.overlay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import app.ads.AdManager
import app.billing.BillingManager
import app.preferences.PreferenceStore
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel
import kotlinx.coroutines.Job
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import dravalio.draw.tutorials.howtodraw.App
import dravalio.draw.tutorials.howtodraw.AppActivity
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

object ActivityHelper: Continuation<Any?, Any?> 
{	
	var ANIMATION_NAMES = arrayOf("standard", "accelerate", "decelerate",  "linear")
	
	fun a(activity: Activity) 
	{
	}
	/** Cancels the [Job] of this coroutine context, if it has one. */
	fun CoroutineContext.cancelChild(e: CancellationException? = null) {
        // Does nothing when the context holds no Job.
        val job = this[Job]
        job?.cancel(e)
    }
	
	/** Adds [exception] as suppressed unless it is this throwable itself. */
	fun Throwable.addSuppressedIfDistinct(exception: Throwable) {
		// Throwable.addSuppressed throws IllegalArgumentException when a throwable suppresses
		// itself.
		if (this !== exception) addSuppressed(exception)
	}
	
	/** Compares two characters, optionally ignoring case. */
	fun charsEqual(c1: Char, c2: Char, ignoreCase: Boolean): Boolean {
		if (c1 == c2) return true
		if (!ignoreCase) return false
		val upper1 = Character.toUpperCase(c1)
		val upper2 = Character.toUpperCase(c2)
		// Some characters match only after converting both to upper case and then to lower case.
		return upper1 == upper2 || Character.toLowerCase(upper1) == Character.toLowerCase(upper2)
	}
	
	/** Returns the app instance associated with this activity (ie application). */
	@JvmStatic fun getApp(activity: Activity): App = activity.application as App
	/**
	 * This is null when the fragment is not attached or its activity is not an AppActivity.
	 */
	@JvmStatic fun getAppActivity(fragment: Fragment): AppActivity? = fragment.activity as? AppActivity
	@JvmStatic fun getPreferences(activity: Activity): PreferenceStore = getApp(activity).preferences	
	@JvmStatic fun getBillingManager(activity: Activity): BillingManager = getApp(activity).billingManager	
	@JvmStatic fun getAdsManager(activity: Activity): AdManager = getApp(activity).adConfig	
	
	/**
	 * Opens an ad overlay: launcher-only overlays go straight to the ad launcher,
	 * everything else starts the ads activity with the parcel attached.
	 */
	fun launchAdOverlay(context: Context, parcel: AdOverlayInfoParcel, shouldCallOnOverlayOpened: Boolean)
	{
		// When B is 4 and t is null, no AdActivity is started and the method returns after the
		// launcher call.
		if (parcel.B == 4 && parcel.t == null) {
			parcel.s?.U()
			parcel.P?.s()
			val activity: Activity? = parcel.u.l()
			val launcherInfo = parcel.r
			// The parcel's activity is used only when r is present, its A flag is set and the
			// activity is non-null.
			val launchContext = if (launcherInfo != null && launcherInfo.A && activity != null) activity else context
			launcherInfo?.intent?.let { launchContext.startActivity(it) }
			return
		}
		val intent = Intent()
		intent.setClassName(context, "com.google.android.gms.ads.AdActivity")
		intent.putExtra("com.google.android.gms.ads.internal.overlay.useClientJar", parcel.D.u)
		intent.putExtra("shouldCallOnOverlayOpened", shouldCallOnOverlayOpened)
		val bundle = Bundle(1)
		bundle.putParcelable("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", parcel)
		intent.putExtra("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", bundle)
		// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
		if (context !is Activity) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
		}
		context.startActivity(intent)
	}
	
	override fun then(task: Task<Any?>): Any? {
		// The error is logged only when the task failed. The method always returns null.
		if (!task.isSuccessful) {
			Log.e("FirebaseCrashlytics", "Error fetching settings.", task.exception)
		}
		return null
	}
}
