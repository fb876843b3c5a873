/*
 * Top menu adapter for the themes tab: it reuses SalveMenuAdapter's rows and colouring and adds a
 * click handler to each item. A click first re-marks the menus through invalidateAllMenu with the
 * item's id, then passes that id to the ThemesContract.View listener.
 */
package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabThemes;

import android.app.Activity;
import android.view.View;

import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetMenu;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.SalveMenuAdapter;

public class AdapterMenu extends SalveMenuAdapter {
    private ThemesContract.View listener;

    public AdapterMenu(int menuTab, ThemesContract.View listener, Activity activity) {
        super(menuTab, activity);
        this.listener = listener;
    }

    /**
     * Re-marks the menus for the given tab without notifying the listener, unlike a row click.
     */
    public void setMenuTab(int menuTab) {
        invalidateAllMenu(menuTab);
    }

    @Override
    public void onBindViewHolder(DealsViewHolder holder, int position) {
        final GetMenu item = model.get(position);

        holder.menuName.setText(item.getMenuName());
        setColorShape(item, holder.menuName);

        holder.menuName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                invalidateAllMenu(item.getMenuId());
                listener.onMenuTopClick(item.getMenuId());
            }
        });
    }
}
