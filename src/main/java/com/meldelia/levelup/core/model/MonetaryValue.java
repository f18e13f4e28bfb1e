package com.meldelia.levelup.core.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/**
 * An amount of money in cents of the default currency (US dollars).
 */
public final class MonetaryValue implements Parcelable {

    /**
     * Creator for parceling.
     */
    public static final Parcelable.Creator<MonetaryValue> CREATOR =
            new Parcelable.Creator<MonetaryValue>() {
                @Override
                public MonetaryValue createFromParcel(final Parcel source) {
                    // The parcel holds only the cent amount written by writeToParcel.
                    return new MonetaryValue(source.readLong());
                }

                @Override
                public MonetaryValue[] newArray(final int size) {
                    return new MonetaryValue[size];
                }
            };

    /**
     * The code of the default currency.
     */
    public static final String DEFAULT_CURRENCY_CODE = "USD";

    /**
     * The amount in cents.
     */
    private final long mAmount;

    /**
     * @param amount the amount in cents.
     */
    public MonetaryValue(final long amount) {
        mAmount = amount;
    }

    /**
     * @return the amount in cents.
     */
    public long getAmount() {
        return mAmount;
    }

    /**
     * @param context the context whose locale formats the amount.
     * @return the amount with the currency symbol and cents, e.g. "$5.00".
     */
    public String getFormattedAmountWithCurrencySymbol(final Context context) {
        // Cents are divided by 100.0 in floating point, e.g. 525 gives 5.25. The format then shows
        // exactly two decimals.
        return getFormat(context, DEFAULT_CURRENCY_CODE, 2).format(mAmount / 100.0);
    }

    /**
     * @param context the context whose locale formats the amount.
     * @return the amount with the currency symbol, without cents when they are zero, e.g. "$5"
     *         or "$5.25".
     */
    public String getFormattedCentStrippedAmountWithCurrencySymbol(final Context context) {
        // 500 % 100 is 0, so no decimals are shown ("$5"). 525 gives 25, so two decimals are shown
        // ("$5.25"). -500 also gives 0.
        final int digits = 0 == mAmount % 100 ? 0 : 2;
        return getFormat(context, DEFAULT_CURRENCY_CODE, digits).format(mAmount / 100.0);
    }

    /**
     * @param context the context whose locale formats the amount.
     * @param currencyCode the ISO 4217 currency code.
     * @param amount the amount in cents.
     * @return the amount in whole currency units with the currency symbol, e.g. "$5".
     */
    public static String getFormattedMoneyNoDecimal(final Context context,
            final String currencyCode, final long amount) {
        // Integer division truncates toward zero and does not round. 599 gives 5, and -599 gives
        // -5.
        return getFormat(context, currencyCode, 0).format(amount / 100);
    }

    /**
     * @param currencyCode the ISO 4217 currency code (unused when a symbol is given).
     * @param currencySymbol the currency symbol.
     * @param amount the amount in cents.
     * @return the symbol followed by the amount in whole currency units, e.g. "$5".
     */
    public static String getFormattedMoneyNoDecimal(final String currencyCode,
            final String currencySymbol, final long amount) {
        // Always uses US grouping whatever the device locale, e.g. 123456700 gives "1,234,567".
        // The division truncates as above.
        final String whole = NumberFormat.getIntegerInstance(Locale.US).format(amount / 100);
        // The code is used only when the symbol is null. For example, 500 gives "5 USD" with no
        // symbol and "$5" with "$".
        return null == currencySymbol ? whole + " " + currencyCode : currencySymbol + whole;
    }

    /**
     * @param context the context whose locale formats the amount.
     * @param currencyCode the ISO 4217 currency code.
     * @param fractionDigits the number of decimals to show.
     * @return a currency format.
     */
    private static NumberFormat getFormat(final Context context, final String currencyCode,
            final int fractionDigits) {
        // The locale decides symbol placement and separators. The currency itself comes from
        // currencyCode.
        final Locale locale = context.getResources().getConfiguration().locale;
        final NumberFormat format = NumberFormat.getCurrencyInstance(locale);
        // Set after the locale so the symbol belongs to currencyCode. Currency.getInstance throws
        // for an unknown code.
        format.setCurrency(Currency.getInstance(currencyCode));
        // Minimum and maximum are both set, so exactly fractionDigits decimals appear and any
        // extra digits are rounded away.
        format.setMinimumFractionDigits(fractionDigits);
        format.setMaximumFractionDigits(fractionDigits);
        return format;
    }

    @Override
    public boolean equals(final Object o) {
        // A null argument is not an instance, so it returns false.
        return o instanceof MonetaryValue && ((MonetaryValue) o).mAmount == mAmount;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low ones, the same as Long.hashCode, so equal amounts
        // always hash the same.
        return (int) (mAmount ^ (mAmount >>> 32));
    }

    @Override
    public String toString() {
        return "MonetaryValue [amount=" + mAmount + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(mAmount);
    }
}
