package com.melrefen.airlines.ui.scan;

import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrefen.airlines.common.BaseTitleNavigationActivity;
import com.zalnolia.melrefen.R;

/**
 * Help page of the QR scanner (opened from the help icon of QRCodeActivity): explains which codes
 * can be scanned; its button goes back to the scanner.
 */
public class QRCodeHelpActivity extends BaseTitleNavigationActivity {
    @BindView(R.id.rl_qr_back)
    Button qrBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base looks up its title bar in onCreate, so the layout goes in first.
        setContentView(R.layout.qractivity__help__layout);
        super.onCreate(savedInstanceState);
        setTitleNavigationMiddleTitle(getString(R.string.qr_page__help_title));
        ButterKnife.bind(this);
    }

    /** The back button returns to the scanner. */
    @OnClick(R.id.rl_qr_back)
    void onClickEdit() {
        finish();
    }
}
