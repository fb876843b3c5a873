/*
 * Binds each menu entry from the inherited model list to a text label styled by setColorShape. A
 * tap on an entry is passed to the emoji view as that entry's menu id.
 */
package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabEmoji;

import android.app.Activity;
import android.view.View;

import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetMenu;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.SalveMenuAdapter;

public class AdapterEmojiMenu extends SalveMenuAdapter {

    private EmojiContract.View listener;

    AdapterEmojiMenu(int menuType, EmojiContract.View listener, Activity activity) {
        super(menuType, activity);
        this.listener = listener;
    }

    @Override public void onBindViewHolder(final DealsViewHolder holder, final int position) {
        final GetMenu item = model.get(position);
        holder.menuName.setText(item.getMenuName());
        setColorShape(item, holder.menuName);

        holder.menuName.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // invalidateAllMenu runs with the tapped id before the listener is told, so the
                // menu's own state is updated first.
                invalidateAllMenu(item.getMenuId());
                listener.onMenuTopEmojiClick(item.getMenuId());
            }
        });
    }

}
