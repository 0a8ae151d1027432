/*
 * Robolectric tests that drive MainActivity against the local ImageServer. launch points the
 * system property fuseter.imageUrl at the server, builds the activity through setup(), and then
 * calls settle. settle pumps the main looper until the random button is enabled again. Each test
 * changes the spinners or clicks a view, settles, and then checks the shown name, the enabled
 * buttons and ImageServer.lastServed. The server and lastServed are static and shared by all
 * tests, so a test that stops the server must start it again before it ends.
 */
package com.fendeto.fuseter.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.Spinner;

import com.fendeto.fuseter.ImageServer;
import com.fendeto.fuseter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import butterknife.ButterKnife;
import butterknife.Unbinder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /** Starts the app as its host does, against the stand-in image server, and waits for the first image. */
    static MainActivity launch() throws Exception {
        // ImageServer.start() returns the running server's URL when there is one, so repeated
        // launches in one run share a single base URL.
        System.setProperty("fuseter.imageUrl", ImageServer.start());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(activity);
        return activity;
    }

    /** Runs the main looper until the image has loaded (the buttons are on) and the name has faded in. */
    static void settle(MainActivity activity) throws InterruptedException {
        // The i == 0 clause forces at least one pass even when the button is already enabled. The
        // loop gives up after 300 passes, about 30 s of looper time, without failing; assertShows
        // then reports the timeout.
        for (int i = 0; i < 300 && (i == 0 || !activity.mFuseButtonRandom.isEnabled()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // idleFor only advances the paused looper's clock, so this real sleep gives threads
            // off the main looper wall time to do their work.
            Thread.sleep(10);
        }
        // After the buttons turn on, one more second of looper time passes before any assertion
        // reads the name.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static Spinner spinner(MainActivity activity, int id) {
        return (Spinner) activity.findViewById(id);
    }

    /** prefixes[n1] + suffixes[n2], n1 and n2 the numbers of spinner one's and spinner two's items. */
    private static String nameOfSpinners(MainActivity activity) throws Exception {
        return part(activity, "prefixes", R.id.pokemonOneSpinner) + part(activity, "suffixes", R.id.pokemonTwoSpinner);
    }

    private static String part(MainActivity activity, String array, int spinnerId) throws Exception {
        Field field = MainActivity.class.getDeclaredField(array);
        field.setAccessible(true);
        // Spinner positions start at 0 and the arrays are read one further along. Spinner one at
        // position 0 and spinner two at position 3 therefore read prefixes[1] + suffixes[4], which
        // the Bulbasaur/Charmander test expects to give "Bulbmander". getDeclaredField with
        // setAccessible reads the field whatever its access modifier.
        return ((String[]) field.get(activity))[spinner(activity, spinnerId).getSelectedItemPosition() + 1];
    }

    private static void assertShows(MainActivity activity, String name) {
        assertEquals(name, activity.mPokemonName.getText().toString());
        assertTrue(activity.mFuseButtonRandom.isEnabled());
        assertTrue(activity.mFuseButtonSwap.isEnabled());
    }

    private static MainActivity bulbasaurAndCharmander() throws Exception {
        MainActivity activity = launch();
        // Each selection is followed by a settle. If a spinner already sits at the requested
        // position, settle still idles once through its i == 0 pass.
        spinner(activity, R.id.pokemonOneSpinner).setSelection(0);
        settle(activity);
        spinner(activity, R.id.pokemonTwoSpinner).setSelection(3);
        settle(activity);
        return activity;
    }

    @Test
    public void startShowsAFusionOfTheSpinnersItems() throws Exception {
        MainActivity activity = launch();
        assertShows(activity, nameOfSpinners(activity));
        // The requested path puts spinner two's number first. For example, spinner one at position
        // 0 and spinner two at position 3 give "/4.1.png".
        assertEquals("/" + (spinner(activity, R.id.pokemonTwoSpinner).getSelectedItemPosition() + 1) + "."
                + (spinner(activity, R.id.pokemonOneSpinner).getSelectedItemPosition() + 1) + ".png", ImageServer.lastServed);
        assertNotNull(activity.mPokemonImage.getDrawable());
    }

    @Test
    public void spinnersPickThePrefixAndTheSuffix() throws Exception {
        MainActivity activity = bulbasaurAndCharmander();
        assertShows(activity, "Bulbmander");
        assertEquals("/4.1.png", ImageServer.lastServed);
    }

    @Test
    public void swapExchangesTheSpinners() throws Exception {
        MainActivity activity = bulbasaurAndCharmander();
        activity.mFuseButtonSwap.performClick();
        settle(activity);
        assertEquals("Charmander", spinner(activity, R.id.pokemonOneSpinner).getSelectedItem());
        assertEquals("Bulbasaur", spinner(activity, R.id.pokemonTwoSpinner).getSelectedItem());
        assertShows(activity, "Charbasaur");
        assertEquals("/1.4.png", ImageServer.lastServed);
    }

    @Test
    public void randomShowsANewPairAndTurnsTheButtonsBackOn() throws Exception {
        MainActivity activity = launch();
        activity.mFuseButtonRandom.performClick();
        // The check comes before any settle, so the click itself must turn the random button off.
        assertFalse(activity.mFuseButtonRandom.isEnabled());
        settle(activity);
        assertShows(activity, nameOfSpinners(activity));
    }

    @Test
    public void aFailedImageStillTurnsTheButtonsBackOn() throws Exception {
        MainActivity activity = launch();
        // The next image request now finds nothing listening. The test expects the buttons back on
        // and the name still matching the spinners.
        ImageServer.stop();
        try {
            activity.mFuseButtonRandom.performClick();
            settle(activity);
            assertShows(activity, nameOfSpinners(activity));
        } finally {
            // The restart runs in finally so later tests find a server. It binds the port kept in
            // ImageServer.port, so the URL already handed out stays valid.
            ImageServer.start();
        }
    }

    @Test
    public void tappingTheImageSharesItAsAPng() throws Exception {
        MainActivity activity = launch();
        activity.mImageNameLayout.performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.share_fused_image), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        // The stream extra must be this file's Uri. The file's bytes are decoded as a bitmap whose
        // size must equal mImageNameLayout's, which ties the shared picture to that view.
        File file = new File(Environment.getExternalStorageDirectory(), "temporary_file.jpg");
        assertEquals(Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));
        byte[] png = Files.readAllBytes(file.toPath());
        Bitmap shared = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(activity.mImageNameLayout.getWidth(), shared.getWidth());
        assertEquals(activity.mImageNameLayout.getHeight(), shared.getHeight());
    }

    @Test
    public void unbindClearsTheFieldsOnce() throws Exception {
        MainActivity activity = launch();
        // This binds the already launched activity again and gets a fresh Unbinder. The first
        // unbind must null every bound field, and a second call on the same Unbinder must throw
        // IllegalStateException.
        Unbinder unbinder = ButterKnife.bind(activity);
        unbinder.unbind();
        assertNull(activity.mFuseButtonRandom);
        assertNull(activity.mFuseButtonSwap);
        assertNull(activity.mPokemonImage);
        assertNull(activity.mPokemonName);
        assertNull(activity.mImageNameLayout);
        assertThrows(IllegalStateException.class, unbinder::unbind);
    }
}
