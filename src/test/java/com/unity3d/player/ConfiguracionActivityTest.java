/*
 * Tests how the avatar speed moves between the velocidad table, the settings seek bar and Unity.
 * HomeActivity stores a default and sends it, the bar shows and replaces the stored value, and
 * HomeActivity sends the new value when resumed. store and stored go straight through velocidad,
 * so assertions see the table itself.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfiguracionActivityTest {

    /**
     * The prefix UnityPlayer.UnitySendMessage logs for a speed message: game object, a dot, the
     * method and a colon.
     */
    static final String VELOCIDAD = "rp_eric_rigged_001_yup_t.velocidadL: ";

    private final Context context = RuntimeEnvironment.getApplication();

    private void store(float speed) {
        velocidad v = new velocidad(context);
        v.setVel(speed);
        v.guardar();
    }

    private List<Float> stored() {
        List<Float> speeds = new ArrayList<>();
        for (velocidad v : new velocidad(context).listar()) {
            speeds.add(v.getVel());
        }
        return speeds;
    }

    private static SeekBar seekBar(ConfiguracionActivity settings) {
        return settings.findViewById(R.id.seekBar);
    }

    private static void release(SeekBar bar) {
        // Calls the listener directly, since setProgress alone fires no touch callbacks.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void homeStoresAndSendsDefaultSpeedWhenNoneIsStored() {
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The list holding only 0.2 means the table is expected empty when the test starts.
        assertEquals(Arrays.asList(0.2f), stored());
        assertTrue(HomeActivityTest.unityLog().contains(VELOCIDAD + "0.2"));
    }

    @Test
    public void settingsShowsStoredSpeed() {
        store(0.7f);
        ConfiguracionActivity settings = Robolectric.buildActivity(ConfiguracionActivity.class).setup().get();
        // The bar shows speed times ten, so 0.7 shows as 7.
        assertEquals(7, seekBar(settings).getProgress());
    }

    @Test
    public void releasedBarReplacesStoredSpeedAndHomeSendsItOnResume() {
        // Paused first, so its later resume runs with the new speed stored.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup().pause();
        SeekBar bar = seekBar(Robolectric.buildActivity(ConfiguracionActivity.class).setup().get());
        bar.setProgress(4);
        release(bar);
        assertEquals(Arrays.asList(0.4f), stored());
        home.resume();
        assertTrue(HomeActivityTest.unityLog().contains(VELOCIDAD + "0.4"));
    }

    @Test
    public void releasingWithoutMovingKeepsStoredSpeed() {
        store(0.7f);
        release(seekBar(Robolectric.buildActivity(ConfiguracionActivity.class).setup().get()));
        // A single 0.7 row shows that an unmoved release neither adds nor changes a row.
        assertEquals(Arrays.asList(0.7f), stored());
    }

    @Test
    public void backClosesSettings() {
        ConfiguracionActivity settings = Robolectric.buildActivity(ConfiguracionActivity.class).setup().get();
        settings.findViewById(R.id.configuracion_btn_back).performClick();
        assertTrue(settings.isFinishing());
    }
}
