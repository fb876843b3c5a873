/*
 * Backs a RecyclerView of menu chips with a fixed list built from a type code. It marks entries
 * valid or invalid by id and styles a label as a rounded chip whose colour depends on whether its
 * entry is active. invalidateAllMenu updates the entries and redraws every row. The constructor is
 * protected, so instances come from subclasses or from this package.
 */
package com.dorrovio.keyboardsms.thememanager.screens.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetMenu;
import com.talnerix.keyboardplus.R;

import java.util.ArrayList;
import java.util.List;

public class SalveMenuAdapter extends RecyclerView.Adapter<SalveMenuAdapter.DealsViewHolder>
{

  protected GradientDrawable shape;
  protected List<GetMenu> model = new ArrayList<>();
  protected Activity activity;

  /**
   * Type 1 gives four entries with ids 1 to 4, with the first active. Types 2 and 3 give two
   * inactive entries, where the themes_sub_menu_5 label gets id 3 instead of 4. Any other type
   * leaves the list empty, so getItemCount returns 0.
   */
  protected SalveMenuAdapter(int type, Activity activity)
  {
    model.clear();
    if (type == 1)
    {
      model.add(new GetMenu(activity.getString(R.string.themes_sub_menu_2), 1, true));
      model.add(new GetMenu(activity.getString(R.string.themes_sub_menu_3), 2, false));
      model.add(new GetMenu(activity.getString(R.string.themes_sub_menu_4), 3, false));
      model.add(new GetMenu(activity.getString(R.string.themes_sub_menu_5), 4, false));
    } else if (type == 2 || type == 3)
    {
      model.add(new GetMenu(activity.getString(R.string.themes_sub_menu_3), 2, false));
      model.add(new GetMenu(activity.getString(R.string.themes_sub_menu_5), 3, false));
    }
    this.activity = activity;
  }

  @Override
  public int getItemCount()
  {
    return model.size();
  }

  @Override
  public SalveMenuAdapter.DealsViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.row_menu_3, parent, false);
    return new DealsViewHolder(view);
  }

  @Override
  public void onBindViewHolder(final SalveMenuAdapter.DealsViewHolder holder, int position)
  {
  }

  public void setColorShape(GetMenu menu, TextView menuName)
  {
    shape = new GradientDrawable();
    // The radius is in pixels, so the rounding looks smaller on denser screens.
    shape.setCornerRadius(35);
    if (menu.getActive())
      shape.setColor(Color.parseColor("#880cff"));
    else
      shape.setColor(Color.parseColor("#dcb8ff"));
    menuName.setBackground(shape);
  }

  /**
   * Every entry whose id equals idmenu gets setValid and all others get setInvalid, so if nothing
   * matches, no entry is valid. For example, type 1 with idmenu 3 leaves only the third entry
   * valid. notifyDataSetChanged then rebinds every row.
   */
  public void invalidateAllMenu(int idmenu)
  {
    for (int i = 0; i < model.size(); i++)
    {
      if (model.get(i).getMenuId() == idmenu)
        model.get(i).setValid();
      else
        model.get(i).setInvalid();
    }
    notifyDataSetChanged();
  }

  public class DealsViewHolder extends RecyclerView.ViewHolder
  {
    public TextView menuName;

    DealsViewHolder(View itemView)
    {
      super(itemView);
      // The label view is looked up once per holder instead of on every bind.
      menuName = (TextView) itemView.findViewById(R.id.menuName);
    }
  }

}
