package com.hb.aldalin.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import com.hb.aldalin.R
import com.hb.aldalin.main.home.DoctorDialog
import com.hb.aldalin.main.home.HomeViewModel4
import com.hb.aldalin.main.home.SchemeImportDialog
import com.hb.aldalin.widget.ConfirmDialog3
import com.hb.aldalin.main.scan.Scan

data class ScanBean(
    val doctorName: String? = null, val avatar: String? = null, val hospitalName: String? = null,
    val ident: String? = null, val phone: String? = null, var type: Int = 1, val list: List<CodeSchemeBean>? = null
) : Parcelable {
    // Types 1 and 2 open the doctor dialog, type 3 imports the scheme code
    fun check(activity: FragmentActivity): Boolean {
        // A missing or empty ident stops here with an error dialog, before type is looked at.
        if (ident.isNullOrEmpty()) {
            ConfirmDialog3.showWithText(object : ConfirmDialog3.ConfirmDialogListener {},
                "", "非法二维码，请联系医生！", true, activity.supportFragmentManager,
                activity.getString(R.string.scancode_cancel), imageRes = 2131231198)
            return false
        }
        when (type) {
            1, 2 -> {
                DoctorDialog.show(object : DoctorDialog.Listener {
                    override fun onCancel() {
                        // Cancelling clears the shared scan result before the default cancel
                        // handling runs.
                        Scan.getScanResult().value = ""
                        super.onCancel()
                    }

                }, toDoctorBean(), activity.supportFragmentManager)
            }
            3 -> {
                val codeBean = toCodeBean()
                // check returns true as soon as the save has started; the import dialog opens only
                // if the callback reports success.
                HomeViewModel4().saveSchemeCode(codeBean) {
                    if (it)
                        SchemeImportDialog.show(activity.supportFragmentManager, codeBean)
                }
            }
            else -> return false
        }
        return true
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(doctorName)
        dest.writeString(avatar)
        dest.writeString(hospitalName)
        dest.writeString(ident)
        dest.writeString(phone)
        dest.writeInt(type)
        // A flag of 0 marks a null list; otherwise the flag 1, the size and then each element are
        // written, and createFromParcel must read them back in this same order.
        if (list == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(list.size)
            list.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ScanBean> {
        override fun createFromParcel(parcel: Parcel): ScanBean {
            return ScanBean(
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readInt(), if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    val ls = ArrayList<CodeSchemeBean>(size)
                    for (i in 0 until size) {
                        // Each element is rebuilt from two ints that are passed to the
                        // CodeSchemeBean constructor.
                        ls.add(CodeSchemeBean(parcel.readInt(), parcel.readInt()))
                    }
                    ls
                }
            )
        }

        override fun newArray(size: Int): Array<ScanBean?> {
            return arrayOfNulls(size)
        }
    }

    // Sort values count down from the list size
    fun toCodeBean(): SchemeCodeBean {
        // For example, three items get sort values 3, 2 and 1; a null or empty list gives an empty
        // codeList.
        var time = list?.size ?: 0
        val codeList = ArrayList<SchemeBean>()
        list?.forEach {
            codeList.add(SchemeBean(it.id, it.time, time))
            time -= 1
        }
        return SchemeCodeBean(ident, phone, codeList)
    }

    fun toDoctorBean(): DoctorBean {
        return DoctorBean(doctorName, avatar, hospitalName, ident, type = type)
    }
}
