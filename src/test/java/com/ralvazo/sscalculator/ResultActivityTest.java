/*
 * Drives ResultActivity with intents built the way MainActivity builds them. It checks the date
 * lines, the day counts, the percentage and its bar, the grade, the pay tier, the values stored
 * for the widget, and the back behaviour. showResult sets the dates relative to today, so the
 * expected counts hold on any run date; NewAppWidgetTest reuses it.
 */
package com.ralvazo.sscalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    /** Opens the result screen as MainActivity does, for a service begun and ending that many days from today. */
    static ResultActivity showResult(int served, int left) {
        LocalDate today = LocalDate.now();
        // The same yyyyMMdd form the main screen passes on in its extras.
        DateTimeFormatter dateform = DateTimeFormatter.ofPattern("yyyyMMdd");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class);
        intent.putExtra("startdate1", today.minusDays(served).format(dateform));
        intent.putExtra("enddate1", today.plusDays(left).format(dateform));
        intent.putExtra("nameedit1", "홍길동");
        intent.putExtra("classedit1", "구청");
        intent.putExtra("leveledit1", "소집");
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    private static String text(ResultActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsCountsProgressGradeAndPayAndStoresProgressForWidget() {
        LocalDate today = LocalDate.now();
        ResultActivity activity = showResult(99, 301);

        // The dates are shown through LocalDate.toString, so in yyyy-MM-dd form and not in the
        // input form.
        assertEquals("입대일 : " + today.minusDays(99) + "\n전역일 : " + today.plusDays(301), text(activity, R.id.remainView));
        assertEquals("구청", text(activity, R.id.remainView2));
        assertEquals("소집 홍길동", text(activity, R.id.remainView3));
        // 99 served plus 301 left gives 400 in total, and 99/400 is 24.750 percent to three
        // places; the bar rounds this to 25.
        assertEquals("99", text(activity, R.id.workdayView));
        assertEquals("301", text(activity, R.id.remaindayView));
        assertEquals("400", text(activity, R.id.totalView));
        assertEquals("24.750", text(activity, R.id.percentView));
        assertEquals(25, ((ProgressBar) activity.findViewById(R.id.progressbar)).getProgress());
        // 24.75% is at least the 22.5% reached at 45 of 200 days but below 39.5%, so it falls in
        // grade 6, as in the threshold test below.
        assertEquals("6", text(activity, R.id.gradeView));
        assertEquals("441,700원 + 교통비/중식비", text(activity, R.id.plusView));

        // The widget's file holds the percentage as a string with one decimal place ("24.8") and
        // the bar as an int.
        SharedPreferences widget = activity.getSharedPreferences("com.ralvazo.apcalculator.sharedPreferences", Context.MODE_PRIVATE);
        assertEquals("24.8", widget.getString("percentwidget", null));
        assertEquals(25, widget.getInt("percentbar", -1));
    }

    @Test
    public void gradeStartsAtEachThreshold() {
        // Over 200 days each day is half a percent, so these days served fall exactly on 95.5, 88.5 ... 3.5.
        int[] thresholds = {191, 177, 153, 119, 79, 45, 21, 7};
        // The total is 200 throughout; the threshold day gives grade i+1 and one day fewer gives
        // i+2. For example, 7 days gives grade 8 and 6 days gives grade 9.
        for (int i = 0; i < thresholds.length; i++) {
            int served = thresholds[i];
            assertEquals(String.valueOf(i + 1), text(showResult(served, 200 - served), R.id.gradeView));
            assertEquals(String.valueOf(i + 2), text(showResult(served - 1, 201 - served), R.id.gradeView));
        }
    }

    @Test
    public void payTierFollowsDaysServed() {
        // Pairs of {served, left}: the tier changes at 1, 62, 245 and 428 days served, and 635
        // stays in the top tier; 636 with 0 left and 636 with 1 left select the last two strings.
        int[][] days = {{0, 700}, {1, 700}, {61, 700}, {62, 700}, {244, 700}, {245, 700}, {427, 700}, {428, 700}, {635, 700}, {636, 0}, {636, 1}};
        String[] tiers = {"예비공익님 환영해요 :)", "408,100원 + 교통비/중식비", "408,100원 + 교통비/중식비",
                "441,700원 + 교통비/중식비", "441,700원 + 교통비/중식비", "488,200원 + 교통비/중식비", "488,200원 + 교통비/중식비",
                "540,900원 + 교통비/중식비", "540,900원 + 교통비/중식비", "전역 진심으로 축하드립니다!!", " - "};
        for (int i = 0; i < days.length; i++) {
            assertEquals(tiers[i], text(showResult(days[i][0], days[i][1]), R.id.plusView));
        }
    }

    @Test
    public void backShowsInterstitialAndFinishesWhenItCloses() {
        ResultActivity activity = showResult(99, 301);

        // Back shows the interstitial instead of finishing; its close callback is posted to the
        // main looper, so the activity is not finishing yet.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // Idling delivers onAdClosed, whose listener finishes the activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
