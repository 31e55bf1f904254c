package com.example.riddles.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.example.riddles.R;
import com.example.riddles.ui.collection;
import com.example.riddles.ui.index.detailsActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {

    private SlideDeleteCancelListView list;

    private void touch(int action, int row, int dx) {
        View child = list.getChildAt(row);
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action,
                child.getWidth() / 2f + dx, child.getTop() + child.getHeight() / 2f, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    private PopupWindow slide(int row) {
        touch(MotionEvent.ACTION_DOWN, row, 0);
        touch(MotionEvent.ACTION_MOVE, row, -100);
        touch(MotionEvent.ACTION_UP, row, -100);
        PopupWindow delete = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(delete.isShowing());
        return delete;
    }

    private String stored() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("detailsList",
                Context.MODE_PRIVATE).getString("detailsList", null);
    }

    @Test
    public void withNothingSavedTheEmptyViewShows() {
        CollectionActivity activity = Robolectric.setupActivity(CollectionActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.history).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.id_listview).getVisibility());
    }

    @Test
    public void slidingARowShowsItsDeleteButtonAndATapOpensTheDetails() {
        RuntimeEnvironment.getApplication().getSharedPreferences("detailsList", Context.MODE_PRIVATE)
                .edit().putString("detailsList", new Gson().toJson(Arrays.asList(
                        new collection("画龙点睛", "点明要旨"), new collection("守株待兔", "不知变通"))))
                .commit();
        CollectionActivity activity = Robolectric.setupActivity(CollectionActivity.class);
        list = activity.findViewById(R.id.id_listview);
        assertEquals(View.GONE, activity.findViewById(R.id.history).getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("画龙点睛", list.getAdapter().getItem(0));

        // Another touch hides the button and deletes nothing.
        PopupWindow delete = slide(0);
        touch(MotionEvent.ACTION_DOWN, 1, 0);
        assertFalse(delete.isShowing());
        assertEquals(2, list.getAdapter().getCount());

        slide(0).getContentView().performClick();
        assertFalse(delete.isShowing());
        assertEquals("[{\"name\":\"守株待兔\",\"explain\":\"不知变通\"}]", stored());
        assertEquals(1, list.getAdapter().getCount());
        // A slide is no tap on the row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(activity).getNextStartedActivity());

        touch(MotionEvent.ACTION_DOWN, 0, 0);
        touch(MotionEvent.ACTION_UP, 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(detailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("守株待兔", details.getStringExtra("title"));
    }
}
