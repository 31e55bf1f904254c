package com.example.riddles.ui.notifications;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.riddles.MainActivity;
import com.example.riddles.R;
import com.example.riddles.ui.my.CollectionActivity;
import com.example.riddles.ui.my.PrivacyActivity;
import com.example.riddles.ui.my.about;
import com.example.riddles.ui.my.agreementActivity;
import com.example.riddles.ui.my.contactActivity;
import com.example.riddles.ui.my.retroactionActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationsFragmentTest {

    private MainActivity openProfile() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((BottomNavigationView) activity.findViewById(R.id.nav_view))
                .setSelectedItemId(R.id.navigation_notifications);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private String stored(String file, String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE)
                .getString(key, null);
    }

    @Test
    public void avatarAndNicknameArePickedOnceAndRowsOpenTheirPages() {
        SharedPreferences agreed = RuntimeEnvironment.getApplication()
                .getSharedPreferences("hei", Context.MODE_PRIVATE);
        agreed.edit().putString("en", "shi").commit();
        MainActivity activity = openProfile();
        String avatar = stored("tou", "en");
        String nickname = stored("tous", "esn");
        for (int start = 0; start < 2; start++) {
            assertEquals(Integer.parseInt(avatar), shadowOf(((ImageView) activity
                    .findViewById(R.id.tou)).getDrawable()).getCreatedFromResId());
            assertEquals(nickname, ((TextView) activity.findViewById(R.id.tv_1)).getText().toString());
            activity = openProfile();
        }
        assertEquals(avatar, stored("tou", "en"));
        assertEquals(nickname, stored("tous", "esn"));

        int[] rows = {R.id.about, R.id.goPrivacy, R.id.Collection,
                R.id.goagreement, R.id.feedback, R.id.gocontact};
        Class<?>[] pages = {about.class, PrivacyActivity.class, CollectionActivity.class,
                agreementActivity.class, retroactionActivity.class, contactActivity.class};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            assertEquals(pages[i].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
