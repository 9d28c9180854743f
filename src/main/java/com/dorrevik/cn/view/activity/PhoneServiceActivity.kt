/*
 * Shows a patient list for the phone service screen, where each row can open a phone-edit dialog
 * or switch reminders on and off. initViews builds a hint text whose tail after a '#' marker opens
 * an explanation dialog, and it also sets up the RecyclerView and adapter. initContent asks
 * PatientPresenter to fetch patients. The presenter reports back through the PatientView methods,
 * which refill the shared datas list or redraw the adapter. datas and phoneServiceAdapter are
 * lateinit and assigned only in setRecyclerView, so callbacks that touch them need that step to
 * have run.
 */
package com.dorrevik.cn.view.activity

import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CompoundButton
import com.dorrevik.cn.R
import com.dorrevik.cn.adapter.PhoneServiceAdapter
import com.dorrevik.cn.bean.Patient
import com.dorrevik.cn.presenter.BasePresenter
import com.dorrevik.cn.presenter.PatientPresenter
import com.dorrevik.cn.util.NetworkUtils
import com.dorrevik.cn.util.ToastUtils
import com.dorrevik.cn.util.ToolbarUtils
import com.dorrevik.cn.widget.ConfirmDialog
import com.dorrevik.cn.widget.PhoneCallEditDialog
import kotlinx.android.synthetic.main.activity_phone_service.*

/**
 * 电话服务
 */

class PhoneServiceActivity : BaseActivity<BasePresenter<BaseView>>(), PatientView {

    // Lazy, so the cast runs on first use rather than at construction. It expects the presenter to
    // be the PatientPresenter that createPresenter returns.
    private val phonePresent by lazy {
        presenter as PatientPresenter
    }

    // Backing list shared with the adapter; it is cleared and refilled on each fetched list.
    private lateinit var datas: MutableList<Patient>
    private lateinit var phoneServiceAdapter: PhoneServiceAdapter

    override fun createPresenter(): BasePresenter<*> {
        return PatientPresenter(this)
    }

    override fun initContent() {
        // The initial fetch passes true; refetches after an edit pass false.
        phonePresent.fetchPatients(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_phone_service)
    }

    override fun initViews() {
        ToolbarUtils.setupToolbar(this, toolbar, getString(R.string.phone_service), true)
        setDetailButton()
        setRecyclerView()
    }

    /**
     * 设置提示文字
     */
    private fun setDetailButton() {
        val string = getString(R.string.phone_content)
        // The '#' marker is dropped from the shown text, while span offsets come from the original
        // string. With one '#', as in "ab#cd", the text becomes "abcd", start is 2 and end is 5 -
        // 1 = 4, so the span covers "cd", from the marker to the end.
        val spannableString = SpannableString(string.replace("#", ""))
        spannableString.setSpan(
                DetailClickSpan(string, this),
                string.indexOf("#"),
                string.length - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Colours the same range as the clickable span with the accent colour.
        spannableString.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.colorAccent)),
                string.indexOf("#"),
                string.length - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        detail?.movementMethod = LinkMovementMethod.getInstance()  // 设置点击生效
        detail?.text = spannableString
        detail?.isClickable = true
    }

    /**
     * 设置RecyclerView
     */
    private fun setRecyclerView() {
        recyclerView?.run {
            itemAnimator = DefaultItemAnimator()
            layoutManager = LinearLayoutManager(activity)
            // Starts empty; showPatientList fills it later.
            datas = ArrayList()
            phoneServiceAdapter = PhoneServiceAdapter()
            adapter = phoneServiceAdapter
            // Both listeners expect the adapter to store each row's Patient in the clicked view's
            // tag.
            phoneServiceAdapter.setEditListener(View.OnClickListener { jumpToEditPhone(it.tag as Patient) })
            phoneServiceAdapter.setSwitchAlarmListener(CompoundButton.OnCheckedChangeListener { btnView, isChecked -> openSwitch(btnView.tag as Patient, isChecked) })
            phoneServiceAdapter.addData(datas)
        }
    }

    override fun showPatientList(patientList: MutableList<Patient>) {
        datas.clear()
        datas.addAll(patientList)
        phoneServiceAdapter.setData(datas)
        // The hint is shown only when the list is empty.
        tvHint.visibility = if (datas.size > 0) View.GONE else View.VISIBLE
    }

    override fun showPatient(patient: Patient) {
        // Toggles the flag so that 1 becomes 0 and any other value becomes 1, then redraws all
        // rows.
        patient.is_remind = if (patient.is_remind == 1) 0 else 1
        phoneServiceAdapter.notifyDataSetChanged()
    }

    override fun showPatientDetail(patient: Patient) {
        phoneServiceAdapter.notifyDataSetChanged()
    }

    override fun hideLoading() {
        // Any call here shows the network-error toast.
        ToastUtils.showShortToast(getString(R.string.network_error))
    }

    override fun showMessage(str: String?) {
        ToastUtils.showShortToast(str)
    }

    override fun detachView() {

    }

    override fun isActive(): Boolean {
        // Reports active only while a network connection exists.
        return NetworkUtils.isNetworkConnected(this)
    }

    /**
     * 显示说明dialog
     */
    private fun showDetailDialog() {
        val mDialog = ConfirmDialog(this)
        mDialog.show()
        // Back or an outside tap closes the dialog; both buttons also just dismiss it through
        // ConfirmDialogCallback.
        mDialog.setCancelable(true)
        mDialog.setOnClickListener(ConfirmDialogCallback(mDialog))

    }

    /**
     * 编辑患者电话
     */
    private fun jumpToEditPhone(patient: Patient) {
        val mDialog = PhoneCallEditDialog(this, patient, object : PhoneCallEditDialog.OnClickListener {
            override fun onPhoneConfirmed(phone: String) {
                // Reloads the patient list after a confirmed phone edit; the entered phone is not
                // used here.
                phonePresent.fetchPatients(false)
            }
        })
        mDialog.show()
    }

    /**
     * 设置是否提醒患者
     */
    private fun openSwitch(patient: Patient, isChecked: Boolean) {
        // Updates the row's flag at once and sends the same 1 or 0 to the presenter.
        patient.is_remind = if (isChecked) 1 else 0
        phonePresent.deletePatient(patient, if (isChecked) 1 else 0)
    }

    /**
     * class - 弹出详情dialog
     */
    class DetailClickSpan(content: String, private val activity: PhoneServiceActivity) : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Drops the default link underline and gives the span a white_trans background.
            ds.isUnderlineText = false
            ds.bgColor = activity.resources.getColor(R.color.white_trans)
        }

        override fun onClick(widget: View) {
            activity.showDetailDialog()
        }

    }

    /**
     * 详情dialog的点击事件回调
     */
    class ConfirmDialogCallback(private val mDialog: ConfirmDialog) : ConfirmDialog.ConfirmListener {
        override fun onConfirm() {
            mDialog.dismiss()
        }

        override fun onCancel() {
            mDialog.dismiss()
        }

    }

}
