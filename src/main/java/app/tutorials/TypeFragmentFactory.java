/*
 * FrameAdapter that creates a TutorialsFragment, passing fragmentType as the fragment_type
 * argument only when it is non-empty. The create argument is ignored.
 */
package app.tutorials;

import android.os.Bundle;

import screens.FrameAdapter;

public final class TypeFragmentFactory implements FrameAdapter {

    public final String fragmentType;

    public TypeFragmentFactory(String fragmentType) {

        this.fragmentType = fragmentType;
    }

    @Override
    public final Object create(Object argument) {
        TutorialsFragment fragment = new TutorialsFragment();
        // true ^ x negates x, so an empty type leaves the fragment without arguments.
        if (true ^ fragmentType.length() == 0) {
            Bundle data = new Bundle();
            data.putString("fragment_type", fragmentType);
            fragment.setArguments(data);
        }
        return fragment;
    }
}
