/*
 * Holds one booking's price breakdown per traveller category (adult, child, baby): a display price
 * string, a list of TaxFareDTO tax items, a show text and an int for each. It implements
 * Parcelable so it can travel in an Intent or Bundle. writeToParcel writes the fields in a fixed
 * order and the Parcel constructor reads them back in that same order, which the CREATOR uses to
 * rebuild instances. The getters and setters only read or assign the public fields.
 */
package com.melrefen.airlines.ui.flight.book;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrefen.airlines.api.model.order.TaxFareDTO;

import java.util.ArrayList;
import java.util.List;

public class BookPriceDetailInfo implements Parcelable {
    public String priceName;
    public String priceAdult;
    public List<TaxFareDTO> adultTaxs;
    public String priceChild;
    public List<TaxFareDTO> childTaxs;
    public String priceBaby;
    public List<TaxFareDTO> babyTaxs;
    /**
     * The three show texts start as "" rather than null, so instances built by either non-Parcel
     * constructor still write non-null strings.
     */
    public String adultShowText = "";
    public String childShowText = "";
    public String babyShowText = "";
    /**
     * The three ints default to 0 unless set, and each is parcelled as a plain int.
     */
    public int priceAdultNumber;
    public int priceChildNumber;
    public int priceBabyNumber;

    public String getAdultShowText() {
        return adultShowText;
    }

    public void setAdultShowText(String adultShowText) {
        this.adultShowText = adultShowText;
    }

    public List<TaxFareDTO> getAdultTaxs() {
        return adultTaxs;
    }

    public void setAdultTaxs(List<TaxFareDTO> adultTaxs) {
        this.adultTaxs = adultTaxs;
    }

    public String getBabyShowText() {
        return babyShowText;
    }

    public void setBabyShowText(String babyShowText) {
        this.babyShowText = babyShowText;
    }

    public List<TaxFareDTO> getBabyTaxs() {
        return babyTaxs;
    }

    public void setBabyTaxs(List<TaxFareDTO> babyTaxs) {
        this.babyTaxs = babyTaxs;
    }

    public String getChildShowText() {
        return childShowText;
    }

    public void setChildShowText(String childShowText) {
        this.childShowText = childShowText;
    }

    public List<TaxFareDTO> getChildTaxs() {
        return childTaxs;
    }

    public void setChildTaxs(List<TaxFareDTO> childTaxs) {
        this.childTaxs = childTaxs;
    }

    public String getPriceAdult() {
        return priceAdult;
    }

    public int getPriceAdultNumber() {
        return priceAdultNumber;
    }

    public void setPriceAdultNumber(int priceAdultNumber) {
        this.priceAdultNumber = priceAdultNumber;
    }

    public String getPriceBaby() {
        return priceBaby;
    }

    public int getPriceBabyNumber() {
        return priceBabyNumber;
    }

    public void setPriceBabyNumber(int priceBabyNumber) {
        this.priceBabyNumber = priceBabyNumber;
    }

    public String getPriceChild() {
        return priceChild;
    }

    public int getPriceChildNumber() {
        return priceChildNumber;
    }

    public void setPriceChildNumber(int priceChildNumber) {
        this.priceChildNumber = priceChildNumber;
    }

    public String getPriceName() {
        return priceName;
    }

    public void setPriceAdult(String priceAdult) {
        this.priceAdult = priceAdult;
    }

    public void setPriceBaby(String priceBaby) {
        this.priceBaby = priceBaby;
    }

    public void setPriceChild(String priceChild) {
        this.priceChild = priceChild;
    }

    @Override
    public int describeContents() {
        // The CONTENTS_FILE_DESCRIPTOR bit is not set because no file descriptors are written to
        // the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is four price strings, three show texts, three ints, then three lists.
        // The Parcel constructor must read in exactly this order, so any added, removed or
        // reordered field has to change both methods, or later values are read into the wrong
        // fields.
        dest.writeString(priceName);
        dest.writeString(priceAdult);
        dest.writeString(priceChild);
        dest.writeString(priceBaby);

        dest.writeString(adultShowText);
        dest.writeString(childShowText);
        dest.writeString(babyShowText);

        dest.writeInt(priceAdultNumber);
        dest.writeInt(priceChildNumber);
        dest.writeInt(priceBabyNumber);


        // Parcel.writeList sends each element through writeValue, so TaxFareDTO must be a type
        // Parcel can write. A null list is written as a length of -1.
        dest.writeList(adultTaxs);
        dest.writeList(childTaxs);
        dest.writeList(babyTaxs);
    }


    /**
     * Only the name and the three price strings are set here. The tax lists stay null and the
     * counts stay 0 until their setters are called.
     */
    public BookPriceDetailInfo(String priceName, String priceAdult, String priceChild, String priceBaby) {
        this.priceName = priceName;
        this.priceAdult = priceAdult;
        this.priceChild = priceChild;
        this.priceBaby = priceBaby;
    }

    public BookPriceDetailInfo(Parcel in) {
        priceName = in.readString();
        priceAdult = in.readString();
        priceChild = in.readString();
        priceBaby = in.readString();

        adultShowText = in.readString();
        childShowText = in.readString();
        babyShowText = in.readString();

        priceAdultNumber = in.readInt();
        priceChildNumber = in.readInt();
        priceBabyNumber = in.readInt();

        // Each list is created empty before readList fills it, so after unparcelling the tax lists
        // are non-null even if null lists were written.
        adultTaxs = new ArrayList<>();
        // The class loader of TaxFareDTO is passed so the Parcel can resolve that class when it
        // rebuilds each element.
        in.readList(adultTaxs, TaxFareDTO.class.getClassLoader());

        childTaxs = new ArrayList<>();
        in.readList(childTaxs, TaxFareDTO.class.getClassLoader());

        babyTaxs = new ArrayList<>();
        in.readList(babyTaxs, TaxFareDTO.class.getClassLoader());
    }

    public BookPriceDetailInfo() {
    }

    /**
     * Android finds this static CREATOR field by name to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<BookPriceDetailInfo> CREATOR = new Creator<BookPriceDetailInfo>() {
        @Override
        public BookPriceDetailInfo createFromParcel(Parcel in) {
            return new BookPriceDetailInfo(in);
        }

        @Override
        public BookPriceDetailInfo[] newArray(int size) {
            return new BookPriceDetailInfo[size];
        }
    };
}
