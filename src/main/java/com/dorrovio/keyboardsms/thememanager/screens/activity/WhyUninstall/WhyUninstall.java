/*
 * Asks the user why they are removing a theme, checks that a reason was given, then opens the
 * system uninstall screen for the package named in the launching intent and closes itself. The top
 * radio group controls what is visible: the second option reveals a nested group of sub-reasons,
 * and the fourth replaces the whole list with a free-text field, tracked by otherReasonShown.
 * onClick reads that state both to validate and to pick which text to log. onBackPressed undoes
 * the free-text swap before it lets the activity close.
 */
package com.dorrovio.keyboardsms.thememanager.screens.activity.WhyUninstall;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.IdRes;
import android.support.v4.content.SharedPreferencesCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnerix.keyboardplus.R;

public class  WhyUninstall extends AppCompatActivity implements View.OnClickListener
{
  private RadioButton first, second, third, fourth;
  private CardView cardView;
  private RadioButton secondCrashes, secondApply;
  /**
   * Set only when the free-text panel replaces the list. The fourth button is unchecked at that
   * moment, so this flag, not fourth.isChecked(), is what records the "other" choice.
   */
  private boolean otherReasonShown = false;
  private RelativeLayout otherReason;
  private RadioGroup groupRB;
  private EditText reason;
  private TextView nothingSelectedText;
  /**
   * Package handed to the uninstaller as a "package:" URI.
   */
  private String packeName;
  /**
   * Request code for the uninstall activity, parsed from a string extra.
   */
  private int flagUninstall;


  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.why_uninstall_activity);
    // Stretches the window to full width and height, whatever size the layout or theme would
    // otherwise give it.
    getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    packeName = getIntent().getStringExtra("packeName");
    // The extra arrives as a string; if it is missing or is not a decimal integer,
    // Integer.parseInt throws NumberFormatException and onCreate fails.
    flagUninstall = Integer.parseInt(getIntent().getStringExtra("flagUninstall"));
    Log.d("Dasd", String.valueOf(flagUninstall));

    fetchViewsAndInits();
  }

  private void fetchViewsAndInits()
  {

    first = (RadioButton) findViewById(R.id.firstRadioButton);
    second = (RadioButton) findViewById(R.id.secondRadioButton);
    third = (RadioButton) findViewById(R.id.thirdRadioButton);
    fourth = (RadioButton) findViewById(R.id.fourthRadioButton);
    cardView = (CardView) findViewById(R.id.cardViewId);

    secondCrashes = (RadioButton) findViewById(R.id.secondRBCrashes);
    secondApply = (RadioButton) findViewById(R.id.secondRBApply);

    otherReason = (RelativeLayout) findViewById(R.id.otherReason);
    // Nested group holding the second option's sub-reasons; it is a final local because only the
    // listener below uses it.
    final RadioGroup secondRBGroup = (RadioGroup) findViewById(R.id.secoundRBGroup);
    groupRB = (RadioGroup) findViewById(R.id.groupRBid);
    reason = (EditText) findViewById(R.id.reason);
    nothingSelectedText = (TextView) findViewById(R.id.text_nothing_selected);

    // Removes the card's background and shadow so that only its content shows.
    cardView.setCardBackgroundColor(Color.TRANSPARENT);
    cardView.setCardElevation(0);


    // Tapping the text field hides any validation message shown earlier.
    reason.setOnClickListener(this);
    findViewById(R.id.btnRemoveTheme).setOnClickListener(this);


    groupRB.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
    {
      @Override
      public void onCheckedChanged(RadioGroup group, @IdRes int checkedId)
      {
        switch (checkedId)
        {
          case R.id.firstRadioButton:
            // Any choice other than the second hides the sub-reason group, but its buttons keep
            // their checked state. onClick tests first and third before them, so a later switch to
            // either of those wins.
            radioGrupTwo(secondRBGroup, false);
            break;
          case R.id.secondRadioButton:
            radioGrupTwo(secondRBGroup, true);
            break;
          case R.id.thirdRadioButton:
            radioGrupTwo(secondRBGroup, false);
            break;
          case R.id.fourthRadioButton:
            // "Other" swaps the radio list for the free-text reason
            radioGrupTwo(secondRBGroup, false);
            otherReason.setVisibility(View.VISIBLE);
            groupRB.setVisibility(View.GONE);
            otherReasonShown = true;
            // Clearing the check means that going back shows the list with nothing selected.
            fourth.setChecked(false);
            reason.setHintTextColor(Color.GRAY);
            break;
        }
      }
    });
  }

  private void radioGrupTwo(RadioGroup group, Boolean show)
  {
    // Shows the group when show is true and hides it otherwise. In both cases the "nothing
    // selected" message is hidden, since the choice has just changed.
    if (show)
      group.setVisibility(View.VISIBLE);
    else
      group.setVisibility(View.GONE);
    nothingSelectedText.setVisibility(View.GONE);
  }

  @Override
  public void onClick(View v)
  {
    if (v.getId() == R.id.reason)
    {
      nothingSelectedText.setVisibility(View.GONE);
    } else if (v.getId() == R.id.btnRemoveTheme)
    {
      // No option is checked and the free-text panel is closed.
      if (!first.isChecked() && !second.isChecked() && !third.isChecked() && !fourth.isChecked() && !otherReasonShown)
      {
        nothingSelectedText.setVisibility(View.VISIBLE);
        nothingSelectedText.setText(R.string.popup_uninstal_nothing_selected);
      } else if (otherReasonShown && reason.getText().toString().length() == 0)
      {
        nothingSelectedText.setVisibility(View.VISIBLE);
        reason.setHintTextColor(Color.RED);
        nothingSelectedText.setText(R.string.popup_uninstal_nothing_selected2);
      } else
      {
        // These branches only log the chosen label. If second is checked with no sub-reason, no
        // branch matches and nothing is logged, but the uninstall still runs.
        if (first.isChecked() && !otherReasonShown)
        {
          Log.d("testeeee", first.getText().toString());
        } else if (third.isChecked() && !otherReasonShown)
        {
          Log.d("testeeee", third.getText().toString());
        } else if (secondApply.isChecked() && !otherReasonShown)
        {
          Log.d("testeeee", secondApply.getText().toString());
        } else if (secondCrashes.isChecked() && !otherReasonShown)
        {
          Log.d("testeeee", secondCrashes.getText().toString());
        } else if (!reason.getText().toString().isEmpty() && otherReasonShown)
        {
          Log.d("testeeee", reason.getText().toString());
        }

        // If the extra was absent, packeName is null and the URI becomes "package:null".
        Uri packageUri = Uri.parse("package:" + packeName);
        Intent uninstallIntent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, packageUri);
        // ACTION_UNINSTALL_PACKAGE opens the system confirmation screen, where the user can still
        // cancel.
        startActivityForResult(uninstallIntent, flagUninstall);

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        final SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString("reloadThemes", "da");
        // apply writes the value asynchronously, so finish() does not wait for the disk write.
        SharedPreferencesCompat.EditorCompat.getInstance().apply(prefsEditor);
        finish();

      }
    }
  }

  @Override
  public void onBackPressed()
  {
    // While the free-text panel is open, back returns to the radio list and clears the text, hint
    // colour and message instead of closing. A second press closes the activity.
    if (otherReasonShown)
    {
      otherReasonShown = false;
      otherReason.setVisibility(View.GONE);
      groupRB.setVisibility(View.VISIBLE);
      nothingSelectedText.setVisibility(View.GONE);
      reason.setHintTextColor(Color.GRAY);
      reason.setText("");
    } else
      super.onBackPressed();
  }
}
