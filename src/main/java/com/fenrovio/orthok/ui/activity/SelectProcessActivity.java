/*
 * Shows four radio options and returns the chosen number (1 to 4) to the caller under the "type"
 * extra with RESULT_CODE. The first option is selected when the screen opens.
 */
package com.fenrovio.orthok.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import com.leaf.library.StatusBarUtil;
import com.fenrovio.orthok.R;
import com.fenrovio.orthok.base.AppActivity;
import com.fenrovio.orthok.databinding.ActivityProcessSelectBinding;

public class SelectProcessActivity extends AppActivity<ActivityProcessSelectBinding> {
    /**
     * ScanActivity checks for this value before reading the chosen type.
     */
    public final static int RESULT_CODE = 10086;

    @Override
    protected void beforeCreate() {
        super.beforeCreate();
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setTransparentForWindow(this);
    }

    @Override
    protected boolean isNeedTitle() {
        return false;
    }

    /**
     * Starts at 1 and is updated by the radio listener, so it always matches the checked button.
     */
    private Integer mType = 1;

    @Override
    protected void initView() {
        super.initView();
        viewBinding.rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_1:
                        mType = 1;
                        break;

                    case R.id.rb_2:
                        mType = 2;
                        break;

                    case R.id.rb_3:
                        mType = 3;
                        break;

                    case R.id.rb_4:
                        mType = 4;
                        break;
                }
            }
        });
        // Toggling after the listener is attached checks the first option and runs the listener,
        // which sets mType to 1.
        viewBinding.rb1.toggle();

        viewBinding.btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                result.putExtra("type", mType);
                // The activity closes right after setting its result, which hands control back to
                // the caller's onActivityResult.
                setResult(RESULT_CODE, result);
                finish();
            }
        });
    }
}
