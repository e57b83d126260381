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
import com.beltetix.parkinglot.utils.Utils;

/**
 * About page opened from AboutUsActivity: logo, app name, version name and a short text about the
 * app. The texts come from res/values/strings_screens.xml; only the version is filled in code.
 */
public class AboutActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.tv_version_name)
    TextView tvVersionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);

        // Same "V " prefix as the label on AboutUsActivity.
        tvVersionName.setText("V " + Utils.getVersionName(this));
    }

    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
