/*
 * Shows the steps to follow after buying a custom keyboard theme and lets the buyer email their
 * order. onCreate reads the order id from the "orderId" extra into a static field, shows it, and
 * fills the HTML instruction texts. The send button and the order id text both open an email draft
 * whose subject carries that id.
 */
package com.dorrovio.keyboardsms.thememanager.screens.activity.CustomKeyboard;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.talnerix.keyboardplus.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class InstructionsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * This field is static, so PreCustomVip.onProductPurchased also writes it. onCreate overwrites
     * it with the intent extra, which is null when the starting activity added none.
     */
    public static String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_instructions);

        findViewById(R.id.sendEmail).setOnClickListener(this);
        findViewById(R.id.orderInfo).setOnClickListener(this);

        orderId = getIntent().getStringExtra("orderId");

        ((TextView) findViewById(R.id.descriptionEmailId)).setText(Html.fromHtml(getString(R.string.description_email)));
        ((TextView) findViewById(R.id.describeThemeId)).setText(Html.fromHtml(getString(R.string.describe_theme)));
        ((TextView) findViewById(R.id.exempleGoodEmailId)).setText(Html.fromHtml(getString(R.string.text_exemple_goog_email)));
        ((TextView) findViewById(R.id.orderInfo)).setText(orderId);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sendEmail:
                composeEmail();
                break;
            case R.id.orderInfo:
                composeEmail();
                break;
        }
    }

    /**
     * Builds a mailto draft addressed to the shop, with a prompt in the body and the order id in
     * the subject. If no app can handle the intent, nothing happens.
     */
    public void composeEmail() {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"orders1@shop.example"});
        intent.putExtra(Intent.EXTRA_TEXT, "Describe your theme here: \n");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Order number: " + orderId);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }
}
