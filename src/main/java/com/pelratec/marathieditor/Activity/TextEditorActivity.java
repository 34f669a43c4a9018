/*
 * Lets the user type a short text, preview it in one of nine fonts and a picked colour, and return
 * the text, colour and font asset path to the calling screen. A language radio group switches
 * between English and Marathi. Marathi then opens a second group that chooses native keyboard
 * input or English-keyboard input. Each of the three modes loads its own nine typefaces into the
 * shared tf1 to tf9 slots, relabels the nine option buttons and selects the first option through
 * performClick. A font option click highlights itself, records the matching asset path in
 * selectedfont and applies its slot's typeface to the preview. Done packs colour, font path and
 * trimmed text into the result intent and finishes.
 */
package com.pelratec.marathieditor.Activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pelratec.marathieditor.R;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Serves as the click listener for the nine font options and for the done, help and video demo
 * views, while the colour view, seek bar, text field and both radio groups get anonymous listeners
 * set up in onCreate.
 */
public class TextEditorActivity extends AppCompatActivity implements View.OnClickListener {


    ImageView color,done;
    EditText editortext;
    RadioGroup radiolayout,marathiradiolayout;
    RadioButton english,nativemarathi,englishtomarathi;
    /**
     * kaypadradiolayout is the row holding the Marathi keyboard choice; it is shown only after
     * Marathi is chosen and hidden again by englishchecked.
     */
    LinearLayout sizebarlayout,kaypadradiolayout;
    SeekBar sizebar;
    TextView colorbg,videodemo,help,marathihelptext;
    /**
     * Preview of the typed text; its trimmed text is both the emptiness check and the text
     * DoneTask returns, so it must stay in step with editortext.
     */
    TextView selected_text;

    /**
     * Texture background view, hidden when the colour picker opens so the plain preview shows
     * instead.
     */
    private ImageView mImageView;

    /**
     * Tested before isnativemarathi in every font case of onClick, so isnativemarathi only matters
     * while this is false.
     */
    Boolean isEnglish = true;

    //Font option buttons
    TextView textone, texttwo, textthree,textfour,textfive,textsix,textseven,texteight,textnine;


    /**
     * Static, so the nine slots belong to the class rather than to one activity instance; every
     * mode switch overwrites all nine, and slot N holds the font shown on the Nth option button.
     */
    static Typeface tf1;
    static Typeface tf2;
    static Typeface tf3;
    static Typeface tf4;
    static Typeface tf5;
    static Typeface tf6;
    static Typeface tf7;
    static Typeface tf8;
    static Typeface tf9;

    /**
     * Number 1 to 9 of the highlighted font option, or 0 before any option is chosen; onClick uses
     * it to turn that option back to orange before highlighting the new one.
     */
    int currentselection = 0;

    int settextsize = 170;
    int selectedStyle;
    /**
     * ARGB colour sent to the caller; it starts as the black colour resource and changes only when
     * the picker is confirmed.
     */
    int selectedcolor;
    /**
     * Asset path sent to the caller so it can load the same typeface itself; it has to name the
     * file loaded into the slot of the highlighted option.
     */
    String selectedfont;


    private final String TAG = TextEditorActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_editor);


        // Set before any listener can fire, so a result sent without ever opening the picker still
        // carries black.
        selectedcolor = getResources().getColor(R.color.black);
        done = findViewById(R.id.done);
        done.setOnClickListener(this);


        marathihelptext = findViewById(R.id.marathihelptext);
        help = findViewById(R.id.help);
        videodemo = findViewById(R.id.videodemo);
        videodemo.setOnClickListener(this);
        help.setOnClickListener(this);
        color = findViewById(R.id.color);
        colorbg = findViewById(R.id.colorbg);

        radiolayout = findViewById(R.id.radiolayout);
        marathiradiolayout = findViewById(R.id.marathiradiolayout);

        english = findViewById(R.id.english);
        nativemarathi = findViewById(R.id.nativemarathi);
        englishtomarathi = findViewById(R.id.englishtomarathi);

        kaypadradiolayout = findViewById(R.id.kaypadradiolayout);

        sizebarlayout = findViewById(R.id.sizebarlayout);
        sizebar = findViewById(R.id.sizebar);
        selected_text = findViewById(R.id.selected_text);
        mImageView = findViewById(R.id.texturebg);

        textone = findViewById(R.id.textone);
        texttwo = findViewById(R.id.texttwo);
        textthree = findViewById(R.id.textthree);
        textfour = findViewById(R.id.textfour);
        textfive = findViewById(R.id.textfive);
        textsix = findViewById(R.id.textsix);
        textseven = findViewById(R.id.textseven);
        texteight = findViewById(R.id.texteight);
        textnine = findViewById(R.id.textnine);

        editortext = findViewById(R.id.editortext);



        // All nine options go through the activity's onClick, which relies on these ids to tell
        // font options from done, help and video demo.
        textone.setOnClickListener(this);
        texttwo.setOnClickListener(this);
        textthree.setOnClickListener(this);
        textfour.setOnClickListener(this);
        textfive.setOnClickListener(this);
        textsix.setOnClickListener(this);
        textseven.setOnClickListener(this);
        texteight.setOnClickListener(this);
        textnine.setOnClickListener(this);




        editortext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Copies the whole current text into the preview on every edit, so the preview and
                // the text DoneTask returns follow the editor with no extra step.
                selected_text.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });



        radiolayout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The choice is made by the button's position among the group's children, not by
                // its id, so case 0 and case 1 depend on the layout listing English first and
                // Marathi second; an id with no matching child gives index -1 and falls to
                // default.
                View radioButton = radiolayout.findViewById(checkedId);
                int index = radiolayout.indexOfChild(radioButton);

                switch (index) {
                    case 0: // first button
                        Toast.makeText(TextEditorActivity.this, "English Selected", Toast.LENGTH_SHORT).show();
                        englishchecked();
                        break;
                    case 1: // secondbutton
                        Toast.makeText(TextEditorActivity.this, "Marathi Selected", Toast.LENGTH_SHORT).show();
                        marathichecked();
                        break;


                    default:
                        break;
                }

            }
        });
        // Set after the listener is attached so that checking English runs englishchecked, which
        // loads the English fonts and selects the first option before the user types.
        english.setChecked(true);



        marathiradiolayout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Same index-based choice as the language group. When englishchecked calls
                // clearCheck, the group reports id -1, findViewById finds no view for it,
                // indexOfChild returns -1 and the default branch leaves the fonts untouched.
                View radioButton = marathiradiolayout.findViewById(checkedId);
                int index = marathiradiolayout.indexOfChild(radioButton);

                switch (index) {
                    case 0: // first button

                        Toast.makeText(TextEditorActivity.this, "Marathi Keyboard Selected", Toast.LENGTH_SHORT).show();
                        nativemarathichecked();
                        break;
                    case 1: // secondbutton

                        Toast.makeText(TextEditorActivity.this, "English Keyboard Selected", Toast.LENGTH_SHORT).show();
                        englishtomarathichecked();
                        break;


                    default:
                        break;
                }

            }
        });


        color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A text of spaces counts as empty: for example "  " trims to "" and only the
                // toast appears, so the picker never opens for a blank preview.
                if(!selected_text.getText().toString().trim().isEmpty() && selected_text.getText().toString().trim().length() != 0){
                    mImageView.setVisibility(View.GONE);
                    selected_text.setVisibility(View.VISIBLE);
                    colorbg.setVisibility(View.VISIBLE);
                    sizebarlayout.setVisibility(View.GONE);


                    // Hides the stored style view, if one is set, and clears the field so the next
                    // colour click skips this step.
                    if(prevactivestyle != null)
                    {
                        prevactivestyle.setVisibility(View.GONE);
                        prevactivestyle = null;
                    }
                    showcolorpicker();

                    // The one-argument setTextSize uses scaled pixels; 35 is the same size each
                    // mode method gives the preview.
                    selected_text.setTextSize(35);
                }else {
                    Toast.makeText(TextEditorActivity.this, "Please Enter text first", Toast.LENGTH_SHORT).show();
                }

            }
        });





        sizebar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                try {
                    selected_text.setTextSize(35);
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


    }


    /**
     * Opens the picker starting at black every time, whatever colour was picked before. Confirming
     * stores the colour in selectedcolor, which DoneTask returns, and tints the preview;
     * exceptions while building or showing the dialog are printed and the screen stays as it was.
     */
    public void showcolorpicker() {
        try {

            AmbilWarnaDialog dialog = new AmbilWarnaDialog(TextEditorActivity.this, Color.BLACK, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog dialog, int selectcolor) {
                    // color is the color selected by the user.

                    selectedcolor = selectcolor;
                    selected_text.setTextColor(selectcolor);

                }

                @Override
                public void onCancel(AmbilWarnaDialog dialog) {
                    // cancel was selected by the user; the preview keeps the colour that is returned
                    selected_text.setTextColor(selectedcolor);

                }
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Enters English mode: hides the keyboard choice row, the Marathi hint and the help button,
     * then loads the nine English fonts and gives every option the same Latin sample so the
     * options differ only by typeface.
     */
    public void englishchecked(){
        try {
            // Unchecks both keyboard buttons, so that picking Marathi again makes
            // nativemarathi.setChecked(true) a real change that reruns nativemarathichecked.
            marathiradiolayout.clearCheck();
            kaypadradiolayout.setVisibility(View.GONE);
            marathihelptext.setVisibility(View.GONE);
            // INVISIBLE keeps the help view's space in the layout, unlike GONE on the two views
            // above.
            help.setVisibility(View.INVISIBLE);


            isEnglish = true;
            // isEnglish is already true here, so this click records the English path for option
            // one; it runs before tf1 is reloaded, so it applies whatever font tf1 still holds
            // from before.
            textone.performClick();
            editortext.setHint("Enter your text here");

            //Kanit
            //Shrikhand
            //Great Vibes
            //Jacques Francois

            //Black Ops One
            //Monoton
            //Rubik
            //Russo One

            //Rye
            tf1 = Typeface.createFromAsset(getAssets(), "fonts/english_kanit.ttf");
            tf2 = Typeface.createFromAsset(getAssets(), "fonts/english_shrikhand.ttf");
            tf3 = Typeface.createFromAsset(getAssets(), "fonts/english_great_vibes.ttf");
            tf4 = Typeface.createFromAsset(getAssets(), "fonts/english_jacques.ttf");

            tf5 = Typeface.createFromAsset(getAssets(), "fonts/english_black_ops.ttf");
            tf6 = Typeface.createFromAsset(getAssets(), "fonts/english_monoton.ttf");
            tf7 = Typeface.createFromAsset(getAssets(), "fonts/english_rubik.ttf");
            tf8 = Typeface.createFromAsset(getAssets(), "fonts/english_russo.ttf");

            tf9 = Typeface.createFromAsset(getAssets(), "fonts/english_rye.ttf");

            textone.setText("ABC");
            texttwo.setText("ABC");
            textthree.setText("ABC");
            textfour.setText("ABC");
            textfive.setText("ABC");
            textsix.setText("ABC");
            textseven.setText("ABC");
            texteight.setText("ABC");
            textnine.setText("ABC");



            textone.setTypeface(tf1);
            texttwo.setTypeface(tf2);
            textthree.setTypeface(tf3);
            textfour.setTypeface(tf4);
            textfive.setTypeface(tf5);
            textsix.setTypeface(tf6);
            textseven.setTypeface(tf7);
            texteight.setTypeface(tf8);
            textnine.setTypeface(tf9);

            // Applies the freshly loaded first font, since the earlier performClick used the slot
            // before it was reloaded.
            selected_text.setTypeface(tf1);
            selected_text.setTextSize(35);



        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Shows the keyboard choice row and checks native Marathi; that check fires the keyboard group
     * listener, which calls nativemarathichecked, so entering Marathi mode loads the native
     * keyboard fonts.
     */
    public void marathichecked(){
        try {
            help.setVisibility(View.INVISIBLE);
            kaypadradiolayout.setVisibility(View.VISIBLE);
            nativemarathi.setChecked(true);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Within Marathi mode, true for the native keyboard fonts and false for the English-keyboard
     * fonts; onClick reads it only when isEnglish is false.
     */
    Boolean isnativemarathi = true;

    /******************************* Native marathi checked***********************************************/
    public void nativemarathichecked(){
        // Both flags are set before performClick so the click on option one stores the
        // keypadmarathi_khand path; the same path is stored again at the end after the fonts are
        // loaded.
        try {
            isEnglish = false;
            isnativemarathi = true;

            textone.performClick();
            help.setVisibility(View.INVISIBLE);
            // Shown in both Marathi modes with a different instruction; englishchecked hides it.
            marathihelptext.setText("Please Use Marathi Keyboard.");
            marathihelptext.setVisibility(View.VISIBLE);


            /*Marathi Typeface Ready*/
            tf1 = Typeface.createFromAsset(getAssets(), "fonts/keypadmarathi_khand.ttf");
            tf2 = Typeface.createFromAsset(getAssets(), "fonts/keypadmarathi_khanbold.ttf");
            tf3 = Typeface.createFromAsset(getAssets(), "fonts/keypadmarathi_kalam.ttf");
            tf4 = Typeface.createFromAsset(getAssets(), "fonts/keypadmarathi_poppins.ttf");

            tf5 = Typeface.createFromAsset(getAssets(), "fonts/keypadmarathi_rhodium.ttf");
            tf6 = Typeface.createFromAsset(getAssets(), "fonts/keypadmarathi_rhoza.ttf");
            tf7 = Typeface.createFromAsset(getAssets(), "fonts/keypadmarathi_yantra.ttf");
            tf8 = Typeface.createFromAsset(getAssets(), "fonts/keypadmarathi_amrita.ttf");

            tf9 = Typeface.createFromAsset(getAssets(), "fonts/keypadmarathi_sarpanch.ttf");



            textone.setTypeface(tf1);
            texttwo.setTypeface(tf2);
            textthree.setTypeface(tf3);
            textfour.setTypeface(tf4);
            textfive.setTypeface(tf5);
            textsix.setTypeface(tf6);
            textseven.setTypeface(tf7);
            texteight.setTypeface(tf8);
            textnine.setTypeface(tf9);


            // Every option shows the same Devanagari sample, so the options differ only by
            // typeface.
            textone.setText("अबक");
            texttwo.setText("अबक");
            textthree.setText("अबक");
            textfour.setText("अबक");
            textfive.setText("अबक");
            textsix.setText("अबक");
            textseven.setText("अबक");
            texteight.setText("अबक");
            textnine.setText("अबक");


            // Replaces whatever font the earlier performClick applied with the newly loaded first
            // font.
            selected_text.setTypeface(tf1);
            selected_text.setTextSize(35);
            selectedfont = "fonts/keypadmarathi_khand.ttf";


        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /********************************EnglishToMarathi ***********************************************/
    public void englishtomarathichecked(){
        // Mode for typing Marathi on an English keyboard, as the hint text says; it is the only
        // mode that makes the help button visible, and its option labels use Latin letters.
        try {
            isEnglish = false;
            isnativemarathi = false;

            marathihelptext.setVisibility(View.VISIBLE);
            help.setVisibility(View.VISIBLE);


            isEnglish = false;
            // As in the other modes, this click comes before the slots are reloaded; the
            // setTypeface(tf1) at the end applies the new first font.
            textone.performClick();
            marathihelptext.setText("Please Use English keyboard.");

            tf1 = Typeface.createFromAsset(getAssets(), "fonts/manthanmarathithree.ttf");
            tf2 = Typeface.createFromAsset(getAssets(), "fonts/lekhanimarathiseven.ttf");
            tf3 = Typeface.createFromAsset(getAssets(), "fonts/ganeshmarathitwo.ttf");
            tf4 = Typeface.createFromAsset(getAssets(), "fonts/sundarmarathifour.ttf");

            tf5 = Typeface.createFromAsset(getAssets(), "fonts/vasudevfontfive.ttf");
            tf6 = Typeface.createFromAsset(getAssets(), "fonts/barakhadi.ttf");
            tf7 = Typeface.createFromAsset(getAssets(), "fonts/adityamarathione.ttf");
            tf8 = Typeface.createFromAsset(getAssets(), "fonts/manoja.ttf");

            tf9 = Typeface.createFromAsset(getAssets(), "fonts/nirakriti.ttf");

            textone.setTypeface(tf1);
            texttwo.setTypeface(tf2);
            textthree.setTypeface(tf3);
            textfour.setTypeface(tf4);
            textfive.setTypeface(tf5);
            textsix.setTypeface(tf6);
            textseven.setTypeface(tf7);
            texteight.setTypeface(tf8);
            textnine.setTypeface(tf9);

            textone.setText("Abk");
            texttwo.setText("Abk");
            textthree.setText("Abk");
            textfour.setText("Abk");
            textfive.setText("Abk");
            textsix.setText("Abk");
            textseven.setText("Abk");
            texteight.setText("Abk");
            textnine.setText("Abk");


            // Keeps selectedfont pointing at the file now loaded into tf1, the highlighted option.
            selectedfont = "fonts/manthanmarathithree.ttf";
            selected_text.setTextSize(35);
            selected_text.setTypeface(tf1);



        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * The reset below runs for every font option click. Done, help and video demo leave the
     * highlighted option as it is.
     */
    public void onClick(View v) {

        // restore the background of the previously selected font option
        if (v.getId() == R.id.done || v.getId() == R.id.help || v.getId() == R.id.videodemo) {
            // not a font option
        } else if (currentselection == 1) {
             // Only the option numbered by currentselection is reset, and with 0 nothing matches.
             // For example, with option 3 highlighted and option 5 tapped, textthree turns orange
             // here, then the switch turns textfive blue and sets currentselection to 5.
             textone.setBackground(getResources().getDrawable(R.drawable.button_orange_gradient));
        }
        else if (currentselection== 2) {
             texttwo.setBackground(getResources().getDrawable(R.drawable.button_orange_gradient));
        }
        else if (currentselection== 3) {
            textthree.setBackground(getResources().getDrawable(R.drawable.button_orange_gradient));
        }
        else if (currentselection== 4) {
            textfour.setBackground(getResources().getDrawable(R.drawable.button_orange_gradient));
        }
        else if (currentselection== 5) {
            textfive.setBackground(getResources().getDrawable(R.drawable.button_orange_gradient));
        }
        else if (currentselection== 6) {
            textsix.setBackground(getResources().getDrawable(R.drawable.button_orange_gradient));
        }
        else if (currentselection== 7) {
            textseven.setBackground(getResources().getDrawable(R.drawable.button_orange_gradient));
        }
        else if (currentselection== 8) {
            texteight.setBackground(getResources().getDrawable(R.drawable.button_orange_gradient));
        }
        else if (currentselection== 9) {
            textnine.setBackground(getResources().getDrawable(R.drawable.button_orange_gradient));
        }


        // Each font case sets currentselection, highlights its own button, picks the asset path
        // for the current mode and applies its slot; the three paths in each case must match the
        // files loaded into that slot by the three mode methods.
        switch (v.getId()) {

            //done button
            case R.id.done:
                isdoneclicked = true;
                // DoneTask returns without finishing when the preview text is empty, so the screen
                // stays open in that case.
                DoneTask();
                break;

            case R.id.textone:
                currentselection = 1;
                textone.setBackground(getResources().getDrawable(R.drawable.button_blue_gradient));
                // Because isEnglish is tested first, a false isnativemarathi left over from the
                // English-keyboard mode has no effect while English is selected.
                if(isEnglish){
                    selectedfont="fonts/english_kanit.ttf";
                }else if (isnativemarathi){
                    selectedfont="fonts/keypadmarathi_khand.ttf";
                }else {
                    selectedfont="fonts/manthanmarathithree.ttf";
                }
                // Option one always uses slot tf1, whichever mode loaded it.
                selected_text.setTypeface(tf1);

                break;



            case R.id.texttwo:
                currentselection = 2;
                texttwo.setBackground(getResources().getDrawable(R.drawable.button_blue_gradient));
                if(isEnglish){
                    selectedfont="fonts/english_shrikhand.ttf";
                }else if (isnativemarathi){
                    selectedfont="fonts/keypadmarathi_khanbold.ttf";
                }else {
                    selectedfont="fonts/lekhanimarathiseven.ttf";
                }
                selected_text.setTypeface(tf2);

                break;



            case R.id.textthree:
                currentselection = 3;
                textthree.setBackground(getResources().getDrawable(R.drawable.button_blue_gradient));
                if(isEnglish){
                    //english_great_vibes
                    selectedfont="fonts/english_great_vibes.ttf";
                }else if (isnativemarathi){
                    //keypadmarathi_kalam
                    selectedfont="fonts/keypadmarathi_kalam.ttf";
                }else {
                    //ganeshmarathitwo
                    selectedfont="fonts/ganeshmarathitwo.ttf";
                }
                selected_text.setTypeface(tf3);

                break;


            case R.id.textfour:
                currentselection = 4;
                textfour.setBackground(getResources().getDrawable(R.drawable.button_blue_gradient));
                if(isEnglish){
                    selectedfont="fonts/english_jacques.ttf";
                }else if (isnativemarathi){
                    selectedfont="fonts/keypadmarathi_poppins.ttf";
                }else {
                    selectedfont="fonts/sundarmarathifour.ttf";
                }
                selected_text.setTypeface(tf4);
                break;


            case R.id.textfive:
                currentselection = 5;
                textfive.setBackground(getResources().getDrawable(R.drawable.button_blue_gradient));
                if(isEnglish){
                    selectedfont="fonts/english_black_ops.ttf";
                }else if (isnativemarathi){
                    selectedfont="fonts/keypadmarathi_rhodium.ttf";
                }else {
                    selectedfont="fonts/vasudevfontfive.ttf";
                }
                selected_text.setTypeface(tf5);
                break;

            case R.id.textsix:
                currentselection = 6;
                textsix.setBackground(getResources().getDrawable(R.drawable.button_blue_gradient));
                if(isEnglish){
                    selectedfont="fonts/english_monoton.ttf";
                }else if (isnativemarathi){
                    selectedfont="fonts/keypadmarathi_rhoza.ttf";
                }else {
                    selectedfont="fonts/barakhadi.ttf";
                }
                selected_text.setTypeface(tf6);
                break;

            case R.id.textseven:
                currentselection = 7;
                textseven.setBackground(getResources().getDrawable(R.drawable.button_blue_gradient));
                if(isEnglish){
                    selectedfont="fonts/english_rubik.ttf";
                }else if (isnativemarathi){
                    selectedfont="fonts/keypadmarathi_yantra.ttf";
                }else {
                    selectedfont="fonts/adityamarathione.ttf";
                }
                selected_text.setTypeface(tf7);
                break;


            case R.id.texteight:

                currentselection = 8;
                texteight.setBackground(getResources().getDrawable(R.drawable.button_blue_gradient));
                if(isEnglish){
                    selectedfont="fonts/english_russo.ttf";
                }else if (isnativemarathi){
                    selectedfont="fonts/keypadmarathi_amrita.ttf";
                }else {
                    selectedfont="fonts/manoja.ttf";
                }
                selected_text.setTypeface(tf8);
                break;


            case R.id.textnine:

                currentselection = 9;
                textnine.setBackground(getResources().getDrawable(R.drawable.button_blue_gradient));
                if(isEnglish){
                    selectedfont="fonts/english_rye.ttf";
                }else if (isnativemarathi){
                    selectedfont="fonts/keypadmarathi_sarpanch.ttf";
                }else {
                    selectedfont="fonts/nirakriti.ttf";
                }
                selected_text.setTypeface(tf9);
                break;



            case R.id.help:

                // requestFeature has to run before setContentView, since the window rejects
                // feature requests once content is set; the image layout is inflated with no
                // parent.
                Dialog dialog2 = new Dialog(TextEditorActivity.this);
                dialog2.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog2.setContentView(getLayoutInflater().inflate(R.layout.image_layout, null));
                dialog2.show();
                // Lets the back key dismiss the help dialog.
                dialog2.setCancelable(true);

                break;

            case R.id.videodemo:
                String videoid = "bJ7i_nJKFzA";
                // Tries the YouTube app URI scheme first; if no activity handles it, the
                // ActivityNotFoundException branch opens the web page for the same video id
                // instead.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoid));
                Intent webintent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://www.youtube.com/watch?v="+videoid));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    startActivity(webintent);
                }
                break;
        }

    }


    /**
     * The trimmed preview text is both the guard and the payload: for example "  hi " is returned
     * as "hi", while spaces only show a toast and keep the screen open.
     */
    public void DoneTask(){
        try {


            if(selected_text.getText().toString().trim().isEmpty() || selected_text.getText().toString().trim().length() == 0){
                Toast.makeText(this, "Please Enter text", Toast.LENGTH_SHORT).show();
            }else {
                Intent intent = new Intent();
                intent.putExtra("selectedcolor", selectedcolor);
                intent.putExtra("selectedfont", selectedfont);
                intent.putExtra("text", selected_text.getText().toString().trim());
                // The caller must look for result code 101, not RESULT_OK, and read the extras
                // selectedcolor as an int, selectedfont as an asset path string and text.
                setResult(101, intent);

                finish();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }


   boolean isdoneclicked = false;
    /**
     * Read by the colour click handler, which hides the view it holds and sets the field back to
     * null.
     */
    TextView prevactivestyle;

}
