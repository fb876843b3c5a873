/*
 * Reacts to a broadcast that carries a closeEmojiPopup flag. When it is false, the receiver asks
 * the keyboard held in VelneNor.keyboardInstange to show its emoji view. It then broadcasts
 * com.request.show.emoji.theme with isShowedEmoji set to true. When the flag is true, the receiver
 * only logs.
 */
package com.dorrovio.keyboardsms.thememanager.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velnenor.VelneNor;
import com.talnerix.keyboardplus.utils.Log;

public class ShowEmojiReceiver extends BroadcastReceiver {
    private boolean closeEmojiPopup;
    private boolean isShowedEmoji;


    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as false, so it takes the show path.
        closeEmojiPopup = intent.getBooleanExtra("closeEmojiPopup", false);
        Log.d("asdsd", "showEmoji " + closeEmojiPopup);

        if (closeEmojiPopup) {
            Log.d("asdsd", "inchide tastatura");
        } else {
            // Static field; it must already hold a keyboard when this broadcast arrives, or this
            // line throws.
            VelneNor.keyboardInstange.showMyEmoji();
            Log.d("asdsd", "am primit");

            isShowedEmoji = true;
            Intent intentInfo = new Intent();
            intentInfo.setAction("com.request.show.emoji.theme");
            intentInfo.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            intentInfo.putExtra("isShowedEmoji", isShowedEmoji);
            context.sendBroadcast(intentInfo);
        }

    }
}
