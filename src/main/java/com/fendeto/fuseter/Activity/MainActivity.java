/*
 * Shows a fused image and name built from two numbers, which are picked at random, chosen in two
 * spinners or swapped with a button. Every path stores the numbers in mPokemonOne and mPokemonTwo
 * and calls showPokemon. That method syncs both spinners, fades the name out and back in with the
 * new text, and loads the image with Glide while the buttons stay disabled. The image URL puts the
 * first number first, while the name takes its prefix from the second number and its suffix from
 * the first. A banner ad is loaded at creation and follows the activity's pause, resume and
 * destroy calls, and tapping the image and name area shares a screenshot of it.
 */
package com.fendeto.fuseter.Activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fendeto.fuseter.R;
import com.fendeto.fuseter.Util.ShareUtil;

import java.util.Random;

public class MainActivity extends Activity
        implements AdapterView.OnItemSelectedListener {
    private static final String TAG = MainActivity.class.getCanonicalName();

    /**
     * Holds the activity so the anonymous share listener, where this refers to the listener, can
     * still pass a Context.
     */
    Context mContext;

    private AdView mAdView;

    // The system property fuseter.imageUrl points the images at another server.
    private final static String BASE_URL = System.getProperty("fuseter.imageUrl",
            "https://s3.amazonaws.com/pokemonfusion/pics/");

    /**
     * Each number stays at 1 or more, since spinner positions are stored as pos + 1 and random
     * picks lie in 1..151; the defaults of 1 are replaced in onCreate by showRandomPokemon.
     */
    private int mPokemonOne = 1, mPokemonTwo = 1;

    /**
     * Looked up in setupSpinners rather than bound by ButterKnife, so both stay null until that
     * method runs.
     */
    Spinner mSpinnerOne;
    Spinner mSpinnerTwo;

    @BindView(R.id.fuse_button_random)
    Button mFuseButtonRandom;
    @BindView(R.id.fuse_button_swap)
    Button mFuseButtonSwap;
    @BindView(R.id.pokemonImage)
    ImageView mPokemonImage;
    @BindView(R.id.pokemonName)
    TextView mPokemonName;
    @BindView(R.id.imageNameLayout)
    LinearLayout mImageNameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must follow setContentView, because the bound views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        mContext = this;

        // Ad Mob Banner
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mFuseButtonRandom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRandomPokemon();
            }
        });

        mFuseButtonSwap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swap values
                int temp = mPokemonOne;
                mPokemonOne = mPokemonTwo;
                mPokemonTwo = temp;

                showPokemon(mPokemonOne, mPokemonTwo);
            }
        });

        // A tap on the image with its name shares them.
        mImageNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screenshot covers mImageNameLayout, the same view that was tapped.
                ShareUtil.shareImage(mContext, ShareUtil.takeScreenshot(mContext, mImageNameLayout));
            }
        });

        // Buttons start disabled and are enabled again only when the first Glide load succeeds or
        // fails; setupSpinners must run before showRandomPokemon because showPokemon calls
        // setSelection on both spinners.
        disableButtons();
        setupSpinners();
        showRandomPokemon();
    }

    @Override
    public void onPause() {
        // The ad is paused before the activity's own pause handling, and onResume resumes it after
        // super.onResume.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Spinner one holds the second pokemon and spinner two the first
        switch(parent.getId())
        {
            case R.id.pokemonOneSpinner:
                // Spinner positions start at 0 while numbers start at 1, so position 0 maps to
                // number 1.
                mPokemonTwo = pos + 1;
                break;
            case R.id.pokemonTwoSpinner:
                mPokemonOne = pos + 1;
                break;
        }

        showPokemon(mPokemonOne, mPokemonTwo);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private void disableButtons() {
        mFuseButtonRandom.setEnabled(false);
        mFuseButtonSwap.setEnabled(false);
    }

    private void enableButtons() {
        mFuseButtonRandom.setEnabled(true);
        mFuseButtonSwap.setEnabled(true);
    }

    private void setupSpinners() {
        mSpinnerOne = (Spinner) findViewById(R.id.pokemonOneSpinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.pokemon, R.layout.custom_spinner);
        // One adapter serves both spinners, so they list the same entries in the same order.
        adapter.setDropDownViewResource(R.layout.custom_spinner);
        mSpinnerOne.setAdapter(adapter);
        mSpinnerOne.setOnItemSelectedListener(this);


        mSpinnerTwo = (Spinner) findViewById(R.id.pokemonTwoSpinner);
        mSpinnerTwo.setAdapter(adapter);
        mSpinnerTwo.setOnItemSelectedListener(this);
    }

    private void showRandomPokemon(){
        // Each number is drawn independently, so both can be equal.
        mPokemonOne = getRandomPokemonNumber();
        mPokemonTwo = getRandomPokemonNumber();

        showPokemon(mPokemonOne, mPokemonTwo);
    }

    private void showPokemon(final int pokemonOne, final int pokemonTwo) {
        // The buttons stay disabled for the whole load so random or swap cannot start a second
        // request, and either Glide callback enables them again.
        disableButtons();
        final Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(500);

        final Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(500);

        // Position is the number minus 1, the reverse of onItemSelected, and spinner one shows the
        // second number.
        mSpinnerOne.setSelection(pokemonTwo - 1);
        mSpinnerTwo.setSelection(pokemonOne - 1);

        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The text changes only once the old name has fully faded out. Example: pokemonOne
                // 4 and pokemonTwo 7 give prefixes[7] + suffixes[4], which is Squirt + mander,
                // while the image URL ends in 4.7.png.
                mPokemonName.setText(getPokemonName(pokemonTwo, pokemonOne));
                mPokemonName.startAnimation(fadeIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mPokemonName.startAnimation(fadeOut);

        Glide.with(this).load(getPokemonImageUrl(pokemonOne, pokemonTwo))
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // On a failed load the fade-out runs again, so its end handler sets the
                        // same name again and fades it back in.
                        mPokemonName.startAnimation(fadeOut);
                        enableButtons();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        enableButtons();
                        // Returning false lets Glide set the drawable into mPokemonImage itself,
                        // and onException likewise returns false to keep Glide's default failure
                        // handling.
                        return false;
                    }
                }).crossFade().into(mPokemonImage);
    }

    private int getRandomPokemonNumber() {
        Random random = new Random();
        // nextInt(151) gives 0..150, so the result is 1..151; a new Random is created on each
        // call.
        return (random.nextInt(151) + 1);
    }

    private String getPokemonImageUrl(int pokemonOne, int pokemonTwo) {
        // BASE_URL must end in a slash, as the default does, because the file name is appended
        // directly: numbers 12 and 3 give BASE_URL + 12.3.png.
        return BASE_URL + pokemonOne + "." + pokemonTwo + ".png";
    }

    private String getPokemonName(int prefixPokemon, int suffixPokemon) {
        // Both arrays are indexed by the number itself, not the number minus 1, so index 0 is
        // reached only for number 0, which the random and spinner paths never produce. A number
        // past the end of either array throws ArrayIndexOutOfBoundsException.
        return prefixes[prefixPokemon] + suffixes[suffixPokemon];
    }

    /**
     * Name starts, indexed by the number whose half comes first in the name; entries repeat where
     * different numbers share a start.
     */
    private final String[] prefixes = {"Miss", "Bulb", "Ivy", "Venu", "Char", "Char", "Char", "Squirt", "War", "Blast",
            "Cater", "Meta", "Butter", "Wee", "Kak", "Bee", "Pid", "Pidg", "Pidg", "Rat", "Rat", "Spear", "Fear", "Ek",
            "Arb", "Pika", "Rai", "Sand", "Sand", "Nido", "Nido", "Nido", "Nido", "Nido", "Nido", "Clef", "Clef",
            "Vul", "Nine", "Jiggly", "Wiggly", "Zu", "Gol", "Odd", "Gloo", "Vile", "Pa", "Para", "Veno", "Veno",
            "Dig", "Dug", "Meow", "Per", "Psy", "Gol", "Man", "Prime", "Grow", "Arca", "Poli", "Poli", "Poli", "Ab",
            "Kada", "Ala", "Ma", "Ma", "Ma", "Bell", "Weepin", "Victree", "Tenta", "Tenta", "Geo", "Grav", "Gol",
            "Pony", "Rapi", "Slow", "Slow", "Magne", "Magne", "Far", "Do", "Do", "See", "Dew", "Gri", "Mu", "Shell",
            "Cloy", "Gas", "Haunt", "Gen", "On", "Drow", "Hyp", "Krab", "King", "Volt", "Electr", "Exegg", "Exegg",
            "Cu", "Maro", "Hitmon", "Hitmon", "Licki", "Koff", "Wee", "Rhy", "Rhy", "Chan", "Tang", "Kangas", "Hors",
            "Sea", "Gold", "Sea", "Star", "Star", "Mr.", "Scy", "Jyn", "Electa", "Mag", "Pin", "Tau", "Magi", "Gyara",
            "Lap", "Dit", "Ee", "Vapor", "Jolt", "Flare", "Pory", "Oma", "Oma", "Kabu", "Kabu", "Aero", "Snor",
            "Artic", "Zap", "Molt", "Dra", "Dragon", "Dragon", "Mew", "Mew"};

    /**
     * Name endings, indexed by the number whose half comes last in the name.
     */
    private final String[] suffixes = {"ssingno.", "basaur", "ysaur", "usaur", "mander", "meleon", "izard", "tle",
            "tortle", "toise", "pie", "pod", "free", "dle", "una", "drill", "gey", "eotto", "eot", "tata", "icate",
            "row", "row", "kans", "bok", "chu", "chu", "shrew", "slash", "oran", "rina", "queen", "ran", "rino",
            "king", "fairy", "fable", "pix", "tales", "puff", "tuff", "bat", "bat", "ish", "oom", "plume", "ras",
            "sect", "nat", "moth", "lett", "trio", "th", "sian", "duck", "duck", "key", "ape", "lithe", "nine", "wag",
            "whirl", "wrath", "ra", "bra", "kazam", "chop", "choke", "champ", "sprout", "bell", "bell", "cool", "cruel",
            "dude", "eler", "em", "ta", "dash", "poke", "bro", "mite", "ton", "fetchd", "duo", "drio", "eel", "gong",
            "mer", "uk", "der", "ster", "tly", "ter", "gar", "ix", "zee", "no", "by", "ler", "orb", "ode", "cute",
            "utor", "bone", "wak", "lee", "chan", "tung", "fing", "zing", "horn", "don", "sey", "gela", "khan", "sea",
            "dra", "deen", "king", "yu", "mie", "mime", "ther", "nx", "buzz", "mar", "sir", "ros", "karp", "dos", "ras",
            "to", "vee", "eon", "eon", "eon", "gon", "nyte", "star", "to", "tops", "dactyl", "lax", "cuno", "dos", "tres",
            "tini", "nair", "nite", "two", "ew"};

}
