/*
 * Lets the user pick a sound for each of four keyboard key groups, and opens a separate font
 * screen. Clicking one of the four sound rows records which preference key is being edited and
 * shows a full-screen dialog listing ten bundled raw sounds in one column. Tapping a list entry
 * flags it as the selected entry and previews it through a MediaPlayer, which is released on
 * completion or when a newer tap replaces it. Pressing the pick button stores the flagged entry's
 * sound id in default shared preferences under the recorded key. The dialog and its list are built
 * once in onCreateView, and onClick relies on them existing.
 */
package com.velnenor.ui.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.SharedPreferencesCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velnenor.ui.settings.adapter.AdapterSounds;
import com.velnenor.ui.settings.listeners.FSListener;
import com.talnerix.keyboardplus.ui.ChangeFontActivity;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetSounds;
import com.talnerix.emoji.Actions.EmojIconActions;
import com.talnerix.keyboardplus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves three roles: click handler for the setting rows and dialog buttons, tap listener for the
 * adapter, and completion listener for the preview player.
 */
public class FontsSoundsFragment extends Fragment implements View.OnClickListener, FSListener, MediaPlayer.OnCompletionListener {

    private RecyclerView list;
    private Dialog dialog;

    private LinearLayout soundKey;
    private LinearLayout dialogLayout;

    private Rect displayRectangle;

    private AudioManager mAudioManager;
    /**
     * Holds at most one preview player, and is null when nothing has been created or the last
     * preview has finished.
     */
    private MediaPlayer mediaPlayer;

    // Adapter
    private AdapterSounds adapter;

    // Arrays
    private List<GetSounds> sounds;
    /**
     * The entry most recently found flagged by getSound; it keeps its value across later dialog
     * openings.
     */
    private GetSounds pickedSound;

    // Strings
    private String pickedKey = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.settings_fonts_sound, container, false);
        // Inits

        fetchViewsAndInits(view);

        return view;
    }

    /**
     * Registers this fragment on all five setting rows, then builds the dialog content before
     * initPopUpDialog attaches it, so that order must stay.
     */
    private void fetchViewsAndInits(View view){
        view.findViewById(R.id.soundKey).setOnClickListener(this);
        view.findViewById(R.id.soundSpace).setOnClickListener(this);
        view.findViewById(R.id.soundEnter).setOnClickListener(this);
        view.findViewById(R.id.soundBackspace).setOnClickListener(this);
        view.findViewById(R.id.keyboardFonts).setOnClickListener(this);

        preparePopUpLayout();
        initPopUpDialog();
    }

    @Override
    public void onClick(View view){
        // Each sound row stores its own preference key before showing the shared dialog, so one
        // dialog serves all four keys.
        if(view.getId() == R.id.soundKey){
            pickedKey = getActivity().getString(R.string.settings_key_sound_on_key);
            dialog.show();
        }else if(view.getId() == R.id.soundSpace){
            pickedKey = getActivity().getString(R.string.settings_key_sound_on_space);
            dialog.show();
        }else if(view.getId() == R.id.soundEnter){
            pickedKey = getActivity().getString(R.string.settings_key_sound_on_enter);
            dialog.show();
        }else if(view.getId() == R.id.soundBackspace){
            pickedKey = getActivity().getString(R.string.settings_key_sound_on_delete);
            dialog.show();
        }else if(view.getId() == R.id.back){
            dialog.dismiss();
        }else if(view.getId() == R.id.pick){
            // The dialog closes even when nothing is selected; the save happens only when getSound
            // returns an entry.
            dialog.dismiss();
            if(getSound() != null){
                // Stores the entry's sound id as an int, not its display name.
                saveSound(pickedSound.getSound(), pickedKey);
            }
        }else if(view.getId() == R.id.keyboardFonts){
            startActivity(new Intent(getActivity(), ChangeFontActivity.class));
        }
    }

    /**
     * Builds the dialog content with no parent view; the adapter starts empty and then receives
     * the fixed sound list.
     */
    private void preparePopUpLayout(){
        // Inits
        dialogLayout = (LinearLayout) LayoutInflater.from(getActivity())
                .inflate(R.layout.pick_a_sound, null).findViewById(com.kplayout2019.R.id.container);
        list = (RecyclerView) dialogLayout.findViewById(R.id.list);

        dialogLayout.findViewById(R.id.back).setOnClickListener(this);
        dialogLayout.findViewById(R.id.pick).setOnClickListener(this);

        // Adapter
        adapter = new AdapterSounds(new ArrayList<GetSounds>(), this, getActivity());
        // A span count of one with vertical orientation gives a single-column list.
        GridLayoutManager glm = new GridLayoutManager(EmojIconActions.context, 1, GridLayoutManager.VERTICAL, false);

        // Configure RecyclerView
        list.setLayoutManager(glm);
        list.setAdapter(adapter);

        // Fill in array
        sounds = getSoundsList();

        // resetRadioOnSounds later changes the flags in this same list and passes it through
        // setNewData again.
        adapter.setNewData(sounds);
    }

    /**
     * Creates the dialog that every sound row shows, sized to fill the window, with the prepared
     * layout as its content.
     */
    private void initPopUpDialog(){

        displayRectangle = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

        dialog = new Dialog(getActivity());
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // MATCH_PARENT both ways, so the dialog fills the screen in both directions.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // dialogLayout is null until preparePopUpLayout has run, which is why fetchViewsAndInits
        // calls that first.
        dialog.setContentView(dialogLayout);
    }

    /**
     * Builds a new list of ten bundled sounds, each of type pref, so onTapOnSound previews every
     * one of them through MediaPlayer.
     */
    private List<GetSounds> getSoundsList(){
        List<GetSounds> sounds = new ArrayList<>();

        sounds.add(new GetSounds(R.raw.cartoon_pop_1, "Cartoon Pop 1", "pref"));
        sounds.add(new GetSounds(R.raw.cartoon_pop_2, "Cartoon Pop 2", "pref"));
        sounds.add(new GetSounds(R.raw.dog, "Dog", "pref"));
        sounds.add(new GetSounds(R.raw.mechanical_pen, "Mechanical Pen", "pref"));
        sounds.add(new GetSounds(R.raw.laser, "Laser", "pref"));
        sounds.add(new GetSounds(R.raw.rubber, "Rubber", "pref"));
        sounds.add(new GetSounds(R.raw.shake, "Shake", "pref"));
        sounds.add(new GetSounds(R.raw.spring, "Spring", "pref"));
        sounds.add(new GetSounds(R.raw.squelch, "Squelch", "pref"));
        sounds.add(new GetSounds(R.raw.whoosh, "Whoosh", "pref"));

        return sounds;
    }

    /**
     * Called by the adapter with the tapped entry and its index; the index must lie within sounds,
     * or resetRadioOnSounds throws.
     */
    @Override
    public void onTapOnSound(GetSounds sound, int position){
        // Marks the selection before playback, so a playback failure still leaves the tapped entry
        // selected for pick.
        resetRadioOnSounds(position);

        if(sound.getType().equals("pref")){
            try{
                // Stops and frees the previous player first, so a new preview does not overlap the
                // one still playing.
                if(mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                // MediaPlayer.create returns null when the resource cannot be prepared; the
                // following call then throws, and the catch shows a toast.
                mediaPlayer = MediaPlayer.create(getActivity(), sound.getSound());
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.start();
            }catch (Exception e){
                Toast.makeText(getActivity(), "Error on playing 1", Toast.LENGTH_SHORT).show();
            }
        }else if(sound.getType().equals("system")){
            // For the system type, the sound value is passed to AudioManager as a sound effect
            // constant, not as a raw resource id.
            Log.d("play_pref", "2");
            try{
                mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                // A volume of 1.0 plays the effect at full effect volume.
                mAudioManager.playSoundEffect(sound.getSound(), 1.0F);
            }catch (Exception e){
                Toast.makeText(getActivity(), "Error on playing 2", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Clears the flag on every entry and then sets it on one index, so afterwards exactly one
     * entry is flagged; for example, tapping index 3 after index 1 leaves only index 3 set.
     */
    private void resetRadioOnSounds(int position){
        int arraySize = sounds.size();

        for(int i = 0; i < arraySize; i++){
            sounds.get(i).setBifa(false);
        }

        sounds.get(position).setBifa(true);
        adapter.setNewData(sounds);
    }

    /**
     * Reports the choice through the activity's mGAE, so this fragment must be hosted by
     * MainSettingsActivity or the cast throws.
     */
    private GetSounds getSound(){
        // Relies on the single flag left by resetRadioOnSounds. If no entry is flagged,
        // pickedSound keeps its previous value, which is null before the first tap.
        int arraySize = sounds.size();
        // Scans the whole list, so if several entries were flagged, the last one found wins.
        for(int i = 0; i < arraySize; i++){
            if(sounds.get(i).getBifa()){
                pickedSound = sounds.get(i);
            }
        }
        if(pickedSound == null)
            return null;

        // GAE
        ((MainSettingsActivity) getActivity()).mGAE.getEvents("SoundsFonts", "Sounds selected", "Clicked on " + pickedSound.getSoundName());
        return pickedSound;
    }

    /**
     * Writes the int under the given key in the default shared preferences; apply through the
     * compat helper queues the write without blocking the UI thread.
     */
    private void saveSound(int sound, String key){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
        editor.putInt(key, sound);
        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // Releases the player held in the field rather than the argument, and clears it so the
        // next tap creates a new one.
        if(mediaPlayer != null){
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
