/*
 * Hosts a Unity player view inside a screen with a side drawer, and feeds it text. Typed or spoken
 * input is shown in a label and sent to the Unity object rp_eric_rigged_001_yup_t through its
 * entradaPl method. A stored speed value goes to the same object through velocidadL. Speech
 * recognition runs as a separate activity whose result comes back through onActivityResult, and
 * text-to-speech reads textVz aloud in Spanish. The fields textCapt and textVz hold the last text
 * sent to Unity and the last text to speak, and the refresh and speak buttons replay them, while
 * the lifecycle callbacks forward pause, resume, focus and quit to the player.
 */
package com.unity3d.player;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HomeActivity extends AppCompatActivity implements TextToSpeech.OnInitListener, IUnityPlayerLifecycleEvents {

    FloatingActionMenu materialDesignFAM;
    /**
     * Request code passed to startActivityForResult in btnHablar and matched in onActivityResult;
     * results under any other code are ignored there.
     */
    final int RECOGNIZE_SPEECH_ACTIVITY = 1;
    protected UnityPlayer mUnityPlayer;
    DrawerLayout drawer;
    NavigationView navigationView;
    LinearLayout home_nav_btn_configuracion;
    LinearLayout home_nav_btn_acerca;
    LinearLayout home_nav_btn_salir;
    LinearLayout home_btn_menu;
    LinearLayout home_speak;
    LinearLayout home_refresh;
    private TextToSpeech textToSpeech;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    /**
     * Held in a field so the close button's listener, created before the dialog exists, can reach
     * the dialog at click time.
     */
    private Dialog dialogt = null;
    /**
     * Last text sent to Unity, from recognition or the edit dialog; it starts empty, so refresh
     * before any input sends an empty message.
     */
    String textCapt = "";
    /**
     * Last text to speak, set by both text dialogs and read by btn_speak.
     */
    String textVz = "";
    TextView txtMst;

    /**
     * Resends textCapt to the same Unity method that onActivityResult and editText use, so the
     * model gets the last input again.
     */
    private void btn_refresh(){

        UnityPlayer.UnitySendMessage("rp_eric_rigged_001_yup_t", "entradaPl", "" + textCapt);
    }

    private void btn_speak(){

        speak(textVz);
    }

    /**
     * Needs home_btn_menu already looked up, since it attaches a listener to it; onCreate calls it
     * after those findViewById calls.
     */
    private void configMenu(){

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        navigationView = (NavigationView) findViewById(R.id.nav_view1);

        home_btn_menu.setOnClickListener(new View.OnClickListener(){

            @Override public void onClick(View v) {

                // One button both opens and closes the drawer, choosing by the drawer's current
                // state.
                if (drawer.isDrawerOpen(navigationView)){
                    drawer.closeDrawer(navigationView);
                }else{
                    drawer.openDrawer(navigationView);
                }

            }
        });

        // No toolbar is passed, and both overrides only call super.
        actionBarDrawerToggle = new ActionBarDrawerToggle(this , drawer, null, R.string.openDrawer, R.string.closeDrawer){
            @Override
            public void onDrawerClosed(View v) {
                super.onDrawerClosed(v);
            }

            @Override
            public void onDrawerOpened(View v) {
                super.onDrawerOpened(v);
            }
        };

        drawer.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        // Hides the toggle's drawer indicator; the drawer is opened through home_btn_menu instead.
        actionBarDrawerToggle.setDrawerIndicatorEnabled(false);

    }


    /**
     * Warning dialog that closes through its own btn_close view.
     */
    private void dialogAdvertencia(){

        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyThemePopup);
        View view = getLayoutInflater().inflate(R.layout.dialog_advertencia, null);

        LinearLayout btn_close = (LinearLayout) view.findViewById(R.id.btn_close);

        btn_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogt.dismiss();
            }

        });

        builder.setView(view);
        // dialogt must be assigned here, before any click, so the listener above has a dialog to
        // dismiss.
        dialogt = builder.create();
        dialogt.show();
    }


    /**
     * Makes sure a speed entry exists, then sends every listed speed to Unity. If the listing is
     * empty, eliminar, setVel(0.2f) and guardar run first, and the loop then sends each value as
     * text, so 0.2f arrives as "0.2". It runs from both onCreate and onResume, so on first start
     * the speed is sent twice.
     */
    private void configVelocidad(){

        velocidad vlz = new velocidad(this);

        if (vlz.listar().isEmpty() || vlz.listar() == null || vlz.listar().size() == 0){

            vlz.eliminar();
            vlz.setVel(0.2f);
            vlz.guardar();
        }

        // Listed again after the default is written so the loop includes it.
        List<velocidad> listar = vlz.listar();

        for(velocidad vu : listar){

            Log.d("TRESDF", "menu_" + vu.getVel());

                sendVelocidad(String.valueOf(vu.getVel()));

                Log.d("TRESDF", "TRESDF" + String.valueOf(vu.getVel()));
        }
    }



    /**
     * The speed reaches Unity as a string through the velocidadL method.
     */
    private void sendVelocidad(String vel){
        UnityPlayer.UnitySendMessage("rp_eric_rigged_001_yup_t", "velocidadL", "" + vel);
    }

    /**
     * Called by the engine built in onCreate; status tells whether it started.
     */
    @Override public void onInit(int status) {

        // The engine takes a language only once it is ready.
        if (status == TextToSpeech.SUCCESS) {
            // "spa" is the three-letter ISO 639 code for Spanish.
            Locale locSpanish = new Locale("spa");
            textToSpeech.setLanguage(locSpanish);
        }

        if (status == TextToSpeech.LANG_MISSING_DATA | status == TextToSpeech.LANG_NOT_SUPPORTED) {
            Toast.makeText(this, "Error de idiomas falta datos | Idioma no admitido", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Speaks with no parameter bundle; before any input textVz is empty and is passed as it is.
     */
    private void speak(String text) {
        textToSpeech.speak(
                text,
                TextToSpeech.QUEUE_FLUSH,   //Drop all pending entries in the playback queue.
                null);
        textToSpeech.setSpeechRate(0);
        textToSpeech.setPitch(0);

    }

    private void starActivityS(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * Closes the floating menu, then asks the system recognizer for free-form speech; the answer
     * arrives in onActivityResult under RECOGNIZE_SPEECH_ACTIVITY.
     */
    public void btnHablar(View v) {
        materialDesignFAM.close(true);
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        try {
            // Throws ActivityNotFoundException when no app handles the recognize intent, which the
            // toast below reports.
            startActivityForResult(intent, RECOGNIZE_SPEECH_ACTIVITY);
        } catch (ActivityNotFoundException e) {
            Toast t = Toast.makeText(getApplicationContext(),
                    "¡Opps! Su dispositivo no admite reconocimiento de voz.",
                    Toast.LENGTH_SHORT);
            t.show();
        }
    }

    /**
     * Speaks typed text without sending it to Unity: only textVz changes, so textCapt and the
     * label keep the last input.
     */
    public void btnReproducir(View view) {

        materialDesignFAM.close(true);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(view.getContext());
        LayoutInflater inflater = getLayoutInflater();

        View convertView = inflater.inflate(R.layout.escribir_text, null);
        alertDialog.setView(convertView);
        alertDialog.setTitle("Texto a Voz");
        final EditText input = (EditText) convertView.findViewById(R.id.et_editar);

        alertDialog.setPositiveButton("ACEPTAR", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Joining with "" turns the Editable into a String.
                textVz = "" + input.getText();

                speak(textVz);

            }

        });


        alertDialog.setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialog.show();
    }

    /**
     * Only a successful result with data for the recognition request changes state; a cancelled
     * recognition leaves textCapt and the label as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RECOGNIZE_SPEECH_ACTIVITY) {

            if (resultCode == RESULT_OK && null != data) {

                ArrayList<String> speech = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // The recognizer lists its candidates best first, so index 0 is the top match.
                textCapt = speech.get(0);

                UnityPlayer.UnitySendMessage("rp_eric_rigged_001_yup_t", "entradaPl", textCapt);


                txtMst.setText(""+ textCapt);
            }
        }

    }

    /**
     * Typed input takes the same path as recognized speech: it goes to Unity, the label and both
     * text fields, so the speak and refresh buttons replay it.
     */
    public void editText(View view) {

        materialDesignFAM.close(true);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(view.getContext());
        LayoutInflater inflater = getLayoutInflater();

        View convertView = inflater.inflate(R.layout.escribir_text, null);
        alertDialog.setView(convertView);
        alertDialog.setTitle("Texto a traducir");
        final EditText input = (EditText) convertView.findViewById(R.id.et_editar);

        alertDialog.setPositiveButton("ACEPTAR", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                textCapt = "" + input.getText();
                txtMst.setText(textCapt);
                textVz = "" + input.getText();

                UnityPlayer.UnitySendMessage("rp_eric_rigged_001_yup_t", "entradaPl", "" + textCapt);

            }

        });


        alertDialog.setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialog.show();


    }

    /**
     * Back first closes an open drawer; only when the drawer is closed does the activity handle
     * back itself.
     */
    @Override
    public void onBackPressed() {

        if (drawer.isDrawerOpen(navigationView)){
            drawer.closeDrawer(navigationView);
        }else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built with the application context and this activity as lifecycle listener; its view is
        // placed into the layout further down.
        this.mUnityPlayer = new UnityPlayer(this.getApplicationContext(), this);

        setContentView(R.layout.activity_home);

        home_nav_btn_configuracion = (LinearLayout) findViewById(R.id.home_nav_btn_configuracion);
        home_nav_btn_acerca = (LinearLayout) findViewById(R.id.home_nav_btn_acerca);
        home_nav_btn_salir = (LinearLayout) findViewById(R.id.home_nav_btn_salir);
        home_btn_menu = (LinearLayout) findViewById(R.id.home_btn_menu);

        home_nav_btn_configuracion.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                starActivityS(ConfiguracionActivity.class);
            }
        });

        home_nav_btn_acerca.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                starActivityS(AcercaActivity.class);
            }
        });

        home_nav_btn_salir.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Must follow the home_btn_menu lookup above.
        configMenu();

        materialDesignFAM = (FloatingActionMenu) findViewById(R.id.menu_detll);

        txtMst = (TextView) findViewById(R.id.text_most);
        // A TextView runs a marquee only while it is selected, so this matters if the layout gives
        // the label one.
        txtMst.setSelected(true);

        // Shown each time onCreate runs.
        dialogAdvertencia();

        // This activity is the init listener. onInit sets Spanish and reports language data problems
        // with a toast.
        textToSpeech = new TextToSpeech(this, this);

        // Frame in the layout that receives the Unity view.
        FrameLayout unityFrame = (FrameLayout) findViewById(R.id.ssshhhh);

        home_speak = (LinearLayout) findViewById(R.id.home_speak);
        home_refresh = (LinearLayout) findViewById(R.id.home_refresh);

        home_speak.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                btn_speak();
            }
        });

        home_refresh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                btn_refresh();
            }
        });

        Display display = this.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // On a 1080x1920 portrait screen the Unity view is 1080 wide and 1080 tall.
        int width = DrawerLayout.LayoutParams.MATCH_PARENT;
        // the Unity view is as tall as the screen is wide
        int height = size.x;

        DrawerLayout.LayoutParams layoutparams = new DrawerLayout.LayoutParams(width, height);
        // Index 0 puts the Unity view beneath any other children of the frame.
        unityFrame.addView(this.mUnityPlayer.getView(), 0, layoutparams);

        // Gives the player focus and resumes it here, before onResume also resumes it.
        this.mUnityPlayer.windowFocusChanged(true);
        this.mUnityPlayer.resume();

        // The speed is sent only after the player is attached and running.
        configVelocidad();

    }

    /**
     * Text-to-speech is stopped and released before super; the Unity player quits after it.
     */
    @Override protected void onDestroy() {
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        super.onDestroy();

        this.mUnityPlayer.quit();

    }

    @Override
    public void onPause() {

        super.onPause();
        // Pause and resume are forwarded to the player after the base call.
        this.mUnityPlayer.pause();

    }

    @Override
    public void onResume() {

        super.onResume();
        this.mUnityPlayer.resume();

        // Resends the stored speed on every resume, so a value stored while another activity was
        // in front reaches Unity on return.
        configVelocidad();

    }

    /**
     * Required by IUnityPlayerLifecycleEvents; this callback and onUnityPlayerQuitted are empty.
     */
    @Override
    public void onUnityPlayerUnloaded() {

    }

    @Override
    public void onUnityPlayerQuitted() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);
        // Focus changes are passed on so the player tracks whether its window has input focus.
        this.mUnityPlayer.windowFocusChanged(hasFocus);

    }



}
