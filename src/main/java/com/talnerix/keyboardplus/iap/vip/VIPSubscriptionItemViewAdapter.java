/*
 * Builds one selectable subscription row for the VIP purchase screen. The constructor inflates the
 * item layout, fills the months, price and total texts from an IAPSubscriptionItem, and wires a
 * click handler. A click logs analytics, passes this adapter to the registered SelectionListener,
 * then marks the row selected. setSelected restyles only this row, so the listener must unselect
 * any row chosen before. The owner adds getItemView() to its own container; the adapter never
 * attaches the view itself.
 */
package com.talnerix.keyboardplus.iap.vip;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldevo.android.velnenor.MainApplication;
import com.talnerix.iapbridge.IAPSubscriptionItem;
import com.talnerix.keyboardplus.R;
import com.talnerix.keyboardplus.utils.TextViewKPlus;

import module.themejunky.com.tj_gae.Module_GoogleAnalyticsEvents;

/**
 * A plain object, not an Android Adapter subclass: it pairs one inflated row view with the
 * subscription item it shows.
 */
public class VIPSubscriptionItemViewAdapter  {

    private final View itemView;
    private final Context context;
    /**
     * Set after construction through setSelectionListener. While it is null, a click only logs and
     * restyles the row.
     */
    private SelectionListener selectionListener;
    /**
     * Stored at the end of the constructor, after the views are filled; getSubscriptionItem hands
     * it to the purchase code.
     */
    private IAPSubscriptionItem subscriptionItem;
    private ViewHolder viewHolder;

    /**
     * The two-argument constructor forwards this static field. The click handler instead captures
     * the constructor parameter of the same name.
     */
    private static Module_GoogleAnalyticsEvents mGae;

    /**
     * Delegates with the row drawn unselected.
     */
    public VIPSubscriptionItemViewAdapter(final Context context, final IAPSubscriptionItem subscriptionItem) {
        this(context,subscriptionItem,false, mGae);
    }

    public VIPSubscriptionItemViewAdapter(final Context context, final IAPSubscriptionItem subscriptionItem,
                                           final boolean isChecked, final Module_GoogleAnalyticsEvents mGae) {

        this.context = context;
        // With a null parent, the layout root's own layout_ attributes are dropped, and the
        // container that later adds the view applies its default params.
        this.itemView = LayoutInflater.from(context).inflate(R.layout.item_subscription_item,null);
        this.viewHolder = new ViewHolder(itemView);


        // Concatenating with an empty string turns the int into text, so 12 becomes "12"; passing
        // the bare int to setText would be taken as a string resource id.
        this.viewHolder.subscriptionMonthsTv.setText(subscriptionItem.getMonths()+"");
        viewHolder.subscriptionPriceTv.setText(subscriptionItem.getPriceText());
        viewHolder.subscriptionTotalTv.setText(subscriptionItem.getTotalPriceText());


        // Only the one-month plan switches to the singular and total-price labels and shows the
        // second months label. Every other count keeps the layout's default labels.
        if(subscriptionItem.getMonths()==1) {
            viewHolder.subscriptionMonthsLabelTv.setText(context.getString(R.string.month));
            viewHolder.subscriptionTotalLabelTv.setText(context.getString(R.string.total_price));
            viewHolder.subscriptionMonthsLabel2Tv.setVisibility(View.VISIBLE);
        }


        // The listener is notified before this row restyles itself, so the screen can unselect the
        // previous row first. The price text currently shown becomes the analytics label.
        viewHolder.subscriptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainApplication) context.getApplicationContext())
                        .setEvents(mGae, "FE-Price VIP", "Price", "Clicked on " + viewHolder.subscriptionPriceTv.getText());
                mGae.getEvents("Price VIP", "Price", "Clicked on " + viewHolder.subscriptionPriceTv.getText());
                if(selectionListener!=null) selectionListener.onSelected(VIPSubscriptionItemViewAdapter.this);
                setSelected(true);
            }
        });

        // Called for both states, so an unchecked row also gets the border drawable and black text
        // explicitly.
        setSelected(isChecked);
        this.subscriptionItem = subscriptionItem;
    }

    /**
     * Implemented by the screen that holds all rows, so it can track which row is current.
     */
    public interface SelectionListener{
        void onSelected(final VIPSubscriptionItemViewAdapter viewAdapter);
    }

    public IAPSubscriptionItem getSubscriptionItem(){
        return subscriptionItem;
    }

    public void setSelectionListener(final SelectionListener selectionListener){
        this.selectionListener=selectionListener;
    }

    /**
     * Selected uses the pressed drawable with white text; unselected uses the border drawable with
     * black text. subscriptionMonthsLabel2Tv keeps its color in both states.
     */
    public void setSelected(final boolean selected){
        if(selected){
            viewHolder.subscriptionLayout.setBackgroundResource(R.drawable.vip_subscription_pressed);
            viewHolder.subscriptionMonthsTv.setTextColor(Color.WHITE);
            viewHolder.subscriptionMonthsLabelTv.setTextColor(Color.WHITE);

            viewHolder.subscriptionPriceTv.setTextColor(Color.WHITE);
            viewHolder.subscriptionPriceLabelTv.setTextColor(Color.WHITE);

            viewHolder.subscriptionTotalTv.setTextColor(Color.WHITE);
            viewHolder.subscriptionTotalLabelTv.setTextColor(Color.WHITE);
        }else {
            viewHolder.subscriptionLayout.setBackgroundResource(R.drawable.vip_subscription_border);
            viewHolder.subscriptionMonthsTv.setTextColor(Color.BLACK);
            viewHolder.subscriptionMonthsLabelTv.setTextColor(Color.BLACK);

            viewHolder.subscriptionPriceTv.setTextColor(Color.BLACK);
            viewHolder.subscriptionPriceLabelTv.setTextColor(Color.BLACK);

            viewHolder.subscriptionTotalTv.setTextColor(Color.BLACK);
            viewHolder.subscriptionTotalLabelTv.setTextColor(Color.BLACK);
        }
    }


    public View getItemView() {
        return itemView;
    }


    static class ViewHolder {
        @BindView(R.id.subscriptionLay)
        LinearLayout subscriptionLayout;
        @BindView(R.id.subscriptionMonthsLay)
        LinearLayout subscriptionMonthsLay;
        @BindView(R.id.subscriptionMonthsTv)
        TextViewKPlus subscriptionMonthsTv;
        @BindView(R.id.subscriptionMonthsLabelTv)
        TextViewKPlus subscriptionMonthsLabelTv;
        @BindView(R.id.subscriptionMonthsLabel2Tv)
        TextViewKPlus subscriptionMonthsLabel2Tv;
        @BindView(R.id.subscriptionPriceTv)
        TextViewKPlus subscriptionPriceTv;
        @BindView(R.id.subscriptionPriceLabelTv)
        TextViewKPlus subscriptionPriceLabelTv;
        @BindView(R.id.subscriptionTotalTv)
        TextViewKPlus subscriptionTotalTv;
        @BindView(R.id.subscriptionTotalLabelTv)
        TextViewKPlus subscriptionTotalLabelTv;

        ViewHolder(View view) {
            subscriptionLayout = (LinearLayout) view.findViewById(R.id.subscriptionLay);
            subscriptionMonthsLay = (LinearLayout) view.findViewById(R.id.subscriptionMonthsLay);
            subscriptionMonthsTv = (TextViewKPlus) view.findViewById(R.id.subscriptionMonthsTv);
            subscriptionMonthsLabelTv = (TextViewKPlus) view.findViewById(R.id.subscriptionMonthsLabelTv);
            subscriptionMonthsLabel2Tv = (TextViewKPlus) view.findViewById(R.id.subscriptionMonthsLabel2Tv);
            subscriptionPriceTv = (TextViewKPlus) view.findViewById(R.id.subscriptionPriceTv);
            subscriptionPriceLabelTv = (TextViewKPlus) view.findViewById(R.id.subscriptionPriceLabelTv);
            subscriptionTotalTv = (TextViewKPlus) view.findViewById(R.id.subscriptionTotalTv);
            subscriptionTotalLabelTv = (TextViewKPlus) view.findViewById(R.id.subscriptionTotalLabelTv);

            // ButterKnife throws if a required annotated id is missing from the view, so the
            // layout must contain every id listed above.
            ButterKnife.bind(this, view);
        }
    }

}
