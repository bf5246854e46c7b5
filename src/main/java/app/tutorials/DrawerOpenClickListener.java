/*
 * Click handler that opens, with animation, the drawer on the start edge of the fragment's
 * DrawerLayout, reading that layout at click time.
 */
package app.tutorials;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerOpenClickListener implements View.OnClickListener {

    public final TutorialsFragment fragment;

    public DrawerOpenClickListener(TutorialsFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        DrawerLayout drawerLayout = fragment.drawerLayout;
        // START resolves to the left or right edge according to the layout direction.
        int i = GravityCompat.START;
        // openDrawer throws IllegalArgumentException when no drawer has that gravity.
        drawerLayout.openDrawer(i, true);
    }
}
