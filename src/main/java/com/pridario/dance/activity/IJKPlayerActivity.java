package com.pridario.dance.activity;

import com.pridario.dance.R;

public class IJKPlayerActivity extends VideoViewPlayerActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_ijk;
    }
}
