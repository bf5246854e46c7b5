/*
 * Click handler that turns a click into a back press on the fragment's host activity.
 */
package app.tutorials;

import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

public final class BackClickListener implements View.OnClickListener {

    public final Fragment fragment;

    public BackClickListener(Fragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Fragment tutorialsFragment = fragment;
        int i = TutorialsFragment.DEFAULT_CATEGORY_ID;
        ComponentActivity activity = tutorialsFragment.getActivity();
        // getActivity returns null while the fragment is not attached, and the click is then
        // ignored.
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
