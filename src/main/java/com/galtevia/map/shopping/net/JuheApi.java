package com.galtevia.map.shopping.net;

import com.galtevia.map.shopping.bean.JuheResult;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The Juhe SMS gateway, under SMS_SERVER.
 */
public interface JuheApi {

    /**
     * tplValue arrives already URL-encoded ("%23code%23%3d" + code).
     */
    @GET("sms/send")
    Observable<JuheResult> sendSMSCode(@Query("mobile") String mobile, @Query("tpl_id") String tplId,
                                       @Query(value = "tpl_value", encoded = true) String tplValue,
                                       @Query("key") String key);
}
