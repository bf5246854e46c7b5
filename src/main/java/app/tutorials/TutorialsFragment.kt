/*
 * Shows a list of drawing tutorials in one of two modes chosen by the fragment argument: the
 * default mode (category list, promotional rows and tutorials of this app's package) or the
 * favorites mode (only favorite tutorials, with a back arrow). onCreateView inflates the layout
 * and wraps the two RecyclerViews in CategoryPicker and TutorialList holders, and onViewCreated
 * then configures the toolbar, layout managers and the first load. loadTutorials builds the rows
 * off the main thread from ProductCatalog and shared preferences, then swaps in a fresh adapter.
 * The click listeners update preference counters, navigate, or change categoryId and reload, and
 * onDestroyView drops every view reference and listener.
 */
package app.tutorials

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.catalog.ProductCatalog
import app.moreapps.MoreAppsScreen
import app.navigation.DialogRequest
import app.overlay.ActivityHelper
import app.theme.Category
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import dravalio.draw.pixel.monsters.R

class TutorialsFragment : Fragment() {

    /**
     * Read once from the arguments in onCreate; any missing or null argument falls back to the
     * default mode.
     */
    private var fragmentType: String = FRAGMENT_TYPE_DEFAULT
    /**
     * The category filter used by loadTutorials, where -1 means every category; it survives
     * recreation through the saved state in default mode only.
     */
    @JvmField internal var categoryId = DEFAULT_CATEGORY_ID

    /**
     * Toolbar menu handler for the default mode; nothing happens if the fragment is no longer
     * attached to an app activity, and the lambda returns false, so the click is reported as not
     * consumed.
     */
    private val menuItemListener = { item: MenuItem ->
        ActivityHelper.getAppActivity(this@TutorialsFragment)?.also { activity ->
            when (item.itemId) {
                R.id.itemFavorites -> {
                    // Opens a second instance of this fragment in favorites mode through the
                    // activity's navigation.
                    activity.navigateTo(DialogRequest(
                            null, TypeFragmentFactory(FRAGMENT_TYPE_FAVORITE), true))
                }
                R.id.itemMoreApps -> {
                    activity.navigateTo(DialogRequest(null, MoreAppsScreen, true))
                }
                R.id.itemPrivacyPolicy -> {
                    activity.openLink("https://developer.example/privacy-policy")
                }
                R.id.itemRateApp -> {
                    activity.openPlayStore(activity.packageName)
                }
                R.id.itemShare -> {
                    // Shares a plain-text store link built from the running app's package name,
                    // letting the user pick the target app in a chooser.
                    Intent()
                            .setAction(Intent.ACTION_SEND)
                            .setType("text/plain")
                            .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=${activity.packageName}").also {
                                activity.startActivity(Intent.createChooser(it, null))
                            }
                }
            }
        }
        false
    }

    /**
     * Selection logic for the category list; only SelectableCategory rows react, and indexOfFirst
     * casts every adapter item, so it requires the list to hold nothing but SelectableCategory
     * rows.
     */
    @JvmField internal val categoryClickListener = { _: View, item: CategoryPicker.CategoryItem, position: Int ->
        if (item is CategoryPicker.CategoryItem.SelectableCategory) {
            val recyclerView = categoriesRecyclerView.recyclerView!!
            val adapter = recyclerView.adapter as CategoryPicker.CategoryAdapter
            val selectedIndex = adapter.items.indexOfFirst { (it as CategoryPicker.CategoryItem.SelectableCategory).selected }

            // With no row marked selected, there is no previous selection to clear.
            if (selectedIndex != -1) {
                (adapter.items[selectedIndex] as CategoryPicker.CategoryItem.SelectableCategory).selected = false
                adapter.notifyItemChanged(selectedIndex)
            }

            // Clicking the already selected row is harmless: its index equals position, so it is
            // cleared and then set again, ending selected.
            item.selected = true
            adapter.notifyItemChanged(position)
            categoryId = item.category.id

            // Passing true scrolls the new list back to the top, so a category switch does not
            // keep the old scroll offset.
            loadTutorials(true)
        }
    }

    /**
     * Handles clicks on every tutorial-list row type, reading and updating the shared-preference
     * counters that also drive the rating prompt in loadTutorials.
     */
    private val tutorialClickListener: (View, TutorialList.ListItem, Int) -> Unit = { _: View, item: TutorialList.ListItem, position: Int ->
        ActivityHelper.getAppActivity(this)?.also { activity ->
            val prefs = ActivityHelper.getPreferences(activity)
            val adManager = ActivityHelper.getAdsManager(activity)
            if (item is TutorialList.ListItem.RateItem) {
                // Rating 0 resets both counters, so the prompt stays away until there are again at
                // least 2 launches and 10 opened drawings; 1 and 2 mark the app as rated, which
                // hides the prompt for good.
                when(item.rating) {
                    0 -> {
                        prefs.sharedPreferences.edit()
                                .putInt("key_preference_launch_count", 0)
                                .apply()
                        prefs.sharedPreferences.edit()
                                .putInt("key_preference_open_drawings_count", 0)
                                .apply()
                    }
                    1 -> {
                        prefs.sharedPreferences.edit()
                                .putBoolean("key_preference_app_rated", true)
                                .apply()
                        activity.openPlayStore(activity.packageName)
                    }
                    2 -> {
                        prefs.sharedPreferences.edit()
                                .putBoolean("key_preference_app_rated", true)
                                .apply()

                        Intent(Intent.ACTION_SEND)
                                .setType("text/email")
                                .putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@developer.example"))
                                .putExtra(Intent.EXTRA_SUBJECT, "Feedback(${activity.packageName})")
                                .let {
                                    activity.startActivity(Intent.createChooser(it, null))
                                }
                    }
                }
                // Whatever the choice, the rating row is removed from the adapter at the clicked
                // position and the removal is animated.
                val recyclerView = tutorialsRecyclerView.recyclerView!!
                val adapter = recyclerView.adapter as TutorialList.ListAdapter
                adapter.items.removeAt(position)
                adapter.notifyItemRemoved(position)
            } else if (item is TutorialList.ListItem.ProductSetItem) {
                item.products.elementAt(position).also {
                    activity.openPlayStore(it.getPackageName())
                }
            } else if (item is TutorialList.ListItem.TutorialItem) {
                // Counts each opened drawing; for example, going from 9 to 10 with at least 2
                // launches and no rating makes the next default-mode load include the rating row.
                prefs.sharedPreferences.edit()
                        .putInt(
                                "key_preference_open_drawings_count",
                                prefs.sharedPreferences.getInt(
                                        "key_preference_open_drawings_count",
                                        0
                                ) + 1
                        ).apply()

                // The ad dialog appears only when the tutorial needs an ad and an ad is ready;
                // otherwise, including when no ad is loaded, the tutorial opens directly.
                if (item.tutorial.requiresAd() && adManager.isReady()) {
                    TutorialInstallAction(
                            adManager,
                            prefs,
                            activity,
                            item
                    ).also { positiveOptionListener ->
                        AlertDialog.Builder(activity)
                                .setTitle(R.string.new_word)
                                .setMessage(R.string.watch_ad_to_open)
                                .setPositiveButton(
                                        android.R.string.ok
                                ) { _, _ -> positiveOptionListener() }
                                .setNegativeButton(
                                        android.R.string.cancel
                                ) { _, _ -> }
                                .show()
                    }
                } else {
                    // Opens the tutorial screen with the tutorial's package name and id.
                    activity.navigateTo(
                            DialogRequest(
                                    null,
                                    TutorialFragmentFactory(
                                            item.tutorial.getPackageName(),
                                            item.tutorial.id
                                    ), true
                            )
                    )
                }
            } else if (item is TutorialList.ListItem.DirectProductItem) {
                activity.openPlayStore(item.product.getPackageName())
            } else {
                // Any other row type that reaches this listener, such as a SubtitleItem, ends in
                // an exception.
                throw IllegalArgumentException("Invalid item provided")
            }
        }
    }

    /**
     * Assigned in onCreateView; its recyclerView is set to null again in onDestroyView.
     */
    lateinit var categoriesRecyclerView : CategoryPicker
    private lateinit var tutorialsRecyclerView : TutorialList
    @JvmField var drawerLayout: DrawerLayout? = null
    @JvmField var toolbar: Toolbar? = null
    private var logoView:ImageView? = null

    /**
     * Runs before the view exists, so both fragmentType and categoryId are known when
     * onViewCreated starts loading.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentType = arguments?.getString(KEY_FRAGMENT_TYPE) ?: FRAGMENT_TYPE_DEFAULT
        // Keeps the current categoryId when there is no saved state or the key is missing.
        categoryId = savedInstanceState?.getInt(KEY_CATEGORY_ID, categoryId) ?: categoryId
    }

    /**
     * The fragment can outlive its view, so adapters, listener lambdas that capture the fragment,
     * and view references are cleared here so the detached views are not kept alive.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (categoriesRecyclerView.recyclerView?.adapter as? CategoryPicker.CategoryAdapter)?.itemClickListener = null
        categoriesRecyclerView.recyclerView?.adapter = null
        categoriesRecyclerView.recyclerView = null
        (tutorialsRecyclerView.recyclerView?.adapter as? TutorialList.ListAdapter)?.itemListener = null
        tutorialsRecyclerView.recyclerView?.adapter = null
        tutorialsRecyclerView.recyclerView = null
        drawerLayout = null
        toolbar?.setOnMenuItemClickListener(null)
        toolbar?.setNavigationOnClickListener(null)
        toolbar = null
        logoView = null
    }

    /**
     * Depends on onCreateView having set toolbar, drawerLayout, logoView and both holders; the
     * non-null assertions fail otherwise.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        toolbar!!.also { toolbar ->
            if(fragmentType == FRAGMENT_TYPE_FAVORITE) {
                toolbar.setTitle(R.string.favorites)
                toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
                toolbar.setNavigationOnClickListener(BackClickListener(this))
                // In favorites mode the drawer is locked closed and the logo is hidden, leaving
                // only the title and the back arrow.
                drawerLayout!!.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                logoView!!.also { logo ->
                    if(logo.visibility != View.INVISIBLE) {
                        logo.visibility = View.INVISIBLE
                    }
                }
            } else {
                toolbar.inflateMenu(R.menu.tutorials_extended_more)
                toolbar.setOnMenuItemClickListener(menuItemListener)
            }
        }

        // The category list is set up and loaded only in default mode; in favorites mode it gets
        // no layout manager or adapter.
        if(fragmentType == FRAGMENT_TYPE_DEFAULT) {
            categoriesRecyclerView.recyclerView!!.also { recyclerView ->
                recyclerView.setHasFixedSize(true)
                // With no item animator, the notifyItemChanged calls made by the category click
                // redraw rows without a change animation.
                recyclerView.itemAnimator = null
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
                // Runs in the view lifecycle scope, so category loading is cancelled when the view
                // is destroyed.
                viewLifecycleOwner.lifecycleScope.launch(block = LoadCategoriesCoroutine(this@TutorialsFragment, null) as suspend CoroutineScope.() -> Unit)
            }
        }

        tutorialsRecyclerView.recyclerView!!.also { recyclerView ->
            recyclerView.setHasFixedSize(true)
            // The column count comes from resources, so it can differ per screen configuration;
            // the span lookup gets the same count.
            val columns = recyclerView.resources.getInteger(R.integer.columns_tutorials)
            recyclerView.layoutManager = GridLayoutManager(
                recyclerView.context,
                columns
            ).apply {
                spanSizeLookup = TutorialSpanSizeLookup(recyclerView, columns)
            }
        }

        // The initial load passes false, so any restored scroll position is not reset to the top.
        loadTutorials(false)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_tutorials_categories, container, false)
        categoriesRecyclerView = CategoryPicker(view.findViewById(R.id.categoriesView))
        tutorialsRecyclerView = TutorialList(view.findViewById(R.id.tutorialsView))
        drawerLayout = view.findViewById(R.id.drawerLayout)
        toolbar = view.findViewById(R.id.toolbar)
        logoView = view.findViewById(R.id.logoView)
        return view
    }

    /**
     * Only default mode stores categoryId, since favorites mode ignores the category filter.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if(fragmentType == FRAGMENT_TYPE_DEFAULT) {
            outState.putInt(KEY_CATEGORY_ID, categoryId)
        }
    }

    /**
     * The coroutine is tied to the view lifecycle, so a load still running when the view is
     * destroyed is cancelled before it touches the RecyclerView.
     */
    private fun loadTutorials(scrollToPosition: Boolean) {
        viewLifecycleOwner.lifecycleScope.launch {
            ActivityHelper.getAppActivity(this@TutorialsFragment)?.also { activity ->
                val catalogList = withContext(Dispatchers.Default) {
                    ArrayList<TutorialList.ListItem>().apply {
                        val prefs = ActivityHelper.getPreferences(activity)
                        if (fragmentType == FRAGMENT_TYPE_DEFAULT) {
                            // Ask for a rating once the app has been used enough and was not rated yet
                            if (prefs.sharedPreferences.getInt(
                                    "key_preference_launch_count",
                                    0
                                )
                                >= 2
                                && prefs.sharedPreferences.getInt("key_preference_open_drawings_count", 0)
                                >= 10
                                && !prefs.sharedPreferences.getBoolean(
                                    "key_preference_app_rated",
                                    false
                                )
                            ) {
                                // The rating row is created with rating -1; the click listener
                                // handles only 0, 1 and 2, so with -1 it just removes the row.
                                add(TutorialList.ListItem.RateItem(-1))
                            }

                            (activity.resources.getInteger(R.integer.columns_products_layout)).let {
                                // The number of products picked matches the configured column
                                // count of the product layout.
                                ProductCatalog.pickRandomProducts(
                                    activity,
                                    it
                                )
                            }.also { products ->
                                add(TutorialList.ListItem.ProductSetItem(products))
                            }

                            add(TutorialList.ListItem.SubtitleItem(activity.getString(R.string.drawings)))
                        }

                        (if (fragmentType == FRAGMENT_TYPE_FAVORITE) {
                            // The catalog is loaded lazily on the first call that finds it empty.
                            if (ProductCatalog.catalog.isEmpty()) {
                                ProductCatalog.loadCatalog(activity)
                            }
                            // Favorites mode merges the tutorial lists of every catalog entry and
                            // keeps only those marked as favorite.
                            ProductCatalog.catalog.values.flatten().filter { it.isFavorite() }
                        } else {
                            // Reads the field once, so the whole filter pass compares against one
                            // value even if a category click changes it meanwhile.
                            val categoryId = categoryId
                            if (ProductCatalog.catalog.isEmpty()) {
                                ProductCatalog.loadCatalog(activity)
                            }
                            // getValue throws if the catalog has no entry for this app's package
                            // name; a categoryId of 3, for example, keeps only tutorials whose
                            // getCategoryId() returns 3.
                            ProductCatalog.catalog.getValue(activity.packageName).run {
                                if(categoryId == -1) {
                                    this
                                } else {
                                    this.filter { it.getCategoryId() == categoryId }
                                }
                            }
                        }).forEach{
                            add(TutorialList.ListItem.TutorialItem(it))
                        }

                        if (fragmentType == FRAGMENT_TYPE_DEFAULT) {
                            add(TutorialList.ListItem.SubtitleItem("Udrawy"))
                            add(TutorialList.ListItem.DirectProductItem(Category(-1, "com.example.udrawy"), activity.getString(R.string.all_in_one_application)))
                        }
                    }
                }

                // Back on the main thread, each load builds a new adapter rather than reusing the
                // old one, and attaches the click listener before installing it.
                tutorialsRecyclerView.also {
                    it.recyclerView!!.also { recyclerView ->
                        val adapter = TutorialList.ListAdapter()
                        adapter.items = catalogList
                        adapter.notifyDataSetChanged()
                        adapter.itemListener = tutorialClickListener
                        recyclerView.adapter = adapter
                        if(scrollToPosition) {
                            recyclerView.scrollToPosition(0)
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Matches the -1 check in loadTutorials that turns off category filtering.
         */
        const val DEFAULT_CATEGORY_ID = -1
        private const val KEY_CATEGORY_ID = "category_id"
        private const val KEY_FRAGMENT_TYPE = "fragment_type"
        private const val FRAGMENT_TYPE_DEFAULT = "fragment_type_default"
        /**
         * Public, so other code can request the favorites mode through the fragment argument.
         */
        const val FRAGMENT_TYPE_FAVORITE = "fragment_type_favorite"
    }
}
