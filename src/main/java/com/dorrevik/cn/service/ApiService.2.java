package com.dorrevik.cn.service;

import com.dorrevik.cn.bean.BaseBean;
import com.dorrevik.cn.bean.FileBean;
import com.dorrevik.cn.bean.JsonBean;
import com.dorrevik.cn.bean.LoginBean;
import com.dorrevik.cn.bean.ParamBean;
import com.dorrevik.cn.bean.Patient;
import com.dorrevik.cn.bean.PatientRemindRequest;
import com.dorrevik.cn.bean.PatientRequest;
import com.dorrevik.cn.bean.PushSettingBean;
import com.dorrevik.cn.bean.PushTimeBean;
import com.dorrevik.cn.bean.RegionsBean;
import com.dorrevik.cn.bean.ReportBean;
import com.dorrevik.cn.bean.UserBean;
import com.dorrevik.cn.bean.VersionBean;
import com.dorrevik.cn.bean.WeatherBean;
import com.dorrevik.cn.bean.WxBundleBean;
import com.dorrevik.cn.bean.data;

import okhttp3.RequestBody;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {
    //登录接口

    @FormUrlEncoded
    @POST("index.php?s=/Home/AppUser/api_login")
    Call<BaseBean<LoginBean>> login(@Field("country_code") String countrycode, @Field("username") String mobile,
                                    @Field("password")String pwd, @Field("token") String token,@Field("type") int type);


    @FormUrlEncoded
    @POST("index.php?s=/Home/AppUser/api_login_wechat")
    Call<BaseBean<LoginBean>> loginWithWechat(@Field("unionid") String unionid, @Field("openid") String openid,
                                              @Field("nickname")String nickname, @Field("headimgurl") String headimgurl,
                                              @Field("country") String country,
                                              @Field("province")String province, @Field("city") String city,
                                              @Field("sex")int sex, @Field("uid") String uid);
    @FormUrlEncoded
    @POST("index.php?s=/Home/AppUser/api_register")
    Call<BaseBean<LoginBean>> register(@Field("country_code") String countrycode, @Field("username") String mobile,
                                    @Field("password")String pwd, @Field("repassword") String token,
                                       @Field("safecode") String code,@Field("type") int type);


    @FormUrlEncoded
    @POST("index.php?s=/Home/AppUser/api_forget_password")
    Call<BaseBean<LoginBean>> forgetPassword(@Field("country_code") String countrycode,
                                             @Field("username") String mobile,
                                             @Field("password")String pwd,
                                             @Field("safecode") String code,
                                             @Field("type") int type);
    //微信登录注册后绑定账号
    @FormUrlEncoded
    @POST("index.php?s=/Home/User/wx_register_bind")
    Call<BaseBean<LoginBean>> registerWxBind(@Field("country_code") String countrycode,
                                             @Field("username") String mobile,
                                             @Field("password")String pwd,
                                             @Field("repassword")String repwd,
                                             @Field("safecode") String code,
                                             @Field("type") int type,
                                             @Field("unionid") String unionid,
                                             @Field("openid") String openid);

    //微信登录后绑定账号
    @FormUrlEncoded
    @POST("index.php?s=/Home/User/wx_login_bind")
    Call<BaseBean<LoginBean>> bindWxLogin(@Field("country_code") String countrycode,
                                             @Field("username") String mobile,
                                             @Field("password")String pwd,
                                             @Field("token") String token,
                                             @Field("type") int type,
                                             @Field("unionid") String unionid,
                                             @Field("openid") String openid);

    @FormUrlEncoded
    @POST("index.php?s=/Home/User/feedback")
    Call<BaseBean<UserBean>> sendFeedback(@Field("content") String content,
                                                      @Field("pics_path") String path,
                                                      @Field("mobile") String mobile,
                                                      @Field("access_token") String token,
                                                      @Field("uid") String uid);

    //中国地区
    @FormUrlEncoded
    @POST("index.php?s=/Home/User/get_regions")
    Call<BaseBean<List<RegionsBean>>> getRegions(@Field("token") String token);

    @FormUrlEncoded
    @POST("index.php?s=/Home/AppUser/apiBundleWx")
    Call<BaseBean<LoginBean>> bundleWxWithToken(@Field("country_code") String countrycode,
                                        @Field("username") String mobile,
                                        @Field("access_token") String code,
                                        @Field("uid") String uid,
                                        @Field("unionid") String unionid,
                                        @Field("openid") String openid,
                                                @Field("nickname") String nickname,
                                                @Field("headimgurl") String picUrl,
                                                @Field("sex") int sex);


    @FormUrlEncoded
    @POST("index.php?s=/Home/User/user_params")
    Call<BaseBean<PushSettingBean>> updatePushSettings(@Field("push_switch") String alarm,
                                                       @Field("timeout_push_switch") String timeoutSwitch,
                                                       @Field("timeout_push_type")String timout,
                                                       @Field("access_token") String code, @Field("uid") String uid);



    @FormUrlEncoded
    @POST("index.php?s=/Kang/KangDevice/alarmTimesList")
    Call<BaseBean<List<PushTimeBean>>> getAlarmTimesList(@Field("timestamp") String timestamp,
                                                         @Field("access_token") String access_token,
                                                         @Field("uid")String uid);

    @FormUrlEncoded
    @POST("index.php?s=/Home/AppUser/checkVifCode")
    Call<BaseBean<LoginBean>> checkVerifyCode(@Field("country_code") String countrycode,
                                              @Field("safecode")String safeCode, @Field("token") String token,
                                              @Field("username")String username, @Field("type") int type);

    //更换手机号
    @FormUrlEncoded
    @POST("index.php?s=/Home/AppUser/api_update_mobile")
    Call<BaseBean<LoginBean>> updateMobile(@Field("country_code") String countrycode,
                                           @Field("safecode")String safeCode, @Field("mobile") String token,
                                           @Field("type") int type, @Field("old_safecode")String oldCode,
                                           @Field("access_token") String access_token,
                                           @Field("uid")String uid);
    //更换邮箱
    @FormUrlEncoded
    @POST("index.php?s=/Home/User/api_update_email")
    Call<BaseBean<LoginBean>> updateEmail(@Field("email") String email,
                                           @Field("safecode")String safeCode,
                                           @Field("uid")String uid,
                                           @Field("access_token") String access_token);

    //登出
    @FormUrlEncoded
    @POST("index.php?s=/Home/AppUser/api_out_login")
    Call<BaseBean<VersionBean>> logout(@Field("access_token") String access_token,
                                       @Field("uid")String uid);


    @FormUrlEncoded
    @POST("index.php?s=/Home/User/change_language")
    Call<BaseBean<VersionBean>> changeLanguage(@Field("lang") String lang,
                                       @Field("access_token") String access_token,
                                       @Field("uid")String uid);


    @FormUrlEncoded
    @POST("index.php?s=/Home/AppUser/wxSendSafecode")
    Call<BaseBean<WxBundleBean>> sendWxSafecode(@Field("country_code") String countrycode,
                                               @Field("username") String mobile);

    //发送安全码
    @FormUrlEncoded
    @POST("index.php?s=/Home/AppUser/sendsafecode")
    Call<BaseBean<LoginBean>> sendSafecode(@Field("country_code") String countrycode,
                                           @Field("username") String mobile,
                                           @Field("usertype")int usertype,
                                           @Field("type") int type);

    //检查手机号是否被绑定
        @FormUrlEncoded
    @POST("index.php?s=/Home/AppUser/wxOrPhoneIsBundle")
    Call<BaseBean<WxBundleBean>> checkWxOrPhoneBundled(@Field("mobile") String mobile);
    //绑定微信号
    @FormUrlEncoded
    @POST("index.php?s=/Home/AppUser/apiBundleWx")
    Call<BaseBean<LoginBean>> bundleWxAccount(@Field("country_code") String countrycode,
                                           @Field("username") String mobile,
                                           @Field("safecode") String code,
                                           @Field("password") String pwd,
                                           @Field("unionid") String unionid,
                                           @Field("openid") String openid,
                                              @Field("nickname") String nickname,
                                              @Field("headimgurl") String picUrl,
                                              @Field("sex") int sex);


    //同步设备参数
    @POST("index.php?s=/Kang/KangDevice/synParam")
    Call<BaseBean<JsonBean>> syncParams(@Body ParamBean bean);

    //获取检查APP版本
    @FormUrlEncoded
    @POST("index.php?s=/Home/User/check_app_version")
    Call<BaseBean<VersionBean>> checkAppVersion(@Field("version_code") int verCode,
                                           @Field("version_name") String verName,
                                           @Field("system") String system,
                                           @Field("app_type") int app_type,
                                           @Field("access_token") String accessToken,
                                           @Field("uid") String uid);

    @FormUrlEncoded
    @POST("index.php?s=/Home/User/get_patient_records")
    Call<BaseBean<List<ReportBean>>> getPatientRecords(@Field("type") int type,
                                              @Field("query") String query,
                                              @Field("cid") String cid,@Field("access_token") String accessToken,@Field("uid") String uid);

    @FormUrlEncoded
    @POST("index.php?s=/Home/User/del_patient_record")
    Call<BaseBean<ReportBean>> deletePatientRecord(@Field("record_id") int record_id,
                                               @Field("img_ids") String img_ids,@Field("access_token") String accessToken,@Field("uid") String uid);

    @FormUrlEncoded
    @POST("index.php?s=/Home/User/upload_patient_record")
    Call<BaseBean<ReportBean>> uploadPatientRecord(@Field("type") int type,
                                                   @Field("cid") int cid,
                                                   @Field("img_ids") String img_ids,
                                                   @Field("record_id") int record_id,@Field("access_token") String accessToken,@Field("uid") String uid);

    @FormUrlEncoded
    @POST("index.php?s=/Home/User/api_get_member_info")
    Call<BaseBean<data>> getMemberInfo(@Field("uid") String uid,@Field("access_token")String accessToken);


    @POST("index.php?s=/Home/User/api_update_member_info")
    Call<BaseBean<LoginBean>> updateMemberInfo(@Body UserBean bean);

    @POST("index.php?s=/Home/File/uploadPicture")
    Call<BaseBean<List<FileBean>>> uploadPicture(@Body RequestBody body);

    @POST("index.php?s=/Home/User/getPatientsForDevices")
    Call<BaseBean<List<Patient>>> getPatientsForDevices(@Body PatientRequest request);

    @POST("index.php?s=/Home/User/setPatientRemind")
    Call<BaseBean<JsonBean>> setPatientRemind(@Body PatientRemindRequest remindRequest);

    @GET("https://restapi.amap.com/v3/weather/weatherInfo")
    Call<WeatherBean> getWeather(@Query("key")String key, @Query("city")String city);
    @FormUrlEncoded
    @POST("index.php?s=/Home/User/refresh_token")
    Call<BaseBean<UserBean>> refreshToken(@Field("refresh_token") String code,
                                           @Field("uid") String mobile);
}
