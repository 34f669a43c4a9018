/*
 * Entry screen of the app: each of its five buttons starts one screen, and one listener, the
 * activity itself, serves all of them. The button ids are matched in a switch and mapped to the
 * activity to start.
 */
package com.pelratec.marathieditor.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pelratec.marathieditor.R;

/**
 * The first screen: one entry for each of the app's screens.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Each button shares the same listener; onClick tells them apart by view id, so a button
        // added to the layout also needs a case below.
        findViewById(R.id.marathieditor).setOnClickListener(this);
        findViewById(R.id.photoeditor).setOnClickListener(this);
        findViewById(R.id.texteffects).setOnClickListener(this);
        findViewById(R.id.mygallery).setOnClickListener(this);
        findViewById(R.id.videodemo).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // An id with no case falls through and does nothing.
        switch (view.getId()) {
            case R.id.marathieditor:
                startActivity(new Intent(this, MainActivity.class));
                break;
            case R.id.photoeditor:
                startActivity(new Intent(this, UploadBackgroundActivity.class));
                break;
            case R.id.texteffects:
                startActivity(new Intent(this, TextEffectsActivity.class));
                break;
            case R.id.mygallery:
                startActivity(new Intent(this, MyfilesActivity.class));
                break;
            case R.id.videodemo:
                startActivity(new Intent(this, VideoDemoActivity.class));
                break;
        }
    }
}
