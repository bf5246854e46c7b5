package app.tutorials;

import android.view.View;

import androidx.activity.ComponentActivity;

public final class BackClickListener implements View.OnClickListener {

    public final TutorialsFragment fragment;

    public BackClickListener(TutorialsFragment fragment) {

        this.fragment = fragment;
    }

    /**
     * Uses the host activity's back handling; once getActivity returns null, the click does
     * nothing.
     */
    @Override
    public final void onClick(View v) {
        TutorialsFragment tutorialsFragment = fragment;
        int i = TutorialsFragment.DEFAULT_CATEGORY_ID;
        ComponentActivity activity = tutorialsFragment.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
