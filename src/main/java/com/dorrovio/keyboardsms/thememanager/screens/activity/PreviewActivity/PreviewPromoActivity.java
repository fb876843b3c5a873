/*
 * Preview screen for one of two hard-coded promoted themes, chosen by the "themeName" intent
 * extra: "GreenFlame" or "Electric" each set a package id, an analytics name and a banner
 * drawable. Download logs an event and opens the package's store page through goMarket, share
 * sends a web store URL built from the same id, and close finishes the screen. The analytics
 * module is read from the application after the views are set up, and only click handlers use it,
 * so they always find it set.
 */
package com.dorrovio.keyboardsms.thememanager.screens.activity.PreviewActivity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.caldevo.android.velnenor.MainApplication;
import com.talnerix.keyboardplus.R;
import com.talnerix.keyboardplus.utils.Log;

import module.themejunky.com.tj_gae.Module_GoogleAnalyticsEvents;

public class PreviewPromoActivity extends Activity implements View.OnClickListener {
    private String storeLink;
    private RelativeLayout close;
    private int themePic;
    private String nameThemePromo;
    private ImageView mImageShake;

    private Module_GoogleAnalyticsEvents mGAE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_promo);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fetchViewsAndInits();

        // Google Analytics Events Module
        mGAE = ((MainApplication)this.getApplication()).mGAE;

        // The shake image is looked up here, after fetchViewsAndInits, and handed to the
        // application's shake helper with two timing values.
        mImageShake =  (ImageView)this.findViewById(R.id.nImageShake);
        ((MainApplication)this.getApplication())
                .startShakeImage(this,
                        mImageShake,
                        1000,
                        2000);


    }

    private void fetchViewsAndInits() {
        // The extra must exist, or equals is called on null and throws. Any other name leaves
        // storeLink and nameThemePromo null and themePic 0, so the store link then ends in "null".
        if (getIntent().getSerializableExtra("themeName").equals("GreenFlame")) {
            storeLink = "com.keyboard.plus.theme.redhd";
            nameThemePromo = "GreenFlame";
            themePic = R.drawable.banner_velvet;
        } else if (getIntent().getSerializableExtra("themeName").equals("Electric")) {
            storeLink = "com.keyboardplus.voice";
            nameThemePromo = "ElectricColor";
            themePic = R.drawable.electrichard;

        }

        LinearLayout download = (LinearLayout) findViewById(R.id.download);
        download.setOnClickListener(this);
        findViewById(com.kplayout2019.R.id.close).setOnClickListener(this);
        RelativeLayout share = (RelativeLayout) findViewById(R.id.share);
        share.setOnClickListener(this);
        ImageView ivKeyboard = (ImageView) findViewById(R.id.ivKeyboard);
        // themePic is a drawable resource id, so Glide loads the banner from app resources rather
        // than from a URL.
        Glide.with(this.getApplicationContext()).load(themePic).into(ivKeyboard);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.download) {
            Log.d("asdfawef", "asta e");

            ((MainApplication)PreviewPromoActivity.this.getApplication()).setEvents(PreviewPromoActivity.this.mGAE, "FE-Promo","Preview", "Downloaded "+nameThemePromo);
            PreviewPromoActivity.this.mGAE.getEvents("Promo", "Preview", "Downloaded "+nameThemePromo);

            goMarket();
        } else if (v.getId() == R.id.share) {
            ((MainApplication)PreviewPromoActivity.this.getApplication()).setEvents(PreviewPromoActivity.this.mGAE, "FE-Promo","Preview", "Shared "+nameThemePromo);
            PreviewPromoActivity.this.mGAE.getEvents("Promo", "Preview", "Shared "+nameThemePromo);

            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Keyboard Plus Theme");
            // Sharing always uses the web URL built from the package id, which any receiving app
            // can open, unlike goMarket's market scheme.
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="+storeLink);
            startActivity(Intent.createChooser(sharingIntent, "Share Theme URL"));
        } else if (v.getId() == com.kplayout2019.R.id.close) {
            finish();
        }


    }

    private void goMarket() {
        // The market scheme is tried first; if no app can handle it, startActivity throws
        // ActivityNotFoundException and the web URL with the same id is opened instead.
        Uri marketUri = Uri.parse("market://details?id=" + storeLink);
        Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
        // NO_HISTORY keeps the launched store screen out of the history stack once the user leaves
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + storeLink)));
        }
    }


}
