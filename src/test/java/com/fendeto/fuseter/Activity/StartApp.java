/*
 * Runs the app once through MainActivityTest.launch, so it uses the same local image server and
 * the same wait for the first image. It prints the two spinner items and the fused name, then
 * draws the window's decor view into a bitmap and writes that as a PNG.
 */
package com.fendeto.fuseter.Activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.fendeto.fuseter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The host's part: starts MainActivity, prints what it shows and saves the screen as target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        MainActivity activity = MainActivityTest.launch();
        System.out.println("Spinner one: " + MainActivityTest.spinner(activity, R.id.pokemonOneSpinner).getSelectedItem());
        System.out.println("Spinner two: " + MainActivityTest.spinner(activity, R.id.pokemonTwoSpinner).getSelectedItem());
        System.out.println("Fused name: " + activity.mPokemonName.getText());

        View screen = activity.getWindow().getDecorView();
        // The decor view has its size from the layout done in setup(). A zero width or height
        // would make createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws
        // FileNotFoundException if target does not exist there.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved as target/screen.png");
    }
}
