package com.zalnolia.melrefen.business.coupons;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotro.common.bean.BeanEntity;
import com.zalnolia.hnairlib.util.ToastUtil;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.coupons.bean.CouponItemBean;
import com.zalnolia.melrefen.business.coupons.bean.CouponNoDataBean;
import com.zalnolia.melrefen.business.coupons.bean.CouponRangeTitleBean;
import com.zalnolia.melrefen.business.coupons.bean.CouponTopBindBean;

import java.util.List;

/**
 * The rows of the coupon tabs: the bind form (CouponTopBindBean, new coupons tab only), a header per
 * kind of coupon (CouponRangeTitleBean), the coupons (CouponItemBean) and the placeholder
 * (CouponNoDataBean: hidden while the status is normal, else the tab's empty or failed note). The
 * tab is told by the first row: the bind form stands first in the new coupons tab, the placeholder
 * with its tab id in the others. Clicks go to the OnItemClickListener with the clicked view and a
 * parameter: "number;password" for the bind button (null while either is empty), the header's
 * position for a header, the coupon's kind for "use now".
 */
public class CouponsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_TOP_BIND = 0;
    private static final int TYPE_RANGE_TITLE = 1;
    private static final int TYPE_COUPON = 2;
    private static final int TYPE_NO_DATA = 3;

    public interface OnItemClickListener {
        void onItemClick(View view, String param);
    }

    private final Context context;
    private final List<BeanEntity> items;
    private OnItemClickListener listener;
    private TopBindHolder topBindHolder;

    public CouponsAdapter(Context context, List<BeanEntity> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** The coupon number typed in the bind form; null until the form is shown. */
    public Editable getStartText() {
        return topBindHolder != null ? topBindHolder.etCouponNo.getText() : null;
    }

    /** The coupon password typed in the bind form; null until the form is shown. */
    public Editable getEndText() {
        return topBindHolder != null ? topBindHolder.etCouponPwd.getText() : null;
    }

    /** A bound coupon is done with: the form is emptied for the next one. */
    public void onBindSucceeded() {
        if (topBindHolder != null) {
            topBindHolder.etCouponNo.setText("");
            topBindHolder.etCouponPwd.setText("");
            topBindHolder.btnBindNow.setEnabled(true);
        }
    }

    /** The form keeps what was typed so that it can be corrected. */
    public void onBindFailed() {
        if (topBindHolder != null) {
            topBindHolder.btnBindNow.setEnabled(true);
        }
    }

    private int currentTab() {
        if (!items.isEmpty() && items.get(0) instanceof CouponNoDataBean) {
            return ((CouponNoDataBean) items.get(0)).getTabId();
        }
        return CouponNoDataBean.TAB_NEW;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        BeanEntity item = items.get(position);
        if (item instanceof CouponTopBindBean) {
            return TYPE_TOP_BIND;
        } else if (item instanceof CouponRangeTitleBean) {
            return TYPE_RANGE_TITLE;
        } else if (item instanceof CouponItemBean) {
            return TYPE_COUPON;
        }
        return TYPE_NO_DATA;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_TOP_BIND:
                topBindHolder = new TopBindHolder(inflater.inflate(R.layout.coupons_item_top_bind, parent, false));
                return topBindHolder;
            case TYPE_RANGE_TITLE:
                return new RangeTitleHolder(inflater.inflate(R.layout.coupons_item_range_title, parent, false));
            case TYPE_COUPON:
                return new CouponHolder(inflater.inflate(R.layout.coupons_item_coupon, parent, false));
            default:
                return new NoDataHolder(inflater.inflate(R.layout.coupons_item_no_data, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BeanEntity item = items.get(position);
        if (holder instanceof TopBindHolder) {
            ((TopBindHolder) holder).bind((CouponTopBindBean) item);
        } else if (holder instanceof RangeTitleHolder) {
            ((RangeTitleHolder) holder).bind((CouponRangeTitleBean) item);
        } else if (holder instanceof CouponHolder) {
            ((CouponHolder) holder).bind((CouponItemBean) item);
        } else {
            ((NoDataHolder) holder).bind((CouponNoDataBean) item);
        }
    }

    private void click(View view, String param) {
        if (listener != null) {
            listener.onItemClick(view, param);
        }
    }

    final class TopBindHolder extends RecyclerView.ViewHolder {
        final EditText etCouponNo;
        final EditText etCouponPwd;
        final Button btnBindNow;
        CouponTopBindBean bean;

        TopBindHolder(View itemView) {
            super(itemView);
            etCouponNo = itemView.findViewById(R.id.et_coupon_no);
            etCouponPwd = itemView.findViewById(R.id.et_coupon_pwd);
            btnBindNow = itemView.findViewById(R.id.btn_bind_now);
            etCouponNo.addTextChangedListener(new InputWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (bean != null) {
                        bean.setCouponId(s.toString());
                    }
                }
            });
            etCouponPwd.addTextChangedListener(new InputWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (bean != null) {
                        bean.setCouponPwd(s.toString());
                    }
                }
            });
            btnBindNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String no = etCouponNo.getText().toString().trim();
                    String pwd = etCouponPwd.getText().toString().trim();
                    if (TextUtils.isEmpty(no) || TextUtils.isEmpty(pwd)) {
                        ToastUtil.showToast(context, R.string.coupons_bind_input_empty);
                        click(v, null);
                        return;
                    }
                    // Enabled again when the bind answers (onBindSucceeded / onBindFailed).
                    btnBindNow.setEnabled(false);
                    click(v, no + ";" + pwd);
                }
            });
        }

        void bind(CouponTopBindBean item) {
            bean = null;
            etCouponNo.setText(item.getCouponId());
            etCouponPwd.setText(item.getCouponPwd());
            bean = item;
        }
    }

    final class RangeTitleHolder extends RecyclerView.ViewHolder {
        final View lyRangeTitle;
        final TextView tvRangeTitle;

        RangeTitleHolder(View itemView) {
            super(itemView);
            lyRangeTitle = itemView.findViewById(R.id.ly_range_title);
            tvRangeTitle = itemView.findViewById(R.id.tv_range_title);
            lyRangeTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click(v, String.valueOf(getAdapterPosition()));
                }
            });
        }

        void bind(CouponRangeTitleBean item) {
            tvRangeTitle.setText(context.getString(R.string.coupons_range_count, item.getTitle(), item.getCount()));
        }
    }

    final class CouponHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvValue;
        final TextView tvDate;
        final TextView tvScope;
        final TextView tvState;
        final TextView tvUseNow;
        final TextView tvUseInfo;
        CouponItemBean bean;

        CouponHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_coupon_name);
            tvValue = itemView.findViewById(R.id.tv_coupon_value);
            tvDate = itemView.findViewById(R.id.tv_coupon_date);
            tvScope = itemView.findViewById(R.id.tv_coupon_scope);
            tvState = itemView.findViewById(R.id.tv_coupon_state);
            tvUseNow = itemView.findViewById(R.id.tv_use_now);
            tvUseInfo = itemView.findViewById(R.id.tv_coupon_use_info);
            tvUseNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click(v, bean != null ? bean.getKind() : null);
                }
            });
            tvUseInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click(v, null);
                }
            });
        }

        void bind(CouponItemBean item) {
            bean = item;
            int tab = currentTab();
            tvName.setText(item.getName());
            tvValue.setText(context.getString(R.string.coupons_value, item.getValue()));
            tvDate.setText(context.getString(R.string.coupons_date_range, context.getString(R.string.coupons_date_range_start_prefix),
                    item.getStartDate(), item.getEndDate()));
            tvScope.setText(item.getDesc());
            tvValue.setTextColor(ContextCompat.getColor(context, tab == CouponNoDataBean.TAB_NEW
                    ? R.color.coupons_value_usable : R.color.coupons_value_unusable));
            // Only the new coupons can be used; the other tabs say why a coupon can't.
            tvUseNow.setVisibility(tab == CouponNoDataBean.TAB_NEW ? View.VISIBLE : View.GONE);
            if (tab == CouponNoDataBean.TAB_USED) {
                tvState.setVisibility(View.VISIBLE);
                tvState.setText(R.string.coupons_state_used);
            } else if (tab == CouponNoDataBean.TAB_EXPIRED) {
                tvState.setVisibility(View.VISIBLE);
                tvState.setText(R.string.coupons_state_expired);
            } else if (item.isWillExpire()) {
                tvState.setVisibility(View.VISIBLE);
                tvState.setText(R.string.coupons_state_will_expire);
            } else {
                tvState.setVisibility(View.GONE);
            }
        }
    }

    final class NoDataHolder extends RecyclerView.ViewHolder {
        final TextView tvNoData;
        final Button btExceptionLoading;

        NoDataHolder(View itemView) {
            super(itemView);
            tvNoData = itemView.findViewById(R.id.tv_no_data);
            btExceptionLoading = itemView.findViewById(R.id.bt_exception_loading);
            btExceptionLoading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click(v, null);
                }
            });
        }

        void bind(CouponNoDataBean item) {
            switch (item.getStatus()) {
                case CouponNoDataBean.STATUS_NO_DATA:
                    show(true);
                    btExceptionLoading.setVisibility(View.GONE);
                    tvNoData.setText(item.getTabId() == CouponNoDataBean.TAB_USED ? R.string.coupons_used_no_data
                            : item.getTabId() == CouponNoDataBean.TAB_EXPIRED ? R.string.coupons_expired_no_data
                            : R.string.coupons_new_not_available);
                    break;
                case CouponNoDataBean.STATUS_EXCEPTION:
                    show(true);
                    btExceptionLoading.setVisibility(View.VISIBLE);
                    tvNoData.setText(R.string.coupons_error_common_msg);
                    break;
                default:
                    // Normal: the placeholder only marks the tab and takes no room.
                    show(false);
                    break;
            }
        }

        private void show(boolean shown) {
            itemView.setVisibility(shown ? View.VISIBLE : View.GONE);
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.height = shown ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            itemView.setLayoutParams(params);
        }
    }

    private abstract static class InputWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int count, int after) {
        }
    }
}
