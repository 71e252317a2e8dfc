/*
 * Holds one passenger slot of the ticket-booking form and fills it from a saved favorite passenger
 * record. Static create methods build either an empty slot (handle ADD_ITEM) or one bound to a
 * favorite (handle DETAIL_ITEM). They set the route type before calling update, so the
 * completeness check sees the right rules. Two parallel modes pick the document: a string code in
 * selectCardType when selectIdType is null, or an IdType enum otherwise, and most methods branch
 * on which mode is active. Each update that binds a favorite copies its display name and document
 * number, then recomputes msgComplete through checkComplete, whose rules depend on mRouteType and
 * the member-day flag.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process.mvp_model;

import android.text.TextUtils;

import com.selnotro.common.bean.BeanEntity;
import com.melrefen.airlines.data.model.IdType;
import com.zalnolia.melrefen.data_repo.model.request.AddOrUpdateFavoritePassengerRequest;
import com.zalnolia.melrefen.data_repo.model.response.QueryFavoritePassengerInfo;
import com.zalnolia.hnairlib.logger.AppLogger;

/***
 * 机票处理 乘机人Model
 */
public class TicketProcessPassengerInfo extends BeanEntity {

    /**
     * Hashes only the favorite's id, so slots without a bound favorite all hash to 0 and share one
     * bucket. This matches equals, which never treats two unbound slots as equal unless they are
     * the same object.
     */
    @Override
    public int hashCode() {
        if (favorPassengerInfo != null && favorPassengerInfo.id != null) {
            return favorPassengerInfo.id.hashCode();
        }
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass()) return false;

        TicketProcessPassengerInfo other = (TicketProcessPassengerInfo) o;
        // An unbound left side is never equal to anything else. If the other side's favorite
        // exists but its id is null, the final equals receives null and yields false.
        if (favorPassengerInfo == null || favorPassengerInfo.id == null
                || other.favorPassengerInfo == null)
            return false;
        return favorPassengerInfo.id.equals(other.favorPassengerInfo.id);
    }

    /**
     * Route-type values compared against mRouteType in checkComplete; the default route type 1
     * equals XIANJIN_CHINA.
     */
    public static final int JIFEN_ALL = 3;
    public static final int JIFEN_INTERNATIONAL = 4;
    public static final int XIANJIN_CHINA = 1;
    public static final int XIANJIN_PASSPORT = 2;
    /**
     * Values stored in handle. They form a set separate from the route types, so ADD_ITEM sharing
     * the value 2 with XIANJIN_PASSPORT causes no clash.
     */
    public static final int ADD_ITEM = 2;
    public static final int DETAIL_ITEM = 3;
    public static final int DELETE_ITEM = 1;
    //现金和积分

    public static int getDetailItem() {
        return DETAIL_ITEM;
    }

    public static TicketProcessPassengerInfo create(int routeType) {
        // Empty first slot with the default label and the "NI" string code, so selectIdType stays
        // null and the slot works in string mode.
        return create("乘机人", "NI", routeType);
    }

    /**
     * Empty slot in string mode. The handle starts as ADD_ITEM, and msgComplete keeps its default
     * true until a favorite is bound.
     */
    public static TicketProcessPassengerInfo create(String tabName,
                                                    String type,
                                                    int routeType) {
        TicketProcessPassengerInfo res;
        res = new TicketProcessPassengerInfo(tabName, type);
        res.mRouteType = routeType;
        return res;
    }

    /**
     * Empty slot in IdType mode; a non-null idType here makes every later update and completeness
     * check take the enum branches.
     */
    public static TicketProcessPassengerInfo create(String tabName,
                                                    IdType idType,
                                                    int routeType) {
        TicketProcessPassengerInfo res;
        res = new TicketProcessPassengerInfo(tabName, idType);
        res.mRouteType = routeType;
        return res;
    }

    public static TicketProcessPassengerInfo create(String tabName,
                                                    int index,
                                                    String type,
                                                    int routeType) {
        TicketProcessPassengerInfo res;
        // The label is tab name, space, index and colon: tabName "Adult" with index 2 gives "Adult
        // 2:".
        res = new TicketProcessPassengerInfo(tabName + " " + index + ":", type);
        res.mRouteType = routeType;
        return res;
    }

    public static TicketProcessPassengerInfo create(String tabName,
                                                    int index,
                                                    IdType idType,
                                                    int routeType) {
        TicketProcessPassengerInfo res;
        res = new TicketProcessPassengerInfo(tabName + " " + index + ":", idType);
        res.mRouteType = routeType;
        return res;
    }

    /**
     * Requires a non-null favorPassengerInfo, since its getters are called before any null check.
     */
    public static TicketProcessPassengerInfo create(
            QueryFavoritePassengerInfo.FavorPassengerInfo favorPassengerInfo,
            String tabName,
            int index,
            String type,
            int routeType) {
        AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo cardInfo = null;
        String name = "";
        String identity = "";
        // Precomputes the name and number for the constructor. "FPRId" has no branch here, so it
        // starts with empty strings and is filled only by the update call below.
        if ("NI".equals(type)) {
            cardInfo = favorPassengerInfo.getIdCard();
            if (cardInfo != null) {
                name = favorPassengerInfo.getIdCardFullName();
                identity = cardInfo.idNo;
            }
        } else if ("PP".equals(type)) {
            cardInfo = favorPassengerInfo.getPassport();
            if (cardInfo != null) {
                name = favorPassengerInfo.getPassportFullName();
                identity = cardInfo.idNo;
            }
        } else if ("ID".equals(type)) {
            //可选证型
            cardInfo = favorPassengerInfo.getOtherCard();
            if (cardInfo != null) {
                name = favorPassengerInfo.getOtherCredentialsFullName();
                identity = cardInfo.idNo;
            }
        }
        TicketProcessPassengerInfo pass = new TicketProcessPassengerInfo(
                favorPassengerInfo.id + "", tabName + " " + index + ":", name, identity, "", type);

        pass.favorPassengerInfo = favorPassengerInfo;
        // The route type must be set before update, because update ends in checkComplete, which
        // switches on mRouteType. Left at the default, the slot would be judged by the
        // XIANJIN_CHINA rules.
        pass.mRouteType = routeType;
        // Recomputes pName and identity from the favorite and sets msgComplete; identity stays as
        // precomputed if the chosen card is missing.
        pass.update(favorPassengerInfo, type);
        return pass;
    }

    public static TicketProcessPassengerInfo create(
            QueryFavoritePassengerInfo.FavorPassengerInfo favorPassengerInfo,
            String tabName,
            int index,
            IdType idType,
            int routeType) {
        String name = "";
        String identity = "";
        // PassPort and FPRId take the English full name and every other type the Chinese one; a
        // null idType leaves both name and number empty.
        if (idType != null) {
            switch (idType) {
                case PassPort:
                case FPRId:
                    name = favorPassengerInfo.getFullNameEn();
                    break;
                default:
                    name = favorPassengerInfo.getFullNameCn();
                    break;
            }
            AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo cardInfo = favorPassengerInfo.getCard(idType);
            if (cardInfo != null) {
                identity = cardInfo.idNo;
            }
        }
        TicketProcessPassengerInfo pass = new TicketProcessPassengerInfo(
                favorPassengerInfo.id + "", tabName + " " + index + ":", name, identity, "", idType);

        pass.favorPassengerInfo = favorPassengerInfo;
        pass.mRouteType = routeType;
        pass.update(favorPassengerInfo, idType);
        return pass;
    }


    /**
     * String document code used in string mode; it defaults to "NI" and reset sets it back to
     * that.
     */
    public String selectCardType = "NI";
    /**
     * When non-null, switches the slot to enum mode: updateShow, the card getters, the
     * JIFEN_INTERNATIONAL rule and checkCardComplete all read this instead of selectCardType.
     */
    public IdType selectIdType;
    /**
     * Bound favorite record; null means the slot is empty, and isInit additionally requires its
     * id.
     */
    public QueryFavoritePassengerInfo.FavorPassengerInfo favorPassengerInfo;

    private TicketProcessPassengerInfo() {
    }

    /***
     * 构造方法  要设置初始化显示属性
     *
     * @param tabName
     * @param selectCardType
     */
    private TicketProcessPassengerInfo(String tabName, String selectCardType) {
        this.tabName = tabName;
        pName = "";
        identity = "";
        food = "";
        // A slot built without a favorite shows the add entry.
        handle = ADD_ITEM;
        this.selectCardType = selectCardType;
    }

    /***
     * 构造方法  要设置初始化显示属性
     *
     * @param tabName
     * @param selectIdType
     */
    private TicketProcessPassengerInfo(String tabName, IdType selectIdType) {
        this.tabName = tabName;
        pName = "";
        identity = "";
        food = "";
        handle = ADD_ITEM;
        this.selectIdType = selectIdType;

        AppLogger.log("mempay", "==>>>initSelectIdType === " + selectIdType);
    }

    private TicketProcessPassengerInfo(String id,
                                       String tabName,
                                       String pname,
                                       String identity,
                                       String food,
                                       String selectCardType) {
        this.id = id;
        this.tabName = tabName;
        this.pName = pname;
        this.identity = identity;
        this.food = food;
        // A slot built from a favorite shows the detail entry.
        handle = DETAIL_ITEM;
        this.selectCardType = selectCardType;
    }

    private TicketProcessPassengerInfo(String id,
                                       String tabName,
                                       String pname,
                                       String identity,
                                       String food,
                                       IdType selectIdType) {
        this.id = id;
        this.tabName = tabName;
        this.pName = pname;
        this.identity = identity;
        this.food = food;
        handle = DETAIL_ITEM;
        this.selectIdType = selectIdType;

        AppLogger.log("mempay", "==>222222>>initSelectIdType === " + selectIdType);
    }

    /**
     * Re-derives the displayed name and number from the bound favorite using whichever mode is
     * active; it does nothing for an empty slot.
     */
    public void updateShow() {
        if (favorPassengerInfo != null) {
            AppLogger.log("mempay", "===>>>selectIdType === " + selectIdType + "; selectCardType = " + selectCardType);
            if (selectIdType == null) {
                update(favorPassengerInfo, selectCardType);
            } else {
                updateShow2();
            }
        }
    }

    public void updateShow2() {
        if (favorPassengerInfo != null) {
            update(favorPassengerInfo, selectIdType);
        }
    }

    /**
     * Copies another slot's state into this one, sharing the same favorite object rather than
     * copying it. mRouteType and the member-day flag are not copied, so this slot keeps its own
     * completeness rules. tabName is copied only when updateTabname is true, letting a slot keep
     * its position label.
     */
    public void update(TicketProcessPassengerInfo info, boolean updateTabname) {
        if (info != null) {
            favorPassengerInfo = info.favorPassengerInfo;
            id = info.id;
            selectCardType = info.selectCardType;
            selectIdType = info.selectIdType;
            food = info.food;
            handle = info.handle;
            identity = info.identity;
            if (updateTabname) {
                this.tabName = info.tabName;
            }
            pName = info.pName;

            // msgComplete is copied, not recomputed, so it reflects the checks last run on the
            // source slot.
            this.msgComplete = info.msgComplete;
        }
    }

    /**
     * Chooses a document for the favorite and rebinds. In enum mode a foreigner always gets
     * PassPort. Otherwise the order is ID, PassPort, FPRId, then the first listed card, then ID as
     * a last resort. Example: a favorite with no ID card but a passport gets PassPort.
     */
    public void update(QueryFavoritePassengerInfo.FavorPassengerInfo favorPassengerInfo, boolean isForeigner) {
        if (selectIdType != null) {
            if (isForeigner) {
                update(favorPassengerInfo, IdType.PassPort);
            } else {
                if (favorPassengerInfo.getCard(IdType.ID) != null) {
                    update(favorPassengerInfo, IdType.ID);
                } else if (favorPassengerInfo.getCard(IdType.PassPort) != null) {
                    update(favorPassengerInfo, IdType.PassPort);
                } else if (favorPassengerInfo.getCard(IdType.FPRId) != null) {
                    update(favorPassengerInfo, IdType.FPRId);
                } else if (favorPassengerInfo.cards.size() > 0) {
                    update(favorPassengerInfo, favorPassengerInfo.cards.get(0).getIdType());
                } else {
                    update(favorPassengerInfo, IdType.ID);
                }
            }
        } else {
            // String mode uses the same priority with the codes "NI", "PP", "FPRId" and "ID"; if
            // no card is found the code stays "NI".
            String type = "NI";
            if (isForeigner) {
                type = "PP";
            } else {
                if (favorPassengerInfo.getIdCard() != null) {
                    type = "NI";
                } else if (favorPassengerInfo.getPassport() != null) {
                    type = "PP";
                } else if (favorPassengerInfo.getFpr() != null) {
                    type = "FPRId";
                } else if (favorPassengerInfo.getOtherCard() != null) {
                    type = "ID";
                }
            }
            update(favorPassengerInfo, type);
        }
    }

    /**
     * Requires favorPassengerInfo.id to be non-null because of toString. pName is overwritten for
     * each known code, but identity only when the matching card exists, so a missing card leaves
     * the previous number shown. An unknown code updates only id, code and favorite before the
     * completeness check.
     */
    public void update(QueryFavoritePassengerInfo.FavorPassengerInfo favorPassengerInfo, String type) {
        if (favorPassengerInfo != null) {
            id = favorPassengerInfo.id.toString();
            selectCardType = type;
            if ("NI".equals(type)) {
                AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo cardInfo = favorPassengerInfo.getIdCard();
                if (cardInfo != null) {
                    identity = cardInfo.idNo;
                }
                pName = favorPassengerInfo.getIdCardFullName();
            } else if ("PP".equals(type)) {
                AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo cardInfo = favorPassengerInfo.getPassport();
                if (cardInfo != null) {
                    identity = cardInfo.idNo;
                }
                pName = favorPassengerInfo.getPassportFullName();
            } else if ("FPRId".equals(type)) {
                AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo cardInfo = favorPassengerInfo.getFpr();
                if (cardInfo != null) {
                    identity = cardInfo.idNo;
                }
                pName = favorPassengerInfo.getFprFullName();
            } else if ("ID".equals(type)) {
                //可选证型
                AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo cardInfo = favorPassengerInfo.getOtherCard();
                if (cardInfo != null) {
                    identity = cardInfo.idNo;
                }
                pName = favorPassengerInfo.getOtherCredentialsFullName();
            }

            // Stored before checkComplete, which reads the favorite through this field.
            this.favorPassengerInfo = favorPassengerInfo;

            // The result depends on mRouteType; for an unrecognised route type the old msgComplete
            // is kept.
            msgComplete = checkComplete();

        }

    }


    /**
     * Enum-mode counterpart that sets the favorite first so checkComplete sees it. PassPort and
     * FPRId show the English full name and other types the Chinese one. A null type leaves name
     * and number unchanged but still rebinds id and recomputes completeness.
     */
    public void update(QueryFavoritePassengerInfo.FavorPassengerInfo favorPassengerInfo, IdType type) {
        if (favorPassengerInfo != null) {

            this.favorPassengerInfo = favorPassengerInfo;
            this.id = favorPassengerInfo.id.toString();
            this.selectIdType = type;

            if (this.selectIdType != null) {
                AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo cardInfo;
                switch (this.selectIdType) {
                    case PassPort:
                    case FPRId:
                        pName = favorPassengerInfo.getFullNameEn();
                        break;
                    default:
                        pName = favorPassengerInfo.getFullNameCn();
                        break;
                }
                cardInfo = favorPassengerInfo.getCard(this.selectIdType);
                if (cardInfo != null) {
                    identity = cardInfo.idNo;
                }
            }

            msgComplete = checkComplete();

        }

    }

    //region
    public String tabName;

    public String pName;

    public String identity;

    public String food;

    /**
     * Favorite id as a string once bound; getId prefers the favorite's own id over this field.
     */
    public String id;

    /**
     * The constructors and reset set this to ADD_ITEM or DETAIL_ITEM; update(info, …) copies it
     * from another slot.
     */
    public int handle;

    //endregion


    public String getTabName() {
        return tabName;
    }

    public String getpName() {
        return pName;
    }

    public void setpName(String pName) {
        this.pName = pName;
    }

    /**
     * In string mode, returns the number from getIdCard on the favorite. In enum mode it returns
     * the selected card's number whatever its type, as getPassport, getFpr and getOther also do.
     * Returns null when no favorite is bound or the card is absent.
     */
    public String getIdCard() {
        if (favorPassengerInfo != null) {
            if (selectIdType == null) {
                AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo cardInfo = favorPassengerInfo.getIdCard();
                if (cardInfo != null) {
                    return cardInfo.idNo;
                }
            } else {
                AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo cardInfo = favorPassengerInfo.getCard(selectIdType);
                if (cardInfo != null) {
                    return cardInfo.idNo;
                }
            }
        }
        return null;
    }

    /**
     * Same two-mode lookup as getIdCard, reading the passport card in string mode.
     */
    public String getPassport() {
        if (favorPassengerInfo != null) {
            if (selectIdType == null) {
                AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo cardInfo = favorPassengerInfo.getPassport();
                if (cardInfo != null) {
                    return cardInfo.idNo;
                }
            } else {
                AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo cardInfo = favorPassengerInfo.getCard(selectIdType);
                if (cardInfo != null) {
                    return cardInfo.idNo;
                }
            }
        }
        return null;
    }

    /**
     * Same two-mode lookup, reading the FPR card in string mode.
     */
    public String getFpr() {
        if (favorPassengerInfo != null) {
            if (selectIdType == null) {
                AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo cardInfo = favorPassengerInfo.getFpr();
                if (cardInfo != null) {
                    return cardInfo.idNo;
                }
            } else {
                AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo cardInfo = favorPassengerInfo.getCard(selectIdType);
                if (cardInfo != null) {
                    return cardInfo.idNo;
                }
            }
        }
        return null;
    }

    /**
     * Same two-mode lookup, reading the other-credentials card in string mode.
     */
    public String getOther() {
        if (favorPassengerInfo != null) {
            if (selectIdType == null) {
                AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo cardInfo = favorPassengerInfo.getOtherCard();
                if (cardInfo != null) {
                    return cardInfo.idNo;
                }
            } else {
                AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo cardInfo = favorPassengerInfo.getCard(selectIdType);
                if (cardInfo != null) {
                    return cardInfo.idNo;
                }
            }
        }
        return null;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getFood() {
        return food;
    }

    public void setFood(String food) {
        this.food = food;
    }

    /**
     * Prefers the bound favorite's id and falls back to the stored id when the slot is unbound or
     * the favorite id renders as an empty string.
     */
    public String getId() {
        String res = null;
        if (favorPassengerInfo != null && favorPassengerInfo.id != null) {
            res = favorPassengerInfo.id + "";
        }

        return TextUtils.isEmpty(res) ? id : res;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getHandle() {
        return handle;
    }

    public void setHandle(int handle) {
        this.handle = handle;
    }

    public QueryFavoritePassengerInfo.FavorPassengerInfo getFavorPassengerInfo() {
        return favorPassengerInfo;
    }

    @Override
    public String toString() {
        return "TicketProcessPassengerInfo{" +
                "id='" + id + '\'' +
                ", tabName='" + tabName + '\'' +
                ", pName='" + pName + '\'' +
                ", identity='" + identity + '\'' +
                ", food='" + food + '\'' +
                ", handle=" + handle +
                ", favorPassengerInfo=" + favorPassengerInfo +
                ", msgComplete=" + msgComplete +
                '}';
    }

    /**
     * Route type that selects the rules in checkComplete. Only the create methods set it, and
     * update(info, …) never copies it.
     */
    private int mRouteType = 1;

    /***
     * 按航线类型检查乘机人信息是否完整，未知类型保持原状态
     */
    private boolean checkComplete() {
        // res starts false, so an unbound slot fails every route rule except the unknown-type
        // default, which returns the stored msgComplete unchanged.
        boolean res = false;
        switch (mRouteType) {
            default:
                return msgComplete;
            case XIANJIN_CHINA:
                // Codes "NI" and "ID" need Chinese given and family names, and "PP" and "FPRId"
                // need English ones. All four need a card number, a positive birthday and a
                // passenger type, and an unrecognised code counts as complete.
                if (isInit()) {
                    if ("NI".equals(selectCardType)) {
                        AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo cardInfo = favorPassengerInfo.getIdCard();
                        if (cardInfo != null) {
                            res = (!TextUtils.isEmpty(cardInfo.idNo))
                                    && (!TextUtils.isEmpty(favorPassengerInfo.nameCn))
                                    && (!TextUtils.isEmpty(favorPassengerInfo.surnameCn))
                                    && (favorPassengerInfo.birthday != null && favorPassengerInfo.birthday > 0)
                                    && (!TextUtils.isEmpty(favorPassengerInfo.passengerType));
                        }

                    } else if ("PP".equals(selectCardType)) {
                        AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo cardInfo = favorPassengerInfo.getPassport();
                        if (cardInfo != null) {
                            res = (!TextUtils.isEmpty(cardInfo.idNo))
                                    && (!TextUtils.isEmpty(favorPassengerInfo.nameEn))
                                    && (!TextUtils.isEmpty(favorPassengerInfo.surnameEn))
                                    && (favorPassengerInfo.birthday != null && favorPassengerInfo.birthday > 0)
                                    && (!TextUtils.isEmpty(favorPassengerInfo.passengerType));
                        }
                    } else if ("FPRId".equals(selectCardType)) {
                        AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo cardInfo = favorPassengerInfo.getFpr();
                        if (cardInfo != null) {
                            res = (!TextUtils.isEmpty(cardInfo.idNo))
                                    && (!TextUtils.isEmpty(favorPassengerInfo.nameEn))
                                    && (!TextUtils.isEmpty(favorPassengerInfo.surnameEn))
                                    && (favorPassengerInfo.birthday != null && favorPassengerInfo.birthday > 0)
                                    && (!TextUtils.isEmpty(favorPassengerInfo.passengerType));
                        }
                    } else if ("ID".equals(selectCardType)) {
                        AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo cardInfo = favorPassengerInfo.getOtherCard();
                        if (cardInfo != null) {
                            res = (!TextUtils.isEmpty(cardInfo.idNo))
                                    && (!TextUtils.isEmpty(favorPassengerInfo.nameCn))
                                    && (!TextUtils.isEmpty(favorPassengerInfo.surnameCn))
                                    && (favorPassengerInfo.birthday != null && favorPassengerInfo.birthday > 0)
                                    && (!TextUtils.isEmpty(favorPassengerInfo.passengerType));
                        }
                    } else {
                        res = true;
                    }

                }
                msgComplete = res;
                // For a member-day purchase the card-level check replaces the route result, and
                // that value is what the end of the method stores in msgComplete.
                if (isMemberDayBuy()) {
                    res = checkCardComplete();
                }
                break;
            // This route relies only on the card-level check.
            case JIFEN_ALL:
                //全部使用积分
                res = checkCardComplete();

                break;
            case JIFEN_INTERNATIONAL:
                //国际机票积分
                if (isInit()) {
                    // PassPort and FPRId add issuing country, expiration date and gender to the
                    // name, card type, number, birthday and passenger-type requirements. All other
                    // types defer to checkCardComplete, and enum mode with no selected type counts
                    // as complete.
                    AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo cardInfo = favorPassengerInfo.getCard(selectIdType);
                    if (selectIdType != null)
                        switch (selectIdType) {
                            case PassPort:
                                res = (!(TextUtils.isEmpty(favorPassengerInfo.nameEn))) &&
                                        (!(TextUtils.isEmpty(favorPassengerInfo.surnameEn))) &&
                                        cardInfo != null &&
                                        !TextUtils.isEmpty(cardInfo.idType) &&
                                        !TextUtils.isEmpty(cardInfo.idNo) &&
                                        !TextUtils.isEmpty(cardInfo.issuingCountry) &&
                                        !TextUtils.isEmpty(cardInfo.expirationDate) &&
                                        !TextUtils.isEmpty(favorPassengerInfo.gender) &&
                                        !TextUtils.isEmpty(favorPassengerInfo.surnameEn) &&
                                        (favorPassengerInfo.birthday != null && favorPassengerInfo.birthday > 0) &&
                                        (!TextUtils.isEmpty(favorPassengerInfo.passengerType));

                                break;
                            case FPRId:
                                res = (!(TextUtils.isEmpty(favorPassengerInfo.nameEn))) &&
                                        (!(TextUtils.isEmpty(favorPassengerInfo.surnameEn))) &&
                                        cardInfo != null &&
                                        !TextUtils.isEmpty(cardInfo.idType) &&
                                        !TextUtils.isEmpty(cardInfo.idNo) &&
                                        !TextUtils.isEmpty(cardInfo.issuingCountry) &&
                                        !TextUtils.isEmpty(cardInfo.expirationDate) &&
                                        !TextUtils.isEmpty(favorPassengerInfo.gender) &&
                                        !TextUtils.isEmpty(favorPassengerInfo.surnameEn) &&
                                        (favorPassengerInfo.birthday != null && favorPassengerInfo.birthday > 0) &&
                                        (!TextUtils.isEmpty(favorPassengerInfo.passengerType));
                                break;
                            case ID:
                                res = checkCardComplete();
                                break;
                            default:
                                //其他证
                                res = checkCardComplete();
                                break;
                        }
                    else {
                        res = true;
                    }
                }
                msgComplete = res;
                break;
            case XIANJIN_PASSPORT:
                // Completes only when the string code is "PP"; any other code yields false even
                // when a passport exists.
                if (isInit() && "PP".equals(selectCardType)) {
                    AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo cardInfo = favorPassengerInfo.getPassport();
                    if (cardInfo != null) {
                        // Besides name, number, birthday and passenger type, this route also needs
                        // the card's issuing country and expiration date and the favorite's nation
                        // field.
                        res = (!TextUtils.isEmpty(cardInfo.idNo))
                                && (!TextUtils.isEmpty(cardInfo.issuingCountry))
                                && (!TextUtils.isEmpty(cardInfo.expirationDate))
                                && (!TextUtils.isEmpty(favorPassengerInfo.nameEn))
                                && (!TextUtils.isEmpty(favorPassengerInfo.surnameEn))
                                && (favorPassengerInfo.birthday != null && favorPassengerInfo.birthday > 0)
                                && (!TextUtils.isEmpty(favorPassengerInfo.passengerType))
                                && (!TextUtils.isEmpty(favorPassengerInfo.nation));

                    }
                }
                msgComplete = res;
                break;
        }
        // Every non-default branch ends here, so after any recognised route msgComplete equals the
        // returned value.
        msgComplete = res;
        return res;
    }

    /**
     * Starts true, so a new or reset slot counts as complete until a favorite is bound and
     * checked.
     */
    public boolean msgComplete = true;

    /***
     * 检查证件信息是否填写完整
     */
    private boolean checkCardComplete() {
        // Unbound slots fail, and a bound slot with no selected IdType passes without inspecting
        // any card. Worked case: PassPort with English names and card type and number present but
        // birthday 0 fails on the birthday test.
        if (isInit()) {
            AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo cardInfo = favorPassengerInfo.getCard(selectIdType);
            if (selectIdType != null) {
                switch (selectIdType) {
                    default:
                        // The default case and ID apply identical Chinese-name rules, while
                        // PassPort and FPRId apply identical English-name rules.
                        if ((TextUtils.isEmpty(favorPassengerInfo.nameCn)) ||
                                (TextUtils.isEmpty(favorPassengerInfo.surnameCn)) ||
                                cardInfo == null ||
                                TextUtils.isEmpty(cardInfo.idType) ||
                                TextUtils.isEmpty(cardInfo.idNo) ||
                                (favorPassengerInfo.birthday == null || favorPassengerInfo.birthday <= 0)) {
                            return false;
                        }
                        break;
                    case PassPort:
                        if ((TextUtils.isEmpty(favorPassengerInfo.nameEn)) ||
                                (TextUtils.isEmpty(favorPassengerInfo.surnameEn)) ||
                                cardInfo == null ||
                                TextUtils.isEmpty(cardInfo.idType) ||
                                TextUtils.isEmpty(cardInfo.idNo) ||
                                (favorPassengerInfo.birthday == null || favorPassengerInfo.birthday <= 0)) {
                            return false;
                        }
                        break;
                    case FPRId:
                        if ((TextUtils.isEmpty(favorPassengerInfo.nameEn)) ||
                                (TextUtils.isEmpty(favorPassengerInfo.surnameEn)) ||
                                cardInfo == null ||
                                TextUtils.isEmpty(cardInfo.idType) ||
                                TextUtils.isEmpty(cardInfo.idNo) ||
                                (favorPassengerInfo.birthday == null || favorPassengerInfo.birthday <= 0)) {
                            return false;
                        }
                        break;
                    case ID:
                        if ((TextUtils.isEmpty(favorPassengerInfo.nameCn)) ||
                                (TextUtils.isEmpty(favorPassengerInfo.surnameCn)) ||
                                cardInfo == null ||
                                TextUtils.isEmpty(cardInfo.idType) ||
                                TextUtils.isEmpty(cardInfo.idNo) ||
                                (favorPassengerInfo.birthday == null || favorPassengerInfo.birthday <= 0)) {
                            return false;
                        }
                        break;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Precondition for every completeness rule; a favorite without an id is treated as unbound.
     */
    public boolean isInit() {
        return favorPassengerInfo != null && favorPassengerInfo.id != null;
    }

    /**
     * Clears the slot back to the add state. tabName, selectIdType, mRouteType and the member-day
     * flag are kept, so the slot keeps its label and document mode.
     */
    public void reset() {
        id = null;

        pName = null;

        identity = null;

        food = null;

        handle = ADD_ITEM;

        msgComplete = true;

        selectCardType = "NI";
        favorPassengerInfo = null;
    }

    /**
     * Affects only the XIANJIN_CHINA rules, and only from the next checkComplete, which runs
     * inside update.
     */
    public void setMemberDayBuy(boolean memberDayBuy) {
        mIsMemberDayBuy = memberDayBuy;
    }

    public boolean isMemberDayBuy() {
        return mIsMemberDayBuy;
    }

    private boolean mIsMemberDayBuy = false;
}
