package com.pridario.dance.util;

import android.content.Context;

import java.util.UUID;

public class DeviceUuidFactory {
    private static final String KEY_UUID = "uuid";

    //生成一次后保存，之后每次启动都相同
    public static UUID getUuid() {
        Context context = ConstsUtil.getmContext();
        String uuid = SPutil.getPrefString(context, KEY_UUID, "");
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            SPutil.setPrefString(context, KEY_UUID, uuid);
        }
        return UUID.fromString(uuid);
    }
}
