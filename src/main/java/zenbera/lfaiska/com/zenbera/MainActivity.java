/*
 * Keeps a two-side score with a match timer. Each score button first starts the timer if it is
 * idle, then changes that side's score. The score lives only as the text of its TextView and is
 * parsed back on every change. Reaching the maximum shows a win dialog, stops the timer and resets
 * both scores. The boolean flag must be flipped alongside every start or stop of the chronometer
 * so that it matches the chronometer's state.
 */
package zenbera.lfaiska.com.zenbera;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import io.fabric.sdk.android.Fabric;

public class MainActivity extends AppCompatActivity {

    private static final int MAX_POINTS = 24;
    private static final int MIN_POINTS = 0;

    /**
     * True while the chronometer is idle; every handler reads it to decide whether to start
     * timing.
     */
    private boolean isChronometerStopped;

    private AdView mAdMobAdView;

    @BindView(R.id.wePoints) TextView wePoints;

    @BindView(R.id.theyPoints) TextView theyPoints;
    @BindView(R.id.chronometer) Chronometer chronometer;

    @BindView(R.id.weAddPoints) Button weAddPoints;
    @BindView(R.id.weRemovePoints) Button weRemovePoints;
    @BindView(R.id.theyAddPoints) Button theyAddPoints;
    @BindView(R.id.theyRemovePoints) Button theyRemovePoints;
    @BindView(R.id.chronometerButton) Button chronometerButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fabric.with(this, new Crashlytics());

        setContentView(R.layout.activity_main);
        isChronometerStopped = true;
        // Binding must follow setContentView so the annotated views exist in the inflated layout.
        ButterKnife.bind(this);

        mAdMobAdView = (AdView) findViewById(R.id.admob_adview);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("1EB9AD87B0C3FC3E9335D57D8A70EDC9")
                .build();

        mAdMobAdView.loadAd(adRequest);
    }

    @OnClick(R.id.chronometerButton)
    void chronometerButtonClick() {
        if (isChronometerStopped){
            initChronometer();
        }else {
            stopChronometer();
            resetPoints();
        }
        // Flipped after either branch: starting sets it false, and finishing (which also clears
        // the scores) sets it true.
        isChronometerStopped = !isChronometerStopped;
    }

    @OnClick(R.id.theyAddPoints)
    void theyAddPointsButtonClick() {
        if (isChronometerStopped){
            initChronometer();
            isChronometerStopped = !isChronometerStopped;
        }
        addPoints(theyPoints);
        // Only an exact match ends the game, so going from 23 to 24 triggers the win. A later
        // press on the same side would go to 1, because the score is reset here.
        if (Integer.parseInt(theyPoints.getText().toString()) == MAX_POINTS){
            showMessage(getResources().getString(R.string.they_win_message));
            stopChronometer();
            resetPoints();
            // The timer was running by this point, so this flip marks it stopped again.
            isChronometerStopped = !isChronometerStopped;
        }
    }

    @OnClick(R.id.weAddPoints)
    void weAddPointsButtonClick() {
        if (isChronometerStopped){
            initChronometer();
            isChronometerStopped = !isChronometerStopped;
        }
        addPoints(wePoints);
        if (Integer.parseInt(wePoints.getText().toString()) == MAX_POINTS){
            showMessage(getResources().getString(R.string.we_win_message));
            stopChronometer();
            resetPoints();
            isChronometerStopped = !isChronometerStopped;
        }
    }

    @OnClick(R.id.weRemovePoints)
    void weRemovePointsButtonClick() {
        if (isChronometerStopped){
            initChronometer();
            isChronometerStopped = !isChronometerStopped;
        }
        removePoints(wePoints);
    }

    @OnClick(R.id.theyRemovePoints)
    void theyRemovePointsButtonClick() {
        if (isChronometerStopped){
            initChronometer();
            isChronometerStopped = !isChronometerStopped;
        }
        removePoints(theyPoints);
    }

    private void initChronometer() {
        // Rebasing to the current elapsed time makes the display count from zero on each start.
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
        chronometerButton.setText(getResources().getString(R.string.finish));
    }

    private void stopChronometer() {
        chronometer.stop();
        chronometerButton.setText(getResources().getString(R.string.start));
    }

    private void addPoints(TextView pointsTextView) {
        // Relies on the label holding an integer; otherwise parseInt throws NumberFormatException.
        Integer pointsValue = Integer.parseInt(pointsTextView.getText().toString());
        pointsTextView.setText(Integer.valueOf(pointsValue + 1).toString());
    }

    private void removePoints(TextView pointsTextView) {
        Integer pointsValue = Integer.parseInt(pointsTextView.getText().toString());
        // Floors the score at zero: at 0 the label is left unchanged, and at 3 it becomes 2.
        if (pointsValue > MIN_POINTS) {
            pointsTextView.setText(Integer.valueOf(pointsValue - 1).toString());
        }

    }

    private void showMessage(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Restores both labels from a string resource, so later parses depend on it being numeric.
     */
    private void resetPoints() {
        wePoints.setText(getResources().getString(R.string.initial_points));
        theyPoints.setText(getResources().getString(R.string.initial_points));
    }

}
