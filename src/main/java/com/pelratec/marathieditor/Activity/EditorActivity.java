/*
 * Lets the user build one picture over a background image: up to five photos, three text items and
 * three stickers placed on editor_layout, each dragged, pinch-scaled and rotated by touch, with
 * the whole layout saved as a PNG. Photos come from the gallery or the camera, pass an optional
 * crop screen, and land in the next free image slot through onActivityResult and
 * ProcessSelectedImage. Text and stickers come back from other activities into the first free of
 * their three slots. One image slot at a time is active, and its working bitmap feeds the opacity,
 * fade and crop seek bars. onCreate loads only the ad and the background, and OntouchInit, run
 * later from InitOntouchAsync, binds the editing views and their listeners; saving goes through a
 * confirmation dialog and SaveFile, which snapshots the layout on the UI thread and writes it in
 * the background.
 */
package com.pelratec.marathieditor.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.pelratec.marathieditor.Model.EditPicture;
import com.pelratec.marathieditor.R;
import com.pelratec.marathieditor.utility.FadingImageView;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

/**
 * Keeps all editing state in fields: five photo slots (topimage, then add_img_one to
 * add_img_four), three text slots and three sticker slots, each with a flag marking it in use.
 * Most view fields are filled by OntouchInit, so they are null until that has run.
 */
public class EditorActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Each sticker slot is a container that is dragged as a whole, the sticker image inside it,
     * and a close button that frees the slot.
     */
    RelativeLayout stickeronefulllayout, stickertwofulllayout, stickerthreefulllayout;
    ImageView stickerone, stickertwo, stickerthree;
    ImageView closestickerone, closestickertwo, closestickerthree;

    /**
     * Buttons on askcroplayout, the panel that asks whether a freshly picked photo should go
     * through the crop screen; imgpreview shows that photo.
     */
    Button dontcrop, crop;
    RelativeLayout askcroplayout;
    ImageView imgpreview;

    /**
     * currentImageview is set together with isactiveImageview by ProcessSelectedImage and the
     * image touch handlers.
     */
    FadingImageView topimage, add_img_one, add_img_two, add_img_three, add_img_four, currentImageview;
    TextView camera, gallery, cancel;
    LinearLayout backbtn, addimage, popuplayout, texteditor, filtersLayout, save;
    TextView opacity_text, filter_text, textviewone, textviewtwo, textviewthree;
    LinearLayout opacity, opacitybars;
    ImageView opacity_image, textviewoneimg, textviewtwoimg, textviewthreeimg;
    /**
     * opacitybar sets the active slot's alpha, fadeopacitybar its faded edge width and
     * cropopacitybar how much is trimmed from each side; each acts on whichever slot
     * isactiveImageview names at the moment it moves.
     */
    SeekBar opacitybar, fadeopacitybar, cropopacitybar;
    RelativeLayout editor_layout, textonefulllayout, texttwofulllayout, textthreefulllayout;
    ImageView bgimage, closetextone, closetexttwo, closetextthree;

    /**
     * URI_FOR_ASK_CROP holds a picked photo while the user decides whether to crop it; resultUri
     * is the photo ProcessSelectedImage will load, either the crop result or that same URI.
     */
    Uri resultUri, URI_FOR_ASK_CROP;
    /**
     * Per-slot record keyed by slot index 0 to 4, written by ProcessSelectedImage; the image touch
     * handlers read originalpath and filteredpath from it to reload a slot's bitmap when the slot
     * becomes active.
     */
    HashMap<Integer, EditPicture> allimagesData;
    /**
     * bitmap is the active slot's uncropped working image and the source of every crop;
     * croppedBitmap is the latest crop of it, or null when none has been made, in which case the
     * fade bar falls back to bitmap.
     */
    private Bitmap bitmap, croppedBitmap;


    //onTouch Variables
    float[] lastEvent = null;
    float d = 0f;
    float newRot = 0f;
    /**
     * Cleared on ACTION_DOWN and set on ACTION_UP or ACTION_OUTSIDE; while it is set, ACTION_MOVE
     * neither drags nor scales.
     */
    private boolean isOutSide;
    private boolean isZoomAndRotate;

    /**
     * Receives every result the editor asks for, told apart by request code: a camera or gallery
     * pick opens the crop question, a crop result is loaded into the next image slot, and text or
     * sticker results fill the first free of three slots. Canceled results change nothing.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE_CAMERA) {
            if (resultCode == RESULT_OK) {
                try {
                    // pictureImagePath was set when the camera was launched, and the camera wrote
                    // the photo to that file; the URI for it is rebuilt under the same file
                    // provider authority.
                    File file = new File(pictureImagePath);
                    Uri imageUri = FileProvider.getUriForFile(EditorActivity.this, getPackageName() + ".fileprovider", file);

                    URI_FOR_ASK_CROP = imageUri;
                    AskPopupLayout();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == PICK_IMAGE_GALLERY) {
            if (resultCode == RESULT_OK) {
                try {
                    // The gallery returns the chosen image's content URI as the result intent's
                    // data.
                    URI_FOR_ASK_CROP = data.getData();

                    AskPopupLayout();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                try {
                    // The crop library's output URI; ProcessSelectedImage decodes it into the next
                    // free slot.
                    resultUri = result.getUri();
                    ProcessSelectedImage();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
            }
        } else if (requestCode == TEXT_EDITOR) {
            // 101 is the text editor's success code; the text goes into the first slot whose flag
            // is 0, checked in the order one, two, three.
            if (resultCode == 101) {
                try {
                    if (onetextactive == 0) {
                        // Looked up here, not in OntouchInit, and it must be set before
                        // LoadTextStyle writes a bitmap into it.
                        textviewoneimg = findViewById(R.id.textviewoneimg);

                        textviewone.setText(data.getStringExtra("text"));
                        Typeface typeface = null;
                        // The font extra is an asset path; if the asset cannot be read,
                        // createFromAsset throws and the catch below drops the whole result,
                        // leaving the slot's flag at 0.
                        if (data.getStringExtra("selectedfont") != null) {
                            typeface = Typeface.createFromAsset(getAssets(), data.getStringExtra("selectedfont"));
                        }

                        // Text returns in one of two forms: with selectedcolor it is shown as
                        // plain text in the text view; with selectedstyle it is drawn into a
                        // bitmap by LoadTextStyle and shown in the image view instead. A color of
                        // 0 reads the same as no color and falls to the style branch, and with
                        // neither extra set, neither view's visibility changes although the
                        // container is still shown.
                        if (data.getIntExtra("selectedcolor", 0) != 0) {
                            textviewone.setTextColor(data.getIntExtra("selectedcolor", 0));
                            if (typeface != null) {
                                textviewone.setTypeface(typeface);
                            }
                            textviewoneimg.setVisibility(View.GONE);
                            textviewone.setVisibility(View.VISIBLE);
                        } else if (data.getIntExtra("selectedstyle", 0) != 0) {
                            // The size goes to Paint.setTextSize, so it is in pixels; a missing
                            // extra gives 0.
                            int textsize = data.getIntExtra("size", 0);
                            LoadTextStyle(data.getStringExtra("selectedfont"), data.getStringExtra("text"), data.getIntExtra("selectedstyle", 0), 1, textsize);

                            textviewoneimg.setVisibility(View.VISIBLE);
                            textviewone.setVisibility(View.GONE);
                        }
                        textonefulllayout.setVisibility(View.VISIBLE);
                        // The slot is marked in use only after its views are filled, so an
                        // exception above leaves it free for the next result.
                        onetextactive = 1;
                    } else if (twotextactive == 0) {
                        textviewtwoimg = findViewById(R.id.textviewtwoimg);

                        textviewtwo.setText(data.getStringExtra("text"));
                        Typeface typeface = null;
                        if (data.getStringExtra("selectedfont") != null) {
                            typeface = Typeface.createFromAsset(getAssets(), data.getStringExtra("selectedfont"));
                        }
                        if (data.getIntExtra("selectedcolor", 0) != 0) {
                            textviewtwo.setTextColor(data.getIntExtra("selectedcolor", 0));
                            if (typeface != null) {
                                textviewtwo.setTypeface(typeface);
                            }
                            textviewtwoimg.setVisibility(View.GONE);
                            textviewtwo.setVisibility(View.VISIBLE);
                        } else if (data.getIntExtra("selectedstyle", 0) != 0) {
                            int textsize = data.getIntExtra("size", 0);
                            LoadTextStyle(data.getStringExtra("selectedfont"), data.getStringExtra("text"), data.getIntExtra("selectedstyle", 0), 2, textsize);

                            textviewtwoimg.setVisibility(View.VISIBLE);
                            textviewtwo.setVisibility(View.GONE);
                        }
                        texttwofulllayout.setVisibility(View.VISIBLE);
                        twotextactive = 1;
                    } else if (threetextactive == 0) {
                        textviewthreeimg = findViewById(R.id.textviewthreeimg);

                        textviewthree.setText(data.getStringExtra("text"));
                        Typeface typeface = null;
                        if (data.getStringExtra("selectedfont") != null) {
                            typeface = Typeface.createFromAsset(getAssets(), data.getStringExtra("selectedfont"));
                        }
                        if (data.getIntExtra("selectedcolor", 0) != 0) {
                            textviewthree.setTextColor(data.getIntExtra("selectedcolor", 0));
                            if (typeface != null) {
                                textviewthree.setTypeface(typeface);
                            }
                            textviewthreeimg.setVisibility(View.GONE);
                            textviewthree.setVisibility(View.VISIBLE);
                        } else if (data.getIntExtra("selectedstyle", 0) != 0) {
                            int textsize = data.getIntExtra("size", 0);
                            LoadTextStyle(data.getStringExtra("selectedfont"), data.getStringExtra("text"), data.getIntExtra("selectedstyle", 0), 3, textsize);

                            textviewthreeimg.setVisibility(View.VISIBLE);
                            textviewthree.setVisibility(View.GONE);
                        }
                        textthreefulllayout.setVisibility(View.VISIBLE);
                        threetextactive = 1;
                    } else {
                        Toast.makeText(EditorActivity.this, "Only 3 texts are allowed!", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else if (requestCode == STICKER_PICKER) {
            // 104 is the sticker picker's success code; the id extra is a drawable resource id,
            // shown in the first free of the three sticker slots.
            if (resultCode == 104) {
                try {
                    if (onestickeractive == 0) {
                        stickerone.setImageResource(data.getIntExtra("id", 0));
                        stickeronefulllayout.setVisibility(View.VISIBLE);
                        onestickeractive = 1;
                    } else if (twostickeractive == 0) {
                        stickertwo.setImageResource(data.getIntExtra("id", 0));
                        stickertwofulllayout.setVisibility(View.VISIBLE);
                        twostickeractive = 1;
                    } else if (threestickeractive == 0) {
                        stickerthree.setImageResource(data.getIntExtra("id", 0));
                        stickerthreefulllayout.setVisibility(View.VISIBLE);
                        threestickeractive = 1;

                    } else {
                        // All three sticker slots are taken; a close button frees one.
                        Toast.makeText(EditorActivity.this, "Only 3 Stickers are allowed!", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Offset from the finger's screen position to the dragged view's position, taken on
     * ACTION_DOWN; adding it to later raw positions keeps the view under the same point of the
     * finger. Example: a view at x 100 touched at raw x 250 stores -150, so moving the finger to
     * raw x 300 puts the view at 150.
     */
    private float xCoOrdinate, yCoOrdinate;

    /**
     * Sets up only the ad banner and the background image here; the other views are bound later by
     * InitOntouchAsync, so code that runs before it finishes sees those fields as null.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);

        // An ad failure is caught so that it cannot stop the editor from opening.
        try {
            containerLayout = findViewById(R.id.containerLayout);
            adContainerView = findViewById(R.id.ad_view_container);
            adView = new AdView(this);
            adView.setAdUnitId(AD_UNIT_ID);
            adContainerView.addView(adView);
            loadBanner();
        } catch (Exception e) {
            e.printStackTrace();
        }

        bgimage = findViewById(R.id.bgimage);

        allimagesData = new HashMap<>();
        // The background comes from one of two extras: bgpath, a URI string, is tried first;
        // otherwise serverPath is an int that Picasso loads as a resource id. With neither,
        // bgimage keeps what the layout gives it.
        if (getIntent().hasExtra("bgpath") && getIntent().getStringExtra("bgpath") != null) {
            try {
                Uri uri = Uri.parse(getIntent().getStringExtra("bgpath"));
                Picasso.get()
                        .load(uri)
                        .into(bgimage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (getIntent().hasExtra("serverPath") && getIntent().getIntExtra("serverPath", 0) != 0) {
            Picasso.get()
                    .load(getIntent().getIntExtra("serverPath", 0))
                    .into(bgimage);
        }


        // Until this task's onPostExecute runs OntouchInit, the editing views have no touch or
        // click handlers.
        new InitOntouchAsync().execute();
    }

    private FrameLayout adContainerView;
    private AdView adView;
    RelativeLayout containerLayout;
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    /**
     * Gives the container the adaptive banner's height before loading starts, so the space is
     * already reserved while the ad loads.
     */
    private void loadBanner() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        int heightPx = adSize.getHeightInPixels(this);

        adContainerView.setMinimumHeight(heightPx);
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        containerLayout.setVisibility(View.VISIBLE);
        adView.loadAd(adRequest);
    }

    /**
     * Computes the banner width in density-independent pixels as screen width over density,
     * truncated. Example: 1080 px at density 2.75 gives 392.7, cast to 392.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * The ad view is paused before the activity's own pause, resumed after its resume and
     * destroyed with it; the null checks cover an ad setup that threw in onCreate.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Called when returning to the activity after being paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Called when leaving the activity.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }


    /**
     * Back first closes the add-image popup if it is open, and otherwise asks before leaving.
     * Before OntouchInit has run, popuplayout is null, the check throws, the catch swallows it and
     * the dialog is shown.
     */
    @Override
    public void onBackPressed() {
        try {
            if (popuplayout.getVisibility() == View.VISIBLE) {
                popuplayout.setVisibility(View.GONE);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        confirmDialog("back");
    }

    /**
     * Decodes resultUri into the next free slot, makes that slot active and resets the three bars
     * for it. Slots fill strictly in the order 0 to 4, and nothing in this class lowers
     * ImageviewCount.
     */
    public void ProcessSelectedImage() {
        try {
            // With all five slots full, the image is refused before it can become the working
            // bitmap that the crop and fade bars paint into the active slot.
            if (ImageviewCount == 5) {
                Toast.makeText(this, "Maximum five images allowed!", Toast.LENGTH_SHORT).show();
                return;
            }
            // Decodes the full image; if it throws, the catch is reached before any slot state has
            // changed.
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
            // For a content URI this is the URI's path, not a file path, so the touch handlers
            // find no such file later and fall back to the bitmap already shown in the view.
            imgPath = resultUri.getPath();
            allimagesData.put(ImageviewCount, new EditPicture(imgPath, null));

            // The previous crop belongs to another image, so it is dropped and the fade bar starts
            // again from the new bitmap.
            croppedBitmap = null;
            isFilterSourceImageChanged = true;
            if (ImageviewCount == 0) {
                topimage.setImageBitmap(bitmap);
                currentImageview = topimage;
                isactiveImageview = 0;
                ImageviewCount = ImageviewCount + 1;
            } else if (ImageviewCount == 1) {
                add_img_one.setImageBitmap(bitmap);
                currentImageview = add_img_one;
                isactiveImageview = 1;
                ImageviewCount = ImageviewCount + 1;
            } else if (ImageviewCount == 2) {
                add_img_two.setImageBitmap(bitmap);
                currentImageview = add_img_two;
                isactiveImageview = 2;
                ImageviewCount = ImageviewCount + 1;
            } else if (ImageviewCount == 3) {
                add_img_three.setImageBitmap(bitmap);
                currentImageview = add_img_three;
                isactiveImageview = 3;
                ImageviewCount = ImageviewCount + 1;
            } else if (ImageviewCount == 4) {
                add_img_four.setImageBitmap(bitmap);
                currentImageview = add_img_four;
                isactiveImageview = 4;
                ImageviewCount = ImageviewCount + 1;
            }


            // Where a bar's value actually changes, its listener fires, so this also applies the
            // default opacity, fade and crop to the new image.
            setDefaultProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the text into a bitmap the size of the style drawable, then paints the drawable
     * through the text so the text takes on the drawable's pattern, and shows it in text image
     * view 1, 2, or 3 for any other number. Text starts at x 0 with its baseline 300 px from the
     * top, so parts beyond the drawable's edges are clipped.
     */
    public void LoadTextStyle(String font, String text, int drawable, int textview, int textsize) {
        Bitmap mskBmp = BitmapFactory.decodeResource(getResources(), drawable);
        // A new ARGB_8888 bitmap starts fully transparent, and that area stays transparent after
        // the drawable is painted in.
        Bitmap result = Bitmap.createBitmap(mskBmp.getWidth(), mskBmp.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(textsize);
        // Opaque black serves only as coverage; its color is replaced where the drawable is drawn
        // over it.
        paint.setARGB(255, 0, 0, 0);
        Typeface typeFace = Typeface.createFromAsset(getAssets(), font);
        paint.setTypeface(typeFace);
        paint.setShadowLayer(2, 0, 0, Color.BLACK);
        canvas.drawText(text, 0, 300, paint);
        // Keep only the parts of the style drawable that overlap the drawn text
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        paint.setXfermode(porterDuffXfermode);
        canvas.drawBitmap(mskBmp, 0, 0, paint);
        paint.setXfermode(null);
        if (textview == 1) {
            textviewoneimg.setImageBitmap(result);
        } else if (textview == 2) {
            textviewtwoimg.setImageBitmap(result);
        } else {
            textviewthreeimg.setImageBitmap(result);
        }

    }


    /**
     * Touch mode for viewTransformation: DRAG after one finger lands, ZOOM after a second lands
     * more than 10 px from the first, NONE once a finger lifts.
     */
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private static final int NONE = 0;
    private int mode = NONE;

    private PointF start = new PointF();
    private PointF mid = new PointF();
    /**
     * Finger spacing at the last zoom step, in pixels; each step scales by the new spacing over
     * this value.
     */
    float oldDist = 1f;

    /**
     * Request codes that onActivityResult uses to tell results apart, so they must differ from
     * each other and from the crop library's request code.
     */
    private final int PICK_IMAGE_CAMERA = 1;
    private final int PICK_IMAGE_GALLERY = 2;
    private final int TEXT_EDITOR = 3;
    private final int STICKER_PICKER = 4;

    private String imgPath = null;

    /**
     * Set when the camera is launched and read back when its result arrives.
     */
    private String pictureImagePath = "";

    /**
     * ImageviewCount is the next free image slot, from 0 to 5. isactiveImageview is the slot,
     * 0..4, that the opacity, fade and crop bars act on.
     */
    public int ImageviewCount = 0;
    public int isactiveImageview = 0;

    /**
     * Binds the editing views and wires their listeners: the three seek bars, a touch handler for
     * every image, text and sticker slot, and clicks routed through this activity's onClick. Must
     * run before any of those fields are used.
     */
    public void OntouchInit() {

        opacitybar = findViewById(R.id.opacitybar);
        cropopacitybar = findViewById(R.id.cropopacitybar);

        topimage = findViewById(R.id.topimage);

        fadeopacitybar = findViewById(R.id.fadeopacitybar);


        filtersLayout = findViewById(R.id.filtersLayout);


        opacity_text = findViewById(R.id.opacity_text);
        add_img_one = findViewById(R.id.add_img_one);
        add_img_two = findViewById(R.id.add_img_two);
        add_img_three = findViewById(R.id.add_img_three);
        add_img_four = findViewById(R.id.add_img_four);


        add_img_one.setOnClickListener(this);
        add_img_two.setOnClickListener(this);
        add_img_three.setOnClickListener(this);
        add_img_four.setOnClickListener(this);

        opacity_image = findViewById(R.id.opacity_image);

        camera = findViewById(R.id.camera);
        gallery = findViewById(R.id.gallery);
        cancel = findViewById(R.id.cancel);

        addimage = findViewById(R.id.addimage);
        popuplayout = findViewById(R.id.popuplayout);
        addimage.setOnClickListener(this);
        camera.setOnClickListener(this);
        gallery.setOnClickListener(this);
        cancel.setOnClickListener(this);

        // From Android 10 (API 29) the camera option is hidden, leaving the gallery as the only
        // photo source.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            camera.setVisibility(View.GONE);
        }


        textviewone = findViewById(R.id.textviewone);
        textonefulllayout = findViewById(R.id.textonefulllayout);
        closetextone = findViewById(R.id.closetextone);
        closetextone.setOnClickListener(this);
        textviewtwo = findViewById(R.id.textviewtwo);
        texttwofulllayout = findViewById(R.id.texttwofulllayout);
        closetexttwo = findViewById(R.id.closetexttwo);
        closetexttwo.setOnClickListener(this);
        textviewthree = findViewById(R.id.textviewthree);
        textthreefulllayout = findViewById(R.id.textthreefulllayout);
        closetextthree = findViewById(R.id.closetextthree);
        closetextthree.setOnClickListener(this);

        askcroplayout = findViewById(R.id.askcroplayout);

        backbtn = findViewById(R.id.backbtn);
        backbtn.setOnClickListener(this);
        opacity = findViewById(R.id.opacity);
        opacity.setOnClickListener(this);
        opacitybars = findViewById(R.id.opacitybars);
        opacitybars.setOnClickListener(this);

        texteditor = findViewById(R.id.texteditor);
        texteditor.setOnClickListener(this);

        save = findViewById(R.id.save);
        save.setOnClickListener(this);
        editor_layout = findViewById(R.id.editor_layout);


        stickeronefulllayout = findViewById(R.id.stickeronefulllayout);
        stickertwofulllayout = findViewById(R.id.stickertwofulllayout);
        stickerthreefulllayout = findViewById(R.id.stickerthreefulllayout);
        stickerone = findViewById(R.id.stickerone);
        stickertwo = findViewById(R.id.stickertwo);
        stickerthree = findViewById(R.id.stickerthree);
        closestickerone = findViewById(R.id.closestickerone);
        closestickertwo = findViewById(R.id.closestickertwo);
        closestickerthree = findViewById(R.id.closestickerthree);
        closestickerone.setOnClickListener(this);
        closestickertwo.setOnClickListener(this);
        closestickerthree.setOnClickListener(this);

        dontcrop = findViewById(R.id.dontcrop);
        dontcrop.setOnClickListener(this);
        crop = findViewById(R.id.crop);
        crop.setOnClickListener(this);
        imgpreview = findViewById(R.id.imgpreview);


        opacitybar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Maps progress to alpha as (21 - progress) * 12, so a higher bar value is more
                // transparent. Example: progress 2 gives 19 * 12 = 228, progress 0 gives 252,
                // progress 21 gives 0.
                int oppval = 21 - progress;
                try {
                    if (isactiveImageview == 0) {
                        topimage.setImageAlpha(oppval * 12);
                    } else if (isactiveImageview == 1) {
                        add_img_one.setImageAlpha(oppval * 12);
                    } else if (isactiveImageview == 2) {
                        add_img_two.setImageAlpha(oppval * 12);
                    } else if (isactiveImageview == 3) {
                        add_img_three.setImageAlpha(oppval * 12);
                    } else if (isactiveImageview == 4) {
                        add_img_four.setImageAlpha(oppval * 12);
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


        fadeopacitybar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {

                // Fade works on the cropped image when there is one and otherwise on the uncropped
                // bitmap; with neither, it only shows a hint.
                if (croppedBitmap == null) {
                    croppedBitmap = bitmap;
                }

                if (croppedBitmap == null) {
                    Toast.makeText(EditorActivity.this, "Please select Image", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // Edge length is progress * 5, so 20 at the default progress of 4; the
                        // edge settings are applied before the bitmap is set on the view.
                        if (isactiveImageview == 0) {
                            topimage.setEdgeLength(progress * 5);
                            topimage.setfadeall();
                            topimage.setImageBitmap(croppedBitmap);
                        } else if (isactiveImageview == 1) {
                            add_img_one.setEdgeLength(progress * 5);
                            add_img_one.setfadeall();
                            add_img_one.setImageBitmap(croppedBitmap);
                        } else if (isactiveImageview == 2) {
                            add_img_two.setEdgeLength(progress * 5);
                            add_img_two.setfadeall();
                            add_img_two.setImageBitmap(croppedBitmap);
                        } else if (isactiveImageview == 3) {
                            add_img_three.setEdgeLength(progress * 5);
                            add_img_three.setfadeall();
                            add_img_three.setImageBitmap(croppedBitmap);
                        } else if (isactiveImageview == 4) {
                            add_img_four.setEdgeLength(progress * 5);
                            add_img_four.setfadeall();
                            add_img_four.setImageBitmap(croppedBitmap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        cropopacitybar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {

                // Every crop is cut from the uncropped bitmap, so moving the bar back restores
                // trimmed edges.
                if (bitmap == null) {
                    Toast.makeText(EditorActivity.this, "Please select image", Toast.LENGTH_SHORT).show();
                } else
                    try {

                        // Trims progress fortieths of the width and height from each side, with
                        // integer division. Example: a 1000 x 800 bitmap at progress 2 gives x 50
                        // and y 40, a 900 x 720 region, scaled by 0.95 to 855 x 684. At progress
                        // 20 the width is 0, createBitmap throws, and the catch leaves the view as
                        // it was.
                        int x = progress * (bitmap.getWidth() / 40);
                        int y = progress * (bitmap.getHeight() / 40);

                        Matrix m = new Matrix();
                        m.postScale(0.95f, 0.95f);
                        Bitmap cropped = Bitmap.createBitmap(bitmap, x, y, bitmap.getWidth() - (2 * x), bitmap.getHeight() - (2 * y), m, true);

                        // Kept so that the fade bar then fades this cropped version instead of the
                        // full image.
                        croppedBitmap = cropped;
                        // if topimage
                        if (isactiveImageview == 0) {
                            topimage.setImageBitmap(cropped);
                        }
                        // if add_img_one
                        else if (isactiveImageview == 1) {
                            add_img_one.setImageBitmap(cropped);
                        }
                        // if add_img_two
                        else if (isactiveImageview == 2) {
                            add_img_two.setImageBitmap(cropped);
                        }
                        // if add_img_three
                        else if (isactiveImageview == 3) {
                            add_img_three.setImageBitmap(cropped);
                        }
                        // if add_img_four
                        else if (isactiveImageview == 4) {
                            add_img_four.setImageBitmap(cropped);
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


        // Touching an image slot that is not active makes it active: its bitmap is reloaded, from
        // the filtered file if set, else the original file, else the bitmap the view already
        // shows, and the opacity panel is closed. The event then goes to viewTransformation, and
        // returning true keeps the rest of the gesture coming to this view.
        topimage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent rawEvent) {
                try {
                    if (isactiveImageview != 0) {
                        File f;
                        isactiveImageview = 0;
                        currentImageview = topimage;
                        isFilterSourceImageChanged = true;
                        // If the slot has no entry in allimagesData, this lookup throws after the
                        // active slot has already switched; the catch drops the event without
                        // moving the view.
                        if (allimagesData.get(isactiveImageview).filteredpath == null) {
                            f = new File(allimagesData.get(isactiveImageview).originalpath);
                        } else {
                            f = new File(allimagesData.get(isactiveImageview).filteredpath);
                        }

                        if (f.exists()) {
                            bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
                        } else {
                            bitmap = ((BitmapDrawable) topimage.getDrawable()).getBitmap();
                        }
                        // resultUri is pointed back at the slot's original path, as a file URI.
                        resultUri = Uri.parse("file://" + allimagesData.get(isactiveImageview).originalpath);
                        croppedBitmap = null;
                        // The bars still show the previous slot's values, so the panel is closed;
                        // opening it again calls setDefaultProgress.
                        if (opacitybars.getVisibility() == View.VISIBLE) {
                            opacitybars.setVisibility(View.GONE);
                            opacity_image.setImageResource(R.drawable.ic_baseline_opacity_24_normal);
                            opacity_text.setTextColor(getResources().getColor(R.color.defaultcolor));
                        }
                    }
                    ImageView imageView = (ImageView) view;
                    // Brings the touched view to the front so it draws above its siblings.
                    imageView.bringToFront();
                    viewTransformation(imageView, rawEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });


        // Same steps as the top image handler, for slot 1.
        add_img_one.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent rawEvent) {
                try {
                    if (isactiveImageview != 1) {
                        File f;
                        isactiveImageview = 1;
                        currentImageview = add_img_one;
                        isFilterSourceImageChanged = true;
                        if (allimagesData.get(isactiveImageview).filteredpath == null) {
                            f = new File(allimagesData.get(isactiveImageview).originalpath);
                        } else {
                            f = new File(allimagesData.get(isactiveImageview).filteredpath);
                        }

                        if (f.exists()) {
                            bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
                        } else {
                            bitmap = ((BitmapDrawable) add_img_one.getDrawable()).getBitmap();
                        }
                        resultUri = Uri.parse("file://" + allimagesData.get(isactiveImageview).originalpath);
                        croppedBitmap = null;
                        if (opacitybars.getVisibility() == View.VISIBLE) {
                            opacitybars.setVisibility(View.GONE);
                            opacity_image.setImageResource(R.drawable.ic_baseline_opacity_24_normal);
                            opacity_text.setTextColor(getResources().getColor(R.color.defaultcolor));
                        }
                    }
                    ImageView imageView = (ImageView) view;
                    imageView.bringToFront();
                    viewTransformation(imageView, rawEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        // Same steps as the top image handler, for slot 2.
        add_img_two.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent rawEvent) {
                try {
                    if (isactiveImageview != 2) {
                        File f;
                        isactiveImageview = 2;
                        currentImageview = add_img_two;
                        isFilterSourceImageChanged = true;
                        if (allimagesData.get(isactiveImageview).filteredpath == null) {
                            f = new File(allimagesData.get(isactiveImageview).originalpath);
                        } else {
                            f = new File(allimagesData.get(isactiveImageview).filteredpath);
                        }

                        if (f.exists()) {
                            bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
                        } else {
                            bitmap = ((BitmapDrawable) add_img_two.getDrawable()).getBitmap();
                        }
                        resultUri = Uri.parse("file://" + allimagesData.get(isactiveImageview).originalpath);
                        croppedBitmap = null;
                        if (opacitybars.getVisibility() == View.VISIBLE) {
                            opacitybars.setVisibility(View.GONE);
                            opacity_image.setImageResource(R.drawable.ic_baseline_opacity_24_normal);
                            opacity_text.setTextColor(getResources().getColor(R.color.defaultcolor));
                        }
                    }
                    ImageView imageView = (ImageView) view;
                    imageView.bringToFront();
                    viewTransformation(imageView, rawEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        add_img_three.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent rawEvent) {
                try {
                    if (isactiveImageview != 3) {
                        File f;
                        isactiveImageview = 3;
                        currentImageview = add_img_three;
                        isFilterSourceImageChanged = true;
                        if (allimagesData.get(isactiveImageview).filteredpath == null) {
                            f = new File(allimagesData.get(isactiveImageview).originalpath);
                        } else {
                            f = new File(allimagesData.get(isactiveImageview).filteredpath);
                        }

                        if (f.exists()) {
                            bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
                        } else {
                            bitmap = ((BitmapDrawable) add_img_three.getDrawable()).getBitmap();
                        }
                        resultUri = Uri.parse("file://" + allimagesData.get(isactiveImageview).originalpath);
                        croppedBitmap = null;
                        if (opacitybars.getVisibility() == View.VISIBLE) {
                            opacitybars.setVisibility(View.GONE);
                            opacity_image.setImageResource(R.drawable.ic_baseline_opacity_24_normal);
                            opacity_text.setTextColor(getResources().getColor(R.color.defaultcolor));
                        }
                    }
                    ImageView imageView = (ImageView) view;
                    imageView.bringToFront();
                    viewTransformation(imageView, rawEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        add_img_four.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent rawEvent) {
                try {
                    if (isactiveImageview != 4) {
                        File f;
                        isactiveImageview = 4;
                        currentImageview = add_img_four;
                        isFilterSourceImageChanged = true;
                        if (allimagesData.get(isactiveImageview).filteredpath == null) {
                            f = new File(allimagesData.get(isactiveImageview).originalpath);
                        } else {
                            f = new File(allimagesData.get(isactiveImageview).filteredpath);
                        }

                        if (f.exists()) {
                            bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
                        } else {
                            bitmap = ((BitmapDrawable) add_img_four.getDrawable()).getBitmap();
                        }
                        resultUri = Uri.parse("file://" + allimagesData.get(isactiveImageview).originalpath);
                        croppedBitmap = null;
                        if (opacitybars.getVisibility() == View.VISIBLE) {
                            opacitybars.setVisibility(View.GONE);
                            opacity_image.setImageResource(R.drawable.ic_baseline_opacity_24_normal);
                            opacity_text.setTextColor(getResources().getColor(R.color.defaultcolor));
                        }
                    }
                    ImageView imageView = (ImageView) view;
                    imageView.bringToFront();
                    viewTransformation(imageView, rawEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });


        // Text and sticker handlers record which item was touched, for the close-button timer,
        // show its close button, and pass the event on; they do not change the image slot or the
        // bars.
        textonefulllayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent rawEvent) {
                try {
                    RelativeLayout layout = (RelativeLayout) view;
                    isactivetext = 1;
                    isTextActive = true;
                    isStickerActive = false;
                    view.bringToFront();
                    closetextone.setVisibility(View.VISIBLE);
                    viewTransformation(layout, rawEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        texttwofulllayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent rawEvent) {

                try {
                    isactivetext = 2;
                    isTextActive = true;
                    isStickerActive = false;

                    RelativeLayout layout = (RelativeLayout) view;
                    view.bringToFront();
                    closetexttwo.setVisibility(View.VISIBLE);
                    viewTransformation(layout, rawEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        textthreefulllayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent rawEvent) {
                try {
                    isactivetext = 3;
                    isTextActive = true;
                    isStickerActive = false;

                    RelativeLayout layout = (RelativeLayout) view;

                    view.bringToFront();
                    closetextthree.setVisibility(View.VISIBLE);
                    viewTransformation(layout, rawEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });


        stickeronefulllayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent rawEvent) {
                try {
                    RelativeLayout layout = (RelativeLayout) view;
                    isTextActive = false;
                    isStickerActive = true;
                    isactivesticker = 1;
                    view.bringToFront();
                    closestickerone.setVisibility(View.VISIBLE);
                    viewTransformation(layout, rawEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        stickertwofulllayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent rawEvent) {
                try {
                    RelativeLayout layout = (RelativeLayout) view;
                    isactivesticker = 2;
                    isTextActive = false;
                    isStickerActive = true;

                    view.bringToFront();
                    closestickertwo.setVisibility(View.VISIBLE);
                    viewTransformation(layout, rawEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        stickerthreefulllayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent rawEvent) {

                try {
                    RelativeLayout layout = (RelativeLayout) view;
                    isactivesticker = 3;
                    isTextActive = false;
                    isStickerActive = true;
                    view.bringToFront();
                    closestickerthree.setVisibility(View.VISIBLE);
                    viewTransformation(layout, rawEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });


    }


    /**
     * timestarted is checked on ACTION_DOWN and cleared when the timer finishes. isTextActive and
     * isStickerActive, together with isactivetext and isactivesticker, tell the timer which close
     * button to hide.
     */
    Boolean timestarted = false, isTextActive = false, isStickerActive = false;
    CountDownTimer timerone;
    /**
     * Each slot flag is 1 while its slot is in use and 0 when it is free; results take the first
     * free slot and close buttons set the flag back to 0.
     */
    int onetextactive = 0, twotextactive = 0, threetextactive = 0, isactivetext = 1;
    int onestickeractive = 0, twostickeractive = 0, threestickeractive = 0, isactivesticker = 1;

    /**
     * Shows a 200 x 260 center-cropped preview of the picked photo and toggles the crop question
     * panel; the panel must be hidden at this point, because slideUpDown only toggles.
     */
    public void AskPopupLayout() {
        Picasso.get()
                .load(URI_FOR_ASK_CROP)
                .resize(200, 260)
                .centerCrop()
                .into(imgpreview);
        slideUpDown(askcroplayout);
    }

    /**
     * Defaults: opacity 2 gives alpha 228, fade 4 gives edge length 20, and crop 2 trims about one
     * twentieth of each side.
     */
    public void setDefaultProgress() {
        try {
            opacitybar.setProgress(2);
            fadeopacitybar.setProgress(4);
            cropopacitybar.setProgress(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a fresh 2-second countdown whose finish hides one close button, chosen by the flags
     * as they are when it finishes, not when it started.
     */
    public void timer() {
        try {
            // Hides the close button of the touched text or sticker after two seconds
            timerone = new CountDownTimer(2000, 1000) {
                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {
                    // In each group the last branch also covers any value other than 1 or 2.
                    if (isTextActive) {
                        if (isactivetext == 1) {
                            closetextone.setVisibility(View.GONE);
                        } else if (isactivetext == 2) {
                            closetexttwo.setVisibility(View.GONE);
                        } else {
                            closetextthree.setVisibility(View.GONE);
                        }
                    } else if (isStickerActive) {
                        if (isactivesticker == 1) {
                            closestickerone.setVisibility(View.GONE);
                        } else if (isactivesticker == 2) {
                            closestickertwo.setVisibility(View.GONE);
                        } else {
                            closestickerthree.setVisibility(View.GONE);
                        }
                    }
                    timestarted = false;
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared gesture handler for every movable view: one finger drags, two fingers pinch-scale and
     * rotate. All gesture state lives in activity fields, so a single gesture is tracked at a time
     * across all views.
     */
    private void viewTransformation(View view, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                xCoOrdinate = view.getX() - event.getRawX();
                yCoOrdinate = view.getY() - event.getRawY();
                start.set(event.getX(), event.getY());
                isOutSide = false;
                mode = DRAG;
                lastEvent = null;

                // Only the text and sticker containers passed in here are RelativeLayouts, so only
                // they restart the close-button timer; an older countdown is cancelled first so it
                // cannot hide the button early.
                if (view instanceof RelativeLayout) {
                    if (!timestarted) {
                        if (timerone != null) {
                            timerone.cancel();
                            timer();
                        } else {
                            timer();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // With a second finger within 10 px of the first, mode stays DRAG, which also
                // keeps the later ratio from dividing by a near-zero spacing.
                if (oldDist > 10f) {
                    midPoint(mid, event);
                    mode = ZOOM;
                }

                // Both fingers' positions are stored, but ACTION_MOVE uses only the fact that
                // lastEvent is non-null to allow rotation.
                lastEvent = new float[4];
                lastEvent[0] = event.getX(0);
                lastEvent[1] = event.getX(1);
                lastEvent[2] = event.getY(0);
                lastEvent[3] = event.getY(1);
                // d is the starting angle. Rotation during MOVE applies the change from this angle
                // to the current one, and then moves d along to it.
                d = rotation(event);
                break;
            // With no break, ACTION_UP runs on into the ACTION_OUTSIDE and ACTION_POINTER_UP
            // cases, so lifting the last finger sets isOutSide, resets mode to NONE and clears
            // lastEvent.
            case MotionEvent.ACTION_UP:
                isZoomAndRotate = false;
                if (mode == DRAG) {
                    float x = event.getX();
                    float y = event.getY();
                }
            // ACTION_OUTSIDE also falls through into ACTION_POINTER_UP.
            case MotionEvent.ACTION_OUTSIDE:
                isOutSide = true;
                mode = NONE;
                lastEvent = null;

            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one of two fingers ends the gesture: with mode NONE, the remaining
                // finger does nothing until a new ACTION_DOWN.
                mode = NONE;
                lastEvent = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isOutSide) {

                    if (mode == DRAG) {
                        isZoomAndRotate = false;
                        // A zero-duration animation sets the position straight from the raw finger
                        // position plus the offset stored on ACTION_DOWN.
                        view.animate().x(event.getRawX() + xCoOrdinate).y(event.getRawY() + yCoOrdinate).setDuration(0).start();
                    }
                    if (mode == ZOOM && event.getPointerCount() == 2) {

                        float newDist = spacing(event);
                        if (newDist > 10f) {
                            // The new scale is the ratio of the current finger spacing to the
                            // spacing at the previous event, multiplied by the view's current
                            // scale. Example: fingers going from 100 px to 150 px apart on a view
                            // at scale 1 give 1.5.
                            float scale = (newDist / oldDist) * view.getScaleX();
                            view.setScaleX(scale);
                            view.setScaleY(scale);
                            oldDist = newDist;
                        }
                        // Turns the view by the change in finger angle. Example: d at 30 and a new
                        // angle of 45 turn the view 15 degrees further.
                        if (lastEvent != null) {
                            newRot = rotation(event);
                            view.setRotation(view.getRotation() + (newRot - d));
                            d = newRot;
                        }
                    }
                }
                break;
        }
    }

    /**
     * Angle of the line from the second finger to the first, in degrees from -180 to 180 through
     * atan2. Example: fingers at (200, 100) and (100, 100) give 0; at (100, 200) and (100, 100)
     * they give 90.
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Distance between the first two fingers, truncated to a whole pixel before being returned as
     * a float. Example: offsets 3 and 4 give 5; offsets 10 and 10 give 14.14, returned as 14.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (int) Math.sqrt(x * x + y * y);
    }

    /**
     * Writes the halfway point between the first two fingers into the given point, which is reused
     * instead of reallocated.
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);

    }

    /**
     * Toggles a panel by its current visibility and starts the slide animation before changing it;
     * two calls in a row show and then hide the same panel.
     */
    public void slideUpDown(View view) {

        if (!isPanelShown(view)) {
            // Show the panel
            Animation bottomUp = AnimationUtils.loadAnimation(this,
                    R.anim.bottom_up);

            view.startAnimation(bottomUp);
            view.setVisibility(View.VISIBLE);
        } else {
            // Hide the Panel
            Animation bottomDown = AnimationUtils.loadAnimation(this,
                    R.anim.bottom_down);
            view.startAnimation(bottomDown);
            view.setVisibility(View.GONE);
        }
    }

    private boolean isPanelShown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }


    @Override
    public void onClick(View view) {
        CustomClick(view);
    }

    /**
     * Dispatches every click registered in OntouchInit, by view id.
     */
    public void CustomClick(View view) {
        switch (view.getId()) {


            case R.id.cancel:
                slideUpDown(popuplayout);
                break;
            case R.id.camera:
                try {
                    // The camera writes its photo to a file named from the time to the second in
                    // the public Pictures folder, so two captures in the same second share a name.
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                    String imageFileName = timeStamp + ".jpg";
                    File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    pictureImagePath = storageDir.getAbsolutePath() + "/" + imageFileName;

                    File file = new File(pictureImagePath);
                    // getUriForFile needs a FileProvider declared under this authority and throws
                    // without one; the catch then keeps the popup open.
                    Uri imageUri = FileProvider.getUriForFile(EditorActivity.this, getPackageName() + ".fileprovider", file);
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(cameraIntent, PICK_IMAGE_CAMERA);

                    // The popup closes right after the camera is launched; the photo comes back
                    // through onActivityResult.
                    slideUpDown(popuplayout);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.gallery:
                try {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, PICK_IMAGE_GALLERY);
                    slideUpDown(popuplayout);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.addimage:
                slideUpDown(popuplayout);
                break;
            case R.id.backbtn:
                onBackPressed();
                break;
            case R.id.opacity:
                try {
                    // Checks only slot 0, the first slot filled; with no image there, bitmap is
                    // still null.
                    if (isactiveImageview == 0 && bitmap == null) {
                        Toast.makeText(this, "Please Add Image First", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (filtersLayout.getVisibility() == View.VISIBLE) {
                        filtersLayout.setVisibility(View.GONE);
                        filter_text.setTextColor(getResources().getColor(R.color.defaultcolor));
                    }

                    if (opacitybars.getVisibility() == View.VISIBLE) {
                        opacitybars.setVisibility(View.GONE);
                        opacity_image.setImageResource(R.drawable.ic_baseline_opacity_24_normal);
                        opacity_text.setTextColor(getResources().getColor(R.color.defaultcolor));
                    } else {
                        // Opening the panel resets the bars, and their listeners apply the
                        // defaults to the active slot.
                        setDefaultProgress();
                        opacitybars.setVisibility(View.VISIBLE);
                        opacity_image.setImageResource(R.drawable.ic_baseline_opacity_24);
                        opacity_text.setTextColor(getResources().getColor(R.color.colorPrimary));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.texteditor:
                // The text editor's reply, code 101 with text, font and color or style extras, is
                // handled in onActivityResult.
                Intent intent = new Intent(EditorActivity.this, TextEditorActivity.class);
                startActivityForResult(intent, TEXT_EDITOR);
                break;
            case R.id.save:
                // Saving is offered only while a network connection is reported; the file itself
                // is written locally.
                if (isNetwork()) {
                    confirmDialog("save");
                } else {
                    Toast.makeText(this, "No Internet connection!", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.closestickerone:
                // Closing a sticker hides its container and frees the slot; the old image stays
                // set until the next sticker result replaces it.
                stickeronefulllayout.setVisibility(View.GONE);
                onestickeractive = 0;
                break;

            case R.id.closestickertwo:
                stickertwofulllayout.setVisibility(View.GONE);
                twostickeractive = 0;
                break;

            case R.id.closestickerthree:
                stickerthreefulllayout.setVisibility(View.GONE);
                threestickeractive = 0;
                break;

            case R.id.closetextone:
                // Closing a text also clears its string, so a later result starts from an empty
                // view.
                textonefulllayout.setVisibility(View.GONE);
                textviewone.setText("");
                onetextactive = 0;
                break;

            case R.id.closetexttwo:
                texttwofulllayout.setVisibility(View.GONE);
                textviewtwo.setText("");
                twotextactive = 0;
                break;

            case R.id.closetextthree:
                textthreefulllayout.setVisibility(View.GONE);
                textviewthree.setText("");
                threetextactive = 0;
                break;

            case R.id.topimage:
                isactiveImageview = 0;
                Toast.makeText(EditorActivity.this, "active is" + isactiveImageview, Toast.LENGTH_SHORT).show();
                break;
            case R.id.add_img_one:
                isactiveImageview = 1;
                break;
            case R.id.add_img_two:
                isactiveImageview = 2;
                break;
            case R.id.add_img_three:
                isactiveImageview = 3;
                break;
            case R.id.add_img_four:
                isactiveImageview = 4;
                break;
            // The crop screen's result comes back under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE
            // and is then loaded like any other photo.
            case R.id.crop:
                slideUpDown(askcroplayout);
                Crop(URI_FOR_ASK_CROP);
                break;
            case R.id.dontcrop:
                slideUpDown(askcroplayout);
                // Skipping the crop loads the picked URI as it is.
                resultUri = URI_FOR_ASK_CROP;
                ProcessSelectedImage();

                break;
            default:
                break;
        }
    }

    /**
     * True only when there is an active network and it reports connected; with no network it is
     * false.
     */
    public boolean isNetwork() {
        final ConnectivityManager connectivityManager = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * This writes editor_layout as SaveFile captured it, so the saved image includes every image,
     * text and sticker on it. Returns the absolute file path, or null on failure.
     */
    private String saveFile(Bitmap bitmap) {
        // The drawing cache is null when the layout is too large to cache.
        if (bitmap == null) {
            return null;
        }
        // A random 10 to 99 is appended to the timestamp, so saves in the same second are unlikely
        // to collide. Example: n of 57 makes the name the timestamp followed by 57.png.
        Random rand = new Random();
        int n = rand.nextInt(90) + 10;
        File pictureFile = getOutputMediaFile(n);
        if (pictureFile == null) {
            Log.e("Error", "Error creating File");
            return null;
        }
        // try-with-resources closes the stream on every path, including the failure returns.
        try (FileOutputStream fos = new FileOutputStream(pictureFile)) {
            // PNG is lossless, so the quality value 90 has no effect on the output.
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

    public void Crop(Uri imageUri) {
        CropImage.activity(imageUri).start(this);
    }

    /**
     * Only builds the target File; the file itself is created when saveFile opens its stream. From
     * Android 10 it goes to the app's private files folder, and before that to a
     * MarathiFontStyleApp folder on external storage, created if missing.
     */
    private File getOutputMediaFile(int id) {

        try {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String mImageName = timeStamp + id + ".png";
            File mImageFile;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                mImageFile = new File(getApplicationContext().getFilesDir(), mImageName);
            } else {
                File dir = new File(Environment.getExternalStorageDirectory()+"/MarathiFontStyleApp");
                if (!dir.exists()) {
                    // If the folder cannot be created, null makes saveFile report failure.
                    if (!dir.mkdirs()) {
                        return null;
                    }
                }
                mImageFile = new File(dir.getPath() + File.separator + mImageName);
            }
            return mImageFile;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * purpose "back" asks to leave and finishes the activity on Yes; any other value asks to save
     * and starts SaveFile. Back and outside taps cannot dismiss the dialog, so one of its buttons
     * must be pressed.
     */
    private void confirmDialog(String purpose) {
        try {
            final AlertDialog dialog = new AlertDialog.Builder(EditorActivity.this).create();

            if (purpose.equals("back")) {
                dialog.setMessage("Cancel Editing?");
            } else {
                dialog.setMessage("Save Image?");
            }
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (purpose.equals("back")) {
                        finish();
                    } else {
                        new SaveFile().execute();
                    }
                }
            });
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a blocking progress dialog, captures editor_layout on the UI thread and writes it in
     * the background. It then opens SuccessActivity with the saved path and closes the editor, or
     * shows an error toast.
     */
    public class SaveFile extends AsyncTask<Void, Void, String> {
        AlertDialog dialog;
        /**
         * This field hides the activity's own bitmap inside this class, so saveFile receives the
         * captured layout, not the working image.
         */
        Bitmap bitmap;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AlertDialog.Builder builder = new AlertDialog.Builder(EditorActivity.this);
            builder.setCancelable(false);
            builder.setView(R.layout.layout_loading_dialog);
            dialog = builder.create();
            dialog.show();
            // The layout is captured here, on the UI thread; only the file is written off it.
            editor_layout.setDrawingCacheEnabled(true);
            editor_layout.buildDrawingCache();
            bitmap = editor_layout.getDrawingCache();
        }

        @Override
        protected String doInBackground(Void... voids) {
            return saveFile(bitmap);
        }

        @Override
        protected void onPostExecute(String result) {
            // The progress dialog is dismissed in both cases; on failure the editor stays open
            // with its content.
            super.onPostExecute(result);
            if (result == null) {
                Toast.makeText(EditorActivity.this, "Error occured! Please try again", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            } else {
                dialog.dismiss();
                Intent intent = new Intent(EditorActivity.this, SuccessActivity.class);
                intent.putExtra("path", result);
                startActivity(intent);
                finish();
            }


        }
    }

    /**
     * Does no background work; its only effect is that OntouchInit runs in onPostExecute, after
     * onCreate has returned.
     */
    public class InitOntouchAsync extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }

        // The views are set up on the UI thread, which alone may change them.
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                OntouchInit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    Boolean isChangeFilterClicked = false;
    int currentselectedFilter = 0;
    /**
     * Set true whenever a different image becomes the working bitmap, by ProcessSelectedImage or
     * by touching another image slot.
     */
    Boolean isFilterSourceImageChanged = false;


}
