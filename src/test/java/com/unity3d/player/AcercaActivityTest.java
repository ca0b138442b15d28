/*
 * Checks AcercaActivity's buttons under Robolectric, reading back each click as the intent the
 * activity started, through its shadow. The web, WhatsApp and privacy buttons open pages, and mail
 * goes through a chooser and finishes the activity. Call opens the dialer, and onClickApp either
 * shares to an installed package or shows a toast.
 */
package com.unity3d.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AcercaActivityTest {

    private AcercaActivity acerca;

    @Before
    public void start() {
        // setup() runs create, start, resume and visible, so the views exist and take clicks.
        acerca = Robolectric.buildActivity(AcercaActivity.class).setup().get();
    }

    private Intent clicked(View view) {
        view.performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees a later one; it
        // gives null when nothing was started.
        return shadowOf(acerca).getNextStartedActivity();
    }

    private Intent clicked(int id) {
        return clicked(acerca.findViewById(id));
    }

    /** The chosen intent inside a chooser. */
    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Fails unless the intent is a chooser; the wrapped intent travels in EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void backFinishes() {
        acerca.findViewById(R.id.acerca_btn_back).performClick();
        assertTrue(acerca.isFinishing());
    }

    @Test
    public void webWhatsappAndPrivacyButtonsOpenTheirPages() {
        Intent web = clicked(R.id.btn_telefono);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://social.example/app/", web.getDataString());
        assertEquals("https://wa.me/51900000000", clicked(R.id.btn_whatsapp).getDataString());

        ArrayList<View> privacy = new ArrayList<>();
        acerca.getWindow().getDecorView().findViewsWithText(privacy, "Políticas de privacidad", View.FIND_VIEWS_WITH_TEXT);
        // The click listener is on the parent of the view showing the text, so the parent is
        // clicked.
        Intent page = clicked((View) privacy.get(0).getParent());
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://privacy.example", page.getDataString());
    }

    @Test
    public void mailOpensChooserThenFinishes() {
        Intent mail = chosen(clicked(R.id.btn_mail));
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertArrayEquals(new String[]{"contacto@correo.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("GESTURE TALK", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("GESTURE TALK:", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(acerca.isFinishing());
    }

    @Test
    public void callOpensDialer() {
        Intent dial = clicked(R.id.btn_call);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel", dial.getScheme());
        assertEquals("+51900000000", dial.getData().getSchemeSpecificPart());
        // Unlike mail, dialing leaves the activity open.
        assertFalse(acerca.isFinishing());
    }

    @Test
    public void shareGoesToAnInstalledPackageElseShowsToast() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.chat";
        // Makes the package manager report this package as installed, which is the check
        // onClickApp depends on.
        shadowOf(acerca.getPackageManager()).installPackage(installed);

        acerca.onClickApp("com.example.chat", "987654321");
        Intent share = chosen(shadowOf(acerca).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.example.chat", share.getPackage());
        assertEquals("GESTURE TALK", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("51987654321@s.whatsapp.net", share.getStringExtra("jid"));

        acerca.onClickApp("com.example.missing", "987654321");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("whatsapp no instalado"));
        // The missing package starts nothing.
        assertEquals(null, shadowOf(acerca).getNextStartedActivity());
    }
}
