package com.pridario.dance.base;

public interface BaseModel {
    void LoadData(LoadDataBack loadDataBack);

    interface LoadDataBack {
        void success(String data);
    }
}
