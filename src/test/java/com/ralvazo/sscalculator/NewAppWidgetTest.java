/*
 * Places NewAppWidget through ShadowAppWidgetManager and reads its percentage text and progress
 * bar. With nothing stored they show "error" and 0. After ResultActivity has stored progress they
 * show that progress. A tap on the widget must start IntroActivity. showResult from
 * ResultActivityTest supplies the stored values, so both tests rest on the same numbers.
 */
package com.ralvazo.sscalculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class NewAppWidgetTest {

    private static void assertShows(View widget, String percent, int bar) {
        assertEquals(percent, ((TextView) widget.findViewById(R.id.percentView0)).getText().toString());
        assertEquals(bar, ((ProgressBar) widget.findViewById(R.id.progressbar0)).getProgress());
    }

    @Test
    public void placedWidgetShowsStoredProgressAndOpensIntroOnTap() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int widgetId = widgets.createWidget(NewAppWidget.class, R.layout.new_app_widget);
        assertShows(widgets.getViewFor(widgetId), "error", 0);

        // 99 days served out of 400 gives 24.75%, which is stored as "24.8" for the text and 25
        // for the bar; idling runs any queued main-looper work before the views are read again.
        ResultActivityTest.showResult(99, 301);
        shadowOf(Looper.getMainLooper()).idle();
        assertShows(widgets.getViewFor(widgetId), "24.8", 25);

        widgets.getViewFor(widgetId).performClick();
        // The tap starts its activity from the application context, so the intent is read from the
        // application's shadow and not from an activity's.
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, tap.getAction());
        assertEquals(IntroActivity.class.getName(), tap.getComponent().getClassName());
    }
}
