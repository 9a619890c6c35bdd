package com.galtevia.map.shopping.net;

import com.galtevia.map.shopping.bean.BaseResData;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * The shop's server, under SERVER + "api/".
 */
public interface MapApi {

    /**
     * The single data endpoint: the body is a request's JSON, whose "cmd" names the call.
     */
    @POST("data")
    Observable<BaseResData> getData(@Body String json);

    @Multipart
    @POST("feedback")
    Observable<BaseResData> feedback(@Part("uid") String uid, @Part("content") String content);

    @Multipart
    @POST("shopAdmission")
    Observable<BaseResData> shopAdmission(@PartMap Map<String, String> params, @Part MultipartBody.Part file,
                                          @Part MultipartBody.Part file1, @Part MultipartBody.Part file2,
                                          @Part MultipartBody.Part file3, @Part MultipartBody.Part file4);

    @Multipart
    @POST("tradingAdmission")
    Observable<BaseResData> tradingAdmission(@PartMap Map<String, String> params, @Part MultipartBody.Part file,
                                             @Part MultipartBody.Part file1, @Part MultipartBody.Part file2,
                                             @Part MultipartBody.Part file3, @Part MultipartBody.Part file4);

    /**
     * The name carries a file name too, so that the body arrives as a file part named "file".
     */
    @Multipart
    @POST("upLoadImg")
    Observable<BaseResData> upLoadImg(@Part("file\"; filename=\"image.jpg") RequestBody file);

    @Multipart
    @POST("upLoadImgs")
    Observable<BaseResData> upLoadImgs(@Part List<MultipartBody.Part> files);
}
