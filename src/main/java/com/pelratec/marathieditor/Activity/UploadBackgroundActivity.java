/*
 * Lets the user choose an editor background, either from three bundled drawables in a two-column
 * grid or from the device gallery, and then opens EditorActivity. Both paths meet in
 * LoadNextActivity. When an interstitial ad is loaded it is shown first, and its onAdClosed
 * callback calls LoadNextActivity; otherwise LoadNextActivity runs at once. isBannerClicked
 * records which path was taken last and decides which extra goes on the intent, so it is set
 * before the ad or the next screen is reached.
 */
package com.pelratec.marathieditor.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.pelratec.marathieditor.Model.BackgroundBannerModel;
import com.pelratec.marathieditor.R;
import com.pelratec.marathieditor.adapter.BannerListAdapter;

import java.util.ArrayList;

public class UploadBackgroundActivity extends AppCompatActivity implements BannerListAdapter.bannerClick {
    Toolbar toolbar;

    /**
     * True after a bundled tile tap and false after the upload button; LoadNextActivity reads it.
     */
    public boolean isBannerClicked;
    Button upload;
    /**
     * Request code that onActivityResult checks to recognise the gallery result.
     */
    int PICK_IMAGE_GALLERY = 2;
    Uri selectedImage;

    /**
     * Drawable id of the tapped bundled background, passed on to the editor.
     */
    Integer BannerPath;
    ArrayList<BackgroundBannerModel> allbgbanners;

    /**
     * Each instance has its own ad, so a finished screen is not kept alive by it.
     */
    public InterstitialAd mInterstitialAd;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. A null data intent throws at getData, the exception is caught
        // below, and nothing opens.
        if (requestCode == PICK_IMAGE_GALLERY) {
            try {
                selectedImage = data.getData();

                if (selectedImage != null) {
                    // A picked image goes through the ad when one is loaded; closing the ad then
                    // opens the editor.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        LoadNextActivity();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_background);

        try {
            // The ad starts loading as the screen is created, so it may be ready once a background
            // is chosen. A failure is printed and the screen still builds.
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Closing the ad is what continues to the editor after an ad has been shown.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    LoadNextActivity();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Select Background");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        upload=findViewById(R.id.upload);
        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery opens only when isNetwork reports a connection. isBannerClicked is
                // cleared first so LoadNextActivity passes the picked URI rather than an earlier
                // banner id.
                if (isNetwork()) {
                    isBannerClicked = false;
                    Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // Start the Intent
                    startActivityForResult(i, PICK_IMAGE_GALLERY);
                } else {
                    Toast.makeText(UploadBackgroundActivity.this, "No Internet connection!", Toast.LENGTH_SHORT).show();
                }
            }
        });


        allbgbanners=new ArrayList<BackgroundBannerModel>();
        allbgbanners.add(new BackgroundBannerModel(R.drawable.bgone));
        allbgbanners.add(new BackgroundBannerModel(R.drawable.bgtwo));
        allbgbanners.add(new BackgroundBannerModel(R.drawable.bgthree));
        RecyclerView bannerlist = findViewById(R.id.bannerlist);
        bannerlist.setLayoutManager(new GridLayoutManager(this, 2));
        // This activity is passed as the adapter's bannerClick listener, so taps on a tile arrive
        // in onBannerClick.
        bannerlist.setAdapter(new BannerListAdapter(this, allbgbanners, false, null, this));

    }

    /**
     * A tapped bundled background goes on as a picked image does, through the ad when one is
     * loaded.
     */
    @Override
    public void onBannerClick(Integer imagepath) {
        BannerPath = imagepath;
        isBannerClicked = true;
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            LoadNextActivity();
        }
    }

    public void LoadNextActivity() {
        try {
            // A tapped banner's drawable id goes as "serverPath"; otherwise the picked image URI
            // is passed as a string under "bgpath", and a null selectedImage throws here and is
            // caught.
            Intent ii = new Intent(UploadBackgroundActivity.this, EditorActivity.class);
            if (isBannerClicked) {
                // The cast unboxes BannerPath so the extra is stored as an int.
                ii.putExtra("serverPath", (int) BannerPath);
            } else {
                ii.putExtra("bgpath", selectedImage.toString());
            }
            startActivity(ii);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * True only when an active network exists and is connected; a null active network counts as
     * offline.
     */
    public boolean isNetwork() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
