/*
 * Wraps a favourite-passenger record with selection state for choosing a travel document: the
 * chosen id type, card id and list index, plus a group type that decides whether the passenger
 * counts as favoured. setPassenger, also run by the constructor, recomputes isFavored and stores
 * the result of CloneUtils.deepCopy in copyPassenger. getSelectedCard resolves the current choice
 * against passenger.cards, by card id for IdType.Other and by id type otherwise. Equality and hash
 * use only the wrapped passenger.
 */
package com.melrefen.airlines.business.passenger;

import com.melrefen.airlines.data.model.IdType;
import com.melrefen.airlines.repo.request.AddOrUpdateFavoritePassengerRequest;
import com.melrefen.airlines.repo.response.QueryFavoritePassengerInfo;
import com.zalnolia.hnairlib.utils.CloneUtils;
import java.util.Objects;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 乘機人统一信息处理对象
 */
public class PassengerInfoWrapper implements Serializable {

    /**
     * The group constants are compared with equals against groupType, so a null or unknown group
     * type matches none of them.
     */
    public static final String GROUP_TYPE_NORMAL = "normal";
    public static final String GROUP_TYPE_BENEFIT = "benefit";
    public static final String GROUP_TYPE_FAMILY = "family";

    public boolean isFavored;

    public QueryFavoritePassengerInfo.FavorPassengerInfo passenger;

    public IdType selectedIdType;

    /**
     * -1 means no card id has been chosen, and getSelectedCard(long) returns null for it.
     */
    private long selectedId = -1;

    public int selectedIndex = -1;

    private String groupType;

    /**
     * 复制乘机人
     */
    private QueryFavoritePassengerInfo.FavorPassengerInfo copyPassenger;

    /**
     * The fields are assigned here and again in setPassenger, which also sets isFavored and
     * copyPassenger.
     */
    public PassengerInfoWrapper(QueryFavoritePassengerInfo.FavorPassengerInfo passenger, String groupType) {
        this.passenger = passenger;
        this.groupType = groupType;
        setPassenger(passenger, groupType);
    }

    public boolean isFavored() {
        return isFavored;
    }

    public QueryFavoritePassengerInfo.FavorPassengerInfo getPassenger() {
        return passenger;
    }

    public PassengerInfoWrapper setPassenger(QueryFavoritePassengerInfo.FavorPassengerInfo passenger, String groupType) {
        this.passenger = passenger;
        this.groupType = groupType;
        // True for the benefit and family groups and false for normal, null or other values;
        // setGroupType does not recompute it.
        isFavored = isBenefitPassenger() || isFamilyPassenger();
        // With a null passenger, copyPassenger keeps whatever it held before.
        if (passenger != null) {
            copyPassenger = CloneUtils.deepCopy(passenger);
        }
        return this;
    }

    public QueryFavoritePassengerInfo.FavorPassengerInfo getCopyPassenger() {
        return copyPassenger;
    }

    public IdType getSelectedIdType() {
        return selectedIdType;
    }

    public PassengerInfoWrapper setSelectedIdType(IdType idType) {
        selectedIdType = idType;
        return this;
    }

    public long getSelectedId() {
        return selectedId;
    }

    public PassengerInfoWrapper setSelectedId(long id) {
        this.selectedId = id;
        return this;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Takes an Integer that is unboxed into the int field, so passing null throws
     * NullPointerException.
     */
    public PassengerInfoWrapper setSelectedIndex(Integer selectedIndex) {
        this.selectedIndex = selectedIndex;
        return this;
    }

    public PassengerInfoWrapper setGroupType(String groupType) {
        this.groupType = groupType;
        return this;
    }

    public String getGroupType() {
        return groupType;
    }

    public boolean isBenefitPassenger() {
        return GROUP_TYPE_BENEFIT.equals(getGroupType());
    }

    public boolean isNormalPassenger() {
        return GROUP_TYPE_NORMAL.equals(getGroupType());
    }

    public boolean isFamilyPassenger() {
        return GROUP_TYPE_FAMILY.equals(getGroupType());
    }

    public AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo getSelectedCard() {
        // For IdType.Other the card is matched by selectedId, so a selectedId of 42 returns the
        // card whose id is 42. For any other type, the first card of that type is returned.
        if(selectedIdType == IdType.Other){
            return getSelectedCard(getSelectedId());
        }
        return getSelectedCard(selectedIdType);
    }

    public AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo getSelectedCard(long id) {
        // Returns null for id -1, a null passenger or a null card list, and otherwise returns the
        // first card whose id matches.
        if (id != -1 && passenger != null && passenger.cards != null) {
            for (AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo card : passenger.cards) {
                if (card.id == id) {
                    return card;
                }
            }
        }
        return null;
    }

    public AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo getSelectedCard(IdType idType) {
        if (idType!= null && passenger != null && passenger.cards != null) {
            for (AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo card : passenger.cards) {
                if (card.getIdType() == idType) {
                    return card;
                }
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Without a passenger, equality falls back to Object's identity check.
        if (passenger == null) return super.equals(o);
        if (!(o instanceof PassengerInfoWrapper)) return false;
        return Objects.equals(passenger, ((PassengerInfoWrapper) o).passenger);
    }

    @Override
    public int hashCode() {
        if (passenger == null) return super.hashCode();
        // The hash is 31 + passenger.hashCode(), which is consistent with equals comparing
        // passengers only.
        return Arrays.hashCode(new Object[]{passenger});
    }

    @Override
    public String toString() {
        return "PassengerInfoWrapper{" +
                "passenger=" + passenger +
                ", selectedIdType=" + selectedIdType +
                '}';
    }
}
