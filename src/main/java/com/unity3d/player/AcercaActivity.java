/*
 * An about screen whose buttons hand work to other apps through intents. onCreate wires the
 * buttons: back closes the screen, two open web links, one starts an email chooser and one opens
 * the dialer with a fixed number. politicas opens a privacy page for any view that calls it, and
 * onClickApp builds a share intent aimed at a named package.
 */
package com.unity3d.player;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

public class AcercaActivity extends AppCompatActivity {


    /**
     * ACTION_DIAL opens the dialer with the number filled in but places no call; Uri.fromParts
     * keeps the number as the scheme-specific part, so "+51900000000" becomes tel:+51900000000.
     */
    private void dialContactPhone(final String phoneNumber) {
        startActivity(new Intent(Intent.ACTION_DIAL,
                Uri.fromParts("tel", phoneNumber, null)));
    }

    public void onClickApp(String pname, String number) {

        final PackageManager pm = getPackageManager();

        String numberJid = "51" + number;
        try {

            // Throws NameNotFoundException when the package is not installed, which skips the
            // share and shows the toast below instead.
            pm.getPackageInfo(pname, PackageManager.GET_META_DATA);

            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage(pname);

            intent.putExtra(Intent.EXTRA_TEXT, "GESTURE TALK");
            intent.putExtra("jid", numberJid + "@s.whatsapp.net");

            startActivity(Intent.createChooser(intent, "Compartir con"));

        } catch (Exception e) {

            // Catches any exception, so a failure to start the chooser also ends here with the
            // same toast.
            Log.e("Error on sharing", e + " ");
            Toast.makeText(this, "whatsapp no instalado " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acerca);


        findViewById(R.id.acerca_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        findViewById(R.id.btn_telefono).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Uri uri = Uri.parse("https://social.example/app/");
                Intent intent= new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
            }
        });
        findViewById(R.id.btn_whatsapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //string to app whatsapp

                 String url = "https://wa.me/51900000000";
                 Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                 startActivity(intent);
            }
        });
        findViewById(R.id.btn_mail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmail();
            }
        });
        findViewById(R.id.btn_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialContactPhone("+51900000000");
            }
        });


    }

    public void politicas(View view){
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example")));
    }


    protected void sendEmail() {

        String[] TO = {"contacto@correo.example"};
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a bare mailto: URI limits the choice to apps that handle email; the
        // recipient comes from EXTRA_EMAIL instead.
        intent.setData(Uri.parse("mailto:"));

        intent.putExtra(Intent.EXTRA_EMAIL, TO);
        intent.putExtra(Intent.EXTRA_SUBJECT, "GESTURE TALK");
        intent.putExtra(Intent.EXTRA_TEXT, "GESTURE TALK:");

        try {
            startActivity(Intent.createChooser(intent, "Enviar correo..."));
            // Closes the about screen once the chooser is launched; if starting it throws, the
            // exception is ignored and the screen stays open.
            finish();

        } catch (ActivityNotFoundException ex) {

        }
    }

}
