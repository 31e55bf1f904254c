/*
 * Plays each riddle game activity under Robolectric against a local web service that the
 * WebService rule starts for each test. start launches a game, waits for a question and looks up
 * its answer in the same data the service serves. tile, answerDialog and nextLevel then act on the
 * ten answer tiles and the result dialog. The puzzle takes one tile holding the whole answer,
 * while the slot games take one character per tap into numbered slots. The tests check the
 * wrong-answer dialog, a retry, the advance to level 2 and that answers move between tiles.
 */
package com.example.riddles.ui.guess;

import static com.example.riddles.WebService.lookUp;
import static com.example.riddles.WebService.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import com.example.riddles.R;
import com.example.riddles.WebService;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RiddleGamesTest {

    /**
     * The ten tiles the player picks from, searched in this order by tile().
     */
    private static final int[] TILES = {R.id.da1, R.id.da2, R.id.da3, R.id.da4, R.id.da5,
            R.id.da6, R.id.da7, R.id.da8, R.id.da9, R.id.da10};

    /**
     * A fresh service per test sets jisuapi.url before the activity starts and clears it
     * afterwards.
     */
    @Rule
    public WebService webService = new WebService();

    private Activity game;
    private TextView content;

    /** Starts the game and waits for its riddle: the question, its hint, and the answer. */
    private String start(Class<? extends Activity> type, int shortestSkipped) throws Exception {
        game = Robolectric.setupActivity(type);
        content = game.findViewById(R.id.content);
        // The question arrives from an OkHttp thread, so the main looper is pumped until content
        // is filled.
        waitFor(() -> content.length() > 0);
        // The question must be shorter than the bound the caller passes: 12 for the puzzle and 21
        // for the slot games.
        assertTrue(content.length() < shortestSkipped);
        TextView tips = game.findViewById(R.id.Tips);
        // The hint must look like （打一…） with full-width parentheses.
        assertTrue(tips.getText().toString().matches("（打一.+）"));
        // lookUp matches the question followed by （, so the answer is found from the question text
        // alone.
        return lookUp(content.getText().toString());
    }

    private TextView tile(boolean holding, String text) {
        for (int id : TILES) {
            TextView tile = game.findViewById(id);
            // With holding true this gives the first tile whose text equals text. With false it
            // gives the first tile whose text differs, which serves as a sure wrong pick.
            if (tile.getText().toString().equals(text) == holding) {
                return tile;
            }
        }
        throw new AssertionError((holding ? "no tile holds " : "every tile holds ") + text);
    }

    /** Closes the latest dialog with its button, or with back, and gives the button's label. */
    private String answerDialog(boolean back) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button's label tells which dialog this was: 重新答题 after a wrong answer and
        // 下一关 after a right one.
        String button = dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString();
        if (back) {
            // With back true it closes as the system back key would, to check that this path acts
            // like the button.
            dialog.onBackPressed();
        } else {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        }
        // Idling lets the dialog's dismiss handling, and any reload it starts, run before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return button;
    }

    /** 下一关, or back on its dialog, raises the level and loads another riddle. */
    private void nextLevel(boolean back) throws Exception {
        String question = content.getText().toString();
        // The old question is cleared first, so that waitFor below waits for the next question
        // instead of passing at once.
        content.setText("");
        assertEquals("下一关", answerDialog(back));
        // One right answer on level 1 leads to 第 2 关.
        assertEquals("第 2 关", ((TextView) game.findViewById(R.id.Level)).getText().toString());
        waitFor(() -> content.length() > 0);
        assertNotEquals(question, content.getText().toString());
    }

    @Test
    public void puzzleTakesTheTileHoldingTheWholeAnswer() throws Exception {
        String answer = start(PuzzleActivity.class, 12);
        // Any tile not holding the full answer is a wrong pick, and the answer view then shows
        // that tile's text.
        TextView wrong = tile(false, answer);
        wrong.performClick();
        assertEquals("重新答题", answerDialog(false));
        assertEquals(wrong.getText().toString(),
                ((TextView) game.findViewById(R.id.answer)).getText().toString());
        tile(true, answer).performClick();
        nextLevel(false);
        // The new level starts with an empty answer view.
        assertEquals("", ((TextView) game.findViewById(R.id.answer)).getText().toString());
    }

    /**
     * Plays a game whose answer is tapped in character by character, one slot each; back closes
     * its dialogs as their buttons do.
     */
    private void playBySlots(Class<? extends Activity> type, int... slots) throws Exception {
        String answer = start(type, 21);
        // One slot per answer character, so a two-character answer needs two slots.
        assertEquals(slots.length, answer.length());
        TextView wrong = tile(false, answer.substring(0, 1));
        // Tapping the same wrong tile once per slot fills every slot, which brings up the 重新答题
        // dialog.
        for (int i = 0; i < slots.length; i++) {
            wrong.performClick();
        }
        assertEquals("重新答题", answerDialog(true));
        // A retry empties every slot.
        for (int slot : slots) {
            assertEquals("", ((TextView) game.findViewById(slot)).getText().toString());
        }
        for (int i = 0; i < answer.length(); i++) {
            // Tapping the tile for character i fills slot i. With a two-character answer, the
            // first tap fills answer1 with the first character.
            tile(true, answer.substring(i, i + 1)).performClick();
            assertEquals(answer.substring(i, i + 1),
                    ((TextView) game.findViewById(slots[i])).getText().toString());
        }
        nextLevel(true);
        // The next level starts with empty slots.
        assertEquals("", ((TextView) game.findViewById(slots[0])).getText().toString());
    }

    /** The slot games put the answer's first two characters on other tiles from game to game. */
    @Test
    public void slotGamesScatterTheAnswer() throws Exception {
        for (Class<? extends Activity> type : Arrays.asList(thingActivity.class,
                animalActivity.class, BotanyActivity.class, NumbActivity.class,
                LanternActivity.class)) {
            // Each start records the ids of the tiles holding the answer's first two characters as
            // one string, such as "12 34". If eight starts per game give only one distinct string,
            // the test fails.
            Set<String> places = new HashSet<>();
            for (int i = 0; i < 8; i++) {
                String answer = start(type, 21);
                places.add(tile(true, answer.substring(0, 1)).getId() + " "
                        + tile(true, answer.substring(1, 2)).getId());
            }
            // The game's simple name labels a failing assertion.
            assertTrue(type.getSimpleName(), places.size() > 1);
        }
    }

    @Test
    public void thingTakesTwoCharacters() throws Exception {
        playBySlots(thingActivity.class, R.id.answer1, R.id.answer2);
    }

    @Test
    public void animalTakesTwoCharacters() throws Exception {
        playBySlots(animalActivity.class, R.id.answer1, R.id.answer2);
    }

    @Test
    public void botanyTakesTwoCharacters() throws Exception {
        playBySlots(BotanyActivity.class, R.id.answer1, R.id.answer2);
    }

    @Test
    public void numbTakesFourCharacters() throws Exception {
        playBySlots(NumbActivity.class, R.id.answer1, R.id.answer2, R.id.answer3, R.id.answer4);
    }

    @Test
    public void lanternTakesFourCharacters() throws Exception {
        playBySlots(LanternActivity.class, R.id.answer1, R.id.answer2, R.id.answer3, R.id.answer4);
    }
}
