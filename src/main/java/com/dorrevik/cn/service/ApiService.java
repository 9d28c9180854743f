/*
 * Declares the client's HTTP contract as Retrofit endpoint methods, one method per server route.
 * Nearly every route is a POST to a relative path of the form
 * index.php?s=/Module/Controller/action, resolved against the base URL of the Retrofit instance
 * that creates this interface. Most methods send form fields, and authenticated ones pass
 * access_token and uid explicitly on every call, so the interface itself holds no session state.
 * The rest post an object as the request body through the configured converter. Each call returns
 * an RxJava 1 Observable, and the request goes out only when a caller subscribes to it.
 */
package com.dorrevik.cn.service;

import com.dorrevik.cn.bean.AddAlarmLogBean;
import com.dorrevik.cn.bean.AddDeviceBean;
import com.dorrevik.cn.bean.AlarmclockBean;
import com.dorrevik.cn.bean.BaseBean;
import com.dorrevik.cn.bean.BoundUserBean;
import com.dorrevik.cn.bean.ClockBean;
import com.dorrevik.cn.bean.ClockListBean;
import com.dorrevik.cn.bean.CurrentEquipmentBean;
import com.dorrevik.cn.bean.DateTimeFormatBean;
import com.dorrevik.cn.bean.DeviceBean;
import com.dorrevik.cn.bean.DeviceStatusBean;
import com.dorrevik.cn.bean.DrugBean;
import com.dorrevik.cn.bean.DynamicParamBean;
import com.dorrevik.cn.bean.EmailBean;
import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.bean.FileBean;
import com.dorrevik.cn.bean.GetParamValueBean;
import com.dorrevik.cn.bean.HistoryAllBean;
import com.dorrevik.cn.bean.HomeDeviceBean;
import com.dorrevik.cn.bean.JsonBean;
import com.dorrevik.cn.bean.LoginBean;
import com.dorrevik.cn.bean.M105ClockBean;
import com.dorrevik.cn.bean.M105ParamBean;
import com.dorrevik.cn.bean.M105RecordBean;
import com.dorrevik.cn.bean.MedicationBean;
import com.dorrevik.cn.bean.MyAttentionBean;
import com.dorrevik.cn.bean.NoticeEditEmailBean;
import com.dorrevik.cn.bean.NoticeEditPhoneBean;
import com.dorrevik.cn.bean.NoticeEmailBean;
import com.dorrevik.cn.bean.NoticePhoneBean;
import com.dorrevik.cn.bean.NoticeSmsModeBean;
import com.dorrevik.cn.bean.ParamBean;
import com.dorrevik.cn.bean.Patient;
import com.dorrevik.cn.bean.PatientRemindRequest;
import com.dorrevik.cn.bean.PatientRequest;
import com.dorrevik.cn.bean.PushDetailSettingBean;
import com.dorrevik.cn.bean.PushInfoBean;
import com.dorrevik.cn.bean.PushSettingBean;
import com.dorrevik.cn.bean.PushTimeBean;
import com.dorrevik.cn.bean.RecordDayBean;
import com.dorrevik.cn.bean.RecordMonthBean;
import com.dorrevik.cn.bean.RegionsBean;
import com.dorrevik.cn.bean.RemainBean;
import com.dorrevik.cn.bean.ReportBean;
import com.dorrevik.cn.bean.SecondBean;
import com.dorrevik.cn.bean.SetMedicationBean;
import com.dorrevik.cn.bean.SetMedicationBody;
import com.dorrevik.cn.bean.SetParamBean;
import com.dorrevik.cn.bean.SetParamListBean;
import com.dorrevik.cn.bean.StaticsRecordBean;
import com.dorrevik.cn.bean.StatisticBean;
import com.dorrevik.cn.bean.TimeAdjustBean;
import com.dorrevik.cn.bean.TimeZoneBean;
import com.dorrevik.cn.bean.TypeListBean;
import com.dorrevik.cn.bean.UserBean;
import com.dorrevik.cn.bean.VersionBean;
import com.dorrevik.cn.bean.WeatherBean;
import com.dorrevik.cn.bean.WxBundleBean;
import com.dorrevik.cn.bean.data;

import okhttp3.RequestBody;

import java.util.List;

import rx.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {

    //解除设备绑定
    @POST("index.php?s=/Kang/KangDevice/relieveDevice")
    @FormUrlEncoded
    Observable<BaseBean<M105ParamBean>> relieveDeviceClearType(@Field("kang_device_id")String kang_device_id, @Field("clear_type") int clearType,@Field("access_token")String access_token,@Field("uid")String uid);

    /**
     * 获取类型列表
     *
     * @param access_token
     * @param uid
     * @return
     */
    @POST("index.php?s=/Kang/KangDevice/getTypeList")
    @FormUrlEncoded
    Observable<BaseBean<TypeListBean>> getTypeList(@Field("access_token") String access_token, @Field("uid") String uid);

    //编辑推送邮箱
    @POST("index.php?s=/Home/Pushs/pushEmailEdit")
    @FormUrlEncoded
    Observable<BaseBean<List<JsonBean>>> editPushEmail(@Field("e_id") String e_id, @Field("push_id") String push_id, @Field("access_token") String access_token, @Field("uid") String uid);


    //批量设置设备参数
    @POST("index.php?s=/Kang/KangDevice/setParamList")
    Observable<BaseBean<M105ParamBean>> setParamList(@Body SetParamListBean setParamListBean);
    //设置设备参数
    @POST("index.php?s=/Kang/KangDevice/setParam")
    Observable<BaseBean<M105ParamBean>> setParam(@Body SetParamBean setParamBean);

    //修改用药方案
    @POST("index.php?s=/Home/Device/modify_device_plan_new")
    @FormUrlEncoded
    Observable<BaseBean<MedicationBean>> modifyDevicePlan(@Field("device_id") int device_id,@Field("always_use") int always_use,
                                                       @Field("ceil_used") int ceil_used,@Field("cid") int cid,@Field("start_date") String start_date,
                                                       @Field("end_date") String end_date, @Field("plan_id") int plan_id,
                                                       @Field("access_token") String access_token,
                                                       @Field("uid")String uid);

    //获取用药方案
    @POST("index.php?s=/Home/Device/get_device_plan_new")
    @FormUrlEncoded
    Observable<BaseBean<MedicationBean>> getDevicePlan(@Field("device_id") int device_id, @Field("plan_id") int plan_id,
                                                  @Field("access_token") String access_token, @Field("uid") String uid);

    //更新 手机 是否锁定 是否启用
    @POST("index.php?s=/Home/Device/phonePushSetNember")
    Observable<BaseBean<JsonBean>> editPhoneNotice(@Body NoticeEditPhoneBean bean);
    //更新 邮箱 是否锁定 是否启用
    @POST("index.php?s=/Home/Device/emailPushSetEmail")
    Observable<BaseBean<JsonBean>> editEmailNotice(@Body NoticeEditEmailBean bean);
    //设置设备参数值
    @POST("index.php?s=/Kang/KangDevice/setParamValue")
    Observable<BaseBean<GetParamValueBean>> setParamValue(@Body GetParamValueBean getParamValueBean);


    //获取推送信息
    @POST("index.php?s=/Kang/KangDevice/getPushInfo")
    Observable<BaseBean<M105ClockBean>> getPushInfo(@Body PushInfoBean paramValueBean);

    /**
     * 获取设备参数值
     *
     * @param getParamValueBean
     * @return
     */
    @POST("index.php?s=/Kang/KangDevice/getParamValue")
    Observable<BaseBean<GetParamValueBean>> getParamValue(@Body GetParamValueBean getParamValueBean);

    //设置用户管理员
    @POST("index.php?s=/Kang/KangDevice/setAdminRole")
    @FormUrlEncoded
    Observable<BaseBean<BoundUserBean>> setAdminRole(@Field("kang_device_id") int kang_device_id,
                                                  @Field("access_token") String access_token,
                                                  @Field("uid") String uid, @Field("replace_uid") int replace_uid);

    //添加闹钟日志
    @POST("index.php?s=/Kang/KangDevice/addAlarmLogs")
    Observable<BaseBean<JsonBean>> addAlarmLog(@Body AddAlarmLogBean addAlarmLogBean);

    //设置用户角色
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/set_user_role")
    Observable<BaseBean<BoundUserBean>> setUserRole(@Field("device_id") int device_id,
                                                 @Field("replace_uid") int replace_uid,
                                                 @Field("type") int type,
                                                 @Field("access_token") String access_token,
                                                 @Field("uid") String uid);

    //修改闹钟状态
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/edit_alarmaclock_status")
    Observable<BaseBean<JsonBean>> editAlarmClockStatus(@Field("alarm_id") int alarm_id,
                                                   @Field("status") int status,
                                                   @Field("access_token") String access_token,
                                                   @Field("uid") String uid);

    /**
     * Sends the plan as an object body rather than form fields, unlike modifyDevicePlan, which
     * posts device_id, plan_id, dates and counters as separate fields to modify_device_plan_new.
     * The SetMedicationBody is serialized by whichever converter factory the Retrofit instance
     * registers, so its field names on the wire follow that converter's naming rules. The response
     * is typed as SetMedicationBean, not the MedicationBean used by the form variants.
     */
    @POST("index.php?s=/Home/Device/edit_device_plan")
    Observable<BaseBean<SetMedicationBean>> editDevicePlan(@Body SetMedicationBody setMedicationBody);

    //查询推送邮箱
    @FormUrlEncoded
    @POST("index.php?s=/Home/Pushs/pushEmailDisplay")
    Observable<BaseBean<List<EmailBean>>> getPushEmails(@Field("push_id")String push_id,@Field("access_token")String access_token,@Field("uid") String uid);

    //添加推送邮箱
    @FormUrlEncoded
    @POST("index.php?s=/Home/Pushs/pushAddEmail")
    Observable<BaseBean<List<JsonBean>>> addPushEmail(@Field("email")String email,@Field("push_id")String push_id,@Field("row") String row,  @Field("access_token")String access_token,@Field("uid") String uid);

    //对用户解绑
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/relieve_device")
    Observable<BaseBean<EquipmentBean>> unbindDevice(@Field("device_id") int deviceId, @Field("access_token") String access_token, @Field("uid") String uid);

    //查询药物
    @POST("index.php?s=/Home/Device/get_drug_info")
    @FormUrlEncoded
    Observable<BaseBean<DrugBean>> getDrugInfo(@Field("drug_code") String drug_code);

    /**
     * 删除关注患者
     *
     * @param cid
     * @param access_token
     * @param uid
     * @return
     */
    @POST("index.php?s=/Home/User/del_patient")
    @FormUrlEncoded
    Observable<BaseBean<MyAttentionBean>> deletePatient(@Field("cid") int cid, @Field("access_token") String access_token, @Field("uid") String uid);

    /**
     * 编辑关注患者信息
     *
     * @param access_token
     * @param cid
     * @param uid
     * @return
     */
    @POST("index.php?s=/Home/User/edit_patient_info")
    @FormUrlEncoded
    Observable<BaseBean<MyAttentionBean>> editPatientInfo(@Field("access_token") String access_token, @Field("cid") int cid, @Field("address") String address,
                                                       @Field("birthday")String birthday,@Field("email")String email,@Field("headimgurl")String headimgurl,
                                                       @Field("mobile") String mobile,@Field("patient_name") String patient_name,@Field("patient_remark") String patient_remark,
                                                       @Field("sex") int sex,  @Field("uid") String uid);


    /**
     * 添加关注患者
     *
     * @param access_token
     * @param cid
     * @param uid
     * @return
     */
    @POST("index.php?s=/Home/User/add_patient")
    @FormUrlEncoded
    Observable<BaseBean<MyAttentionBean>> addPatient(@Field("access_token") String access_token,
                                                  @Field("cid") int cid,@Field("address") String address,
                                                  @Field("birthday") String birthday,@Field("email") String email,
                                                  @Field("headimgurl")String headimgurl,@Field("mobile")String mobile,
                                                  @Field("patient_name")String patient_name , @Field("patient_remark")String patient_remark ,
                                                  @Field("sex")int sex , @Field("uid")String uid);


    //药盒统计
    @POST("index.php?s=/Kang/KangDevice/countMixBox")
    @FormUrlEncoded
    Observable<BaseBean<StaticsRecordBean>> countMixBox(@Field("patient_id")String patient_id, @Field("access_token")String access_token, @Field("uid")String uid);

    //药盒统计列表
    @POST("index.php?s=/Kang/KangDevice/countBox")
    @FormUrlEncoded
    Observable<BaseBean<List<StatisticBean>>> countBox(@Field("access_token")String access_token, @Field("uid")String uid);


    //查询药物
    @POST("index.php?s=/Kang/KangDevice/recentDrugs")
    @FormUrlEncoded
    Observable<BaseBean<List<DrugBean>>> getPatientRecentDrugs(@Field("patient_id")String patient_id, @Field("access_token")String access_token, @Field("uid")String uid);


    //闹钟列表
    @POST("index.php?s=/Kang/KangDevice/getKangDeviceAllAlarmsNotDetail")
    @FormUrlEncoded
    Observable<BaseBean<List<ClockBean>>> getKangDeviceAlarmsBrief(@Field("access_token")String access_token, @Field("uid")String uid,@Field("kang_device_id")String kangDeviceId);

    //闹钟列表
    @POST("index.php?s=/Kang/KangDevice/getKangDeviceAllAlarms")
    @FormUrlEncoded
    Observable<BaseBean<ClockListBean>> getKangDeviceAlarms(@Field("access_token")String access_token, @Field("uid")String uid,@Field("kang_device_id")String kangDeviceId);

    //获取某个设备绑定的用户
    @POST("index.php?s=/Kang/KangDevice/get_device_bundle_list")
    @FormUrlEncoded
    Observable<BaseBean<List<BoundUserBean>>> getKangDeviceBundleList(@Field("kang_device_id")String kang_device_id, @Field("access_token")String access_token, @Field("uid")String uid);

    @POST("index.php?s=/Kang/KangDevice/totalRecords")
    @FormUrlEncoded
    Observable<BaseBean<M105RecordBean>> getTotalRecords(@Field("kang_device_id")String kang_device_id, @Field("search_type")String search_type,
                                                      @Field("patient_id")String patient_id, @Field("date_time")String date_time,
                                                      @Field("access_token")String access_token, @Field("uid")String uid);

    //查询设备参数
    @POST("index.php?s=/Kang/KangDevice/getParam")
    @FormUrlEncoded
    Observable<BaseBean<M105ParamBean>> getKangParam(@Field("kang_device_id")String kang_device_id, @Field("access_token")String access_token, @Field("uid")String uid);

    //编辑闹钟
    @POST("index.php?s=/Kang/KangDevice/editAlarm")
    Observable<BaseBean<ClockListBean>> editAlarm(@Body ClockBean clockBean);

    //解除绑定
    @POST("index.php?s=/Kang/KangDevice/relieveDevice")
    @FormUrlEncoded
    Observable<BaseBean<M105ParamBean>> relieveDeviceUnbindUid(@Field("kang_device_id")String kang_device_id, @Field("clear_type") int clear_type, @Field("unbind_uid")int unbind_uid, @Field("access_token")String access_token, @Field("uid")String uid);

    //可添加的设备列表
    @POST("index.php?s=/Kang/KangDevice/addDeviceList")
    @FormUrlEncoded
    Observable<BaseBean<List<AddDeviceBean>>> getAddDeviceList(@Field("access_token")String access_token, @Field("uid")String uid);

    //最近用药
    @POST("index.php?s=/Home/Device/recent_drugs")
    @FormUrlEncoded
    Observable<BaseBean<List<DrugBean>>> getRecentDrugs(@Field("cid")int cid, @Field("access_token")String access_token, @Field("uid")String uid);

    //处理设备成员
    @POST("index.php?s=/Home/Device/handle_device_member_new")
    @FormUrlEncoded
    Observable<BaseBean<EquipmentBean>> handleDeviceMember(@Field("cid") int cid,
                                                        @Field("device_id")int deviceId,
                                                           @Field("my_device_name") String my_device_name,
                                                           @Field("patient_name") String patient_name,
                                                           @Field("birthday") String birthday,
                                                           @Field("sex") int sex,
                                                           @Field("access_token") String access_token,
                                                           @Field("uid") String uid);


    /**
     * Posts a new display name for a device addressed by the String kang_device_id. It parallels
     * editDeviceName, which does the same on the Home path keyed by an int device_id. The reply is
     * an M105ParamBean, the same payload type returned by getKangParam and the setParam calls.
     */
    @POST("index.php?s=/Kang/KangDevice/handleDeviceDetail")
    @FormUrlEncoded
    Observable<BaseBean<M105ParamBean>> handleDeviceDetail(@Field("kang_device_id")String kang_device_id,
                                                     @Field("my_device_name") String my_device_name,
                                                     @Field("access_token") String access_token,
                                                     @Field("uid") String uid);

    /**
     * cid is a primitive int, so it is always present in the form. For example, a cid of 0 is sent
     * as the text "0" rather than being omitted. The result is a list of CurrentEquipmentBean for
     * that cid.
     */
    @POST("index.php?s=/Home/User/get_device_info_by_patient")
    @FormUrlEncoded
    Observable<BaseBean<List<CurrentEquipmentBean>>> getDevicesByPatient(@Field("cid") int cid, @Field("access_token") String access_token, @Field("uid") String uid);

    /**
     * 获取家庭设备列表
     * @param access_token
     * @param uid
     * @return
     */
    @POST("index.php?s=/Kang/KangDevice/deviceList")
    @FormUrlEncoded
    Observable<BaseBean<List<HomeDeviceBean>>> getKangDeviceList(@Field("access_token") String access_token, @Field("uid") String uid);

    /**
     * Binds a device by its serial, sent under device_sn, to the patient given by patient_id, and
     * names it through my_device_name. It returns the same EquipmentBean type as the Home-path
     * bundleDevice. That call instead identifies the device by product_sn and also sends language
     * and time zone fields.
     */
    @POST("index.php?s=/Kang/KangDevice/bundleDevice")
    @FormUrlEncoded
    Observable<BaseBean<EquipmentBean>> bindKangDevice(@Field("patient_id") String patientId, @Field("device_sn") String deviceSn, @Field("my_device_name") String myDeviceName, @Field("access_token") String access_token,@Field("uid") String uid);

    //获取当天药箱数据
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/get_device_record_daily")
    Observable<BaseBean<RecordDayBean>> getDeviceRecordDaily(@Field("device_id") int device_id, @Field("date") String date, @Field("access_token") String access_token, @Field("uid") String uid);

    //获取当月药箱数据
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/get_device_record_monthly")
    Observable<BaseBean<RecordMonthBean>> getDeviceRecordMonthly(@Field("device_id")int device_id, @Field("type") String type,
                                                              @Field("year_month") String year_month,
                                                              @Field("access_token") String access_token,
                                                              @Field("uid") String uid);

    /**
     * show_self is an int flag sent as its decimal text. For example, 1 becomes "1" in the form
     * body. The caller picks the value, because nothing here restricts its range. The reply is a
     * list of MyAttentionBean, the same type returned singly by addPatient, editPatientInfo and
     * deletePatient.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/User/get_patient_info_by_uid")
    Observable<BaseBean<List<MyAttentionBean>>> getPatientsByUid(@Field("show_self")int show_self, @Field("access_token")String access_token, @Field("uid") String uid);


    //重新发送推送邮箱验证
    @FormUrlEncoded
    @POST("index.php?s=/Home/Pushs/pushVifEmailAgain")
    Observable<BaseBean<List<JsonBean>>> resendPushEmail(@Field("e_id")String e_id, @Field("email")String email, @Field("push_id")String push_id, @Field("access_token")String access_token,@Field("uid") String uid);

    /**
     * 获取下一个闹钟
     * @param access_token
     * @param uid
     * @param kang_device_id
     * @return
     */
    @POST("index.php?s=/Kang/KangDevice/next_alarm")
    @FormUrlEncoded
    Observable<BaseBean<ClockBean>> getNextAlarm(@Field("access_token") String access_token, @Field("uid") String uid, @Field("kang_device_id") String kang_device_id);

    //保存推送设置
    @POST("index.php?s=/Home/Pushs/pushSetAllOrOne")
    @FormUrlEncoded
    Observable<BaseBean<List<JsonBean>>> setPushAllOrOne(@Field("all_push")String all_push,
                                                      @Field("day_num")String day_num,
                                                      @Field("is_day")String is_day,
                                                      @Field("is_fault") String is_fault,
                                                      @Field("is_forget")String is_forget,
                                                      @Field("is_online") String is_online,
                                                      @Field("is_ontime") String is_ontime,
                                                      @Field("is_outtime")String is_outtime,
                                                      @Field("is_zero") String is_zero,
                                                      @Field("is_bundle")String is_bundle,
                                                      @Field("push_mode")String push_mode,
                                                      @Field("push_ids")String push_ids,
                                                      @Field("access_token")String access_token,
                                                      @Field("uid")String uid);

    //保存设备参数
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/device_params")
    Observable<BaseBean<DateTimeFormatBean>> updateDeviceParams(@Field("alarm_voice") String alarm_voice,
                                                        @Field("date_format")String date_format,
                                                        @Field("language")String language,
                                                        @Field("time_format")String time_format,
                                                        @Field("time_out") String time_out,
                                                        @Field("omitting")  String omitting,
                                                        @Field("time_zone") String time_zone,
                                                        @Field("unfazed_end")String unfazed_end,
                                                        @Field("unfazed_start")String unfazed_start,
                                                        @Field("unfazed_switch") String unfazed_switch,
                                                        @Field("device_id")int device_id,
                                                        @Field("access_token")String access_token,
                                                        @Field("uid")String uid);

    //修改邮箱通知设置
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/emailPushSetALL")
    Observable<BaseBean<JsonBean>> setEmailPushAll(@Field("access_token")String access_token, @Field("uid")String uid,
                                              @Field("device_id")int device_id,
                                              @Field("e_chao_t")String e_chao_t,@Field("e_lou_t") String e_lou_t,
                                              @Field("is_e_chao")int is_e_chao,@Field("is_e_lou")int is_e_lou);

    //修改手机通知设置
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/phonePushSetALL")
    Observable<BaseBean<JsonBean>> setPhonePushAll(@Field("access_token")String access_token,@Field("uid") String uid,
                                               @Field("device_id")int device_id,
                                               @Field("p_chao_t")String p_chao_t,
                                               @Field("p_lou_t")String p_lou_t,
                                               @Field("is_p_chao")int is_p_chao,
                                               @Field("is_p_lou")int is_p_lou);

    /**
     * 绑定设备
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/bundle_device")
    Observable<BaseBean<EquipmentBean>> bundleDevice(@Field("product_sn") String productSn, @Field("language") String language,
                                                  @Field("access_token") String accessToken,
                                                  @Field("time_zone_district") String timeZoneDistrict,
                                                  @Field("time_zone_str") String timeZoneStr,
                                                  @Field("uid") String uid);

    /**
     * 获取历史设备
     * @param accessToken
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/get_history_device")
    Observable<BaseBean<HistoryAllBean>> getHistoryDevices(@Field("access_token") String accessToken, @Field("uid") String uid,
                                                        @Field("page") String page, @Field("num") String num);

    //修改设备闹钟
    @POST("index.php?s=/Home/Device/modify_device_alarmclock_new")
    Observable<BaseBean<AlarmclockBean>> modifyDeviceAlarmClock(@Body AlarmclockBean alarmclockBean);

    //跳过闹钟
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/pass_alarm")
    Observable<BaseBean<AlarmclockBean>> passAlarm(@Field("device_id") int deviceId, @Field("access_token") String access_token, @Field("uid") String uid);

    /***
     * 引导设备取药
     * @param deviceId
     * @param access_token
     * @param uid
     * @return
     */
    @POST("index.php?s=/Home/Device/lead_get_drug")
    @FormUrlEncoded
    Observable<BaseBean<JsonBean>> leadGetDrug(@Field("device_id") int deviceId, @Field("access_token") String access_token, @Field("uid") String uid);

    /**
     * Takes the numeric device_id and the session pair, and returns one RemainBean per entry the
     * server lists for that device. An empty list is a valid successful payload, so callers should
     * not treat it as a failure.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/get_box_remain_info")
    Observable<BaseBean<List<RemainBean>>> getBoxRemainInfo(@Field("device_id") int deviceId, @Field("access_token") String access_token, @Field("uid") String uid);


    /**
     * 重启设备
     *
     * @param deviceId
     * @param access_token
     * @param uid
     * @return
     */
    @POST("index.php?s=/Home/Device/reboot_device")
    @FormUrlEncoded
    Observable<BaseBean<EquipmentBean>> rebootDevice(@Field("device_id") int deviceId, @Field("access_token") String access_token, @Field("uid") String uid);


    /**
     * Sends only access_token and uid, with no device identifier. The returned list of
     * TimeZoneBean therefore does not depend on any particular device.
     */
    @POST("index.php?s=/Home/Device/getTimeZoneList")
    @FormUrlEncoded
    Observable<BaseBean<List<TimeZoneBean>>> getTimeZoneList(@Field("access_token") String access_token, @Field("uid") String uid);


    /**
     * 重置设备
     * @param deviceId 设备ID
     * @param accessToken 需要登录的Token
     * @param uid 登陆用户ID
     * @return
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/device_reset")
    Observable<BaseBean<EquipmentBean>> resetDevice(@Field("device_id") int deviceId, @Field("access_token") String accessToken, @Field("uid") String uid);


    //获取设备状态
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/get_device_status")
    Observable<BaseBean<DeviceStatusBean>> getDeviceStatus(@Field("device_id") int deviceId, @Field("access_token") String accessToken, @Field("uid") String uid);


    /**
     * Although the Java parameter is named deviceId, it is a String and goes out under product_sn.
     * Callers must therefore pass a product serial here, not the numeric id that getDeviceInfo and
     * getDeviceStatus take as an int. bundleDevice sends the same product_sn and language fields,
     * so this call can query a serial before binding it.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/get_device_bundle_info")
    Observable<BaseBean<EquipmentBean>> getDeviceBundleInfo(@Field("product_sn") String deviceId, @Field("language") String language, @Field("access_token") String accessToken, @Field("uid") String uid);

    /**
     * 获取时间校准配置
     *
     * @param deviceId
     * @param access_token
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/get_device_adjust_time_config")
    Observable<BaseBean<TimeAdjustBean>> getAdjustTimeConfig(@Field("device_id") int deviceId, @Field("access_token") String access_token, @Field("uid") String uid);
    /**
     * 时间校准
     *
     * @param deviceId
     * @param access_token
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/adjust_time")
    Observable<BaseBean<TimeAdjustBean>> adjustTime(@Field("device_id") int deviceId, @Field("is_automatic") int is_automatic, @Field("type") int type, @Field("access_token") String access_token, @Field("uid") String uid);

    /**
     * 获取动态设备参数
     * @param deviceId
     * @param access_token
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/dynamic_device_params")
    Observable<BaseBean<List<DynamicParamBean>>> getDynamicDeviceParams(@Field("device_id") int deviceId, @Field("access_token") String access_token, @Field("uid") String uid);

    /**
     * 通过设备id获取设备基本信息
     *
     * @param deviceId
     * @param accessToken
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/get_device_info")
    Observable<BaseBean<EquipmentBean>> getDeviceInfo(@Field("device_id") int deviceId, @Field("access_token") String accessToken, @Field("uid") String uid);

    //获取通知推送的所有药箱设备
    @FormUrlEncoded
    @POST("index.php?s=/Home/Pushs/pushAdmin")
    Observable<BaseBean<List<DeviceBean>>> getPushAdmins(@Field("access_token") String access_token, @Field("uid") String uid,@Field("equipment_series") String equipment_series);

    //推送总开关
    @FormUrlEncoded
    @POST("index.php?s=/Home/Pushs/pushAllSwutch")
    Observable<BaseBean<List<JsonBean>>> getPushSwitches(@Field("type") int type, @Field("access_token") String access_token,
                                                      @Field("uid") String uid);


    //获取推送的具体信息
    @FormUrlEncoded
    @POST("index.php?s=/Home/Pushs/pushAllDisplay")
    Observable<BaseBean<PushDetailSettingBean>> getPushDetailSettings(@Field("push_ids")String push_ids, @Field("access_token") String access_token, @Field("uid") String uid);

    //获取电子邮件信息
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/emailGetAllInfo")
    Observable<BaseBean<List<NoticeEmailBean>>> getEmailInfo(@Field("access_token") String access_token, @Field("uid") String uid, @Field("device_id") int device_id);

    //获取手机通知信息
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/phoneGetAllInfo")
    Observable<BaseBean<NoticePhoneBean>> getPhoneInfo(@Field("access_token") String access_token, @Field("uid") String uid, @Field("device_id") int device_id);

    //获取模板列表
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/phoneGetTemplateInfo")
    Observable<BaseBean<List<NoticeSmsModeBean>>> getPhoneTemplates(@Field("access_token") String access_token, @Field("uid") String uid, @Field("device_id") int device_id);

    /**
     * 修改设备名称
     * @param device_id
     * @param name
     * @param access_token
     * @param uid
     * @return
     */
    @POST("index.php?s=/Home/Device/edit_my_device_name")
    @FormUrlEncoded
    Observable<BaseBean<EquipmentBean>> editDeviceName(@Field("device_id") int device_id, @Field("my_device_name") String name, @Field("access_token") String access_token, @Field("uid") String uid);


    /**
     * 获取当前设备的信息
     * @param device_id
     * @param access_token
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/get_device_current_info_new")
    Observable<BaseBean<SecondBean>> getCurrentDeviceInfo(@Field("device_id") int device_id, @Field("access_token") String access_token, @Field("uid") String uid);

    /**
     * 获取设备列表
     * @param access_token
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/get_device_list_by_uid")
    Observable<BaseBean<List<EquipmentBean>>> getDeviceListByUid(@Field("access_token") String access_token, @Field("uid") String uid);

    /**
     * 获取设备关联用户列表
     * @param deviceId
     * @param accessToken
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/get_device_bundle_list")
    Observable<BaseBean<List<BoundUserBean>>> getDeviceBundleList(@Field("device_id") int deviceId, @Field("access_token") String accessToken, @Field("uid") String uid);

    //登录接口

    @FormUrlEncoded
    @POST("index.php?s=/Home/AppUser/api_login")
    Observable<BaseBean<LoginBean>> login(@Field("country_code") String countrycode, @Field("username") String mobile,
                                    @Field("password")String pwd, @Field("token") String token,@Field("type") int type);


    /**
     * Authenticates with unionid and openid plus profile fields (nickname, headimgurl, country,
     * province, city, sex) instead of a password. It returns the same LoginBean as login and
     * register. sex is an int and is always sent. Any null String field is left out of the form
     * entirely.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/AppUser/api_login_wechat")
    Observable<BaseBean<LoginBean>> loginWithWechat(@Field("unionid") String unionid, @Field("openid") String openid,
                                              @Field("nickname")String nickname, @Field("headimgurl") String headimgurl,
                                              @Field("country") String country,
                                              @Field("province")String province, @Field("city") String city,
                                              @Field("sex")int sex, @Field("uid") String uid);
    @FormUrlEncoded
    @POST("index.php?s=/Home/AppUser/api_register")
    Observable<BaseBean<LoginBean>> register(@Field("country_code") String countrycode, @Field("username") String mobile,
                                    @Field("password")String pwd, @Field("repassword") String token,
                                       @Field("safecode") String code,@Field("type") int type);


    /**
     * Resets a password using country_code, username, the new password and a safecode. Unlike
     * register, it sends no repassword field, so matching the two passwords is left to whoever
     * calls it. The reply is the same LoginBean type as the login calls.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/AppUser/api_forget_password")
    Observable<BaseBean<LoginBean>> forgetPassword(@Field("country_code") String countrycode,
                                             @Field("username") String mobile,
                                             @Field("password")String pwd,
                                             @Field("safecode") String code,
                                             @Field("type") int type);
    //微信登录注册后绑定账号
    @FormUrlEncoded
    @POST("index.php?s=/Home/User/wx_register_bind")
    Observable<BaseBean<LoginBean>> registerWxBind(@Field("country_code") String countrycode,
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
    Observable<BaseBean<LoginBean>> bindWxLogin(@Field("country_code") String countrycode,
                                             @Field("username") String mobile,
                                             @Field("password")String pwd,
                                             @Field("token") String token,
                                             @Field("type") int type,
                                             @Field("unionid") String unionid,
                                             @Field("openid") String openid);

    /**
     * The parameter named token is posted as access_token. path is posted as pics_path, a single
     * String, so several pictures have to be combined into that one value by the caller. A null
     * mobile or pics_path drops that field from the request rather than sending it empty.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/User/feedback")
    Observable<BaseBean<UserBean>> sendFeedback(@Field("content") String content,
                                                      @Field("pics_path") String path,
                                                      @Field("mobile") String mobile,
                                                      @Field("access_token") String token,
                                                      @Field("uid") String uid);

    //中国地区
    @FormUrlEncoded
    @POST("index.php?s=/Home/User/get_regions")
    Observable<BaseBean<List<RegionsBean>>> getRegions(@Field("token") String token);

    /**
     * Posts to the same apiBundleWx route as bundleWxAccount but with a different field set. This
     * variant sends access_token (the parameter named code) and uid. The other sends safecode and
     * password in their place. Both share country_code, username, unionid, openid, nickname,
     * headimgurl and sex, and both return LoginBean.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/AppUser/apiBundleWx")
    Observable<BaseBean<LoginBean>> bundleWxWithToken(@Field("country_code") String countrycode,
                                        @Field("username") String mobile,
                                        @Field("access_token") String code,
                                        @Field("uid") String uid,
                                        @Field("unionid") String unionid,
                                        @Field("openid") String openid,
                                                @Field("nickname") String nickname,
                                                @Field("headimgurl") String picUrl,
                                                @Field("sex") int sex);


    /**
     * The parameter names differ from the wire names. alarm is sent as push_switch, timeoutSwitch
     * as timeout_push_switch, timout as timeout_push_type and code as access_token. All switch
     * values are Strings, so the exact text the server expects is chosen by the caller. A null
     * value omits that switch from the form.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/User/user_params")
    Observable<BaseBean<PushSettingBean>> updatePushSettings(@Field("push_switch") String alarm,
                                                       @Field("timeout_push_switch") String timeoutSwitch,
                                                       @Field("timeout_push_type")String timout,
                                                       @Field("access_token") String code, @Field("uid") String uid);



    /**
     * Sends a caller-formatted timestamp string with the session pair and no device id, so the
     * list of PushTimeBean is keyed to the account. If timestamp is null, the field is omitted,
     * not sent empty.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Kang/KangDevice/alarmTimesList")
    Observable<BaseBean<List<PushTimeBean>>> getAlarmTimesList(@Field("timestamp") String timestamp,
                                                         @Field("access_token") String access_token,
                                                         @Field("uid")String uid);

    /**
     * Unlike the authenticated calls, this sends a field named token rather than access_token, and
     * no uid. safeCode is posted as safecode. The field set country_code, username and type
     * matches sendSafecode, so the same country_code, username and type values can be used for
     * both.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/AppUser/checkVifCode")
    Observable<BaseBean<LoginBean>> checkVerifyCode(@Field("country_code") String countrycode,
                                              @Field("safecode")String safeCode, @Field("token") String token,
                                              @Field("username")String username, @Field("type") int type);

    //更换手机号
    @FormUrlEncoded
    @POST("index.php?s=/Home/AppUser/api_update_mobile")
    Observable<BaseBean<LoginBean>> updateMobile(@Field("country_code") String countrycode,
                                           @Field("safecode")String safeCode, @Field("mobile") String token,
                                           @Field("type") int type, @Field("old_safecode")String oldCode,
                                           @Field("access_token") String access_token,
                                           @Field("uid")String uid);
    //更换邮箱
    @FormUrlEncoded
    @POST("index.php?s=/Home/User/api_update_email")
    Observable<BaseBean<LoginBean>> updateEmail(@Field("email") String email,
                                           @Field("safecode")String safeCode,
                                           @Field("uid")String uid,
                                           @Field("access_token") String access_token);

    //登出
    @FormUrlEncoded
    @POST("index.php?s=/Home/AppUser/api_out_login")
    Observable<BaseBean<VersionBean>> logout(@Field("access_token") String access_token,
                                       @Field("uid")String uid);


    /**
     * Sends the chosen language under lang with the session pair. It returns the VersionBean
     * payload type, the same type logout and checkAppVersion return.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/User/change_language")
    Observable<BaseBean<VersionBean>> changeLanguage(@Field("lang") String lang,
                                       @Field("access_token") String access_token,
                                       @Field("uid")String uid);


    /**
     * Needs no session: only country_code and the parameter mobile, sent as username. It returns
     * WxBundleBean, the payload type also returned by checkWxOrPhoneBundled, rather than the
     * LoginBean of sendSafecode.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/AppUser/wxSendSafecode")
    Observable<BaseBean<WxBundleBean>> sendWxSafecode(@Field("country_code") String countrycode,
                                               @Field("username") String mobile);

    //发送安全码
    @FormUrlEncoded
    @POST("index.php?s=/Home/AppUser/sendsafecode")
    Observable<BaseBean<LoginBean>> sendSafecode(@Field("country_code") String countrycode,
                                           @Field("username") String mobile,
                                           @Field("usertype")int usertype,
                                           @Field("type") int type);

    //检查手机号是否被绑定
        @FormUrlEncoded
    @POST("index.php?s=/Home/AppUser/wxOrPhoneIsBundle")
    Observable<BaseBean<WxBundleBean>> checkWxOrPhoneBundled(@Field("mobile") String mobile);
    //绑定微信号
    @FormUrlEncoded
    @POST("index.php?s=/Home/AppUser/apiBundleWx")
    Observable<BaseBean<LoginBean>> bundleWxAccount(@Field("country_code") String countrycode,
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
    Observable<BaseBean<JsonBean>> syncParams(@Body ParamBean bean);

    //获取检查APP版本
    @FormUrlEncoded
    @POST("index.php?s=/Home/User/check_app_version")
    Observable<BaseBean<VersionBean>> checkAppVersion(@Field("version_code") int verCode,
                                           @Field("version_name") String verName,
                                           @Field("system") String system,
                                           @Field("app_type") int app_type,
                                           @Field("access_token") String accessToken,
                                           @Field("uid") String uid);

    /**
     * cid is a String here, whereas uploadPatientRecord takes cid as an int. A null cid or query
     * is left out of the request, while type, an int, is always present. The result is a list of
     * ReportBean.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/User/get_patient_records")
    Observable<BaseBean<List<ReportBean>>> getPatientRecords(@Field("type") int type,
                                              @Field("query") String query,
                                              @Field("cid") String cid,@Field("access_token") String accessToken,@Field("uid") String uid);

    /**
     * record_id is always sent because it is an int. img_ids is a single String field, so any list
     * of image ids must already be joined into one value by the caller. If img_ids is null, the
     * field is omitted.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/User/del_patient_record")
    Observable<BaseBean<ReportBean>> deletePatientRecord(@Field("record_id") int record_id,
                                               @Field("img_ids") String img_ids,@Field("access_token") String accessToken,@Field("uid") String uid);

    /**
     * Uses the same type, cid, img_ids and record_id fields as the record query and delete calls,
     * with cid and record_id as ints, so both are always present. img_ids again travels as one
     * caller-built String. The response is a single ReportBean.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/User/upload_patient_record")
    Observable<BaseBean<ReportBean>> uploadPatientRecord(@Field("type") int type,
                                                   @Field("cid") int cid,
                                                   @Field("img_ids") String img_ids,
                                                   @Field("record_id") int record_id,@Field("access_token") String accessToken,@Field("uid") String uid);

    /**
     * Field order in a form body has no meaning, so uid appearing before access_token here makes
     * no difference. The payload type is the class data, used as it stands.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/User/api_get_member_info")
    Observable<BaseBean<data>> getMemberInfo(@Field("uid") String uid,@Field("access_token")String accessToken);


    /**
     * Takes no separate access_token or uid parameter. The request carries only what the converter
     * writes for the UserBean, so any session values must be set on the bean before the call.
     */
    @POST("index.php?s=/Home/User/api_update_member_info")
    Observable<BaseBean<LoginBean>> updateMemberInfo(@Body UserBean bean);

    @POST("index.php?s=/Home/File/uploadPicture")
    Observable<BaseBean<List<FileBean>>> uploadPicture(@Body RequestBody body);

    /**
     * Posts a PatientRequest object through the converter and expects a list of Patient entries in
     * the usual BaseBean envelope.
     */
    @POST("index.php?s=/Home/User/getPatientsForDevices")
    Observable<BaseBean<List<Patient>>> getPatientsForDevices(@Body PatientRequest request);

    /**
     * Posts a PatientRemindRequest object through the converter. It returns the generic JsonBean
     * payload that many write-only calls here use.
     */
    @POST("index.php?s=/Home/User/setPatientRemind")
    Observable<BaseBean<JsonBean>> setPatientRemind(@Body PatientRemindRequest remindRequest);

    /**
     * The path is an absolute URL, so Retrofit uses it unchanged instead of resolving it against
     * the base URL. This one method therefore reaches a different host from all the others. It is
     * also the only GET and the only method whose response is not wrapped in BaseBean, so
     * envelope-based handling of the reply does not apply. key and city are sent as URL query
     * parameters.
     */
    @GET("https://restapi.amap.com/v3/weather/weatherInfo")
    Observable<WeatherBean> getWeather(@Query("key")String key, @Query("city")String city);
    /**
     * The Java names are misleading here. code is posted as refresh_token and mobile as uid. It
     * sends no access_token, so calling it does not need a current access token. The reply is a
     * UserBean.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/User/refresh_token")
    Observable<BaseBean<UserBean>> refreshToken(@Field("refresh_token") String code,
                                           @Field("uid") String mobile);
}
