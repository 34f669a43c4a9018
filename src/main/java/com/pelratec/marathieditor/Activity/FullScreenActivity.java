/*
 * Shows one image file full screen, loaded with Picasso from the path given in the launching
 * intent. The toolbar's back arrow acts like the back key. A delete button is shown and wired only
 * when the intent marks the caller as the gallery; pressing it deletes the file, raises a shared
 * flag when the deletion succeeds, and closes the screen.
 */
package com.pelratec.marathieditor.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pelratec.marathieditor.R;
import com.pelratec.marathieditor.constants.AppConstants;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Shows the image file at the "path" extra. Opened from My Gallery ("fromMyfiles" = "yes") it
 * also offers delete, which removes the file and lets the gallery reload its list.
 */
public class FullScreenActivity extends AppCompatActivity {
    Toolbar toolbar;
    ImageView fullimage;
    Button delete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Image");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The "path" extra must be present: a null string here would fail in the File constructor
        // before anything is shown.
        final File file = new File(getIntent().getStringExtra("path"));
        fullimage = findViewById(R.id.fullimage);
        Picasso.get().load(file).into(fullimage);

        delete = findViewById(R.id.delete);
        // Comparing from the constant side keeps a missing extra (null) from throwing; any value
        // but "yes" leaves the button as the layout sets it.
        if ("yes".equals(getIntent().getStringExtra("fromMyfiles"))) {
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is raised only when the file was really removed, so a failed delete
                    // does not signal a change to the gallery.
                    if (file.delete()) {
                        AppConstants.isBannerDeleted = true;
                    }
                    // The screen closes whether or not the delete succeeded.
                    finish();
                }
            });
        }
    }
}
