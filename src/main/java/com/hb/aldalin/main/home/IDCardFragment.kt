/*
 * Lets the user fill in an ID card's front and back sides, either by shooting with the camera or
 * by picking a picture from the album, and recognizes each side with the HMS Chinese ID card
 * capture plugin. Each side's button opens a two-item dialog whose actions start either
 * startCapture for the camera or PictureActivity for the album. PictureActivity's bitmap is passed
 * on to startImageCapture. Every path reports to the single shared callBack, which tells the sides
 * apart by the result's sideType. The upload button checks the ID number field with the checksum
 * in isValidIdNumber.
 */
package com.hb.aldalin.main.home

import com.aldalin.util.requestPermission
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.hb.aldalin.common.BaseFragment
import com.hb.aldalin.R
import com.hb.aldalin.databinding.HomeFragmentIcrBinding
import com.hb.aldalin.main.picture.PictureActivity
import com.aldalin.util.ToastUtils
import com.aldalin.util.viewBinding
import com.hb.aldalin.widget.BottomSelectDialog
import com.hb.aldalin.widget.ConfirmDialog3
import com.huawei.hms.mlplugin.card.icr.cn.MLCnIcrCapture
import com.huawei.hms.mlplugin.card.icr.cn.MLCnIcrCaptureConfig
import com.huawei.hms.mlplugin.card.icr.cn.MLCnIcrCaptureFactory
import com.huawei.hms.mlplugin.card.icr.cn.MLCnIcrCaptureResult

/**
 * Recognizes the front and back side of an ID card, either with the camera or from an album picture.
 */
class IDCardFragment : BaseFragment() {

    private val binding by viewBinding(HomeFragmentIcrBinding::class.java)

    /**
     * Shared by all four dialog actions, so one result handler serves both sides and both sources.
     * onSuccess writes through binding, so the fragment's view must still exist when the plugin
     * reports back.
     */
    private val callBack: MLCnIcrCapture.CallBack = object : MLCnIcrCapture.CallBack {
        override fun onSuccess(idCardResult: MLCnIcrCaptureResult) {
            // Process the recognition result.
            idCardResult.let {
                // Side type 1 is the front side
                if (it.sideType == 1) {
                    // The front side carries the name and ID number, which fill the editable
                    // fields, so the user can correct them before the upload check runs.
                    binding.apply {
                        name.setText(it.name)
                        id.setText(it.idNum)
                        frontImage.setImageBitmap(it.cardBitmap)
                    }
                } else {
                    // Any sideType other than 1 is treated as the back, which only supplies an
                    // image.
                    binding.backImage.setImageBitmap(it.cardBitmap)
                }
            }
            ToastUtils.showToast("succeed")
        }

        override fun onCanceled() {
            // The capture was canceled.
            ToastUtils.showToast("cancel")
        }

        override fun onDenied() {
            // The camera permission is denied during camera app launch.
            ToastUtils.showToast("deny")
        }

        override fun onFailure(errorCode: Int, bitmap: Bitmap) {
            // Both dialog callbacks are empty, so the dialog only informs. The toast below still
            // shows the plugin's error code.
            ConfirmDialog3.showWithText(object : ConfirmDialog3.ConfirmDialogListener{
                override fun onConfirm() {

                }
                override fun onCancel() {

                }
            },"","请上传有效的身份证",true,requireFragmentManager(),getString(R.string.SURE))

            // Callback upon a recognition failure. An error code is returned together with a screenshot.
            ToastUtils.showToast("failed$errorCode")
        }
    }

    override fun getLayoutId(): Int = R.layout.home_fragment_icr

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reads the delegated property once into a local, and the apply block below uses that
        // copy.
        val binding = binding
        binding.apply {
            // Navigate to the previous page
            toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

            // Choose camera or album for the front side
            front.setOnClickListener {
                // Front-side choices: the camera item maps to CameraListener and the album item to
                // PictureListener, and both pass true for the front.
                BottomSelectDialog.show(
                    listOf(BottomSelectDialog.SelectItem(resources.getString(R.string.TAKE_PHOTO),CameraListener(this@IDCardFragment)),
                            BottomSelectDialog.SelectItem(resources.getString(R.string.ALBUM),PictureListener(this@IDCardFragment))
                    ),
                    requireFragmentManager())

            }

            // Choose camera or album for the back side
            back.setOnClickListener {
                // Back-side choices use the "2" listeners, which pass false so the plugin expects
                // the back of the card.
                BottomSelectDialog.show(
                    listOf(BottomSelectDialog.SelectItem(resources.getString(R.string.TAKE_PHOTO),CameraListener2(this@IDCardFragment)),
                            BottomSelectDialog.SelectItem(resources.getString(R.string.ALBUM),PictureListener2(this@IDCardFragment))
                    ),
                    requireFragmentManager())


            }



            upload.setOnClickListener {
                // Only an invalid number produces feedback here.
                if (!isValidIdNumber(id.text.toString()) ) {
                    ToastUtils.showError("您的身份证号码有误，请重新检查！")
                }
            }

        }
    }


    /**
     * Checks the camera permission itself before starting. A detached fragment gives a null
     * context, which never equals PERMISSION_GRANTED, so that case shows the error toast.
     */
    class CameraListener(val fragment: IDCardFragment):BottomSelectDialog.ItemAction{
        override fun onAction() {
            if (fragment.context?.let { ContextCompat.checkSelfPermission(it,Manifest.permission.CAMERA) } == PackageManager.PERMISSION_GRANTED) {
                fragment.startCapture(fragment.callBack, true)
            }else{
                ToastUtils.showError("请检查相关权限")
            }
        }

    }

    /**
     * Unlike CameraListener, this calls startCapture with no check of its own and relies on the
     * requestPermission call inside it.
     */
    class CameraListener2(val fragment: IDCardFragment):BottomSelectDialog.ItemAction{
        override fun onAction() {
            fragment.startCapture(fragment.callBack, false)
        }

    }

    class PictureListener(val fragment: IDCardFragment):BottomSelectDialog.ItemAction{
        override fun onAction() {
            val intent = Intent(fragment.requireActivity(),PictureActivity::class.java).apply {
                putExtra("type",2)
            }
            // The listener is registered before the activity starts, so it is in place when
            // PictureActivity delivers its bitmap. A failed or empty pick only shows a toast.
            PictureActivity.setResultListener(object :PictureActivity.ResultListener{
                override fun onResult(ok: Boolean, bitmap: Bitmap?, code: Int) {
                    if (ok && bitmap != null) {
                        fragment.startImageCapture(fragment.callBack, true, bitmap)
                    }else{
                        ToastUtils.showError("无法获取图片")
                    }
                }
            })
            fragment.startActivity(intent)
        }
    }

    class PictureListener2(val fragment: IDCardFragment):BottomSelectDialog.ItemAction{
        override fun onAction() {
            val intent = Intent(fragment.requireActivity(),PictureActivity::class.java).apply {
                putExtra("type",2)
            }
            PictureActivity.setResultListener(object :PictureActivity.ResultListener{
                override fun onResult(ok: Boolean, bitmap: Bitmap?, code: Int) {
                    if (ok && bitmap != null) {
                        fragment.startImageCapture(fragment.callBack, false, bitmap)
                    }else{
                        ToastUtils.showError("无法获取图片")
                    }
                }
            })
            fragment.startActivity(intent)
        }
    }

    /**
     * Applies the 18-digit ID checksum: each of the first 17 digits is weighted by coefficients,
     * and the sum mod 11 selects the expected last character. Example: seventeen '1' digits sum to
     * 100, and 100 % 11 = 1 selects '0', so "111111111111111110" passes.
     */
    fun isValidIdNumber(idNumber: String): Boolean {
        val coefficients = listOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
        val checkCodes = listOf('1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2')

        // The length check comes before any indexing, so the loop and idNumber[17] stay in bounds.
        if (idNumber.length != 18) return false

        var sum = 0
        for (i in 0 until 17) {
            // Only the first 17 characters must be digits. The last may be 'X', and the comparison
            // is exact, so a lowercase 'x' fails.
            if (idNumber[i] !in '0'..'9') return false
            sum += idNumber[i].minus('0') * coefficients[i]
        }

        // sum % 11 is always 0..10, which matches the 11 entries of checkCodes.
        val checkCode = checkCodes[sum % 11]
        return checkCode == idNumber[17]
    }

    /**
     * The plugin is configured and launched from the block handed to requestPermission. setFront
     * tells the plugin which side to expect, and capture opens the camera UI, whose outcome
     * arrives in callBack.
     */
    private fun startCapture(callBack: MLCnIcrCapture.CallBack, isFront: Boolean) {
        requireActivity().requestPermission(Manifest.permission.CAMERA) {
            // Get an ID card capture plugin instance.
            val config = MLCnIcrCaptureConfig.Factory()
                .setFront(isFront)
                .create()
            val cnIcrCapture = MLCnIcrCaptureFactory.getInstance().getIcrCapture(config)
            // Enable the camera app for ID card recognition.
            cnIcrCapture.capture(callBack, context)
        }
    }

    /**
     * Same setup as startCapture, but captureImage recognizes the supplied bitmap instead of
     * opening the camera. The block is gated on the storage permission rather than the camera
     * permission.
     */
    private fun startImageCapture(callBack: MLCnIcrCapture.CallBack, isFront: Boolean, bitmap: Bitmap) {
        requireActivity().requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) {
            // Get an ID card capture plugin instance.
            val config = MLCnIcrCaptureConfig.Factory()
                .setFront(isFront)
                .create()
            val cnIcrCapture = MLCnIcrCaptureFactory.getInstance().getIcrCapture(config)
            // Recognize the ID card in the given picture.
            cnIcrCapture.captureImage(bitmap, callBack)
        }
    }
}
