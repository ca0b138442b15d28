/*
 * Drives HomeActivity under Robolectric and checks what reaches Unity by reading the messages
 * UnityPlayer logs under the tag Unity. Each test starts from a fresh activity after setup, with
 * its warning dialog already showing. The helpers find a floating menu button by its label, answer
 * the latest text dialog, read the shown and last spoken text, and step the drawer by hand. The
 * tests cover the drawer, navigation, typed and dictated text, text to speech, language errors and
 * the Unity lifecycle calls.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * The prefix logged for text sent to the avatar's entradaPl method.
     */
    static final String ENTRADA = "rp_eric_rigged_001_yup_t.entradaPl: ";

    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    /** What the Unity stand-in was told, in order. */
    static List<String> unityLog() {
        // Static so ConfiguracionActivityTest can check the same log; items come back in logging
        // order.
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Before
    public void start() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, so work posted by a dialog click finishes
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View fab(String label) {
        FloatingActionMenu menu = home.findViewById(R.id.menu_detll);
        // Searches only direct children of the menu; an unmatched label fails the test.
        for (int i = 0; i < menu.getChildCount(); i++) {
            View child = menu.getChildAt(i);
            if (child instanceof FloatingActionButton && label.equals(((FloatingActionButton) child).getLabelText())) {
                return child;
            }
        }
        throw new AssertionError("no button " + label);
    }

    /** Types into the open text dialog and presses one of its buttons. */
    private static void answer(String text, int button) {
        // The latest dialog must be an AlertDialog holding et_editar, or the cast or the lookup
        // fails.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_editar)).setText(text);
        dialog.getButton(button).performClick();
        idle();
    }

    private String shown() {
        return ((TextView) home.findViewById(R.id.text_most)).getText().toString();
    }

    private static String spoken() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    /** An animated drawer never settles without drawing, so it is scrolled by hand. */
    private static void settle(DrawerLayout drawer, NavigationView nav, boolean open) {
        // Takes up to 500 steps of 5 ms, 2.5 s of looper time in all, then fails if the drawer is
        // not in the wanted state.
        for (int i = 0; i < 500 && drawer.isDrawerOpen(nav) != open; i++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        }
        assertEquals(open, drawer.isDrawerOpen(nav));
    }

    @Test
    public void startPutsUnityViewUnderTheFrameAndWarningClosesWithItsButton() {
        FrameLayout frame = home.findViewById(R.id.ssshhhh);
        // The Unity view must be the frame's first child.
        assertSame(home.mUnityPlayer.getView(), frame.getChildAt(0));
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        warning.findViewById(R.id.btn_close).performClick();
        assertFalse(warning.isShowing());
    }

    @Test
    public void menuButtonTogglesDrawerAndBackClosesItBeforeLeaving() {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        NavigationView nav = home.findViewById(R.id.nav_view1);
        View menu = home.findViewById(R.id.home_btn_menu);
        menu.performClick();
        settle(drawer, nav, true);
        menu.performClick();
        settle(drawer, nav, false);
        menu.performClick();
        settle(drawer, nav, true);
        // The first back press closes the open drawer and keeps the activity; only the second
        // finishes it.
        home.onBackPressed();
        settle(drawer, nav, false);
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void drawerEntriesOpenSettingsAndAboutAndSalirFinishes() {
        home.findViewById(R.id.home_nav_btn_configuracion).performClick();
        assertEquals(ConfiguracionActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.home_nav_btn_acerca).performClick();
        assertEquals(AcercaActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.home_nav_btn_salir).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void typedTextReachesUnityAndIsSpokenAndResentWhileCancelChangesNothing() {
        fab("Escribir").performClick();
        answer("hola", DialogInterface.BUTTON_POSITIVE);
        assertEquals("hola", shown());
        assertTrue(unityLog().contains(ENTRADA + "hola"));

        home.findViewById(R.id.home_speak).performClick();
        assertEquals("hola", spoken());
        home.findViewById(R.id.home_refresh).performClick();
        // Refresh resends the shown text, so hola reaches Unity twice.
        assertEquals(2, countEntrada("hola"));

        fab("Escribir").performClick();
        answer("adios", DialogInterface.BUTTON_NEGATIVE);
        assertEquals("hola", shown());
        // Cancel leaves the shown text unchanged and sends nothing.
        assertEquals(0, countEntrada("adios"));
    }

    private static int countEntrada(String text) {
        int count = 0;
        for (String message : unityLog()) {
            if (message.equals(ENTRADA + text)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void recognizedSpeechReachesUnityAndMissingRecognizerShowsToast() {
        fab("Dictar").performClick();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, started.intent.getAction());
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("buenos dias", "buenos tias")));
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, result);
        // Only the first recognition result is used.
        assertEquals("buenos dias", shown());
        assertTrue(unityLog().contains(ENTRADA + "buenos dias"));

        // With checks on, starting an activity that no installed app resolves throws
        // ActivityNotFoundException, and HomeActivity then shows the toast.
        shadowOf(home.getApplication()).checkActivities(true);
        fab("Dictar").performClick();
        assertEquals("¡Opps! Su dispositivo no admite reconocimiento de voz.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void textToSpeechDialogSpeaksWithoutTellingUnity() {
        fab("Texto a voz").performClick();
        answer("buenas noches", DialogInterface.BUTTON_POSITIVE);
        assertEquals("buenas noches", spoken());
        // Text to speech only speaks; nothing goes to entradaPl.
        assertEquals(0, countEntrada("buenas noches"));
    }

    @Test
    public void languageErrorShowsToastAndSuccessDoesNot() {
        home.onInit(TextToSpeech.SUCCESS);
        assertEquals(0, ShadowToast.shownToastCount());
        // SUCCESS showed no toast; LANG_MISSING_DATA shows the language error.
        home.onInit(TextToSpeech.LANG_MISSING_DATA);
        assertEquals("Error de idiomas falta datos | Idioma no admitido", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unityFollowsPauseResumeFocusAndQuitsOnDestroy() {
        // Clears the log first, so only calls from the lifecycle steps below are counted.
        ShadowLog.clear();
        controller.pause().resume().windowFocusChanged(false).pause().stop().destroy();
        List<String> lifecycle = new ArrayList<>();
        for (String message : unityLog()) {
            // Drops rp_ messages, such as the speed sent on resume, leaving only lifecycle calls.
            if (!message.startsWith("rp_")) {
                lifecycle.add(message);
            }
        }
        // stop() adds nothing, and destroy sends quit.
        assertEquals(Arrays.asList("pause", "resume", "windowFocusChanged false", "pause", "quit"), lifecycle);
    }
}
