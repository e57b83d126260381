/*
 * Shows the app version and opens one of three detail screens, or closes, depending on which row
 * is tapped.
 */
package com.beltetix.parkinglot.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltetix.parkinglot.R;
import com.beltetix.parkinglot.base.BaseActivity;
import com.beltetix.parkinglot.utils.Utils;

public class AboutUsActivity extends BaseActivity {


    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.rl_about)
    RelativeLayout rlAbout;
    @Bind(R.id.rl_agreement)
    RelativeLayout rlAgreement;
    @Bind(R.id.rl_update)
    RelativeLayout rlUpdate;
    @Bind(R.id.tv_version_name)
    TextView tv_version_name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticvity_about_us);
        // Must follow setContentView, because the binder searches the inflated layout; before this
        // call every bound field is null.
        ButterKnife.bind(this);

        // The label is the version name behind a "V " prefix, so version name 1.2 shows as "V
        // 1.2".
        tv_version_name.setText("V "+Utils.getVersionName(this));
    }

    @OnClick({R.id.back, R.id.rl_about, R.id.rl_agreement, R.id.rl_update})
    public void onViewClicked(View view) {
        // Only the four ids from the annotation reach here; any other id would fall through with
        // no action.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_about:
                startActivityForNoIntent(AboutActivity.class);
                break;
            case R.id.rl_agreement:
                startActivityForNoIntent(UseprotocolActivity.class);
                break;
            case R.id.rl_update:
                startActivityForNoIntent(UpdateActivity.class);
                break;
        }
    }
}
