package screens;

import app.tutorials.AgeSelectionFragment;

/** Creates the fragment of a screen; the argument is the activity's FragmentFactory. */
public interface FrameAdapter {
    /** The first-launch screen: the age gate. */
    FrameAdapter DEFAULT = argument -> new AgeSelectionFragment();

    Object create(Object argument);
}
