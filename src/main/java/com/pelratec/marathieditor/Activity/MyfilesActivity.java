/*
 * Shows the PNGs saved by the editor as a two-column image grid. LoadFilesFromStorage fills the
 * shared all_paths list off the UI thread. It reads the same places MainActivity writes to: the
 * app's internal files on Android 10 and later, and the external-storage folder before that.
 * onPostExecute then either hands the list to setImages or shows the empty-state text. onResume
 * reloads the list once whenever AppConstants.isBannerDeleted is set.
 */
package com.pelratec.marathieditor.Activity;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratec.marathieditor.R;
import com.pelratec.marathieditor.adapter.BannerListAdapter;
import com.pelratec.marathieditor.constants.AppConstants;

import java.io.File;
import java.util.ArrayList;

public class MyfilesActivity extends AppCompatActivity {
    RecyclerView all_images;
    TextView error_text;
    Toolbar toolbar;
    /**
     * Listing of the external folder, used only on devices older than Android 10.
     */
    File[] mfiles;
    /**
     * Written in doInBackground and read on the UI thread in onPostExecute and setImages; null or
     * empty means nothing was found.
     */
    ArrayList<Uri> all_paths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myfiles);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("My Gallery");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        all_images = findViewById(R.id.all_images);
        error_text = findViewById(R.id.error_text);
        new LoadFilesFromStorage().execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so one deletion leads to one toast and one reload.
        if (AppConstants.isBannerDeleted){
            AppConstants.isBannerDeleted = false;
            Toast.makeText(this,"Image Deleted",Toast.LENGTH_SHORT).show();
            new LoadFilesFromStorage().execute();
        }
    }

    public class LoadFilesFromStorage extends AsyncTask<Void, Void, Void> {
        AlertDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AlertDialog.Builder builder = new AlertDialog.Builder(MyfilesActivity.this);
            builder.setCancelable(false);
            builder.setView(R.layout.layout_loading_dialog);
            dialog = builder.create();
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // A reload after the last image was deleted must not list the previous paths.
            all_paths = null;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    // fileList names every file in the app's files directory; only names
                    // containing ".png" are kept, so a name such as a.png.bak would also pass.
                    String[] allfiles = getApplicationContext().fileList();
                    if (allfiles != null && allfiles.length > 0) {
                        all_paths = new ArrayList<>();
                        for (int i = 0; i < allfiles.length; i++) {
                            if (allfiles[i].contains(".png")) {
                                File file = new File(getApplicationContext().getFilesDir(), allfiles[i]);
                                // Uri.parse of a plain absolute path gives a Uri with no scheme
                                // that holds just that path.
                                all_paths.add(Uri.parse(file.getAbsolutePath()));
                            }
                        }
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            } else {
                try {
                    String path = Environment.getExternalStorageDirectory() + "/" + "MarathiFontStyleApp";
                    File appDirectory = new File(path);
                    if (appDirectory.isDirectory()) {
                        mfiles = appDirectory.listFiles();
                        all_paths = new ArrayList<>();
                        // Before Android 10, every entry whose path lacks "pdf" is listed, so
                        // files that are not PNGs also appear; an existing but empty folder leaves
                        // an empty list.
                        if (mfiles.length > 0) {
                            for (int i = 0; i < mfiles.length; i++) {
                                if (!mfiles[i].getAbsolutePath().contains("pdf")) {
                                    all_paths.add(Uri.parse(mfiles[i].getAbsolutePath()));
                                }
                            }
                        }
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            try {
                dialog.dismiss();
                // the list stays null when no storage folder or files exist yet
                if (all_paths != null && all_paths.size() > 0) {
                    setImages();
                } else {
                    error_text.setVisibility(View.VISIBLE);
                    all_images.setVisibility(View.GONE);
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    public void setImages(){
        BannerListAdapter imginfoadapter = new BannerListAdapter(this, null, true, all_paths, null);
        // A span count of 2 lays the images out in two columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        // A reload keeps the dividers added the first time.
        if (all_images.getItemDecorationCount() == 0) {
            all_images.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL));
            all_images.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        }
        all_images.setLayoutManager(gridLayoutManager);
        all_images.setAdapter(imginfoadapter);
    }
}
