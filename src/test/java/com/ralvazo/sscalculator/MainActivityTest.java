/*
 * Checks MainActivity under Robolectric. On a first launch it asks for input and stays. The result
 * button saves the five fields to the "Infofile" preferences, and opens ResultActivity only once
 * both dates are valid. Saved values refill the fields on a later launch and open the result at
 * once. Back shows an exit dialog. FIELDS, VALUES, KEYS and EXTRAS are read in step: entry i of
 * each names one datum as a view, a test value, a preference key and an intent extra.
 */
package com.ralvazo.sscalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Start date, end date, then the three text fields; the other arrays must keep this order and
     * length.
     */
    private static final int[] FIELDS = {R.id.startdate, R.id.enddate, R.id.nameedit, R.id.classedit, R.id.leveledit};

    /**
     * Both dates are in yyyyMMdd form with the end after the start, so this set passes the
     * activity's date check.
     */
    private static final String[] VALUES = {"20250101", "20261031", "홍길동", "구청", "소집"};

    /**
     * For the two dates the preference keys differ from the extra names (startday vs startdate1),
     * so KEYS and EXTRAS cannot be merged.
     */
    private static final String[] KEYS = {"startday", "endday", "nameedit1", "classedit1", "leveledit1"};

    private static final String[] EXTRAS = {"startdate1", "enddate1", "nameedit1", "classedit1", "leveledit1"};

    /**
     * Opened through the application, so it sees what the activity has written.
     */
    private SharedPreferences infofile() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Infofile", Context.MODE_PRIVATE);
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so this can be called
     * once per started activity.
     */
    private static void assertOpensResultWithValues(MainActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        for (int i = 0; i < EXTRAS.length; i++) {
            assertEquals(VALUES[i], next.getStringExtra(EXTRAS[i]));
        }
    }

    @Test
    public void firstLaunchAsksForInput() {
        // The preferences are empty here, so the activity has nothing to fill or validate: blank
        // fields, a prompt toast, and no activity started.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        for (int id : FIELDS) {
            assertEquals("", text(activity, id));
        }
        assertEquals("정보를 입력하세요.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void resultButtonSavesValuesAndOpensResultOnlyForValidDates() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((TextView) activity.findViewById(R.id.startdate)).setText(VALUES[0]);

        // Only the start date is set, so the click is rejected with the date error toast.
        activity.findViewById(R.id.resultbut).performClick();
        assertEquals("입대일과 전역일을 정확히 입력하세요!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((TextView) activity.findViewById(R.id.enddate)).setText("20261331");
        // Month 13 makes the end date invalid, yet it is still stored: values are saved before the
        // dates are checked, and only the launch is blocked.
        activity.findViewById(R.id.resultbut).performClick();
        assertEquals("20261331", infofile().getString("endday", null));
        assertNull(shadowOf(activity).getNextStartedActivity());

        for (int i = 0; i < FIELDS.length; i++) {
            ((TextView) activity.findViewById(FIELDS[i])).setText(VALUES[i]);
        }
        // All five fields are now valid, so this click both saves them and opens ResultActivity.
        activity.findViewById(R.id.resultbut).performClick();

        for (int i = 0; i < KEYS.length; i++) {
            assertEquals(VALUES[i], infofile().getString(KEYS[i], null));
        }
        assertOpensResultWithValues(activity);
    }

    @Test
    public void savedValuesFillFieldsAndOpenResult() {
        // "2025-1-1" is not in yyyyMMdd form, so the field shows it but the launch is rejected
        // with the same error toast.
        infofile().edit().putString("startday", "2025-1-1").putString("endday", VALUES[1]).commit();
        MainActivity stays = Robolectric.setupActivity(MainActivity.class);
        assertEquals("2025-1-1", text(stays, R.id.startdate));
        assertEquals("입대일과 전역일을 정확히 입력하세요!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(stays).getNextStartedActivity());

        SharedPreferences.Editor editor = infofile().edit();
        for (int i = 0; i < KEYS.length; i++) {
            editor.putString(KEYS[i], VALUES[i]);
        }
        editor.commit();

        // With all five keys stored, this launch fills every field and goes straight on to
        // ResultActivity without a click.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        for (int i = 0; i < FIELDS.length; i++) {
            assertEquals(VALUES[i], text(activity, FIELDS[i]));
        }
        assertOpensResultWithValues(activity);
    }

    @Test
    public void backShowsExitDialogWhoseButtonsReviewAndExit() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        // onKeyDown is called directly, so only the activity's own key handling is exercised.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());

        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // The main looper is idled so that the work posted by the click runs before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.ralvazo.sscalculator", store.getDataString());

        // The same dialog object is reused, so the neutral click above must not have dismissed it
        // in a way that removes its buttons.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // ShadowProcess records the kill of the app's own pid instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
