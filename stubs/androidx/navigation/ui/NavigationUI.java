// Stand-in for androidx.navigation.ui.NavigationUI (androidx.navigation:navigation-ui, served only
// by Google's Maven repository, not Maven Central): the two members the main screens call.
package androidx.navigation.ui;

import android.view.Menu;
import android.view.MenuItem;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;

import com.google.android.material.navigation.NavigationBarView;

import java.lang.ref.WeakReference;

public final class NavigationUI {
    private NavigationUI() {
    }

    /** Navigates to the destination whose id is the item's id; true when it was reached. */
    public static boolean onNavDestinationSelected(MenuItem item, NavController navController) {
        NavOptions.Builder builder = new NavOptions.Builder().setLaunchSingleTop(true).setRestoreState(true);
        if (navController.getGraph() != null) {
            builder.setPopUpTo(navController.getGraph().getStartDestinationId(), false, true);
        }
        try {
            navController.navigate(item.getItemId(), null, builder.build());
            NavDestination current = navController.getCurrentDestination();
            return current != null && current.getId() == item.getItemId();
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** Item taps navigate; each destination change checks the item of the same id. */
    public static void setupWithNavController(NavigationBarView navigationBarView, NavController navController) {
        navigationBarView.setOnItemSelectedListener(item -> onNavDestinationSelected(item, navController));
        final WeakReference<NavigationBarView> ref = new WeakReference<>(navigationBarView);
        navController.addOnDestinationChangedListener(new NavController.OnDestinationChangedListener() {
            @Override
            public void onDestinationChanged(NavController controller, NavDestination destination, android.os.Bundle arguments) {
                NavigationBarView view = ref.get();
                if (view == null) {
                    controller.removeOnDestinationChangedListener(this);
                    return;
                }
                Menu menu = view.getMenu();
                for (int i = 0; i < menu.size(); i++) {
                    MenuItem item = menu.getItem(i);
                    if (item.getItemId() == destination.getId()) {
                        item.setChecked(true);
                    }
                }
            }
        });
    }
}
