/*
 * Sends requests about users bound to devices and about M105 parameters. Every method has one
 * shape: call a single ApiService method with its own arguments plus the inherited accessToken and
 * uid, pass the reply through resultTransformer, let tokenErrorHandler take errors, and subscribe
 * the caller's BaseSubscriber, where the result or failure arrives. The only state the methods
 * share is the service field and the inherited credentials, and accessToken and uid are read each
 * time a method runs.
 */
package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.BoundUserBean;
import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.bean.M105ParamBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.ApiService;

import java.util.List;

public class BoundUserApi extends BaseRequest {
    /**
     * Built once per instance from the ApiClient singleton while the object is constructed; every
     * method of this instance uses the same service.
     */
    private ApiService service = ApiClient.getInstance().create(ApiService.class);

    public void listBoundUsers(int type, BaseSubscriber<List<BoundUserBean>> baseSubscriber) {
        service.getDeviceBundleList(type, accessToken, uid)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(baseSubscriber);
    }

    public void getEquipment(int id, BaseSubscriber<EquipmentBean> baseSubscriber) {
        // Forwards id with the credentials to service.unbindDevice and reads the reply as an
        // EquipmentBean.
        service.unbindDevice(id, accessToken, uid)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(baseSubscriber);
    }

    public void bindUser(int patientid, int patientTitle, int deviceId, BaseSubscriber<BoundUserBean> baseSubscriber) {
        service.setUserRole(patientid, patientTitle, deviceId, accessToken, uid)
                .compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(baseSubscriber);
    }

    public void listBoundUsersBySerial(String serialnum, BaseSubscriber<List<BoundUserBean>> baseSubscriber) {
        // serialnum is a String here, while listBoundUsers sends an int type; both replies are
        // read as a list of BoundUserBean.
        service.getKangDeviceBundleList(serialnum, accessToken, uid)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(baseSubscriber);
    }

    public void getM105Params(String securitycode, int start, int end, BaseSubscriber<M105ParamBean> baseSubscriber) {
        // start and end are forwarded unchanged with securitycode; nothing here checks them, so a
        // start above end reaches the server as given.
        service.relieveDeviceUnbindUid(securitycode, start, end, accessToken, uid)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(baseSubscriber);
    }

    public void getM105Param(String securitycode, int index, BaseSubscriber<M105ParamBean> baseSubscriber) {
        // index goes to service.relieveDeviceClearType as given, with no bounds check.
        service.relieveDeviceClearType(securitycode, index, accessToken, uid)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(baseSubscriber);
    }

    public void bindUserById(int identity, int old_derviced, BaseSubscriber<BoundUserBean> baseSubscriber) {
        // The credentials sit in the middle of this call: old_derviced is passed last, after
        // accessToken and uid, so any change to setAdminRole's parameter order must be matched
        // here.
        service.setAdminRole(identity, accessToken, uid, old_derviced)
                .compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(baseSubscriber);
    }
}
