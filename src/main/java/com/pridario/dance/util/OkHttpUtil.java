package com.pridario.dance.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtil {
    private static final OkHttpClient mClient = new OkHttpClient();

    public interface DownloadListener {
        void start(long max);

        void loading(int current);

        void complete(String fileSavePath);

        //请求失败或服务器返回错误
        void fail(String message);

        //读取或保存文件失败
        void loadfail(String message);
    }

    public static void downloadFileAsync(String url, final String savePath, final DownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.fail(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        listener.fail(response.code() + " " + response.message());
                        return;
                    }
                    listener.start(response.body().contentLength());
                    saveFile(response.body().byteStream(), savePath, listener);
                } catch (IOException e) {
                    listener.loadfail(e.getMessage());
                    return;
                } finally {
                    response.close();
                }
                listener.complete(savePath);
            }
        });
    }

    private static void saveFile(InputStream in, String savePath, DownloadListener listener) throws IOException {
        OutputStream out = new FileOutputStream(savePath);
        try {
            byte[] buffer = new byte[8192];
            int current = 0;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                current += len;
                listener.loading(current);
            }
        } finally {
            out.close();
        }
    }
}
