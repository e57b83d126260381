/*
 * Shows the user agreement text on a screen whose back button closes it. onCreate inflates the
 * layout, binds the views and fills the text view from a string resource.
 */
package com.beltetix.parkinglot.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltetix.parkinglot.R;
import com.beltetix.parkinglot.base.BaseActivity;

/**
 * User agreement, opened from RegisterActivity (tv_xy) and AboutUsActivity (rl_agreement). The text
 * is the string resource useprotocol_text, shown in a ScrollView.
 */
public class UseprotocolActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.tv_protocol)
    TextView tvProtocol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_useprotocol);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        // This runs after bind; before it tvProtocol is still null.
        tvProtocol.setText(getString(R.string.useprotocol_text));
    }

    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // finish() drops this screen and returns to whichever activity opened it.
                finish();
                break;
        }
    }
}
