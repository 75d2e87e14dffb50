/*
 * Home-screen widget that shows the progress ResultActivity stores in the
 * "com.ralvazo.apcalculator.sharedPreferences" file. After saving, ResultActivity broadcasts
 * ACTION_APPWIDGET_UPDATE directly at this class. onReceive turns that broadcast into an onUpdate
 * call covering every placed instance of this provider. onUpdate then attaches a tap intent for
 * IntroActivity and copies the stored percentage text and bar value into the layout.
 */
package com.ralvazo.sscalculator;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

/**
 * Implementation of App Widget functionality.
 */
public class NewAppWidget extends AppWidgetProvider {

    /**
     * Pushes a layout whose tap opens MainActivity. onUpdate calls this first and then pushes a
     * second full RemoteViews for the same id, which replaces it.
     */
    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                int appWidgetId) {

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.new_app_widget);

        views.setOnClickPendingIntent(R.id.appwidget_2x1, PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), 0));

        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);

            //객체생성 w/해당 layout파일
            RemoteViews widgetViews = new RemoteViews(context.getPackageName(), R.layout.new_app_widget);
            //클릭 시 실행할 런처 인텐트 지정
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(new ComponentName(context, IntroActivity.class));

            widgetViews.setOnClickPendingIntent(R.id.appwidget_2x1, PendingIntent.getActivity(context, 0,intent,0));
            // The stored progress has to be written into widgetViews before the push on the next
            // line, because RemoteViews changes reach the widget only when passed to
            // updateAppWidget.
            loadProgress(context,widgetViews);
            appWidgetManager.updateAppWidget(appWidgetId,widgetViews);
        }
    }
    @Override
    public void onReceive(Context context, Intent intent) {

        //매니저 선언 w/context
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        // Instance ids are looked up for this provider rather than read from the intent, so the
        // explicit broadcast from ResultActivity, which carries no ids, still refreshes every
        // placed widget.
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context.getPackageName(), NewAppWidget.class.getName()));

        //액션이 APPWIDGET_UPDATE라면, 업데이트 해줌.
        if(intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)){
            // With no widgets placed the array is empty and nothing is pushed; actions other than
            // the update action are ignored entirely.
            if(appWidgetIds != null && appWidgetIds.length>0){
                //업데이트된 모습으로 업데이트 해줌.
                onUpdate(context,AppWidgetManager.getInstance(context), appWidgetIds);
            }
        }
    }

    private void loadProgress(Context context, RemoteViews widgetViews){
        // The file name and keys must match what ResultActivity writes. Until a result screen has
        // run, the text shows the "error" default and the bar sits at 0 of 100.
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.ralvazo.apcalculator.sharedPreferences",Context.MODE_PRIVATE);
        widgetViews.setTextViewText(R.id.percentView0, sharedPreferences.getString("percentwidget", "error"));
        int percentwidgetbar = sharedPreferences.getInt("percentbar", 0);
        widgetViews.setProgressBar(R.id.progressbar0, 100, percentwidgetbar, false);
    }

    @Override
    public void onEnabled(Context context) {
    }

    @Override
    public void onDisabled(Context context) {
    }
}
