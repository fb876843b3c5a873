/*
 * Binds one recycled holder to a gif sticker and then at once to a png sticker. It then checks
 * that the gif load, finishing later, does not overwrite the drawable of the later binding.
 */
package com.talnerix.lib.adapter;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.talnerix.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StickerAdapterTest {

    @Test
    public void recycledHolderKeepsItsStickerWhenTheEarlierGifLoadEnds() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The sticker file names embed the package name, Base64-encoded without line breaks.
        String key = Base64.encodeToString(app.getPackageName().getBytes(), Base64.NO_WRAP);
        StickerAdapter adapter = new StickerAdapter(Arrays.asList(
                "stickers/logo_" + key + ".gif", "stickers/placeholder_" + key + ".png"), app, app, null);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        ImageView image = (ImageView) holder.itemView.findViewById(R.id.ivBackground);
        // Gives the image a fixed 80x80 size before binding, so loads have a target size to work
        // with.
        image.layout(0, 0, 80, 80);

        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        Drawable shown = image.getDrawable();
        // The gif's path names no file, so its load ends in the first sticker's error drawable.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertSame(shown, image.getDrawable());
    }
}
