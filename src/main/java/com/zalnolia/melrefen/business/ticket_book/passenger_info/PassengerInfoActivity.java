package com.zalnolia.melrefen.business.ticket_book.passenger_info;

import android.os.Bundle;

import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseActivity;

/**
 * Screen of the older passenger forms: hosts PassengerInfoFragment, whose arguments (those
 * PassengerInfoFragment.newInstance puts: passenger mode, passenger JSON, travel date) come as the
 * intent's extras. The forms finish it with RESULT_OK; one that hands the edited passenger back puts
 * its TicketProcessPassengerInfo JSON under {@link #EXTRA_KEY_RESULT} (the international form under
 * {@link #EXTRA_KEY_PASSENGER_INFO}).
 */
public class PassengerInfoActivity extends BaseActivity {

    public static final String EXTRA_KEY_RESULT = "PassengerInfoActivity_EXTRA_KEY_RESULT";
    /** The international form's key for the same passenger JSON. */
    public static final String EXTRA_KEY_PASSENGER_INFO = "PassengerInfoActivity_EXTRA_KEY_PASSENGER_INFO";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.ticket_book__passenger_info__activity);
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            PassengerInfoFragment fragment = new PassengerInfoFragment();
            fragment.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.lnly_fragment_container, fragment)
                    .commitAllowingStateLoss();
        }
    }
}
