/*
 * Base activity that wires a shared title bar found in the subclass's content view. onCreate looks
 * up the back, message and right-side views and sends their clicks through one listener, which
 * lets an optional interceptor consume a click before the default action runs. The setters change
 * title text, colours, icons and visibility, and most do nothing when their view is absent from
 * the layout. The right side opens a drop-down menu, which is flagged as part of the booking flow
 * when the running activity's exact class is in a fixed list.
 */
package com.zalnolia.melrefen.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrefen.airlines.business.coupon.CouponSelectActivity;
import com.melrefen.airlines.business.passenger.PassengerActivity;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.aspect.annotation.SingleClick;
import com.zalnolia.melrefen.business.ticket_book.select_airport.SelectAirportActivity;
import com.melrefen.airlines.common.TelephonePopup;
import com.zalnolia.melrefen.common.ActivityHost;
import com.melrefen.airlines.ui.message.NewsActivity;

import java.util.ArrayList;
import java.util.List;

public class BaseTitleNavigationActivity extends BaseActivity implements ActivityHost.OnMenuItemClickListener {

    private View titleNavigationLayout;

    private TextView middleTitle;
    private TextView leftButton;
    private ImageView leftTextIcon;
    private LinearLayout rightLayout;
    private TextView rightText;
    private ImageView rightIcon;
    private ImageView helpIcon;
    private View msgButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up only after super.onCreate, so the content view must be in place by
        // this point; otherwise every lookup returns null.
        super.onCreate(savedInstanceState);
        titleNavigationLayout = findViewById(R.id.lnly_title_navigation);
        // A layout without the title bar leaves every field null, and the null checks below turn
        // those setters into no-ops.
        if (titleNavigationLayout != null) {
            titleNavigationLayout = titleNavigationLayout.findViewById(R.id.lnly_title_navigation);
            leftButton = titleNavigationLayout.findViewById(R.id.tv_left);
            // These lookups search the whole window rather than the title bar, so the first view
            // anywhere in the layout with a matching id is picked up.
            leftTextIcon = findViewById(R.id.tv_left_text);
            middleTitle = titleNavigationLayout.findViewById(R.id.tv_middle_title);
            rightLayout = findViewById(R.id.lnly_right);
            msgButton = findViewById(R.id.btn_msg);
            rightText = titleNavigationLayout.findViewById(R.id.tv_right);
            rightIcon = titleNavigationLayout.findViewById(R.id.iv_right);
            if (leftButton != null) {
                leftButton.setOnClickListener(clickListener);
            }
            if (msgButton != null) {
                msgButton.setOnClickListener(clickListener);
            }
            if (rightLayout != null) {
                rightLayout.setOnClickListener(clickListener);
            }
            if (rightText != null) {
                rightText.setOnClickListener(clickListener);
            }
            if (rightIcon != null) {
                rightIcon.setOnClickListener(clickListener);
            }
            // The help icon is bound but never given the click listener, so its clicks never reach
            // clickListener.
            helpIcon = titleNavigationLayout.findViewById(R.id.iv_help);
        }
    }

    public final void setMiddleTitle(String title) {
        if (middleTitle != null) {
            middleTitle.setText(title);
        }
    }

    public final void setNavigationBackgroundColor(int color) {
        if (titleNavigationLayout != null) {
            titleNavigationLayout.setBackgroundColor(color);
        }
    }

    public final void setMiddleTitleRes(int resId) {
        if (middleTitle != null) {
            middleTitle.setText(getString(resId));
        }
    }

    public final void useWhiteTitle() {
        if (middleTitle != null) {
            middleTitle.setTextColor(Color.WHITE);
        }
    }

    public final void setLeftIcon(int res) {
        if (leftButton != null) {
            leftButton.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
        }
    }

    public final void setRightText(String text) {
        if (rightText != null) {
            // Non-empty text makes the right text visible. Empty or null text is still set but
            // leaves the visibility as it was, so this method never hides the view.
            if (!TextUtils.isEmpty(text) && rightText.getVisibility() != View.VISIBLE) {
                rightText.setVisibility(View.VISIBLE);
            }
            rightText.setText(text);
        }
    }

    public final void showHelpIcon() {
        // Unlike the other setters, this uses helpIcon without a null check, so it needs a layout
        // that contains iv_help.
        helpIcon.setVisibility(View.VISIBLE);
        helpIcon.setBackgroundResource(R.drawable.ic_help);
    }

    public final void setRightIcon(int res) {
        if (rightIcon != null) {
            rightIcon.setImageResource(res);
        }
    }

    /**
     * This is the default back action for the left button, and subclasses can override it to run
     * their own step before or instead of leaving.
     */
    protected void onBackClick() {
        onBackPressed();
    }

    @SingleClick
    protected void onTitleNavigationPhoneBtnClick(View v) {
        openNewsActivity();
    }

    /**
     * This is static and is also called by the fragment base. It starts the news screen from the
     * activity returned by getTopActivity rather than from this instance.
     */
    public static void openNewsActivity() {
        NewsActivity.startActivity(getTopActivity(), 0);
    }

    public static void showTelephoneDialog(View anchor) {
        // A new popup is built from the anchor's context on every call and shown at bottom centre
        // with no offset.
        final Context context = anchor.getContext();
        TelephonePopup telephoneDialog = new TelephonePopup(context);
        telephoneDialog.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public interface ClickInterceptor {
        boolean intercept(View v);
    }

    /**
     * This is null by default, so every title bar click goes straight to the default handling.
     */
    private ClickInterceptor clickInterceptor;

    public final void setClickInterceptor(ClickInterceptor clickInterceptor) {
        this.clickInterceptor = clickInterceptor;
    }

    /**
     * The listener is created with the instance, before onCreate, so it already exists when
     * onCreate attaches it to the views.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // An interceptor that returns true consumes the click. If it returns false, or there
            // is no interceptor, the click falls through to the default action for the view that
            // was clicked.
            if (clickInterceptor == null || !clickInterceptor.intercept(v)) {
                if (v == leftButton) {
                    onBackClick();
                } else if (v == msgButton) {
                    onTitleNavigationPhoneBtnClick(v);
                } else if (v == rightIcon || v == rightLayout || v == rightText) {
                    showMenu();
                }
            }

        }
    };

    protected final void setMsgVisible(boolean visible) {
        if (msgButton != null) {
            // Showing the message button makes the left text INVISIBLE, so it still keeps its
            // space. Hiding the button removes that text entirely with GONE.
            if (visible) {
                msgButton.setVisibility(View.VISIBLE);
                if (leftTextIcon != null) {
                    leftTextIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                msgButton.setVisibility(View.GONE);
                if (leftTextIcon != null) {
                    leftTextIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    protected final void hideLeft() {
        if (leftButton != null) {
            leftButton.setVisibility(View.INVISIBLE);
        }
    }

    protected final void setRightVisible(boolean visible) {
        if (rightLayout != null) {
            if (visible) {
                rightLayout.setVisibility(View.VISIBLE);
            } else {
                rightLayout.setVisibility(View.GONE);
            }
        }
    }

    protected final void hideRightIcon() {
        if (rightIcon != null) {
            rightIcon.setVisibility(View.GONE);
        }
    }

    public final ImageView getRightIcon() {
        return rightIcon;
    }

    protected void showMenu() {
        // Menu item clicks are reported to this activity's onMenuItemClick, and the menu drops
        // down from rightText. The menu is shown before the booking-flow flag is set below.
        ActivityHost menu = new ActivityHost(activity);
        menu.setOnMenuItemClickListener(this);
        menu.showAsDropDown(rightText);
        List<String> resModes = new ArrayList<String>();
        resModes.add(CouponSelectActivity.class.getCanonicalName());
        resModes.add(SelectAirportActivity.class.getCanonicalName());
        // Both classes are called TicketBookPocessActivity in different packages, hence the fully
        // qualified names.
        // (The ticket_book one is named by its string: that older screen is not in the source.)
        resModes.add("com.zalnolia.melrefen.business.ticket_book.ticket_process.TicketBookPocessActivity");
        resModes.add(com.zalnolia.melrefen.business.ticket_book_credits.ticket_process.TicketBookPocessActivity.class.getCanonicalName());
        resModes.add(PassengerActivity.class.getCanonicalName());
        // The match is on the exact canonical name. A PassengerActivity instance sets the flag,
        // but a subclass of a listed class has a different name and does not.
        boolean flag = false;
        // Anonymous classes have a null canonical name, which matches no entry and leaves the flag
        // false.
        String className = this.getClass().getCanonicalName();
        for (String name : resModes) {
            if (!TextUtils.isEmpty(name) && name.equals(className)) {
                flag = true;
                break;
            }
        }
        menu.setInBookingFlow(flag);
    }

    /**
     * This is the base reply to a menu item click; subclasses override it to react to the
     * position.
     */
    @Override
    public boolean onMenuItemClick(ActivityHost menu, int position) {
        return false;
    }
}
