/*
 * Checks the launch agreement dialog and the home tab list of MainActivity under Robolectric. The
 * first test follows both links in the dialog text, agrees, and checks that the choice is stored
 * so a later launch shows no dialog. The second test agrees first. It then builds each of the
 * twelve list rows through the adapter, clicks each one and checks the details Intent. It ends by
 * opening search from the home tab.
 */
package com.example.riddles.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.riddles.MainActivity;
import com.example.riddles.R;
import com.example.riddles.ui.index.SearchActivity;
import com.example.riddles.ui.index.detailsActivity;
import com.example.riddles.ui.my.PrivacyActivity;
import com.example.riddles.ui.my.agreementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void agreementDialogLinksBothPagesAndAgreeingEndsIt() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView content = dialog.findViewById(R.id.tv_content);
        // The dialog text is Spanned, and its ClickableSpans are the links, in text order.
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Exactly two links are expected: the privacy policy first, then the user agreement, each
        // starting its own activity.
        assertEquals(2, links.length);
        Class<?>[] pages = {PrivacyActivity.class, agreementActivity.class};
        String[] names = {"《隐私政策》", "《用户协议》"};
        for (int i = 0; i < links.length; i++) {
            assertEquals(names[i], text.subSequence(text.getSpanStart(links[i]),
                    text.getSpanEnd(links[i])).toString());
            // The span is clicked directly, as a tap on it would, and must start the matching
            // page.
            links[i].onClick(content);
            assertEquals(pages[i].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        dialog.findViewById(R.id.tv_agree).performClick();
        assertFalse(dialog.isShowing());
        // Agreeing stores shi under en in the hei preferences file.
        assertEquals("shi", activity.getSharedPreferences("hei", Context.MODE_PRIVATE)
                .getString("en", null));
        // With that value stored, a second launch shows no dialog, so the count of shown dialogs
        // stays at the one from the first launch.
        Robolectric.setupActivity(MainActivity.class);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void homeListShowsTwelveIdiomsWithTheirAnimalsAndOpensTheirDetails() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        ListView list = activity.findViewById(R.id.list_animal);
        String[] idioms = {"贼眉鼠眼", "牛刀小试", "虎头虎脑", "兔死狐悲", "龙马精神", "蛇鼠一窝",
                "马到成功", "亡羊补牢", "猴年马月", "鸡犬升天", "犬马之劳", "猪朋狗友"};
        int[] animals = {R.drawable.rat, R.drawable.cattle, R.drawable.tiger, R.drawable.rabbit,
                R.drawable.long23, R.drawable.snake, R.drawable.horse, R.drawable.sheep,
                R.drawable.monkey, R.drawable.chicken, R.drawable.dog, R.drawable.pig};
        assertEquals(12, list.getAdapter().getCount());
        for (int k = 0; k < 12; k++) {
            // A null convertView makes the adapter inflate a fresh row for each position.
            View row = list.getAdapter().getView(k, null, list);
            assertEquals(idioms[k], ((TextView) row.findViewById(R.id.txt_aName)).getText().toString());
            // The pinyin line starts with 【.
            assertTrue(((TextView) row.findViewById(R.id.txt_aSpeak)).getText().toString()
                    .startsWith("【"));
            // The icon is set as the view's background, created from that row's animal drawable.
            assertEquals(animals[k],
                    shadowOf(row.findViewById(R.id.img_icon).getBackground()).getCreatedFromResId());

            list.performItemClick(row, k, k);
            Intent details = shadowOf(activity).getNextStartedActivity();
            assertEquals(detailsActivity.class.getName(), details.getComponent().getClassName());
            // Row 0 carries 12 rather than 0, and detailsActivity maps that back to its first
            // idiom modulo 12.
            assertEquals(k == 0 ? 12 : k, details.getIntExtra("name", -1));
        }

        activity.findViewById(R.id.goSearch).performClick();
        assertEquals(SearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
