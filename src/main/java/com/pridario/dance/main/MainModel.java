/*
 * Supplies the start URL, taken from a cached global or else from manifest meta-data; LoadData
 * hands a fixed string to its callback.
 */
package com.pridario.dance.main;

import android.text.TextUtils;

import com.pridario.dance.base.BaseModel;
import com.pridario.dance.util.ConstsUtil;
import com.pridario.dance.util.Logger;
import com.pridario.dance.util.ManifestConfig;

public class MainModel implements BaseModel {
    @Override
    public void LoadData(LoadDataBack loadDataBack) {
        loadDataBack.success("12333333");
    }

    public String getDefaultLoadUrl(){
        if(TextUtils.isEmpty(ConstsUtil.getWEB_INDEX_URL())){
            ConstsUtil.setWEB_INDEX_URL(ManifestConfig.getIntences().getMetaDataByKey("LOAD_URL"));
        }
        Logger.e("ConstsUtil.getWEB_INDEX_URL() :"+ConstsUtil.getWEB_INDEX_URL());
        return ConstsUtil.getWEB_INDEX_URL() +"&";
    }

}
