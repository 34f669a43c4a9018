/*
 * Shows three buttons, each of which opens a fixed YouTube video by its id. PlayVideo first tries
 * the YouTube app through a vnd.youtube URI. When no activity handles that URI, it opens the watch
 * page URL through whatever handles http links.
 */
package com.pelratec.marathieditor.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pelratec.marathieditor.R;

public class VideoDemoActivity extends AppCompatActivity {
    Toolbar toolbar;
    Button onevideo,twovideo,threevideo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_demo);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Video Demo");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        onevideo=findViewById(R.id.onevideo);
        twovideo=findViewById(R.id.twovideo);
        threevideo=findViewById(R.id.threevideo);

        onevideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button passes its own fixed id, which PlayVideo places unchanged into both
                // URIs.
                PlayVideo("z0cgRmFy1UQ");
            }
        });

        twovideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayVideo("sNgfLKfT5D4");
            }
        });

        threevideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayVideo("Srqbzhb4kz8");
            }
        });

    }

    public void PlayVideo(String videoid)
    {
        // Both intents are built from the same id before either is started; the app intent is
        // tried first.
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoid));
        Intent webIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.youtube.com/watch?v=" + videoid));
        // Only the app intent is guarded. ActivityNotFoundException from it switches to the web
        // page.
        try {
            startActivity(appIntent);
        } catch (ActivityNotFoundException ex) {
            startActivity(webIntent);
        }
    }
}
