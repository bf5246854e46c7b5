/*
 * FrameAdapter that builds a ContentFragment holding the tutorial's package name and id as
 * arguments under package_name and tutorial_id. The create argument is ignored.
 */
package app.tutorials;

import android.os.Bundle;

import screens.FrameAdapter;

public final class TutorialFragmentFactory implements FrameAdapter {

    public final String packageName;

    public final int tutorialId;

    public TutorialFragmentFactory(String packageName, int tutorialId) {

        this.packageName = packageName;
        this.tutorialId = tutorialId;
    }

    @Override
    public final Object create(Object argument) {
        // Each call returns a new fragment with its own Bundle.
        ContentFragment fragment = new ContentFragment();
        Bundle data = new Bundle();
        data.putString("package_name", packageName);
        data.putInt("tutorial_id", tutorialId);
        fragment.setArguments(data);
        return fragment;
    }
}
