/*
 * Shows a list of ages from 1 to 99 and confirms the user's choice. onCreateView inflates the
 * layout and wires the accept button to onAcceptClick. onViewCreated paints the current state and
 * installs an adapter whose item clicks reach onItemSelected, which updates selectedAge, the age
 * text and the button colors. Accepting with an age above zero saves it under "key_user_age" and
 * replaces the screen with a TypeFragmentFactory request. Unless the user is premium or inside
 * Test Lab, it also initializes ads with the larger of the chosen age and the target-audience
 * resource value. selectedAge survives recreation through the "age" bundle key, and onDestroyView
 * drops view references and listeners.
 */
package app.tutorials;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.os.ConfigurationCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.AppNavFragment;
import app.navigation.DialogRequest;
import app.overlay.ActivityHelper;
import app.preferences.PreferenceStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import dravalio.draw.pixel.monsters.R;
import dravalio.draw.tutorials.howtodraw.AppActivity;

public final class AgeSelectionFragment extends androidx.fragment.app.Fragment {
    public static final int DEFAULT_VALUE;
    /**
     * Set in onCreateView. onViewCreated and onDestroyView throw an uninitialized-property
     * exception if it is still null.
     */
    public agelist.AgeList ageRecyclerView;
    public TextView ageTextView;
    public TextView acceptButton;
    /**
     * 0 means nothing has been chosen. Any value above 0 is shown as a number, colors the accept
     * button and lets onAcceptClick act.
     */
    public int selectedAge;
    public final Function1<View, Unit> onAcceptClick;
    public final Function3<View, agelist.AgeList.AgeItem, Integer, Unit> onItemSelected;

    static {
        DEFAULT_VALUE = 0;
    }

    public AgeSelectionFragment() {
        // Stores the chosen age, opens the next screen and, outside premium and Test Lab, hands the age on
        final class AcceptClickHandler extends Lambda implements Function1 {
            @Override
            public Object invoke(Object obj) {
                Intrinsics.checkNotNullParameter((View) obj, "<anonymous parameter 0>");
                AppActivity activity = ActivityHelper.getAppActivity(AgeSelectionFragment.this);
                // Does nothing when the fragment has no AppActivity or no age has been chosen, so
                // tapping accept before a choice is ignored.
                if (activity != null && AgeSelectionFragment.this.selectedAge > 0) {
                    PreferenceStore preferences = ActivityHelper.getPreferences(activity);
                    int age = AgeSelectionFragment.this.selectedAge;
                    preferences.sharedPreferences.edit().putInt("key_user_age", age).apply();
                    TypeFragmentFactory screen = new TypeFragmentFactory("");
                    // Navigation is requested before ads are initialized, after the age has
                    // already been saved.
                    activity.navigateReplace(new DialogRequest(null, screen, true));
                    boolean isPremium = preferences.sharedPreferences.getBoolean("key_preference_is_premium", false);
                    // areEqual also accepts a null setting, so a missing "firebase.test.lab" entry
                    // simply counts as not Test Lab.
                    boolean isTestLab = Intrinsics.areEqual("true",
                            Settings.System.getString(activity.getContentResolver(), "firebase.test.lab"));
                    if (!isPremium && !isTestLab) {
                        int minimumAge = util.ContextUtils.getInteger(activity, R.integer.target_audience_age);
                        int currentAge = AgeSelectionFragment.this.selectedAge;
                        // Takes the larger of the two values. For example, if the resource holds
                        // 18, picking 12 passes 18 and picking 25 passes 25.
                        int audienceAge = currentAge >= minimumAge ? currentAge : minimumAge;
                        ActivityHelper.getAdsManager(activity).initialize(activity, audienceAge);
                    }
                }
                return Unit.INSTANCE;
            }

            public AcceptClickHandler() {
                super(1);
            }
        }
        onAcceptClick = new AcceptClickHandler();
        final class ItemSelectedHandler extends Lambda implements Function3 {
            @Override
            public Object invoke(Object obj, Object obj2, Object obj3) {
                View view = (View) obj;
                agelist.AgeList.AgeItem item = (agelist.AgeList.AgeItem) obj2;
                ((Number) obj3).intValue();
                Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(item, "item");
                if (item instanceof agelist.AgeList.AgeItem.AgeValue) {
                    AgeSelectionFragment fragment = AgeSelectionFragment.this;
                    fragment.selectedAge = ((agelist.AgeList.AgeItem.AgeValue) item).age;
                    fragment.updateAgeText();
                    AgeSelectionFragment.this.updateButtonColors();
                }
                return Unit.INSTANCE;
            }

            public ItemSelectedHandler() {
                super(3);
            }
        }
        onItemSelected = new ItemSelectedHandler();
    }

    /**
     * Shows selectedAge formatted with the first configured locale, so the digits follow that
     * locale, or "..." while nothing is chosen. It is skipped without an AppActivity, and it
     * throws if called after onDestroyView has cleared ageTextView.
     */
    public final void updateAgeText() {
        String text;
        AppNavFragment activity = ActivityHelper.getAppActivity(this);
        if (activity != null) {
            TextView textView = this.ageTextView;
            Intrinsics.checkNotNull(textView);
            if (this.selectedAge > 0) {
                Configuration configuration = activity.getResources().getConfiguration();
                Intrinsics.checkNotNullExpressionValue(configuration, "resources.configuration");
                Object[] args = {Integer.valueOf(this.selectedAge)};
                Locale locale = ConfigurationCompat.getLocales(configuration).get(0);
                Object[] argsCopy = Arrays.copyOf(args, 1);
                text = String.format(locale, "%d", Arrays.copyOf(argsCopy, argsCopy.length));
            } else {
                Configuration configuration2 = activity.getResources().getConfiguration();
                Intrinsics.checkNotNullExpressionValue(configuration2, "resources.configuration");
                Object[] args2 = {"..."};
                Locale locale2 = ConfigurationCompat.getLocales(configuration2).get(0);
                Object[] argsCopy2 = Arrays.copyOf(args2, 1);
                text = String.format(locale2, "%s", Arrays.copyOf(argsCopy2, argsCopy2.length));
            }
            Intrinsics.checkNotNullExpressionValue(text, "format(locale, format, *args)");
            textView.setText(text);
        }
    }

    /**
     * A chosen age gets the accent background with the text-icons text color. No choice gets the
     * secondary-text background with the primary-text text color. It is skipped without an
     * AppActivity, and it throws if acceptButton has been cleared.
     */
    public final void updateButtonColors() {
        TextView textView;
        int color;
        AppActivity activity = ActivityHelper.getAppActivity(this);
        if (activity != null) {
            if (this.selectedAge > 0) {
                TextView textView1 = this.acceptButton;
                Intrinsics.checkNotNull(textView1);
                textView1.setBackgroundTintList(ColorStateList.valueOf(util.ContextUtils.resolveColor(activity, R.attr.appAccentColor)));
                textView = this.acceptButton;
                Intrinsics.checkNotNull(textView);
                color = util.ContextUtils.resolveColor(activity, R.attr.appTextIconsColor);
            } else {
                TextView textView3 = this.acceptButton;
                Intrinsics.checkNotNull(textView3);
                textView3.setBackgroundTintList(ColorStateList.valueOf(util.ContextUtils.resolveColor(activity, R.attr.appTextSecondaryColor)));
                textView = this.acceptButton;
                Intrinsics.checkNotNull(textView);
                color = util.ContextUtils.resolveColor(activity, R.attr.appTextPrimaryColor);
            }
            textView.setTextColor(color);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A fresh creation starts at 0. A recreated fragment reads back the value
        // onSaveInstanceState stored under "age".
        this.selectedAge = bundle != null ? bundle.getInt("age", 0) : 0;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View inflate = layoutInflater.inflate(R.layout.fragment_age, viewGroup, false);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.recyclerView);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "findViewById(CR.id.recyclerView)");
        // The adapter is installed later, in onViewCreated.
        this.ageRecyclerView = new agelist.AgeList(recyclerView);
        this.ageTextView = (TextView) inflate.findViewById(R.id.ageTextView);
        TextView textView = (TextView) inflate.findViewById(R.id.btnAccept);
        // ClickForwarder passes each click on the button to onAcceptClick.
        textView.setOnClickListener(new ClickForwarder(this.onAcceptClick));
        this.acceptButton = textView;
        return inflate;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        agelist.AgeList ageList = this.ageRecyclerView;
        if (ageList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ageRecyclerView");
            throw null;
        }
        RecyclerView recyclerView = ageList.recyclerView;
        RecyclerView.Adapter adapter = recyclerView != null ? recyclerView.getAdapter() : null;
        agelist.AgeList.AgeAdapter ageAdapter = adapter instanceof agelist.AgeList.AgeAdapter ? (agelist.AgeList.AgeAdapter) adapter : null;
        // Clearing the click listener and the adapter leaves the list holding no reference to this
        // fragment once its view is gone.
        if (ageAdapter != null) {
            ageAdapter.itemClickListener = null;
        }
        RecyclerView recyclerView2 = ageList.recyclerView;
        if (recyclerView2 != null) {
            recyclerView2.setAdapter(null);
        }
        ageList.recyclerView = null;
        // After these are nulled, updateAgeText and updateButtonColors throw until onCreateView
        // runs again.
        this.ageTextView = null;
        TextView textView = this.acceptButton;
        if (textView != null) {
            textView.setOnClickListener(null);
        }
        this.acceptButton = null;
    }

    @Override // androidx.fragment.app.Fragment
    public void onSaveInstanceState(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "outState");
        // onCreate reads this value back under the same "age" key.
        bundle.putInt("age", this.selectedAge);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Paints the restored or initial selection before the list is filled.
        updateAgeText();
        updateButtonColors();
        agelist.AgeList ageList = this.ageRecyclerView;
        if (ageList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ageRecyclerView");
            throw null;
        }
        RecyclerView recyclerView = ageList.recyclerView;
        Intrinsics.checkNotNull(recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // Ages 1 to 99
        ArrayList<agelist.AgeList.AgeItem> arrayList = new ArrayList<>();
        for (int age = 1; age <= 99; age++) {
            arrayList.add(new agelist.AgeList.AgeItem.AgeValue(age));
        }
        RecyclerView listView = ageList.recyclerView;
        Intrinsics.checkNotNull(listView);
        agelist.AgeList.AgeAdapter ageAdapter = new agelist.AgeList.AgeAdapter();
        // Items are assigned before the adapter is attached, so notifyDataSetChanged only marks
        // its data as fresh.
        ageAdapter.items = arrayList;
        ageAdapter.notifyDataSetChanged();
        // Every tapped row reaches onItemSelected, which accepts only AgeValue items.
        ageAdapter.itemClickListener = this.onItemSelected;
        listView.setAdapter(ageAdapter);
    }
}
