/*
 * Inflates the riddles tab and wires each of its six entry views to start one game activity. Two
 * parallel arrays pair each view id with the activity class at the same index. A loop then
 * attaches one click listener per pair, and each listener builds an explicit Intent from the
 * hosting activity. A ViewModel scoped to this fragment is fetched each time the view is created.
 */
package com.example.riddles.ui.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.example.riddles.R;
import com.example.riddles.ui.guess.BotanyActivity;
import com.example.riddles.ui.guess.LanternActivity;
import com.example.riddles.ui.guess.NumbActivity;
import com.example.riddles.ui.guess.PuzzleActivity;
import com.example.riddles.ui.guess.animalActivity;
import com.example.riddles.ui.guess.thingActivity;

/**
 * Riddles tab: one entry per riddle game, each starting its game.
 */
public class DashboardFragment extends Fragment {

    private DashboardViewModel dashboardViewModel;

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        dashboardViewModel =
                new ViewModelProvider(this).get(DashboardViewModel.class);
        View root = inflater.inflate(R.layout.fragment_dashboard, container, false);

        // Paired by index with games below, so entries[i] starts games[i]. Both arrays must keep
        // the same length and order, and a longer entries array would throw
        // ArrayIndexOutOfBoundsException.
        int[] entries = {R.id.goPuzzle, R.id.goThing, R.id.goAnimal,
                R.id.goBotany, R.id.goNumb, R.id.goLantern};
        Class<?>[] games = {PuzzleActivity.class, thingActivity.class, animalActivity.class,
                BotanyActivity.class, NumbActivity.class, LanternActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // A final copy is taken on each pass because the anonymous listener cannot capture the
            // changing loop counter.
            final Class<?> game = games[i];
            root.findViewById(entries[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getActivity() supplies the Context at click time, while the fragment is
                    // attached.
                    startActivity(new Intent(getActivity(), game));
                }
            });
        }
        return root;
    }
}
