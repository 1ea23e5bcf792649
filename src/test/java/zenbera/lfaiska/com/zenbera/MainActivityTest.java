/*
 * Drives MainActivity under Robolectric by clicking its score and clock buttons, then checks both
 * score views and the clock button's label. Each click drains the main looper first, so text is
 * read only after posted work has run.
 */
package zenbera.lfaiska.com.zenbera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit makes a new instance per test, so each test gets a freshly set-up activity.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private void click(int id, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void assertShown(String we, String they, int clockLabel) {
        assertEquals(we, text(R.id.wePoints));
        assertEquals(they, text(R.id.theyPoints));
        // The label names the next action: start while stopped, finish while running.
        assertEquals(activity.getString(clockLabel), text(R.id.chronometerButton));
    }

    @Test
    public void opensWithZeroScoresAndClockStopped() {
        assertShown("0", "0", R.string.start);
    }

    @Test
    public void keepsScoreAndStartsClock() {
        click(R.id.weAddPoints, 2);
        click(R.id.weRemovePoints, 1);
        click(R.id.theyAddPoints, 1);
        assertShown("1", "1", R.string.finish);
        // Two removals from 1 give 0, not -1: the score stops at zero.
        click(R.id.theyRemovePoints, 2);
        assertShown("1", "0", R.string.finish);
    }

    @Test
    public void clockButtonStartsAndFinishesGame() {
        click(R.id.weAddPoints, 1);
        // A tap while running clears both scores and stops the clock.
        click(R.id.chronometerButton, 1);
        assertShown("0", "0", R.string.start);
        click(R.id.chronometerButton, 1);
        assertShown("0", "0", R.string.finish);
    }

    @Test
    public void twentyFourthPointWins() {
        int[][] sides = {{R.id.weAddPoints, R.string.we_win_message},
                {R.id.theyAddPoints, R.string.they_win_message}};
        for (int[] side : sides) {
            // After 24 points a win dialog appears and the board resets, so the second side starts
            // from zero.
            click(side[0], 24);
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            assertEquals(activity.getString(side[1]), message.getText().toString());
            assertShown("0", "0", R.string.start);
        }
    }
}
