/*
 * Runs the rich-text editor screen. onCreate starts loading an interstitial ad, gives nine font
 * buttons a typeface each from assets, and wires the toolbar actions. Each action works on the
 * selected text of the KnifeText field; with nothing selected it shows the help overlay instead,
 * and the ok button hides that overlay again. Saving goes from a chooser dialog to a Yes/No
 * confirmation and then to SaveFile, which captures the editor as a bitmap and writes it as a PNG.
 * The written path is kept in the path field and passed to SuccessActivity, either when the ad
 * closes or at once if no ad has loaded.
 */
package com.pelratec.marathieditor.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.pelratec.marathieditor.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import yuku.ambilwarna.AmbilWarnaDialog;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Editor view that holds the text; the formatting actions, font buttons and the save capture
     * all act on it.
     */
    private KnifeText knife;
    private static final String BOLD = "<b>Bold</b><br><br>";
    private static final String ITALIC = "<i>Italic</i><br><br>";
    private static final String UNDERLINE = "<u>Underline</u><br><br>";
    private static final String STRIKETHROUGH = "<s>Strikethrough</s><br><br>";
    private static final String QUOTE = "<blockquote>Quote</blockquote>";
    private static final String BULLET = "<ul><li>asdfg</li></ul>";
    /**
     * Static, so a single set of typefaces is shared across instances; onCreate reloads all nine
     * each time it runs.
     */
    static Typeface tf1, tf2, tf3, tf4, tf5, tf6, tf7, tf8, tf9;
    /**
     * Last colour confirmed in the colour picker, applied to the selection as soon as it is
     * chosen.
     */
    int selectedcolor;
    Button ok, fontone, fonttwo, fontthree, fontfour, fontfive, fontsix, fontseven, fonteight, fontnine;
    /**
     * Tracks whether the font strip is showing, so the font-style button can toggle it.
     */
    Boolean FontActive = false;
    HorizontalScrollView fontlayout;
    /**
     * Overlay shown when a formatting action is pressed with no text selected; the ok button and
     * the save confirmation hide it.
     */
    LinearLayout helplayout;
    public InterstitialAd mInterstitialAd;
    /**
     * Absolute path of the last PNG written, set in SaveFile.onPostExecute and sent on to
     * SuccessActivity.
     */
    String path;
    /**
     * Save chooser dialog that is showing now, kept in a field so its key listener and its option
     * can dismiss it.
     */
    AlertDialog ad;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //Ad Load
        try {
            // Loading starts here so the ad may be ready by the time a save finishes;
            // CheckifAdLoaded checks it at that point.
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            // When an ad is shown, its close is what leads to SuccessActivity, so the redirect is
            // made from this callback and not right after show().
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    RedirectToNextActivity();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
        fontlayout = findViewById(R.id.fontslayout);
        knife = findViewById(R.id.knife);

        helplayout = findViewById(R.id.helplayout);
        ok = findViewById(R.id.ok);
        ok.setOnClickListener(this);
        fontone = findViewById(R.id.fontone);
        fonttwo = findViewById(R.id.fonttwo);

        fontthree = findViewById(R.id.fontthree);

        fontfour = findViewById(R.id.fontfour);

        fontfive = findViewById(R.id.fontfive);

        fontsix = findViewById(R.id.fontsix);

        fontseven = findViewById(R.id.fontseven);

        fonteight = findViewById(R.id.fonteight);

        fontnine = findViewById(R.id.fontnine);

        // createFromAsset throws if a font file is missing from assets/fonts, which would stop
        // onCreate.
        tf1 = Typeface.createFromAsset(getAssets(), "fonts/keypadmarathi_khand.ttf");
        tf2 = Typeface.createFromAsset(getAssets(), "fonts/keypadmarathi_khanbold.ttf");
        tf3 = Typeface.createFromAsset(getAssets(), "fonts/keypadmarathi_kalam.ttf");
        tf4 = Typeface.createFromAsset(getAssets(), "fonts/keypadmarathi_poppins.ttf");
        tf5 = Typeface.createFromAsset(getAssets(), "fonts/keypadmarathi_rhodium.ttf");
        tf6 = Typeface.createFromAsset(getAssets(), "fonts/keypadmarathi_rhoza.ttf");
        tf7 = Typeface.createFromAsset(getAssets(), "fonts/keypadmarathi_yantra.ttf");
        tf8 = Typeface.createFromAsset(getAssets(), "fonts/keypadmarathi_amrita.ttf");
        tf9 = Typeface.createFromAsset(getAssets(), "fonts/keypadmarathi_sarpanch.ttf");

        // The same sample Devanagari text on every button previews how each typeface renders it.
        String text = "अबक";
        fontone.setText(text);
        fonttwo.setText(text);
        fontthree.setText(text);

        fontfour.setText(text);

        fontfive.setText(text);

        fontsix.setText(text);

        fontseven.setText(text);

        fonteight.setText(text);

        fontnine.setText(text);

        fontone.setTypeface(tf1);
        fonttwo.setTypeface(tf2);
        fontthree.setTypeface(tf3);
        fontfour.setTypeface(tf4);
        fontfive.setTypeface(tf5);
        fontsix.setTypeface(tf6);
        fontseven.setTypeface(tf7);
        fonteight.setTypeface(tf8);
        fontnine.setTypeface(tf9);

        fontone.setOnClickListener(this);
        fonttwo.setOnClickListener(this);
        fontthree.setOnClickListener(this);
        fontfour.setOnClickListener(this);
        fontfive.setOnClickListener(this);
        fontsix.setOnClickListener(this);
        fontseven.setOnClickListener(this);
        fonteight.setOnClickListener(this);
        fontnine.setOnClickListener(this);

        // tf1 is the starting typeface, matching the setfont(tf1) call made in setupFont.
        knife.setTypeface(tf1);
        // Places the cursor after any text already in the editor.
        knife.setSelection(knife.getEditableText().length());

        // Each setup method looks up its toolbar view and attaches listeners, so these calls must
        // follow setContentView.
        setupFont();
        setupColor();
        setupBold();
        setupItalic();
        setupUnderline();
        setupSave();
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly; only the Yes button of confirmDialog does.
        confirmDialog();
    }

    /**
     * Non-cancelable, so the dialog ends only through Yes, which finishes the activity, or No,
     * which keeps the edit.
     */
    private void confirmDialog() {
        try {
            final AlertDialog alert = new AlertDialog.Builder(MainActivity.this).create();
            alert.setTitle("Cancel Editing?");
            alert.setMessage("Entered Data will be cleared...");

            alert.setCancelable(false);
            alert.setCanceledOnTouchOutside(false);
            alert.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    alert.dismiss();
                    finish();
                }
            });

            alert.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    alert.dismiss();
                }
            });
            alert.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setupColor() {
        LinearLayout tc=findViewById(R.id.textcolor);
        tc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Colour applies to a selection, so without one the help overlay is shown instead
                // of the picker.
                if (!knife.isTextSelected()) {
                    helplayout.setVisibility(View.VISIBLE);
                }else {
                    showcolorpicker();
                }
            }
        });
    }

    private void setupFont() {
        LinearLayout fontst=findViewById(R.id.fontstyle);
        fontst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!knife.isTextSelected()) {
                    helplayout.setVisibility(View.VISIBLE);
                }else {

                    // First click shows the font strip and the next hides it; choosing a font does
                    // not reset FontActive, so the strip stays open until toggled again.
                    if (FontActive==true)
                    {
                        fontlayout.setVisibility(View.GONE);
                        FontActive=false;
                    }
                    else
                    {
                        FontActive=true;
                        fontlayout.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
        // Sets the editor's starting font during setup, before any click.
        knife.setfont(tf1);
    }

    public void showcolorpicker()
    {
        try {

            // The picker always opens at black, not at selectedcolor; cancel leaves the text
            // unchanged.
            AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(MainActivity.this, Color.BLACK, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    selectedcolor = color;
                    knife.color(selectedcolor);
                }

                @Override
                public void onCancel(AmbilWarnaDialog dialog) {
                }
            });
            colorPicker.show();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }


    private void setupBold() {
        LinearLayout btnBold = findViewById(R.id.bold);
        btnBold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!knife.isTextSelected()) {
                    helplayout.setVisibility(View.VISIBLE);
                }else {
                    // The argument is the negation of knife.contains(1), so each click passes the
                    // opposite of what contains reports for the current selection.
                    boolean bold = !knife.contains(1);
                    knife.bold(bold);
                }
            }
        });
        // Returning true consumes the long press, so no click follows it.
        btnBold.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    private void setupItalic() {
        LinearLayout btnItalic = findViewById(R.id.italic);
        btnItalic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!knife.isTextSelected()) {
                    helplayout.setVisibility(View.VISIBLE);
                }else {
                    // Same toggle pattern as bold, using knife.contains(2).
                    boolean italic = !knife.contains(2);
                    knife.italic(italic);
                }
            }
        });
        btnItalic.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    private void setupUnderline() {
        LinearLayout btnUnderline = findViewById(R.id.underline);
        btnUnderline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!knife.isTextSelected()) {
                    helplayout.setVisibility(View.VISIBLE);
                }else {
                    // Same toggle pattern as bold, using knife.contains(3).
                    boolean underline = !knife.contains(3);
                    knife.underline(underline);
                }
            }
        });
        btnUnderline.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    private void setupSave() {
        LinearLayout ll=findViewById(R.id.save);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new dialog is built on every tap, and ad is overwritten to point at the latest
                // one.
                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
                final LayoutInflater inflater = getLayoutInflater();

                alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                        // Every key returns true, so all keys are consumed; only Back has an
                        // effect, which is to dismiss the dialog.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            ad.dismiss();
                        }
                        return true;
                    }
                });

                final View dialogView = inflater.inflate(R.layout.layout_save_doc, null);

                LinearLayout saveas = dialogView.findViewById(R.id.downloadAsImage);

                saveas.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chooser closes before the confirmation opens, so the two dialogs are
                        // never stacked.
                        ad.dismiss();
                        confirmDialog("image");
                    }
                });

                alertDialog.setView(dialogView);
                alertDialog.create();
                // show() builds, shows and returns the dialog; ad has to be set here before either
                // listener can dismiss it.
                ad = alertDialog.show();
            }

        });

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, including ids not matched below, so no selection falls
        // through to the superclass.
        switch (item.getItemId())
        {
            case R.id.undo:
                knife.undo();
                break;
            case R.id.redo:
                knife.redo();
                break;
            case R.id.github:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com")));
                break;

        }
        return true;
    }

    /**
     * Only the action "image" sets a message and does anything on Yes; any other string gives a
     * blank dialog whose Yes just closes it.
     */
    private void confirmDialog(final String action) {
        try {
            final AlertDialog alert = new AlertDialog.Builder(MainActivity.this).create();
            if (action.equals("image")) {
                alert.setMessage("Download as Image?");
            }
            alert.setCancelable(false);
            alert.setCanceledOnTouchOutside(false);
            alert.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    alert.dismiss();
                    if (action.equals("image")) {
                        // These steps prepare the capture: the help overlay is hidden, focus is
                        // removed, and a white background is set so the bitmap has white behind
                        // the text.
                        helplayout.setVisibility(View.GONE);
                        knife.setFocusable(false);

                        knife.setBackgroundColor(getResources().getColor(R.color.white));

                        new SaveFile().execute();
                    }
                }
            });

            alert.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    alert.dismiss();
                }
            });
            alert.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {

        // Each font button applies the typeface with the same number, without checking for a
        // selection; ok closes the help overlay.
        switch (view.getId()) {

            case R.id.fonteight:
                knife.setfont(tf8);
                break;

            case R.id.fontfive:
                knife.setfont(tf5);
                break;

            case R.id.fontfour:
                knife.setfont(tf4);
                break;

            case R.id.fontnine:
                knife.setfont(tf9);
                break;

            case R.id.fontone:
                knife.setfont(tf1);
                break;

            case R.id.fontseven:
                knife.setfont(tf7);
                break;

            case R.id.fontsix:
                knife.setfont(tf6);
                break;

            case R.id.fontthree:
                knife.setfont(tf3);
                break;

            case R.id.fonttwo:
                knife.setfont(tf2);
                break;

            case R.id.ok:
                helplayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Shows a non-cancelable loading dialog, renders the editor, and writes the PNG off the UI
     * thread. It then continues with the saved path, or shows an error toast if no file was written.
     */
    public class SaveFile extends AsyncTask<Void, Void, String> {
        AlertDialog dialog;
        /**
         * Captured in onPreExecute and read in doInBackground; AsyncTask runs onPreExecute first,
         * so the bitmap is set before it is read.
         */
        Bitmap bitmap;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setCancelable(false);
            builder.setView(R.layout.layout_loading_dialog);
            dialog = builder.create();
            dialog.show();
            // The editor is captured here, on the UI thread; only the file is written off it.
            knife.setDrawingCacheEnabled(true);
            knife.buildDrawingCache();
            bitmap = knife.getDrawingCache();
        }

        @Override
        protected String doInBackground(Void... voids) {
            return saveFile(bitmap);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Kept in the activity field because RedirectToNextActivity may run later, from the
            // ad's close callback.
            path = result;
            if (path == null) {
                Toast.makeText(MainActivity.this, "Error occured! Please try again", Toast.LENGTH_SHORT).show();
                // The editor was made non-focusable for the capture; it takes input again.
                knife.setFocusableInTouchMode(true);
                dialog.dismiss();
            } else {
                dialog.dismiss();
                // On success the loading dialog closes first, then either the ad or
                // SuccessActivity follows.
                CheckifAdLoaded();
            }

        }
    }

    /**
     * finish() removes the editor, so Back from SuccessActivity does not return to it.
     */
    public void RedirectToNextActivity() {
        Intent intent = new Intent(MainActivity.this, SuccessActivity.class);
        intent.putExtra("path", path);
        startActivity(intent);
        finish();

    }

    /**
     * SuccessActivity is reached either through onAdClosed after the ad is shown here or through
     * the else branch when no ad is loaded.
     */
    public void CheckifAdLoaded() {
        if (mInterstitialAd.isLoaded())
            mInterstitialAd.show();
        else {
            RedirectToNextActivity();
        }
    }


    private String saveFile(Bitmap bitmap) {
        // The drawing cache is null when the editor is too large to cache.
        if (bitmap == null) {
            return null;
        }
        // nextInt(90) yields 0 to 89, so adding 10 gives a two-digit number from 10 to 99.
        Random rand = new Random();
        int randomno = rand.nextInt(90) + 10;
        File pictureFile = getOutputMediaFile(randomno);
        if (pictureFile == null) {
            Log.e("Error", "Error creating File");
            return null;
        }
        try (FileOutputStream fos = new FileOutputStream(pictureFile)) {
            // PNG is lossless, so compress ignores the quality value 90; the try-with-resources
            // closes the stream on every path out of this block.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            return pictureFile.getAbsolutePath();

        } catch (FileNotFoundException e) {
            Log.d("error", "File not found: " + e.getMessage());
            return null;
        } catch (IOException e) {
            Log.d("error", "Error accessing file: " + e.getMessage());
            return null;
        }
    }


    /**
     * Builds only the File object; the file itself is created when saveFile opens a
     * FileOutputStream on it. The name is a 15-character yyyyMMdd_HHmmss timestamp, the two-digit
     * number and ".png".
     */
    private File getOutputMediaFile(int number) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            File mediaStorageDir;
            String imageFileName = dateFormat.format(new Date()) + number + ".png";
            File file;
            // From Android 10 (Q) on, files go to app-private internal storage; earlier versions
            // use a folder on external storage, created if missing, and null is returned if mkdirs
            // fails.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                file = new File(getApplicationContext().getFilesDir(), imageFileName);
            } else {
                mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/" + "MarathiFontStyleApp");
                if (!mediaStorageDir.exists()) {
                    if (!mediaStorageDir.mkdirs()) {
                        return null;
                    }
                }
                file = new File(mediaStorageDir.getPath() + File.separator + imageFileName);
            }
            return file;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
