/*
 * Shows an eight-page auto-scrolling promo pager for a custom keyboard offer and sells that offer
 * through in-app billing. onCreate binds the views and the page listener, opens a BillingProcessor
 * with this activity as its handler, and then builds the two image layout parameter objects that
 * the listener swaps between. Tapping the purchase button logs an analytics event when one is
 * available and starts the purchase. The billing result comes back through onActivityResult into
 * the processor, which then calls onProductPurchased. A completed purchase subscribes to a
 * messaging topic named by the order id, hands that id to InstructionsActivity and closes this
 * screen.
 */
package com.dorrovio.keyboardsms.thememanager.screens.activity.CustomKeyboard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.firebase.messaging.FirebaseMessaging;
import com.caldevo.android.velnenor.MainApplication;
import com.talnerix.keyboardplus.R;
import com.talnerix.keyboardplus.iap.vip.fragments.VIPPromoPageFragment;
import com.talnerix.keyboardplus.utils.AutoScrollViewPager;
import com.talnerix.keyboardplus.utils.Log;
import com.viewpagerindicator.CirclePageIndicator;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class CustomVipPurchaseActvity extends AppCompatActivity implements BillingProcessor.IBillingHandler, View.OnClickListener {

    private static String TAG = CustomVipPurchaseActvity.class.getSimpleName();
    private BillingProcessor bp;
    /**
     * Order id of the last completed purchase; it is set only in onProductPurchased and passed on
     * as the "orderId" extra.
     */
    private String orderId;
    private ScreenSlidePagerAdapter mPagerAdapter;

    private AutoScrollViewPager mPager;
    private AutoScrollViewPager mPager2;
    /**
     * Index of the page last reported by onPageSelected; the switch there reads it right after
     * writing it.
     */
    private int page = 0;
    private Boolean userHasPurchase = false;
    private CirclePageIndicator indicator;
    private ImageView image;
    private TextView pagerSubTitleTv;
    private TextView pagerTitleTv;
    private TextView titleTv;
    private TextView titleTv2;
    private LinearLayout.LayoutParams normalSizePager;
    private LinearLayout.LayoutParams largeSizePager;
    private Typeface typefaceBold;
    private Typeface typefaceRegular;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom);

        fetchViews();

        initBilling();

        // These are built after fetchViews has attached the page listener, so both stay null until
        // onCreate finishes. Width fills the parent and the heights come from integer resources:
        // normal for pages 0 to 2, large for pages 3 to 7.
        normalSizePager = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getInteger(R.integer.size_auto_scrol_view));

        largeSizePager = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getInteger(R.integer.size_auto_scrol_view_extra));


    }

    /**
     * Binds the screen's views, applies fonts and the page-0 texts, then attaches the adapter, the
     * page listener and the dot indicator to the first pager.
     */
    private void fetchViews() {

        image = (ImageView) findViewById(R.id.imageId);
        titleTv = (TextView) findViewById(R.id.titleTv);
        titleTv2 = (TextView) findViewById(R.id.titleTv2);


        //first pager
        mPager = (AutoScrollViewPager) findViewById(R.id.pager);
        pagerTitleTv = (TextView) findViewById(R.id.pagerTitleTv);
        pagerSubTitleTv = (TextView) findViewById(R.id.pagerSubTitleTv);

        indicator = (CirclePageIndicator) findViewById(R.id.indicator);

        // Fonts are loaded from files in the app's assets; createFromAsset throws if a file is
        // missing.
        typefaceBold = Typeface.createFromAsset(getAssets(), "Montserrat-Bold.ttf");
        typefaceRegular = Typeface.createFromAsset(getAssets(), "Montserrat-Regular.ttf");

        findViewById(R.id.purchaseVIPBtn).setOnClickListener(this);

        titleTv.setTypeface(typefaceBold);
        pagerSubTitleTv.setTypeface(typefaceRegular);

        // Page 0's texts are set here as well, because the listener fills them only when a page is
        // selected.
        titleTv.setText(Html.fromHtml(getString(R.string.custom_head_title_1)));
        ((TextView) findViewById(R.id.pagerSubTitleTv2)).setText(Html.fromHtml(getString(R.string.custom_subtitle_11)));

        mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());


        mPager.setAdapter(mPagerAdapter);
        // Touching the pager stops its automatic scrolling; onPause stops it too.
        mPager.setStopScrollWhenTouch(true);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                page = position;
                switch (page) {
                    case 0:
                        titleTv.setVisibility(View.VISIBLE);
                        titleTv2.setVisibility(View.GONE);

                        image.setLayoutParams(normalSizePager);
                        image.setImageResource(R.drawable.custom_keyboard_viewpager_11);

                        pagerSubTitleTv.setVisibility(View.VISIBLE);

                        titleTv.setText(Html.fromHtml(getString(R.string.custom_head_title_1)));
                        pagerSubTitleTv.setText(R.string.custom_subtitle_1);
                        ((TextView) findViewById(R.id.pagerSubTitleTv2)).setText(Html.fromHtml(getString(R.string.custom_subtitle_11)));

                        findViewById(R.id.based_onId).setVisibility(View.VISIBLE);
                        findViewById(R.id.pagerSubTitleTv2).setVisibility(View.VISIBLE);
                        break;

                    case 1:
                        titleTv.setVisibility(View.GONE);
                        titleTv2.setVisibility(View.VISIBLE);

                        // The margin is written into the shared normalSizePager object. Once page
                        // 1 has been shown, pages 0 and 2 also carry the 50-pixel top margin.
                        normalSizePager.setMargins(0, 50, 0, 0);
                        image.setLayoutParams(normalSizePager);

                        image.setImageResource(R.drawable.custom_keyboard_viewpager_22);
                        pagerSubTitleTv.setVisibility(View.VISIBLE);

                        titleTv2.setText(Html.fromHtml(getString(R.string.custom_head_title_2)));
                        pagerSubTitleTv.setText(R.string.custom_subtitle_2);

                        findViewById(R.id.based_onId).setVisibility(View.GONE);
                        findViewById(R.id.pagerSubTitleTv2).setVisibility(View.GONE);
                        break;
                    case 2:
                        titleTv.setVisibility(View.GONE);
                        titleTv2.setVisibility(View.VISIBLE);

                        image.setLayoutParams(normalSizePager);
                        image.setImageResource(R.drawable.custom_keyboard_viewpager_33);
                        pagerSubTitleTv.setVisibility(View.VISIBLE);


                        titleTv2.setText(Html.fromHtml(getString(R.string.custom_head_title_3)));
                        pagerSubTitleTv.setText(Html.fromHtml(getString(R.string.custom_subtitle_3)));

                        findViewById(R.id.based_onId).setVisibility(View.GONE);
                        findViewById(R.id.pagerSubTitleTv2).setVisibility(View.GONE);
                        break;
                    case 3:
                        titleTv.setVisibility(View.VISIBLE);
                        titleTv2.setVisibility(View.GONE);

                        image.setLayoutParams(largeSizePager);
                        image.setImageResource(R.drawable.got_theme);

                        titleTv.setText(R.string.custom_head_title_4);
                        pagerSubTitleTv.setVisibility(View.GONE);

                        findViewById(R.id.based_onId).setVisibility(View.GONE);
                        findViewById(R.id.pagerSubTitleTv2).setVisibility(View.GONE);
                        break;
                    // Pages 4 to 7 change only the image and its size. Titles and subtitle
                    // visibility stay as the previous page left them, which is page 3's layout
                    // when the pager moves one page at a time.
                    case 4:
                        image.setImageResource(R.drawable.theme2_ironman);
                        image.setLayoutParams(largeSizePager);
                        break;
                    case 5:
                        image.setImageResource(R.drawable.heartstone);
                        image.setLayoutParams(largeSizePager);
                        break;
                    case 6:
                        image.setImageResource(R.drawable.hearts);
                        image.setLayoutParams(largeSizePager);
                        break;
                    case 7:
                        image.setImageResource(R.drawable.fantastic_beasts);
                        image.setLayoutParams(largeSizePager);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Bound after setAdapter, because the indicator needs the pager to have an adapter already
        // in order to count its dots.
        indicator.setViewPager(mPager);
    }

    /**
     * Releases any previous processor before making a new one, so only one billing connection is
     * held. A failure to release is printed and ignored.
     */
    private void initBilling() {
        try {
            if (bp != null) {
                bp.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The license key comes from a string resource, and this activity receives every billing
        // callback.
        bp = new BillingProcessor(CustomVipPurchaseActvity.this, getString(R.string.iap_license_key), this);
    }


    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        if (details != null) {
            Intent i = new Intent(this, InstructionsActivity.class);

            orderId = details.orderId;
            // The order id doubles as a Firebase messaging topic name, so messages sent to that
            // topic reach this device.
            FirebaseMessaging.getInstance().subscribeToTopic(orderId);

            i.putExtra("orderId", orderId);
            Log.d(TAG, orderId);

            startActivity(i);
            // Finishing removes the purchase screen, so Back from the instructions does not return
            // here.
            finish();
        } else {
            Log.d(TAG, "TransactionDetails is null");
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    @Override
    public void onBillingInitialized() {
        Log.d(TAG, "onBillingInitialized");
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.purchaseVIPBtn:
                // The analytics object on MainApplication may be null. In that case the event is
                // skipped, but the purchase still starts.
                if (((MainApplication) getApplication()).mGAE != null) {
                    ((MainApplication) getApplication()).mGAE.getEvents("Custom", "Purchase button", "Click on purchase button");
                }
                // Starts the purchase flow for the product id stored in resources; its result
                // comes back through onActivityResult.
                bp.purchase(CustomVipPurchaseActvity.this, getResources().getString(R.string.custom_google_billing_purchase_id));

                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Auto scrolling stops whenever the screen leaves the foreground.
        mPager.stopAutoScroll();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {

        // Releases the billing connection before the activity is torn down.
        if (bp != null) {
            bp.release();
        }

        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so that Calligraphy can apply fonts to the views inflated by this
        // activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor consumes the results of its own purchase requests, and any other
        // result goes to the default handling.
        if (!bp.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    private class ScreenSlidePagerAdapter extends FragmentPagerAdapter {


        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is a new VIPPromoPageFragment for its index. FragmentPagerAdapter keeps
            // the fragments it has created and calls getItem only for pages it has none for.
            return VIPPromoPageFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            // Must match the cases handled in onPageSelected and the pages
            // VIPPromoPageFragment.newInstance can build.
            return 8;
        }
    }
}
