/*
 * A settings screen that shows the stored playback speed on a SeekBar and saves a new one when the
 * user lets go of the bar. Speeds run from 0 to 1 in steps of 0.1 and map to progress 0 to 10.
 * onCreate first reads the stored rows through velocidad to set the bar. It then attaches the
 * listener, whose starting value is read from the bar, so that loop must run before the listener
 * is created. Dragging only updates an in-memory value, and the database is written only in
 * onStopTrackingTouch.
 */
package com.unity3d.player;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class ConfiguracionActivity extends AppCompatActivity {
    LinearLayout configuracion_btn_back;
    SeekBar simpleSeekBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configuracion);

        configuracion_btn_back = (LinearLayout)findViewById(R.id.configuracion_btn_back);
        configuracion_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        simpleSeekBar = (SeekBar)findViewById(R.id.seekBar);

        // Every row returned is applied in turn, so with several rows the last one that matches
        // wins. The float comparisons are exact: a stored value off the 0.1 grid, such as 0.25,
        // leaves the bar at its layout default.
        for(velocidad v: new velocidad(this).listar()){
            if(v.getVel()==0){
                simpleSeekBar.setProgress(0);
            }else if(v.getVel() == 0.1f){
                simpleSeekBar.setProgress(1);
            }else if(v.getVel() == 0.2f){
                simpleSeekBar.setProgress(2);
            }else if(v.getVel() == 0.3f){
                simpleSeekBar.setProgress(3);
            }else if(v.getVel() == 0.4f){
                simpleSeekBar.setProgress(4);
            }else if(v.getVel() == 0.5f){
                simpleSeekBar.setProgress(5);
            }else if(v.getVel() == 0.6f){
                simpleSeekBar.setProgress(6);
            }else if(v.getVel() == 0.7f){
                simpleSeekBar.setProgress(7);
            }else if(v.getVel() == 0.8f){
                simpleSeekBar.setProgress(8);
            }else if(v.getVel() == 0.9f){
                simpleSeekBar.setProgress(9);
            }else if(v.getVel() == 1f){
                simpleSeekBar.setProgress(10);
            }
        }


        //seekbar
        simpleSeekBar=(SeekBar)findViewById(R.id.seekBar);

        // perform seek bar change listener event used for getting the progress value
        simpleSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Starts from the bar's position, so a touch that never changes progress stores the
            // speed already shown.
            float progressChangedValue = simpleSeekBar.getProgress() / 10f;

            // Each step maps to progress/10; for example, progress 7 gives 0.7f. A progress
            // outside 0 to 10 keeps the previous value.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if(progress==0){
                    progressChangedValue = 0;
                }else if(progress==1){
                    progressChangedValue = 0.1f;
                }else if(progress==2){
                    progressChangedValue = 0.2f;
                }else if(progress==3){
                    progressChangedValue = 0.3f;
                }else if(progress==4){
                    progressChangedValue = 0.4f;
                }else if(progress==5){
                    progressChangedValue = 0.5f;
                }else if(progress==6){
                    progressChangedValue = 0.6f;
                }else if(progress==7){
                    progressChangedValue = 0.7f;
                }else if(progress==8){
                    progressChangedValue = 0.8f;
                }else if(progress==9){
                    progressChangedValue = 0.9f;
                }else if(progress==10){
                    progressChangedValue = 1.0f;
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Persists only when the touch ends, so a drag from 2 to 8 writes once, with 0.8.
            // eliminar runs before setVel and guardar on a fresh velocidad bound to this activity.
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.d("TRESDF", "confi_"+progressChangedValue );
                velocidad v = new velocidad(ConfiguracionActivity.this);
                v.eliminar();
                v.setVel(progressChangedValue);
                v.guardar();
            }
        });



    }
}
