/*
 * Holds an origin address and a destination address for the ticket flow. The chosen CountryInfo
 * and AmericaStateItem objects are kept for their display names, while a FavorResidenceInfo holds
 * the codes and free-text parts that the getters return. State setters fall back to the state name
 * when its code is empty and store an empty string when the state is cleared. The state getters
 * look up the static sStateInfos list, which every instance shares, to replace a stored name with
 * the matching code. isEqualsTo compares two instances by the JSON of their address objects with
 * the ids left out.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process.mvp_model;

import android.text.TextUtils;

import com.selnotro.common.bean.BeanEntity;
import com.selnotro.common.wrap.GsonWrap;
import com.melrefen.airlines.model.airport.CountryInfo;
import com.melrefen.airlines.model.airport.IssuingCountryInfo;
import com.zalnolia.melrefen.data_repo.model.response.DeleteFavorResidenceInfo.FavorResidenceInfo;
import com.zalnolia.hnairlib.logger.AppLogger;

import java.util.List;

public class SelectResidenceAddressInfo extends BeanEntity
{

    /**
     * Static lists shared by all instances; sStateInfos is the list the state getters search to
     * turn a stored state name into its code.
     */
    public static List<IssuingCountryInfo> sCountryInfos;
    public static List<AmericaStateItem>   sStateInfos;

    public static void setCountryInfos(List<IssuingCountryInfo> countryInfos)
    {
        sCountryInfos = countryInfos;
    }

    public static void setStateInfos(List<AmericaStateItem> stateInfos)
    {
        sStateInfos = stateInfos;
    }

    // 出发地
    private CountryInfo                     mSelectResidenceCountryInfo;        // 出发地国家
    private AmericaStateItem                mSelectResidenceStateInfo;          // 出发地州

    // 目的地
    private CountryInfo                     mSelectDestinationCountryInfo;      // 目的地国家
    private AmericaStateItem                mSelectDestinationStateInfo;        // 目的地州

    /**
     * The address whose fields the setters fill and the getters read; it starts non-null and
     * setSelectResidenceAddress only assigns a non-null value, so within this class it never
     * becomes null.
     */
    private FavorResidenceInfo              mSelectResidenceAddress = new FavorResidenceInfo();

    public void setOriginNation(CountryInfo info)// 出发地国家ID
    {
        // A null country is ignored, so the previous country and its code stay in place; the state
        // setters, by contrast, clear the state when given null.
        if (info != null)
        {
            mSelectResidenceCountryInfo = info;
            mSelectResidenceAddress.originNation = mSelectResidenceCountryInfo.getCode();
        }
    }

    public void setOriginState(AmericaStateItem info) // 出发地州
    {
        mSelectResidenceStateInfo = info;
        if (mSelectResidenceStateInfo != null)
        {
            // When the item has an empty code, its name is stored instead; getOriginState may
            // later swap that name for a code if sStateInfos has an item with the same name.
            if (!TextUtils.isEmpty(mSelectResidenceStateInfo.code))
            {
                mSelectResidenceAddress.originState = mSelectResidenceStateInfo.code;
            } else
            {
                AppLogger.d("wlf", "\u8bbe\u7f6e\u5c45\u4f4f\u5730\u5dde\u5730\u5740,\u6ca1\u6709\u53d1\u73b0code,\u4f7f\u7528\u540d\u5b57:" + mSelectResidenceStateInfo.name);
                mSelectResidenceAddress.originState = mSelectResidenceStateInfo.name;
            }
        } else
        {
            // Clearing stores an empty string rather than null in the address.
            mSelectResidenceAddress.originState = "";
        }
    }

    public void setOriginCity(String city) // 出发地市
    {
        mSelectResidenceAddress.originCity = city;
    }

    public void setOriginStreet(String street)// 街道
    {
        mSelectResidenceAddress.originStreet = street;
    }

    public void setOriginPostcode(String code)// 邮政编码
    {
        mSelectResidenceAddress.originPostcode = code;
    }

    public void setDstNation(CountryInfo info)// 目的地国家ID
    {
        if (info != null)
        {
            mSelectDestinationCountryInfo = info;
            mSelectResidenceAddress.dstNation = mSelectDestinationCountryInfo.getCode();
        }
    }

    public void setDstState(AmericaStateItem info)// 目的地州
    {
        mSelectDestinationStateInfo = info;
        if (mSelectDestinationStateInfo != null)
        {
            // Same rule as setOriginState: use the code, fall back to the name, or store an empty
            // string when given null.
            if (!TextUtils.isEmpty(mSelectDestinationStateInfo.code))
            {
                mSelectResidenceAddress.dstState = mSelectDestinationStateInfo.code;
            } else
            {
                AppLogger.d("wlf", "\u8bbe\u7f6e\u76ee\u7684\u5730\u5dde\u5730\u5740,\u6ca1\u6709\u53d1\u73b0code,\u4f7f\u7528\u540d\u5b57:" + mSelectDestinationStateInfo.name);
                mSelectResidenceAddress.dstState = mSelectDestinationStateInfo.name;
            }
        } else
        {
            mSelectResidenceAddress.dstState = "";
        }

    }

    public void setDstCity(String city) // 目的地市
    {

        mSelectResidenceAddress.dstCity = city;
    }

    public void setDstStreet(String street)// 街道
    {
        mSelectResidenceAddress.dstStreet = street;
    }

    public void setDstPostcode(String code)// 邮政编码
    {
        mSelectResidenceAddress.dstPostcode = code;
    }

    /**
     * Replaces the whole address; the kept country and state objects are not touched, so the name
     * getters keep returning the names from the last setter calls.
     */
    public void setSelectResidenceAddress(FavorResidenceInfo info)// 初始化信息
    {
        if (info != null)
        {
            mSelectResidenceAddress = info;
        }
    }

    public String getOriginNation()
    {
        return mSelectResidenceAddress == null ? null : mSelectResidenceAddress.originNation;
    }

    public String getOriginNationName()
    {
        return mSelectResidenceCountryInfo == null ? null : mSelectResidenceCountryInfo.getName();
    }

    public String getOriginState()
    {
        if (mSelectResidenceAddress == null)
        {
            return null;
        } else
        {
            // Walks the shared list and skips items with a null code. A code match stops the
            // search and keeps the stored value. A name match overwrites the stored value with
            // that item's code, so this getter also changes the address. For example, a stored
            // value equal to an item's name becomes that item's code.
            if (sStateInfos != null)
            {
                for (AmericaStateItem i : sStateInfos)
                {
                    if (i != null && i.code != null)
                    {
                        if (i.code.equals(mSelectResidenceAddress.originState))
                        {
                            break;
                        } else if (i.name.equals(mSelectResidenceAddress.originState))
                        {
                            mSelectResidenceAddress.originState = i.code;  // 更新列表里面的内容,地址的州和国家需要code
                            break;
                        }
                    }
                }
            }
            // If sStateInfos is null or no item matches, the stored value is returned unchanged.
            return mSelectResidenceAddress.originState;
        }
    }

    public String getOriginStateName()
    {
        return mSelectResidenceStateInfo == null ? null : mSelectResidenceStateInfo.name;
    }

    public String getOriginCity()
    {
        return mSelectResidenceAddress == null ? null : mSelectResidenceAddress.originCity;
    }

    public String getOriginStreet()
    {
        return mSelectResidenceAddress == null ? null : mSelectResidenceAddress.originStreet;
    }

    public String getOriginPostcode()
    {
        return mSelectResidenceAddress == null ? null : mSelectResidenceAddress.originPostcode;
    }

    public String getDstNation()
    {
        return mSelectResidenceAddress == null ? null : mSelectResidenceAddress.dstNation;
    }

    public String getDstNationName()
    {
        return mSelectDestinationCountryInfo == null ? null : mSelectDestinationCountryInfo.getName();
    }

    public String getDstState()
    {
        if (mSelectResidenceAddress == null)
        {
            return null;
        } else
        {
            // Same lookup as getOriginState, applied to dstState, including the write-back of the
            // matched code.
            if (sStateInfos != null)
            {
                for (AmericaStateItem i : sStateInfos)
                {
                    if (i != null && i.code != null)
                    {
                        if (i.code.equals(mSelectResidenceAddress.dstState))
                        {
                            break;
                        } else if (i.name.equals(mSelectResidenceAddress.dstState))
                        {
                            mSelectResidenceAddress.dstState = i.code;  // 更新列表里面的内容,地址的州和国家需要code
                            break;
                        }
                    }
                }
            }
            return mSelectResidenceAddress.dstState;
        }
    }

    public String getDstStateName()
    {
        return mSelectDestinationStateInfo == null ? null : mSelectDestinationStateInfo.name;
    }

    public String getDstCity()
    {
        return mSelectResidenceAddress == null ? null : mSelectResidenceAddress.dstCity;
    }

    public String getDstStreet()
    {
        return mSelectResidenceAddress == null ? null : mSelectResidenceAddress.dstStreet;
    }

    public String getDstPostcode()
    {
        return mSelectResidenceAddress == null ? null : mSelectResidenceAddress.dstPostcode;
    }

    public FavorResidenceInfo getSelectResidenceAddress()
    {
        return mSelectResidenceAddress;
    }

    /**
     * 是否和一个对象相同
     */
    public boolean isEqualsTo(SelectResidenceAddressInfo cmp)
    {
        boolean eq = false;
        if (cmp != null)
        {
            // Two instances count as equal when either has no address; a null cmp gives false.
            if (cmp.mSelectResidenceAddress == null || mSelectResidenceAddress == null)
            {
                eq = true;
            } else
            {
                Long mid = this.mSelectResidenceAddress.id;
                Long cid = cmp.mSelectResidenceAddress.id;
                // Both ids are cleared so that records differing only in id serialise to the same
                // JSON, and both ids are put back after the comparison.
                this.mSelectResidenceAddress.id = null;
                cmp.mSelectResidenceAddress.id = null;
                eq = GsonWrap.toJson(this.mSelectResidenceAddress, false).equals(GsonWrap.toJson(cmp.mSelectResidenceAddress, false));
                this.mSelectResidenceAddress.id = mid;
                cmp.mSelectResidenceAddress.id = cid;
            }
        }
        return eq;
    }

    @Override
    public String toString()
    {
        // Serialises this whole object through GsonWrap, including the kept country and state
        // objects as well as the address.
        return GsonWrap.toJson(this, false);
    }
}
