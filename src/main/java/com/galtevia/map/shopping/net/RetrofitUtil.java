package com.galtevia.map.shopping.net;

import com.galtevia.map.shopping.AppConfig;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Holds the two Retrofit services. They are built from AppConfig.SERVER and AppConfig.SMS_SERVER,
 * and built again when either setting has changed since.
 */
public class RetrofitUtil {

    private static RetrofitUtil instance;

    private final String server;
    private final String smsServer;
    private final MapApi mapApi;
    private final JuheApi juheApi;

    private RetrofitUtil() {
        server = AppConfig.SERVER;
        smsServer = AppConfig.SMS_SERVER;
        OkHttpClient client = new OkHttpClient();
        mapApi = create(client, server + "api/").create(MapApi.class);
        juheApi = create(client, smsServer).create(JuheApi.class);
    }

    public static synchronized RetrofitUtil getInstance() {
        if (instance == null || !instance.server.equals(AppConfig.SERVER) || !instance.smsServer.equals(AppConfig.SMS_SERVER)) {
            instance = new RetrofitUtil();
        }
        return instance;
    }

    private static Retrofit create(OkHttpClient client, String baseUrl) {
        // Strings go out as they are (the request JSON, form values); answers are read by Gson.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public MapApi getMapApi() {
        return mapApi;
    }

    public JuheApi getJuheApi() {
        return juheApi;
    }

    /**
     * A file form part named partName, holding the file at filePath.
     */
    public static MultipartBody.Part prepareFilePart(String partName, String filePath) {
        File file = new File(filePath);
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        return MultipartBody.Part.createFormData(partName, file.getName(), body);
    }
}
