package com.zalnolia.melrefen.business.qrcode;

import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseTitleNavigationActivity;

/**
 * Help page of the older QR scanner (opened from the help icon of QRCodeActivity): explains which
 * codes can be scanned; its button goes back to the scanner.
 */
public class QRCodeHelpActivity extends BaseTitleNavigationActivity {
    @BindView(R.id.rl_qr_back)
    Button qrBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base looks up its title bar in onCreate, so the layout goes in first.
        setContentView(R.layout.qractivity__help__layout);
        super.onCreate(savedInstanceState);
        setMiddleTitle(getString(R.string.qr_page__help_title));
        ButterKnife.bind(this);
    }

    /** The back button returns to the scanner. */
    @OnClick(R.id.rl_qr_back)
    void onClickEdit() {
        finish();
    }
}
