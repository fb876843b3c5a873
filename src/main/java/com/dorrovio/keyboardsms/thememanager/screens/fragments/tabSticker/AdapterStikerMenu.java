/*
 * Binds the sticker screen's top menu entries on top of SalveMenuAdapter, which supplies the menu
 * model and styling. A tap calls invalidateAllMenu with the tapped entry's id. It then passes that
 * id to the listener, where StickerFragment switches to the matching tab.
 */
package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabSticker;

import android.app.Activity;
import android.view.View;

import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetMenu;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.SalveMenuAdapter;

public class AdapterStikerMenu extends SalveMenuAdapter {
    private StickerContract.View listener;

    AdapterStikerMenu(int menuType, StickerContract.View listener, Activity activity) {
        super(menuType, activity);
        this.listener = listener;
    }


    @Override
    public void onBindViewHolder(DealsViewHolder holder, int position) {
        final GetMenu item = model.get(position);

        holder.menuName.setText(item.getMenuName());
        setColorShape(item, holder.menuName);

        holder.menuName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invalidateAllMenu(item.getMenuId());
                listener.onMenuTopStikerClick(item.getMenuId());
            }
        });
    }
}
