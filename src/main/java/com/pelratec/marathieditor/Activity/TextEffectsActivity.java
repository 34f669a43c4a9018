/*
 * Lets the user type text, pick one of nine fonts from one of two font sets, set a size and a
 * vertical position, and show the text in one of two modes: filled with a texture image (gradient
 * mode), or as a plain TextView coloured from a picker (colour mode). Both modes share fonts,
 * ActiveFont, ActiveTextSize, Yaxis, mTexture and isGradientClicked; onTextCreate reads them all
 * to redraw the texture preview, and each control that changes one of them calls it again. Saving
 * asks for confirmation, then writes the visible view to a PNG on a background task. It then shows
 * an interstitial ad if one is loaded and opens SuccessActivity with the file path, either right
 * away or when the ad closes.
 */
package com.pelratec.marathieditor.Activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.pelratec.marathieditor.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Handles taps for the panel toggles, effect thumbnails, font buttons, save and help through the
 * single onClick switch below.
 */
public class TextEffectsActivity extends AppCompatActivity implements View.OnClickListener {
    LinearLayout fonts, effects, size;
    Button helptext;
    ImageView save;
    HorizontalScrollView fontslayout;
    Fragment Fragstyle;
    Toolbar toolbar;
    LinearLayout sizelayout;
    SeekBar sizebar, positionbar;
    RelativeLayout effectslayout;
    RadioButton Gradient;
    ImageView effectone, effecttwo, effectthree, effectfour, mImageView;
    EditText editortext;
    TextView helpfont, fontstext, effecttext, sizetext;
    TextView selected_text, seekonetext, seektwotext;
    Button fontone, fonttwo, fontthree, fontfour, fontfive;
    Button fontsix, fontseven, fonteight, fontnine;
    /**
     * Each of these three flags mirrors whether its panel is visible; onClick keeps at most one
     * panel open by hiding the others and clearing their flags before it toggles its own.
     */
    Boolean isFontsLayoutActive = false;
    Boolean isSizeLayoutActive = false;
    Boolean iseffectLayoutActive = false;
    Boolean isCustomActive = false;
    ImageView texturebg;
    /**
     * Source image for gradient mode, replaced whenever the texture fragment sends a drawable id;
     * onTextCreate draws nothing while it is null.
     */
    Bitmap mTexture = null;
    /**
     * ActiveFont is the typeface onTextCreate draws with; it stays null, meaning the default
     * typeface, until a font button is clicked.
     */
    Typeface ActiveFont, mainfont;
    /**
     * ActiveTextSize is in bitmap pixels in gradient mode and in TextView sp units in colour mode;
     * it holds whichever formula the size bar last applied.
     */
    int ActiveTextSize, ActiveStyleCount;
    RadioGroup marathiradiolayout, categoryradiolayout;
    RadioButton nativemarathi;
    LinearLayout radiomainlayout;
    /**
     * The current font set, reloaded each time the Marathi type radio changes, so the nine font
     * buttons always map onto the set on screen.
     */
    Typeface tf1, tf2, tf3, tf4, tf5, tf6, tf7, tf8, tf9;
    private final int PICK_IMAGE_GALLERY = 2;
    /**
     * isGradientClicked starts true, so the listeners that run during initView already render
     * through onTextCreate before the category radio is checked.
     */
    Boolean isnativemarathi = true, isGradientClicked = true;

    int Yaxis = 300; // default position

    public InterstitialAd mInterstitialAd;
    /**
     * Set by SaveFile before any redirect; both redirect paths pass it to SuccessActivity as the
     * "path" extra.
     */
    String ResultPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_textstyle);
        //Initializing ad
        try {
            // If creating or loading the ad throws, mInterstitialAd stays null and the listener
            // setup below throws too, which its own catch absorbs.
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // When the interstitial closes, the same redirect runs as when no ad was loaded, so
            // the ad only delays reaching SuccessActivity.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    //redirect to success activity
                    Intent intent = new Intent(TextEffectsActivity.this, SuccessActivity.class);
                    // ResultPath is already set here, because the ad is only shown from
                    // onPostExecute after the path is stored.
                    intent.putExtra("path", ResultPath);
                    startActivity(intent);
                    finish();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The toolbar up arrow asks for confirmation instead of finishing straight away.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog("back");
            }
        });
        // Runs after the toolbar is set up; initView ends by firing listeners that fill in the
        // text state and the first preview.
        initView(); // initializing views
    }


    /**
     * Finds the views and registers the listeners first, then sets the seek bars and checks the
     * radio buttons. That order matters: each later step goes through a listener, which sets the
     * size, position, font set, first font and mode.
     */
    private void initView() {
        fontstext = findViewById(R.id.fontstext);
        effecttext = findViewById(R.id.effecttext);
        sizetext = findViewById(R.id.sizetext);
        helptext = findViewById(R.id.helptext);
        helptext.setOnClickListener(this);
        helpfont = findViewById(R.id.helpfont);
        fonts = findViewById(R.id.fonts);
        radiomainlayout = findViewById(R.id.radiomainlayout);
        marathiradiolayout = findViewById(R.id.marathiradiolayout);
        categoryradiolayout = findViewById(R.id.categoryradiolayout);
        nativemarathi = findViewById(R.id.nativemarathi);
        Gradient = findViewById(R.id.gradient);
        texturebg = findViewById(R.id.texturebg);
        fonts.setOnClickListener(this);
        effects = findViewById(R.id.effects);
        effects.setOnClickListener(this);
        size = findViewById(R.id.size);
        size.setOnClickListener(this);
        save = findViewById(R.id.save);
        save.setOnClickListener(this);
        fontslayout = findViewById(R.id.fontslayout);
        sizebar = findViewById(R.id.sizebar);
        positionbar = findViewById(R.id.positionbar);
        sizelayout = findViewById(R.id.sizelayout);
        effectslayout = findViewById(R.id.effectslayout);
        effectone = findViewById(R.id.effectone);
        effecttwo = findViewById(R.id.effecttwo);
        effectone.setOnClickListener(this);
        effecttwo.setOnClickListener(this);
        effectthree = findViewById(R.id.effectthree);
        effectthree.setOnClickListener(this);
        effectfour = findViewById(R.id.effectfour);
        effectfour.setOnClickListener(this);
        seekonetext = findViewById(R.id.seekonetext);
        seektwotext = findViewById(R.id.seektwotext);
        selected_text = findViewById(R.id.selected_text);
        editortext = findViewById(R.id.editortext);
        editortext.setHint("Enter your text here");

        /**textures image view**/
        mImageView = findViewById(R.id.texturebg);

        /**Fonts buttons**/
        fontone = findViewById(R.id.fontone);
        fonttwo = findViewById(R.id.fonttwo);
        fontthree = findViewById(R.id.fontthree);
        fontfour = findViewById(R.id.fontfour);
        fontfive = findViewById(R.id.fontfive);
        fontsix = findViewById(R.id.fontsix);
        fontseven = findViewById(R.id.fontseven);
        fonteight = findViewById(R.id.fonteight);
        fontnine = findViewById(R.id.fontnine);
        fontone.setOnClickListener(this);
        fonttwo.setOnClickListener(this);
        fontthree.setOnClickListener(this);
        fontfour.setOnClickListener(this);
        fontfive.setOnClickListener(this);
        fontsix.setOnClickListener(this);
        fontseven.setOnClickListener(this);
        fonteight.setOnClickListener(this);
        fontnine.setOnClickListener(this);

        // text selected
        editortext.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Every keystroke redraws the whole texture bitmap in gradient mode; the TextView text
            // is updated in both modes so colour mode and saving always have the current text.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // on gradient click
                if(isGradientClicked){
                    onTextCreate();
                }
                selected_text.setText(s);
            }

        });

        // seakbar size
        sizebar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                try {
                    // on gradient click
                    if(isGradientClicked){
                        // Gradient-mode size in canvas pixels, for example progress 8 gives
                        // 8*25+50 = 250 px, and progress 0 still gives 50 px.
                        ActiveTextSize = (i*25)+50;
                        onTextCreate();

                    }else{
                        // Colour-mode size passed to TextView.setTextSize, which reads it as sp,
                        // for example progress 8 gives 80 sp and progress 0 gives 0.
                        ActiveTextSize = i * 10;
                        selected_text.setTextSize(ActiveTextSize);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // seekbar position
        positionbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                try {

                    // Baseline y of the drawn text on the texture bitmap, for example progress 4
                    // gives 4*100+300 = 700 px; progress 0 gives 300 either way.
                    if (i == 0) {
                        Yaxis = 300;
                    } else {
                        Yaxis = (i * 100) + 300;
                    }
                    // Redraws in both modes; in colour mode the result is an image view that
                    // Colorclicked has hidden.
                    onTextCreate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Default texture, so gradient mode can render before the user picks an effect.
        mTexture = BitmapFactory.decodeResource(getResources(), R.drawable.colorone);
        ActiveStyleCount = 1;
        // If this changes the bar's progress, it runs the size listener above; with gradient mode
        // on, that sets ActiveTextSize to 250 and renders.
        sizebar.setProgress(8);
        // Likewise sets Yaxis to 700 through the position listener.
        positionbar.setProgress(4);

        // Created once and reused for all four effect thumbnails; only its "key" argument changes
        // between them.
        Fragstyle = new TextureStyleFragment(new TextureStyleFragment.ResultSender() {
            @Override
            public void Onsend(int result) {
                // The fragment reports a drawable resource id; decoding it replaces the texture,
                // and the preview is redrawn at once with the current text, font, size and
                // position.
                mTexture = BitmapFactory.decodeResource(getResources(), result);
                onTextCreate();
            }

            @Override
            public void Onback() {
                // Undoes the effect-thumbnail transaction and shows the thumbnails again, which
                // the effect clicks hid.
                getSupportFragmentManager().popBackStack();
                effectone.setVisibility(View.VISIBLE);
                effecttwo.setVisibility(View.VISIBLE);
                effectthree.setVisibility(View.VISIBLE);
                effectfour.setVisibility(View.VISIBLE);
            }
        });
        // A fragment that the system restored was made without a sender; it reports here too.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.effectslayout);
        // The restored instance takes the sender of the fragment built above, so its Onsend and
        // Onback reach this activity.
        if (restored instanceof TextureStyleFragment) {
            ((TextureStyleFragment) restored).sender = ((TextureStyleFragment) Fragstyle).sender;
        }

        //setting effect images
        Picasso.get().load(R.drawable.tcolor).resize(200, 160).into(effectone);
        Picasso.get().load(R.drawable.tlight).resize(200, 160).into(effecttwo);
        Picasso.get().load(R.drawable.tsmoke).resize(200, 160).into(effectthree);
        Picasso.get().load(R.drawable.tfire).resize(200, 160).into(effectfour);

        // Marathi type options
        marathiradiolayout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // The switch uses the child index, so it depends on the order of the buttons inside
            // marathiradiolayout; a button that is not a direct child gives index -1 and matches
            // no case.
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View radioButton = marathiradiolayout.findViewById(checkedId);
                int index = marathiradiolayout.indexOfChild(radioButton);
                switch (index) {
                    case 0: // first button

                        nativemarathichecked();
                        break;
                    case 1: // secondbutton
                        englishtomarathichecked();
                        break;
                }
            }
        });
        // Runs the listener above, which loads the native Marathi fonts and selects the first one.
        nativemarathi.setChecked(true);

        // main radaio buttons category
        categoryradiolayout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Child index 0 selects gradient mode and 1 selects colour mode, by the buttons' order
            // in the layout.
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View radioButton = categoryradiolayout.findViewById(checkedId);
                int index = categoryradiolayout.indexOfChild(radioButton);
                switch (index) {
                    case 0: // Gradient
                        Gradientclicked();
                        break;
                    case 1: // Color
                        Colorclicked();
                        break;
                }
            }
        });
        // Runs Gradientclicked through the listener, which finishes setup by showing the texture
        // preview and the position bar.
        Gradient.setChecked(true);
    }

    /**
     * Turns on texture mode: renders first, then shows the image view and position bar and hides
     * the plain TextView, since position only applies to the drawn bitmap.
     */
    public void Gradientclicked(){
        isGradientClicked = true;
        effecttext.setText("Gradient");
        onTextCreate();
        texturebg.setVisibility(View.VISIBLE);
        selected_text.setVisibility(View.GONE);
        positionbar.setVisibility(View.VISIBLE);
        seekonetext.setVisibility(View.VISIBLE);
    }

    /**
     * Turns on colour mode, where the plain TextView is what is shown and later saved. No redraw
     * is needed; the font buttons and size bar already update that TextView.
     */
    public void Colorclicked(){
        isGradientClicked = false;
        effecttext.setText("Color");
        texturebg.setVisibility(View.GONE);
        selected_text.setVisibility(View.VISIBLE);
        positionbar.setVisibility(View.GONE);
        seekonetext.setVisibility(View.GONE);
    }

    /**
     * Loads the nine fonts meant for typing with a Marathi keyboard, labels every button with
     * Devanagari sample text in its own font, and hides the help button.
     */
    public void nativemarathichecked() { // native marathi
        try {
            isnativemarathi = true; // change flag
            helpfont.setText("Please Use Marathi Keyboard");
            helptext.setVisibility(View.GONE);
            // Typeface.createFromAsset throws if an asset cannot be loaded; the catch then leaves
            // the rest of the buttons with their previous labels and fonts.
            tf1 = Typeface.createFromAsset(getAssets(), "fonts/keypadmarathi_khand.ttf");
            tf2 = Typeface.createFromAsset(getAssets(), "fonts/keypadmarathi_khanbold.ttf");
            tf3 = Typeface.createFromAsset(getAssets(), "fonts/keypadmarathi_kalam.ttf");
            tf4 = Typeface.createFromAsset(getAssets(), "fonts/keypadmarathi_poppins.ttf");
            tf5 = Typeface.createFromAsset(getAssets(), "fonts/keypadmarathi_rhodium.ttf");
            tf6 = Typeface.createFromAsset(getAssets(), "fonts/keypadmarathi_rhoza.ttf");
            tf7 = Typeface.createFromAsset(getAssets(), "fonts/keypadmarathi_yantra.ttf");
            tf8 = Typeface.createFromAsset(getAssets(), "fonts/keypadmarathi_amrita.ttf");
            tf9 = Typeface.createFromAsset(getAssets(), "fonts/keypadmarathi_sarpanch.ttf");

            fontone.setText("अबक");
            fonttwo.setText("अबक");
            fontthree.setText("अबक");
            fontfour.setText("अबक");
            fontfive.setText("अबक");
            fontsix.setText("अबक");
            fontseven.setText("अबक");
            fonteight.setText("अबक");
            fontnine.setText("अबक");

            fontone.setTypeface(tf1);
            fonttwo.setTypeface(tf2);
            fontthree.setTypeface(tf3);
            fontfour.setTypeface(tf4);
            fontfive.setTypeface(tf5);
            fontsix.setTypeface(tf6);
            fontseven.setTypeface(tf7);
            fonteight.setTypeface(tf8);
            fontnine.setTypeface(tf9);

            // Selects the first font of the new set through onClick, so ActiveFont never points
            // into the previous set after a switch.
            fontone.performClick();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the other font set, whose fonts are typed on an English keyboard, labels the buttons
     * with Latin sample text, and shows the help button that explains this input.
     */
    public void englishtomarathichecked() { // english to marathi
        try {
            isnativemarathi = false; // changing flag
            helpfont.setText("Please Use English keyboard.");
            helptext.setVisibility(View.VISIBLE);

            tf1 = Typeface.createFromAsset(getAssets(), "fonts/manthanmarathithree.ttf");
            tf2 = Typeface.createFromAsset(getAssets(), "fonts/lekhanimarathiseven.ttf");
            tf3 = Typeface.createFromAsset(getAssets(), "fonts/ganeshmarathitwo.ttf");
            tf4 = Typeface.createFromAsset(getAssets(), "fonts/sundarmarathifour.ttf");
            tf5 = Typeface.createFromAsset(getAssets(), "fonts/vasudevfontfive.ttf");
            tf6 = Typeface.createFromAsset(getAssets(), "fonts/barakhadi.ttf");
            tf7 = Typeface.createFromAsset(getAssets(), "fonts/adityamarathione.ttf");
            tf8 = Typeface.createFromAsset(getAssets(), "fonts/manoja.ttf");
            tf9 = Typeface.createFromAsset(getAssets(), "fonts/nirakriti.ttf");

            fontone.setText("ABC");
            fonttwo.setText("ABC");
            fontthree.setText("ABC");
            fontfour.setText("ABC");
            fontfive.setText("ABC");
            fontsix.setText("ABC");
            fontseven.setText("ABC");
            fonteight.setText("ABC");
            fontnine.setText("ABC");

            fontone.setTypeface(tf1);
            fonttwo.setTypeface(tf2);
            fontthree.setTypeface(tf3);
            fontfour.setTypeface(tf4);
            fontfive.setTypeface(tf5);
            fontsix.setTypeface(tf6);
            fontseven.setTypeface(tf7);
            fonteight.setTypeface(tf8);
            fontnine.setTypeface(tf9);
            // As with the native set, clicks the first font so ActiveFont and the TextView match
            // the newly loaded set.
            fontone.performClick();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The fonts, effects, size and save actions do nothing but show a toast while the text is
     * empty or only whitespace. The effect thumbnails and font buttons work at any time.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.fonts:

                // Fonts panel: hides the size and effects panels if open, then toggles its own, so
                // a second tap closes it.
                if (editortext.getText().toString().trim().length() == 0) {
                    Toast.makeText(this, "Please enter text first!", Toast.LENGTH_SHORT).show();
                } else {

                    if (isSizeLayoutActive) {
                        sizelayout.setVisibility(View.GONE);
                        isSizeLayoutActive = false;
                    }

                    if (iseffectLayoutActive) {
                        effectslayout.setVisibility(View.GONE);
                        iseffectLayoutActive = false;
                    }

                    if (isFontsLayoutActive) {
                        fontslayout.setVisibility(View.GONE);
                        isFontsLayoutActive = false;
                    } else {
                        fontslayout.setVisibility(View.VISIBLE);
                        isFontsLayoutActive = true;
                    }
                }

                break;
            case R.id.effects:
                if (editortext.getText().toString().trim().length() == 0) {
                    Toast.makeText(this, "Please enter text first!", Toast.LENGTH_SHORT).show();
                } else {
                    // In gradient mode the effects button toggles the texture panel; in colour
                    // mode it opens the colour picker instead and leaves the panels unchanged.
                    if (isGradientClicked) {

                        // turning off other layouts / adapter
                        if (isSizeLayoutActive) {
                            sizelayout.setVisibility(View.GONE);
                            isSizeLayoutActive = false;
                        }

                        if (isFontsLayoutActive) {
                            fontslayout.setVisibility(View.GONE);
                            isFontsLayoutActive = false;
                        }

                        if (iseffectLayoutActive) {
                            effectslayout.setVisibility(View.GONE);
                            iseffectLayoutActive = false;
                        } else {
                            effectslayout.setVisibility(View.VISIBLE);
                            iseffectLayoutActive = true;
                        }
                    } else {
                        // for color style
                        showcolorpicker();
                    }
                }
                break;
            case R.id.size:
                if (editortext.getText().toString().trim().length() == 0) {
                    Toast.makeText(this, "Please enter text first!", Toast.LENGTH_SHORT).show();
                } else {
                    if (isFontsLayoutActive) {
                        fontslayout.setVisibility(View.GONE);
                        isFontsLayoutActive = false;
                    }
                    if (iseffectLayoutActive) {
                        effectslayout.setVisibility(View.GONE);
                        iseffectLayoutActive = false;
                    }
                    if (isSizeLayoutActive) {
                        sizelayout.setVisibility(View.GONE);
                        isSizeLayoutActive = false;
                    } else {
                        sizelayout.setVisibility(View.VISIBLE);
                        isSizeLayoutActive = true;
                    }
                }
                break;
            case R.id.effectone:
                // Each effect thumbnail puts the texture fragment into the effects panel with
                // "key" 1 to 4. Adding it to the back stack is what lets Onback pop it and bring
                // the thumbnails back.
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                Bundle bb = new Bundle();
                bb.putInt("key", 1);
                // The same fragment instance gets new arguments on each click; it is removed after
                // a pop, which is why it can be reused.
                Fragstyle.setArguments(bb);
                transaction.replace(R.id.effectslayout, Fragstyle);
                transaction.addToBackStack(null);
                transaction.commit();
                // The thumbnails are hidden while the fragment fills the panel; Onback makes them
                // visible again.
                effectone.setVisibility(View.INVISIBLE);
                effecttwo.setVisibility(View.INVISIBLE);
                effectthree.setVisibility(View.INVISIBLE);
                effectfour.setVisibility(View.INVISIBLE);
                break;
            case R.id.effecttwo:
                FragmentTransaction transaction2 = getSupportFragmentManager().beginTransaction();
                Bundle bb2 = new Bundle();
                bb2.putInt("key", 2);
                Fragstyle.setArguments(bb2);
                transaction2.replace(R.id.effectslayout, Fragstyle);
                transaction2.addToBackStack(null);
                transaction2.commit();
                effectone.setVisibility(View.INVISIBLE);
                effecttwo.setVisibility(View.INVISIBLE);
                effectthree.setVisibility(View.INVISIBLE);
                effectfour.setVisibility(View.INVISIBLE);
                break;
            case R.id.effectthree:
                FragmentTransaction transaction3 = getSupportFragmentManager().beginTransaction();
                Bundle bb3 = new Bundle();
                bb3.putInt("key", 3);
                Fragstyle.setArguments(bb3);
                transaction3.replace(R.id.effectslayout, Fragstyle);
                transaction3.addToBackStack(null);
                transaction3.commit();
                effectone.setVisibility(View.INVISIBLE);
                effecttwo.setVisibility(View.INVISIBLE);
                effectthree.setVisibility(View.INVISIBLE);
                effectfour.setVisibility(View.INVISIBLE);
                break;
            case R.id.effectfour:

                FragmentTransaction transaction4 = getSupportFragmentManager().beginTransaction();
                // put bundle
                Bundle bb4 = new Bundle();
                bb4.putInt("key", 4);
                Fragstyle.setArguments(bb4);
                transaction4.replace(R.id.effectslayout, Fragstyle);
                transaction4.addToBackStack(null);
                transaction4.commit();
                effectone.setVisibility(View.INVISIBLE);
                effecttwo.setVisibility(View.INVISIBLE);
                effectthree.setVisibility(View.INVISIBLE);
                effectfour.setVisibility(View.INVISIBLE);
                break;
            case R.id.fontone:
                // Both the TextView and ActiveFont take the font so a later switch between modes
                // keeps it. The texture bitmap is only redrawn in gradient mode, where it is on
                // screen.
                selected_text.setTypeface(tf1);
                ActiveFont = tf1;
                if(isGradientClicked){
                    onTextCreate();
                }
                break;
            case R.id.fonttwo:
                selected_text.setTypeface(tf2);
                ActiveFont = tf2;
                if(isGradientClicked){
                    onTextCreate();
                }
                break;
            case R.id.fontthree:
                selected_text.setTypeface(tf3);
                ActiveFont = tf3;
                if(isGradientClicked){
                    onTextCreate();
                }
                break;
            case R.id.fontfour:
                selected_text.setTypeface(tf4);
                ActiveFont = tf4;
                if(isGradientClicked){
                    onTextCreate();
                }
                break;
            case R.id.fontfive:
                selected_text.setTypeface(tf5);
                ActiveFont = tf5;
                if(isGradientClicked){
                    onTextCreate();
                }
                break;
            case R.id.fontsix:
                selected_text.setTypeface(tf6);
                ActiveFont = tf6;
                if(isGradientClicked){
                    onTextCreate();
                }
                break;
            case R.id.fontseven:
                selected_text.setTypeface(tf7);
                ActiveFont = tf7;
                if(isGradientClicked){
                    onTextCreate();
                }
                break;
            case R.id.fonteight:
                selected_text.setTypeface(tf8);
                ActiveFont = tf8;
                if(isGradientClicked){
                    onTextCreate();
                }
                break;
            case R.id.fontnine:
                selected_text.setTypeface(tf9);
                ActiveFont = tf9;
                if(isGradientClicked){
                    onTextCreate();
                }
                break;

            case R.id.save:
                // Saving also needs non-blank text, and then confirms through the dialog before
                // starting SaveFile.
                if (editortext.getText().toString().trim().length() == 0) {
                    Toast.makeText(this, "Please enter text first!", Toast.LENGTH_SHORT).show();
                } else {
                    //save text to file in background using asynctask
                    confirmDialog("save");
                }
                break;

            case R.id.helptext:
                // help dialog
                final Dialog dialog = new Dialog(TextEffectsActivity.this);
                // requestFeature must run before setContentView, so the title is removed before
                // the layout is set.
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater inflater = getLayoutInflater();
                View _view = inflater.inflate(R.layout.image_layout, null);
                dialog.setContentView(_view);
                dialog.show();
                dialog.setCancelable(true);
                break;

        }
    }

    /**
     * Opens the colour picker starting at black. OK applies the chosen colour to the plain
     * TextView, and cancel resets it to black rather than keeping the earlier colour.
     */
    public void showcolorpicker() {
        try {
            AmbilWarnaDialog dialog = new AmbilWarnaDialog(TextEffectsActivity.this, Color.BLACK,
                    new AmbilWarnaDialog.OnAmbilWarnaListener() {

                        @Override
                        public void onOk(AmbilWarnaDialog dialog, int color) {
                            selected_text.setTextColor(color);
                        }

                        @Override
                        public void onCancel(AmbilWarnaDialog dialog) {
                            selected_text.setTextColor(getResources()
                                    .getColor(android.R.color.black));

                        }
                    });
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders the current text filled with the texture. Black text is drawn at x 60 and baseline
     * Yaxis on a blank bitmap the size of the texture, then the texture is drawn over it in SRC_IN
     * mode. The result is shown in the image view in place of the TextView.
     */
    public void onTextCreate() {
        String selectedstring = editortext.getText().toString();
        // BitmapFactory.decodeResource can return null, and without a texture there is nothing to
        // size or fill the bitmap with.
        if(mTexture == null){
            return;
        }
        try {
            // ARGB_8888 gives the bitmap an alpha channel, and SRC_IN below depends on it: pixels
            // outside the text stay transparent.
            Bitmap dest = Bitmap.createBitmap(mTexture.getWidth(), mTexture.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas cs = new Canvas(dest);
            Paint tPaint = new Paint();
            tPaint.setAntiAlias(true);
            tPaint.setTextSize(ActiveTextSize);
            tPaint.setARGB(255, 0, 0, 0);
            tPaint.setTypeface(ActiveFont);
            // The shadow widens the opaque area a little around each glyph, so the texture covers
            // a slightly softened edge.
            tPaint.setShadowLayer(2, 0, 0, Color.BLACK);

            // Text that runs past the bitmap width or a baseline below its height is clipped, for
            // example Yaxis 700 on a texture shorter than 700 px.
            cs.drawText(selectedstring, 60f, Yaxis, tPaint);
            // SRC_IN keeps each texture pixel only where the drawn text already has alpha and
            // scales it by that alpha, so the texture takes the glyph shapes.
            tPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            cs.drawBitmap(mTexture, 0f, 0f, tPaint);
            // Clears the transfer mode on this Paint; the next call builds a new Paint in any
            // case.
            tPaint.setXfermode(null);
            mImageView.setImageBitmap(dest);
            mImageView.setVisibility(View.VISIBLE);
            selected_text.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the interstitial if it finished loading; its onAdClosed then does the redirect.
     * Otherwise it redirects at once, so the user always reaches SuccessActivity.
     */
    public void redirectToSuccessActivity() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Intent intent = new Intent(TextEffectsActivity.this, SuccessActivity.class);
            intent.putExtra("path", ResultPath);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Saves whichever view SaveFile captured: the textured image in gradient mode, the plain
     * TextView in colour mode. Returns the absolute path, or null if the file cannot be created or
     * written.
     */
    private String saveFile(Bitmap bm) {
        // The drawing cache is null when the view is too large to cache.
        if (bm == null) {
            return null;
        }

        // A two-digit suffix from 10 to 99, since nextInt(90) gives 0 to 89, which lowers the
        // chance that two saves in the same second share a name.
        int mrand = new Random().nextInt((99 - 10) + 1) + 10;
        // getOutputMediaFile returns null when the folder cannot be created or building the path
        // throws.
        File pictureFile = getOutputMediaFile(mrand);
        if (pictureFile == null) {
            Log.e("Error", "Error creating File");
            return null;
        }
        // try-with-resources closes the stream on every path, including when compress throws.
        try (FileOutputStream fos = new FileOutputStream(pictureFile)) {
            // PNG is lossless, so Bitmap.compress ignores the quality value of 90 here.
            bm.compress(Bitmap.CompressFormat.PNG, 90, fos);
            return pictureFile.getAbsolutePath();
        } catch (FileNotFoundException e) {
            Log.d("error", "File not found: " + e.getMessage());
            return null;
        } catch (IOException e) {
            Log.d("error", "Error accessing file: " + e.getMessage());
            return null;
        }
    }

    // to generate random file name
    private File getOutputMediaFile(int number) {
        // Builds the target file for a save; nothing is written here, only the folder may be
        // created.
        File mediaStorageDir;
        try {
            // The name is the timestamp in yyyyMMdd_HHmmss form followed directly by the number
            // and ".png", for example the timestamp then "42.png".
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String RandomName = timeStamp + number + ".png";
            // From Android Q on, the file goes into the app's internal files directory. Earlier
            // versions use a named folder on shared external storage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                mediaStorageDir = new File(getApplicationContext().getFilesDir(), RandomName);
            } else {
                // The folder is created on first use; if mkdirs fails the save stops with null.
                mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/MarathiFontStyleApp");
                if (!mediaStorageDir.exists()) {
                    if (!mediaStorageDir.mkdirs()) {
                        return null;
                    }
                }
                // The file name is appended to the folder path.
                mediaStorageDir = new File(mediaStorageDir.getPath() + File.separator + RandomName);
            }
            return mediaStorageDir;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // for saving file in backgroud
    public class SaveFile extends AsyncTask<Void, Void, String> {
        /**
         * The loading dialog is shown in onPreExecute and dismissed in onPostExecute, both on the
         * UI thread.
         */
        AlertDialog dialog;
        /**
         * The captured view bitmap, set before doInBackground runs and read only by it.
         */
        Bitmap bm;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AlertDialog.Builder builder;
            builder = new AlertDialog.Builder(TextEffectsActivity.this);
            builder.setCancelable(false);
            builder.setView(R.layout.layout_loading_dialog);
            dialog = builder.create();
            // The dialog cannot be cancelled, so the user cannot change the text while the file is
            // written.
            dialog.show();
            // The shown view is captured here, on the UI thread; only the file is written off it.
            if(isGradientClicked){
                mImageView.setDrawingCacheEnabled(true);
                mImageView.buildDrawingCache();
                bm = mImageView.getDrawingCache();
            }else{
                selected_text.setDrawingCacheEnabled(true);
                selected_text.buildDrawingCache();
                bm = selected_text.getDrawingCache();
            }
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Returns the saved file's absolute path, or null for any failure, which onPostExecute
            // turns into a toast.
            return saveFile(bm);
        }

        @Override
        protected void onPostExecute(String path) {
            super.onPostExecute(path);
            // Dismisses on both outcomes so the non-cancelable dialog never stays on screen.
            dialog.dismiss();
            if (path == null) {
                Toast.makeText(TextEffectsActivity.this, "Error occured! Please try again", Toast.LENGTH_SHORT).show();
            } else {
                // Stored before the redirect, because the ad-close listener reads this field
                // later.
                ResultPath = path;
                //show ad, then go to success activity
                redirectToSuccessActivity();
            }
        }
    }

    /**
     * key "back" asks to cancel editing and any other value asks to save. "Yes" then finishes the
     * activity or starts a SaveFile task, and "No" only closes the dialog.
     */
    private void confirmDialog(String key){

        try {
            AlertDialog alert = new AlertDialog.Builder(this).create();
            if(key.equals("back")){
                alert.setMessage("Cancel Editing?");
            }else{
                alert.setMessage("Save Style?");
            }
            // Neither back nor an outside tap closes the dialog, so one of its two buttons must be
            // chosen.
            alert.setCancelable(false);
            alert.setCanceledOnTouchOutside(false);
            alert.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    alert.dismiss();
                    // The key is checked again on confirm, so one dialog builder serves both
                    // actions.
                    if(key.equals("back")){
                        finish();
                    }else{
                        // Each confirmed save runs a new SaveFile, since an AsyncTask instance can
                        // only be executed once.
                        new SaveFile().execute();
                    }
                }
            });
            alert.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    alert.dismiss();
                }
            });
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
