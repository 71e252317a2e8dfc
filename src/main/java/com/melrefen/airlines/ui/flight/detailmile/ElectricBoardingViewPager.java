/*
 * Binds one check-in ticket record to a full-size page. The page shows a boarding pass image
 * decoded from a Base64 string, an optional tips text read from the config table, and an optional
 * coi image loaded through GlideWrap from the item's coi string. onCreateViewHolder inflates the
 * page and the Holder binds its views through ButterKnife. onBindViewHolder then picks one of
 * three states from the item's pass picture: the placeholder, the decoded image, or every view
 * hidden.
 */
package com.melrefen.airlines.ui.flight.detailmile;

import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.melrefen.airlines.R;
import com.melrefen.airlines.config.auto.TableConfigData;
import com.melrefen.airlines.config.auto.TableFactory;
import com.melrefen.airlines.repo.response.CheckInRecordTicketInfo;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import com.zalnolia.hnairlib.wrap.GlideWrap;

@NBSInstrumented
public final class ElectricBoardingViewPager extends ItemViewBinder<CheckInRecordTicketInfo, ElectricBoardingViewPager.Holder> {

    /**
     * The fields stay package-private so the binding class in the same package can assign and
     * clear them directly.
     */
    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.coi)
        ImageView coi;
        @BindView(R.id.contentView)
        ImageView contentView;
        @BindView(R.id.empty)
        LinearLayout empty;
        @BindView(R.id.eb_tips)
        TextView ebTips;

        Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Shows only the placeholder. It is used both for the ERROR string and when decoding the pass
     * picture fails.
     */
    private void showEmptyState(Holder holder) {
        holder.empty.setVisibility(View.VISIBLE);
        holder.contentView.setVisibility(View.GONE);
        holder.ebTips.setVisibility(View.GONE);
        holder.coi.setVisibility(View.GONE);
    }

    /**
     * Every branch sets the visibility of all four views, because RecyclerView reuses holders and
     * a recycled one would otherwise keep the previous record's state.
     */
    @Override
    public final void onBindViewHolder(Holder holder, CheckInRecordTicketInfo item) {
        // The exact string ERROR selects the placeholder. A null or empty picture falls to the
        // last branch, which hides all four views, the placeholder included.
        if ("ERROR".equals(item.getEBoardPassPic())) {
            showEmptyState(holder);
        } else if (!TextUtils.isEmpty(item.getEBoardPassPic())) {
            holder.empty.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.VISIBLE);
            TableConfigData tableConfigData = TableFactory.getsInstance().getTable(TableConfigData.class);
            TableConfigData.Model model = tableConfigData.getModel("ElectricBoardingPassTips");
            // The tip shows only when the config table has an ElectricBoardingPassTips entry with
            // non-empty text.
            if (model == null || TextUtils.isEmpty(model.value)) {
                holder.ebTips.setVisibility(View.GONE);
            } else {
                holder.ebTips.setVisibility(View.VISIBLE);
                holder.ebTips.setText(model.value);
            }
            try {
                // Flag 0 is Base64.DEFAULT. Malformed input throws IllegalArgumentException, which
                // the catch turns into the placeholder state, and binding ends before coi is
                // touched.
                byte[] decode = Base64.decode(item.getEBoardPassPic(), 0);
                holder.contentView.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeByteArray(decode, 0, decode.length));
            } catch (Exception e) {
                showEmptyState(holder);
                e.printStackTrace();
                return;
            }
            // coi is loaded whenever it is non-empty; a decode failure returned above and keeps it
            // hidden. The return skips the hide call below.
            if (!TextUtils.isEmpty(item.getCoi())) {
                holder.coi.setVisibility(View.VISIBLE);
                // The cast requires coi's parent to be a RelativeLayout. Its declared width and
                // height become the target size of the scaled load.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.coi.getLayoutParams();
                GlideWrap.loadImageScaled(holder.coi, item.getCoi(), layoutParams.width, layoutParams.height, new GlideWrap.FinishedLoadImp() {
                    @Override
                    public void onSuccess(android.graphics.Bitmap bitmap) {
                    }

                    @Override
                    public void onFailure() {
                    }
                });
                return;
            }
            holder.coi.setVisibility(View.GONE);
        } else {
            holder.contentView.setVisibility(View.GONE);
            holder.ebTips.setVisibility(View.GONE);
            holder.empty.setVisibility(View.GONE);
            holder.coi.setVisibility(View.GONE);
        }
    }

    @Override
    public final Holder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.item_detail_mild_ticket_contentview, viewGroup, false);
        // Each page fills the container in both directions.
        inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new Holder(inflate);
    }
}
