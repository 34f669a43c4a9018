/*
 * Shows the image saved by MainActivity, whose absolute path arrives as the "path" extra. The path
 * becomes a content Uri through FileProvider, Picasso loads it into the preview, and animate fades
 * the preview in and shows the saved status. Tapping the preview opens FullScreenActivity with the
 * same raw path. Any exception in this sequence is caught and printed, leaving the layout as
 * inflated.
 */
package com.pelratec.marathieditor.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.pelratec.marathieditor.R;
import com.squareup.picasso.Picasso;

import java.io.File;

public class SuccessActivity extends AppCompatActivity {
    private final String TAG = SuccessActivity.class.getSimpleName();
    ImageView icon_tick, imgpreview;
    ProgressBar progressbar;
    TextView status;
    Uri uri;
    Toolbar toolbar;
    private LinearLayout adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Preview");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        try {

            imgpreview = findViewById(R.id.imgpreview);
            progressbar = findViewById(R.id.progressbar);
            status = findViewById(R.id.status);
            icon_tick = findViewById(R.id.icon_tick);
            // A missing extra leaves path null; new File(null) then throws, the catch below
            // absorbs it, and no preview is loaded.
            String path = getIntent().getStringExtra("path");
            File file = new File(path);
            // The authority must match a FileProvider declared as the package name plus
            // ".fileprovider"; getUriForFile throws for a file outside that provider's configured
            // paths.
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);

            imgpreview.setVisibility(View.VISIBLE);
            progressbar.setVisibility(View.GONE);
            Picasso.get().load(uri).into(imgpreview);

            animate();
            imgpreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SuccessActivity.this, FullScreenActivity.class);
                    intent.putExtra("path", path);
                    startActivity(intent);
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }



    /**
     * Starts the preview fully transparent and fades it to opaque over 2000 ms; setListener(null)
     * clears any listener left on the view's animator.
     */
    public void animate() {
        imgpreview.setAlpha(0f);
        imgpreview.setVisibility(View.VISIBLE);
        imgpreview.animate().alpha(1f).setDuration(2000).setListener(null);
        icon_tick.setVisibility(View.VISIBLE);
        status.setText("Image Saved");
    }


}
