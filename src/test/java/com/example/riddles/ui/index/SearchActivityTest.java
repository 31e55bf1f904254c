/*
 * Runs SearchActivity against the local web service, with the saved history kept in private
 * preferences. It seeds one history name, then types an unknown idiom and a known one into the
 * SearchView. It checks the result card and the details Intent the card starts. It then clears the
 * query to show the history list, opens a history entry and deletes the history. A final query and
 * clear check that the deleted history stays gone.
 */
package com.example.riddles.ui.index;

import static com.example.riddles.WebService.lookUp;
import static com.example.riddles.WebService.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.example.riddles.R;
import com.example.riddles.WebService;
import com.example.riddles.ui.CoordinateAlterSample;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Rule
    public WebService webService = new WebService();

    @Test
    public void searchShowsTheCardAndClearingShowsTheHistory() throws Exception {
        // The history is seeded before the activity starts so it is read at launch. It is stored
        // as a Gson list under the same file and key that detailsActivity writes.
        RuntimeEnvironment.getApplication().getSharedPreferences("AlterSamplesList", Context.MODE_PRIVATE)
                .edit().putString("alterSampleJson", new Gson().toJson(
                        Collections.singletonList(new CoordinateAlterSample("守株待兔")))).commit();
        SearchActivity search = Robolectric.setupActivity(SearchActivity.class);
        SearchView searchView = search.findViewById(R.id.searchView);
        View card = search.findViewById(R.id.go);
        View history = search.findViewById(R.id.show);
        ListView list = search.findViewById(R.id.listview);

        // An idiom the service does not know shows no card, however long the answer takes.
        searchView.setQuery("没有这个词", false);
        // A non-empty query hides the history at once, before any answer arrives.
        assertEquals(View.GONE, history.getVisibility());
        // An absence cannot be waited for, so the looper is pumped a fixed 50 times, about half a
        // second.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(View.GONE, card.getVisibility());

        searchView.setQuery("画龙点睛", false);
        waitFor(() -> card.getVisibility() == View.VISIBLE);
        assertEquals("画龙点睛", ((TextView) search.findViewById(R.id.titlt)).getText().toString());
        // The explanation shown must match the data file's field for that idiom.
        assertEquals(lookUp("画龙点睛"),
                ((TextView) search.findViewById(R.id.explain)).getText().toString());
        card.performClick();
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals(detailsActivity.class.getName(), details.getComponent().getClassName());
        // The card opens details by passing the idiom text in the title extra.
        assertEquals("画龙点睛", details.getStringExtra("title"));

        searchView.setQuery("", false);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals(View.GONE, card.getVisibility());
        // Clearing the query hides the card and lists the seeded name first.
        assertEquals("守株待兔", list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(0);
        // A history entry opens details the same way the card does.
        assertEquals("守株待兔", shadowOf(search).getNextStartedActivity().getStringExtra("title"));

        search.findViewById(R.id.delete).performClick();
        assertEquals(View.GONE, list.getVisibility());
        // Delete hides the list and removes the saved key rather than storing an empty list.
        assertNull(search.getSharedPreferences("AlterSamplesList", Context.MODE_PRIVATE)
                .getString("alterSampleJson", null));

        // The deleted names don't come back when the query is cleared again.
        searchView.setQuery("画蛇添足", false);
        searchView.setQuery("", false);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Clearing again shows the list view with no adapter at all.
        assertNull(list.getAdapter());
    }
}
