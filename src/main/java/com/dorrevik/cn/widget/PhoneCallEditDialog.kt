/*
 * Lets the user edit a patient's mobile number and submit it through PatientInfoPresenter, with
 * the dialog itself attached as the presenter's ReportView2. onCreate inflates the layout, creates
 * and attaches the presenter, then wires the buttons and prefills the field. Confirm checks the
 * length, builds an EditPatientInfo from stored credentials and calls showPatientField. Of the
 * presenter's callbacks, only clearReports, hideLoading, showMessage and isActive do anything
 * here.
 */
package com.dorrevik.cn.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.dorrevik.cn.R
import com.dorrevik.cn.bean.EditPatientInfo
import com.dorrevik.cn.bean.FileBean
import com.dorrevik.cn.bean.MyAttentionBean
import com.dorrevik.cn.bean.Patient
import com.dorrevik.cn.bean.RegionsBean
import com.dorrevik.cn.bean.ReportBean
import com.dorrevik.cn.presenter.PatientInfoPresenter
import com.dorrevik.cn.util.NetworkUtils
import com.dorrevik.cn.util.ToastUtils
import com.dorrevik.cn.util.UserPreferences
import com.dorrevik.cn.view.activity.ReportView2

/**
 * ctxDialog supplies the presenter, strings, screen width and the network check; with a null
 * listener, a successful save just closes the dialog.
 */
class PhoneCallEditDialog(private val ctxDialog: Context,
                          private val patient: Patient,
                          private val listener: OnClickListener? = null)
    : Dialog(ctxDialog, R.style.MyDialogStyle), ReportView2 {

    private lateinit var mPresenter: PatientInfoPresenter

    interface OnClickListener{
        fun onPhoneConfirmed(phone: String)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.phone_call_edit_dialog)
        // The presenter is created before the click handlers are wired, so setPhone never reaches
        // an uninitialised mPresenter.
        initPresenter()
        initView()
    }

    private fun initPresenter() {
        mPresenter = PatientInfoPresenter(ctxDialog)
        mPresenter.attachView(this)
    }

    private fun initView() {
        findViewById<TextView>(R.id.sure).setOnClickListener{
            setPhone(findViewById<EditText>(R.id.phone).text.toString())
        }

        findViewById<TextView>(R.id.cancel).setOnClickListener{
            dismiss()
        }

        findViewById<ImageView>(R.id.close).setOnClickListener{
            dismiss()
        }

        setCancelable(true)
        setCanceledOnTouchOutside(false)
        val layoutParams = this.window?.attributes
        if (layoutParams != null) {
            // The dialog is sized to 80% of the screen width, for example 864 px on a 1080 px wide
            // display.
            layoutParams.width = (ctxDialog.resources.displayMetrics.widthPixels * 0.8).toInt()
            this.window?.attributes = layoutParams
        }
        // An existing number is prefilled, and the cursor is placed after its last character.
        if(!patient.mobile.isNullOrEmpty()) {
            findViewById<EditText>(R.id.phone).setText(patient.mobile)
            findViewById<EditText>(R.id.phone).setSelection(patient.mobile.length)
        }
    }

    private fun setPhone(phone: String) {
        // Only the length is checked, so a 10-character entry is rejected while any 11 characters
        // pass.
        if(TextUtils.isEmpty(phone) || phone.length != 11){
            ToastUtils.showShortToast(ctxDialog.getString(R.string.correct_phone_no))
            return
        }

        // If no preferences instance is returned, nothing is sent and the dialog stays open
        // without feedback.
        UserPreferences.getInstance()?.let {
            val patientInfo = MyAttentionBean()
            patientInfo.mobile = phone
            patientInfo.sex = -1
            val info = EditPatientInfo(patient.patient_id.toInt(), patientInfo,
                it.getString("access_token"),it.getString("uid"))
            // The outcome comes back through clearReports, hideLoading or showMessage; the
            // dialog stays open until one of them runs.
            mPresenter.showPatientField(5, info)
        }
    }

    override fun detachView() {
    }

    /**
     * This is treated as a failed request: it shows a network error and closes without notifying
     * the listener.
     */
    override fun hideLoading() {
        ToastUtils.showLongToast(ctxDialog.getString(R.string.network_error))
        dismiss()
    }

    override fun showMessage(str: String) {
        ToastUtils.showShortToast(str)
        dismiss()
    }

    override fun showFileName(birthday: String) {
    }

    override fun showTitle(str: String) {
    }

    override fun showReportList(reportBeanList: List<ReportBean>) {
    }

    /**
     * The presenter can consult this to check connectivity through the dialog's context.
     */
    override fun isActive() = NetworkUtils.isNetworkConnected(ctxDialog)

    override fun showRegions(reportBeanList: List<RegionsBean>) {
    }

    override fun clearReports() {
        // The field is read when the callback runs, so any edit made after pressing confirm is
        // what the listener receives.
        listener?.onPhoneConfirmed(findViewById<EditText>(R.id.phone).text.toString())
        dismiss()
    }

    override fun showReports(reportBeanList: List<ReportBean>) {
    }

    override fun showFile(fileBean: FileBean) {
    }

    override fun showCode(sex: Int) {
    }

    override fun showUrl(name: String) {
    }

    override fun showLoading() {
    }
}
