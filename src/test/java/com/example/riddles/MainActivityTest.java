/*
 * Drives MainActivity under Robolectric through its bottom navigation and the riddle entries of
 * the dashboard tab. Setup launches the activity and taps agree on the latest dialog. The test
 * then switches tabs via the BottomNavigationView and reads the NavController's current
 * destination after each switch. On the dashboard it clicks each entry and checks that the next
 * started Intent names the matching game class.
 */
package com.example.riddles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.example.riddles.ui.guess.BotanyActivity;
import com.example.riddles.ui.guess.LanternActivity;
import com.example.riddles.ui.guess.NumbActivity;
import com.example.riddles.ui.guess.PuzzleActivity;
import com.example.riddles.ui.guess.animalActivity;
import com.example.riddles.ui.guess.thingActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void startAndAgree() {
        activity = Robolectric.setupActivity(MainActivity.class);
        // Every test starts past the agreement dialog shown at launch, so the tabs below can be
        // reached.
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.tv_agree).performClick();
    }

    @Test
    public void bottomNavMovesBetweenTabsAndEachRiddleEntryStartsItsGame() {
        NavController nav = Navigation.findNavController(activity, R.id.nav_host_fragment);
        BottomNavigationView navView = activity.findViewById(R.id.nav_view);
        // The navigation graph starts on the home tab.
        assertEquals(R.id.navigation_home, nav.getCurrentDestination().getId());
        navView.setSelectedItemId(R.id.navigation_notifications);
        assertEquals(R.id.navigation_notifications, nav.getCurrentDestination().getId());
        navView.setSelectedItemId(R.id.navigation_dashboard);
        // Runs pending main-looper work so the dashboard fragment is created and its entries exist
        // before the lookups below.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.navigation_dashboard, nav.getCurrentDestination().getId());

        // Uses the same index pairing as DashboardFragment: entries[i] must start games[i].
        int[] entries = {R.id.goPuzzle, R.id.goThing, R.id.goAnimal,
                R.id.goBotany, R.id.goNumb, R.id.goLantern};
        Class<?>[] games = {PuzzleActivity.class, thingActivity.class, animalActivity.class,
                BotanyActivity.class, NumbActivity.class, LanternActivity.class};
        for (int i = 0; i < entries.length; i++) {
            activity.findViewById(entries[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each click is checked only
            // against its own intent.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(games[i].getName(), started.getComponent().getClassName());
        }
        // Going back home checks that a tab can be selected again after leaving it.
        navView.setSelectedItemId(R.id.navigation_home);
        assertEquals(R.id.navigation_home, nav.getCurrentDestination().getId());
    }
}
