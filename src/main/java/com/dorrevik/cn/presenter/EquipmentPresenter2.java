/*
 * Fetches device, equipment, medication and status data for a DeviceView through a single
 * DeviceStatusApi2, one request per public method. Each method checks that the view is active
 * first and otherwise only hides loading. Callbacks route results to view methods, and the list
 * query turns an empty response into an empty list. Several calls treat an error whose text
 * contains "BEGIN_ARRAY", and loadSecondBean also an empty response, as a reason to call
 * detachView on the view instead of showing a message.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.api.DeviceStatusApi2;
import com.dorrevik.cn.bean.DeviceStatusBean;
import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.bean.JsonBean;
import com.dorrevik.cn.bean.MedicationBean;
import com.dorrevik.cn.bean.SecondBean;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.view.fragment.DeviceView;

import java.util.ArrayList;
import java.util.List;

public class EquipmentPresenter2 extends BasePresenter<DeviceView> {
    private Context context;
    /**
     * Created once in the constructor and shared by all requests.
     */
    private DeviceStatusApi2 equipmentModel;

    public EquipmentPresenter2(Context context) {
        this.equipmentModel = new DeviceStatusApi2();
        this.context = context;
    }

    /**
     * Sends code and info to getEquipmentWithDeviceInfo and hands the bean to showEquipment.
     */
    public void loadEquipment(String code, String info) {
        if (!this.view.isActive()) {
            this.view.hideLoading();
            return;
        }
        this.equipmentModel.getEquipmentWithDeviceInfo(code, info, new BaseSubscriber<EquipmentBean>(this.context, false) {
            @Override
            protected void onEmpty() {
            }

            @Override
            protected void onSuccess(EquipmentBean bean) {
                EquipmentPresenter2.this.view.showEquipment(bean);
            }

            @Override
            protected void showError(String error) {
                EquipmentPresenter2.this.view.showMessage(error);
            }
        });
    }

    /**
     * Fetches the full equipment list; it takes no arguments.
     */
    public void loadEquipmentList() {
        if (!this.view.isActive()) {
            this.view.hideLoading();
            return;
        }
        this.equipmentModel.getEquipmentList(new BaseSubscriber<List<EquipmentBean>>(this.context, false) {
            @Override
            protected void onEmpty() {
                // An empty response becomes a new empty list, so showEquipmentItems is called for
                // empty as well as non-empty results.
                EquipmentPresenter2.this.view.showEquipmentItems(new ArrayList());
            }

            @Override
            protected void onSuccess(List<EquipmentBean> list) {
                EquipmentPresenter2.this.view.showEquipmentItems(list);
            }

            @Override
            protected void showError(String error) {
                EquipmentPresenter2.this.view.showMessage(error);
            }
        });
    }

    /**
     * Requests JsonBean number num through getJsonByIndex; success only triggers onSyncComplete
     * and the bean is not read.
     */
    public void uploadData(int num) {
        if (!this.view.isActive()) {
            this.view.hideLoading();
            return;
        }
        this.equipmentModel.getJsonByIndex(num, new BaseSubscriber<JsonBean>(this.context, true) {
            @Override
            protected void onEmpty() {
            }

            @Override
            protected void onSuccess(JsonBean bean) {
                EquipmentPresenter2.this.view.onSyncComplete();
            }

            @Override
            protected void showError(String error) {
                // Error text containing "BEGIN_ARRAY" detaches the view and returns before
                // showMessage, any other text is shown, and nothing happens if the view field is
                // null when the error arrives.
                if (EquipmentPresenter2.this.view != null) {
                    if (error.contains("BEGIN_ARRAY")) {
                        EquipmentPresenter2.this.view.detachView();
                        return;
                    }
                    EquipmentPresenter2.this.view.showMessage(error);
                }
            }
        });
    }

    /**
     * Passes the DeviceStatusBean straight to showDeviceStatus.
     */
    public void loadDeviceStatus(int deviceId) {
        if (!this.view.isActive()) {
            this.view.hideLoading();
            return;
        }
        this.equipmentModel.getDeviceStatus(deviceId, new BaseSubscriber<DeviceStatusBean>(this.context, false) {
            @Override
            protected void onEmpty() {
            }

            @Override
            protected void onSuccess(DeviceStatusBean bean) {
                EquipmentPresenter2.this.view.showDeviceStatus(bean);
            }

            @Override
            protected void showError(String error) {
                EquipmentPresenter2.this.view.showMessage(error);
            }
        });
    }

    /**
     * Uses getEquipmentDetail and reports through onEquipmentUpdated with the returned bean.
     */
    public void updateEquipment(String code, String name) {
        if (!this.view.isActive()) {
            this.view.hideLoading();
            return;
        }
        this.equipmentModel.getEquipmentDetail(code, name, new BaseSubscriber<EquipmentBean>(this.context, false) {
            @Override
            protected void onEmpty() {
            }

            @Override
            protected void onSuccess(EquipmentBean bean) {
                EquipmentPresenter2.this.view.onEquipmentUpdated(bean);
            }

            @Override
            protected void showError(String error) {
                EquipmentPresenter2.this.view.showMessage(error);
            }
        });
    }

    /**
     * Passes both ids to getMedication and forwards the MedicationBean to showMedication.
     */
    public void loadMedications(int firstId, int secondId) {
        if (!this.view.isActive()) {
            this.view.hideLoading();
            return;
        }
        this.equipmentModel.getMedication(firstId, secondId, new BaseSubscriber<MedicationBean>(this.context, false) {
            @Override
            protected void onEmpty() {
            }

            @Override
            protected void onSuccess(MedicationBean bean) {
                EquipmentPresenter2.this.view.showMedication(bean);
            }

            @Override
            protected void showError(String error) {
                // The same "BEGIN_ARRAY" rule as uploadData: a matching error detaches the view
                // and no message is shown.
                if (error.contains("BEGIN_ARRAY")) {
                    EquipmentPresenter2.this.view.detachView();
                    return;
                }
                EquipmentPresenter2.this.view.showMessage(error);
            }
        });
    }

    public void loadSecondBean(int id) {
        if (!this.view.isActive()) {
            this.view.hideLoading();
            return;
        }
        this.equipmentModel.getSecondData(id, new BaseSubscriber<SecondBean>(this.context, false) {
            @Override
            protected void onEmpty() {
                // Here an empty response also detaches the view, so each outcome ends in
                // showSecondData, detachView or showMessage unless the view field is null.
                if (EquipmentPresenter2.this.view != null) {
                    EquipmentPresenter2.this.view.detachView();
                }
            }

            @Override
            protected void onSuccess(SecondBean bean) {
                EquipmentPresenter2.this.view.showSecondData(bean);
            }

            @Override
            protected void showError(String error) {
                if (EquipmentPresenter2.this.view != null) {
                    if (error.contains("BEGIN_ARRAY")) {
                        EquipmentPresenter2.this.view.detachView();
                        return;
                    }
                    EquipmentPresenter2.this.view.showMessage(error);
                }
            }
        });
    }

    /**
     * Looks up equipment by three strings; success calls hideEmptyView and does not read the bean.
     */
    public void bindEquipment(String code, String name, String value) {
        if (!this.view.isActive()) {
            this.view.hideLoading();
            return;
        }
        this.equipmentModel.getEquipmentByCode(code, name, value, new BaseSubscriber<EquipmentBean>(this.context, true) {
            @Override
            protected void onEmpty() {
            }

            @Override
            protected void onSuccess(EquipmentBean bean) {
                EquipmentPresenter2.this.view.hideEmptyView();
            }

            @Override
            protected void showError(String error) {
                EquipmentPresenter2.this.view.showMessage(error);
            }
        });
    }
}
