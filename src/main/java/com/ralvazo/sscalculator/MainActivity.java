/*
 * Collects enlistment and discharge dates plus name, class and level text, saves them to the
 * "Infofile" preferences and hands them to ResultActivity as intent extras. onCreate first wires
 * the result button's listener, then restores the saved values into the fields. If any restored
 * field is non-empty, it calls performClick so the listener validates the dates and opens the
 * result screen without user input. The listener saves before it validates, so rejected dates are
 * also restored on the next launch. The back key is intercepted to show an exit dialog instead of
 * closing the activity.
 */
package com.ralvazo.sscalculator;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

public class MainActivity extends AppCompatActivity {

    private AdView mAdView;

    private SharedPreferences sf1;

    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle  savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.activity_main);

        TextView startdateview = findViewById(R.id.startdate);
        TextView enddateview = findViewById(R.id.enddate);
        TextView nameeditview = findViewById(R.id.nameedit);
        TextView classeditview = findViewById(R.id.classedit);
        TextView leveleditview = findViewById(R.id.leveledit);
        Button resultbutview = findViewById(R.id.resultbut);

        //admob init
        MobileAds.initialize(this, getString(R.string.admob_app_id));

        //배너광고
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //리스너 및 데이터 전달
        resultbutview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // These lookups resolve to the same views as the onCreate locals, so the values
                // read here are whatever is in the fields at click time, including the restored
                // ones during the automatic click.
                TextView startdateview = findViewById(R.id.startdate);
                TextView enddateview = findViewById(R.id.enddate);
                TextView nameeditview = findViewById(R.id.nameedit);
                TextView classeditview = findViewById(R.id.classedit);
                TextView leveleditview = findViewById(R.id.leveledit);

                //Intent --> ResultActivity
                Intent intent = new Intent(getApplicationContext(), ResultActivity.class);
                String addstart = startdateview.getText().toString();
                String addend = enddateview.getText().toString();
                String addname = nameeditview.getText().toString();
                String addclass = classeditview.getText().toString();
                String addlevel = leveleditview.getText().toString();
                // These extra keys must match the getStringExtra keys in ResultActivity. The
                // preference keys below use "startday"/"endday" for the dates instead, and those
                // must match the reads later in onCreate.
                intent.putExtra("startdate1", addstart);
                intent.putExtra("enddate1", addend);
                intent.putExtra("nameedit1", addname);
                intent.putExtra("classedit1", addclass);
                intent.putExtra("leveledit1", addlevel);

                //값저장
                sf1 = getSharedPreferences("Infofile", MODE_PRIVATE);
                SharedPreferences.Editor dateEdit1 = sf1.edit();
                dateEdit1.putString("startday", addstart);
                dateEdit1.putString("endday", addend);
                dateEdit1.putString("nameedit1", addname);
                dateEdit1.putString("classedit1", addclass);
                dateEdit1.putString("leveledit1", addlevel);
                // commit writes synchronously, so the values are stored before validation runs,
                // whatever the outcome.
                dateEdit1.commit();

                // ResultActivity parses both values with the yyyyMMdd pattern, so only values that
                // parse with it open the result screen.
                boolean validdates = addstart.length()==8 && addend.length()==8;
                try {
                    // Example: "20200101" parses to 2020-01-01. "2020-1-1" already fails the
                    // length check, and "20201301" has eight characters but month 13 makes parse
                    // throw, leaving validdates false.
                    DateTimeFormatter dateform = DateTimeFormatter.ofPattern("yyyyMMdd");
                    LocalDate.parse(addstart, dateform);
                    LocalDate.parse(addend, dateform);
                } catch (DateTimeParseException e) {
                    validdates = false;
                }
                if(validdates){
                    startActivity(intent);
                }
                else{
                    // Invalid dates only produce this toast and leave the user on this screen with
                    // their input intact.
                    Toast.makeText(MainActivity.this, "입대일과 전역일을 정확히 입력하세요!", Toast.LENGTH_SHORT).show();
                }

            }
        });//리스너 끝


        //값 불러오기
        sf1 = getSharedPreferences("Infofile", MODE_PRIVATE);
        // The null defaults mean a first launch restores nothing, and setText(null) leaves each
        // field empty, which the emptiness check below relies on.
        String startday = sf1.getString("startday", null);
        String endday = sf1.getString("endday", null);
        String nameeditgetview = sf1.getString("nameedit1", null);
        String classeditgetview = sf1.getString("classedit1", null);
        String leveleditgetview = sf1.getString("leveledit1", null);

        startdateview.setText(startday);
        enddateview.setText(endday);
        nameeditview.setText(nameeditgetview);
        classeditview.setText(classeditgetview);
        leveleditview.setText(leveleditgetview);

        //메인 엑티비티 접속날짜
        LocalDate todaydate = LocalDate.now();
        // String.valueOf on a LocalDate gives ISO text, for example "2020-02-01", which is
        // embedded in the greeting toast.
        String todaydate1 = String.valueOf(todaydate);

        //조건문으로 빈 값 경고
        String startdate = startdateview.getText().toString();
        String enddate = enddateview.getText().toString();
        String nameedit = nameeditview.getText().toString();
        String classedit = classeditview.getText().toString();
        String leveledit = leveleditview.getText().toString();
        // The saved-data branch runs when at least one of the five fields is non-empty, even if
        // both dates are blank; the automatic click then falls into the listener's invalid-date
        // toast.
        if(startdate.length() == 0 && enddate.length() == 0 && nameedit.length() == 0 && classedit.length() == 0 && leveledit.length() == 0){
            Toast.makeText(this, "정보를 입력하세요.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "저장된 정보를 불러옵니다.", Toast.LENGTH_SHORT).show();
            Toast.makeText(this, "오늘은 " + todaydate1 + " 입니다.\n 행복한 하루 보내세요!", Toast.LENGTH_LONG).show();

            //빈값이 아니면 바로 결과 화면 실행
            resultbutview.performClick();

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the back key, so the activity stays open until a dialog button
        // acts; every other key is passed on to the superclass.
        switch(keyCode){
            case KeyEvent.KEYCODE_BACK:

                AlertDialog.Builder alertbuilder = new AlertDialog.Builder(this);
                alertbuilder.setTitle("공익 성적표를 종료 하시겠습니까?");
                alertbuilder.setMessage("국방부 시계는 돌고, 사회복무요원의 시계도 돕니다!\n대한민국 공익 화이팅 :)");
                alertbuilder.setIcon(R.drawable.icon_main);
                alertbuilder.setNeutralButton("리뷰/건의", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(MainActivity.this, "Play 스토어로 이동합니다 :)", Toast.LENGTH_SHORT).show();
                        // An implicit ACTION_VIEW intent with the store listing link lets the
                        // system choose the handler.
                        Intent naviintent = new Intent(Intent.ACTION_VIEW);
                        naviintent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.ralvazo.sscalculator"));
                        startActivity(naviintent);

                    }
                });
                alertbuilder.setNegativeButton("종료하기", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Ends the whole app process at once rather than finishing just this
                        // activity.
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                });
                alertbuilder.show();
                return true;

            default:
                return super.onKeyDown(keyCode, event);
        }
    }

}
