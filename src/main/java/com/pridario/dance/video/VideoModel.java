/*
 * BaseModel implementation whose LoadData does nothing and never uses its callback.
 */
package com.pridario.dance.video;

import com.pridario.dance.base.BaseModel;

public class VideoModel implements BaseModel {
    @Override
    public void LoadData(LoadDataBack load) {

    }
}
