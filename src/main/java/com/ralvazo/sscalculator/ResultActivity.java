/*
 * Turns the two yyyyMMdd date strings from MainActivity into day counts and a completion
 * percentage, then shows them with a grade and a pay-tier message. It also passes the progress to
 * the home-screen widget. onCreate does everything in one pass: it parses the dates, computes the
 * values, writes the widget preferences, fills the views and broadcasts an update so NewAppWidget
 * re-reads those preferences. An interstitial ad is loaded at start and, if it is ready, shown on
 * back press, with the activity finishing once the ad closes.
 */
package com.ralvazo.sscalculator;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

public class ResultActivity extends AppCompatActivity {

    private AdView mAdView;

    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result2);

        //admob init
        MobileAds.initialize(this, getString(R.string.admob_app_id));

        //배너 & 전면광고
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Loading starts here so the interstitial has time to be ready by the time back is
        // pressed.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.full_ad_unit_id));
        AdRequest adRequest2 = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest2);

        Intent intent = getIntent();

        TextView datecheckview = findViewById(R.id.remainView);
        TextView classeditview = findViewById(R.id.remainView2);
        TextView nameeditview = findViewById(R.id.remainView3);
        TextView workdayview = findViewById(R.id.workdayView);
        TextView remaindayview = findViewById(R.id.remaindayView);
        TextView totaldayview = findViewById(R.id.totalView);
        TextView percentview = findViewById(R.id.percentView);
        TextView gradeview = findViewById(R.id.gradeView);
        TextView plusview = findViewById(R.id.plusView);
        ProgressBar progressbarview = findViewById(R.id.progressbar);

        //메인 엑티비티에서 전달된 입대일, 전역일
        String startday1 = intent.getStringExtra("startdate1");
        String endday1 = intent.getStringExtra("enddate1");

        //오늘날짜 요청
        LocalDate todaydate = LocalDate.now();

        //메인엑티비티에서 불러온 값을 날짜타입으로 변환.
        DateTimeFormatter dateform = DateTimeFormatter.ofPattern("yyyyMMdd");
        // MainActivity starts this screen only after both strings have parsed with this same
        // pattern.
        LocalDate startday = LocalDate.parse(startday1, dateform);
        LocalDate endday = LocalDate.parse(endday1, dateform);

        datecheckview.setText("입대일 : " + startday + "\n전역일 : " + endday);

        //근무일수
        String workday = String.valueOf(ChronoUnit.DAYS.between(startday, todaydate));
        //남은 근무일수
        String remainday = String.valueOf(ChronoUnit.DAYS.between(todaydate, endday));
        //전체 근무일수
        String totalday = String.valueOf(ChronoUnit.DAYS.between(startday, endday));
        //진행률
        Double percent = (Double.parseDouble(workday) / Double.parseDouble(totalday)) * 100.0;
        String percent_result = String.format("%.3f", percent);

        //위젯용 진행률
        String percentwidget = String.format("%.1f",percent);
        // Math.round returns a long here, so it is cast to int. The value drops below 0 before
        // enlistment and rises above 100 after discharge.
        int percentbar = (int) Math.round(percent);
        //객체생성
        SharedPreferences widgetSp = getSharedPreferences("com.ralvazo.apcalculator.sharedPreferences", MODE_PRIVATE);
        SharedPreferences.Editor widgetEditor = widgetSp.edit();
        //객체에 값저장
        widgetEditor.putString("percentwidget", percentwidget);
        widgetEditor.putInt("percentbar", percentbar);
        widgetEditor.commit();

        String namedata = intent.getStringExtra("nameedit1");
        String classdata = intent.getStringExtra("classedit1");
        String leveldata = intent.getStringExtra("leveledit1");
        classeditview.setText(classdata);
        nameeditview.setText(leveldata + " " + namedata);

        workdayview.setText(workday);
        remaindayview.setText(remainday);
        totaldayview.setText(totalday);
        percentview.setText(percent_result);
        progressbarview.setProgress(percentbar);

        //진행률 등급 및 지원금 출력
        if (percent >= 95.5) {
            gradeview.setText("1");
        } else if (percent >= 88.5){
            gradeview.setText("2");
        } else if (percent >= 76.5){
            gradeview.setText("3");
        } else if (percent >= 59.5){
            gradeview.setText("4");
        } else if (percent >= 39.5){
            gradeview.setText("5");
        } else if (percent >= 22.5){
            gradeview.setText("6");
        } else if (percent >= 10.5){
            gradeview.setText("7");
        } else if (percent >= 3.5){
            gradeview.setText("8");
        } else{
            gradeview.setText("9");
        }

        //지원금 출력은 근무일수를 기준으로 한다.
        if (Integer.parseInt(workday) <= 0){
            plusview.setText("예비공익님 환영해요 :)");
        } else if (Integer.parseInt(workday) <= 61){
            plusview.setText("408,100원 + 교통비/중식비");
        } else if (Integer.parseInt(workday) <= 244){
            plusview.setText("441,700원 + 교통비/중식비");
        } else if (Integer.parseInt(workday) <= 427){
            plusview.setText("488,200원 + 교통비/중식비");
        } else if (Integer.parseInt(workday) <= 635){
            plusview.setText("540,900원 + 교통비/중식비");
        } else if (Integer.parseInt(remainday) <= 0){
            plusview.setText("전역 진심으로 축하드립니다!!");
        } else {
            plusview.setText(" - ");
        }

        //업데이트 브로드캐스팅
        Intent widget_intent = new Intent(this, NewAppWidget.class);
        widget_intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        sendBroadcast(widget_intent);

    }//OnCreate

    @Override
    public void onBackPressed() {
        // The listener is attached right after show so that finish runs when the ad closes,
        // replacing the normal back step. If no ad has loaded yet, back behaves as usual.
        if (mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
            mInterstitialAd.setAdListener(new AdListener(){
                @Override
                public void onAdClosed() {
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

}//end class
