package com.talnerix.iapbridge;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

/**
 * One subscription offer: product id, length in months and the store's price for the whole
 * period. Parcelable so the bridge can carry a list of them.
 */
public class IAPSubscriptionItem implements Parcelable {

    private final String subscriptionID;
    private final int months;
    private final String priceText;
    private final Double priceValue;
    private final String currency;

    public IAPSubscriptionItem(String subscriptionID, int months, String priceText, Double priceValue, String currency) {
        this.subscriptionID = subscriptionID;
        this.months = months;
        this.priceText = priceText;
        this.priceValue = priceValue;
        this.currency = currency;
    }

    private IAPSubscriptionItem(Parcel in) {
        subscriptionID = in.readString();
        months = in.readInt();
        priceText = in.readString();
        priceValue = in.readInt() != 0 ? in.readDouble() : null;
        currency = in.readString();
    }

    public String getSubscriptionID() {
        return subscriptionID;
    }

    public int getMonths() {
        return months;
    }

    /**
     * Price of one month: the period's price spread over its months.
     */
    public String getPriceText() {
        if (priceValue == null || months <= 1) {
            return priceText;
        }
        return String.format(Locale.getDefault(), "%.2f %s", priceValue / months, currency);
    }

    /**
     * Price of the whole period, as the store lists it.
     */
    public String getTotalPriceText() {
        return priceText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subscriptionID);
        dest.writeInt(months);
        dest.writeString(priceText);
        dest.writeInt(priceValue != null ? 1 : 0);
        if (priceValue != null) {
            dest.writeDouble(priceValue);
        }
        dest.writeString(currency);
    }

    public static final Creator<IAPSubscriptionItem> CREATOR = new Creator<IAPSubscriptionItem>() {
        @Override
        public IAPSubscriptionItem createFromParcel(Parcel in) {
            return new IAPSubscriptionItem(in);
        }

        @Override
        public IAPSubscriptionItem[] newArray(int size) {
            return new IAPSubscriptionItem[size];
        }
    };
}
