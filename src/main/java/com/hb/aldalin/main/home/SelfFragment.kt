/*
 * Shows the signed-in user's profile as four lists of label/value rows (basic info, body measures,
 * childbirth history and a yes/no symptom questionnaire) and lets each row be edited in place. The
 * data comes from the shared HomeViewModel2 object. onViewCreated observes its userInfoLiveData
 * and asks it to refresh, and each observed bean goes to bindUser, which rebuilds every adapter.
 * Picker, date-dialog and avatar-upload edits send a map holding only the changed fields to login
 * on that same object, and the rows change only when a new bean is observed. Text fields are
 * edited on another screen, reached through navigation actions.
 */
package com.hb.aldalin.main.home

import com.aldalin.util.loadImage
import com.aldalin.util.requestPermission
import com.gyf.immersionbar.ImmersionBar
import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.drawable.toBitmap
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.hb.aldalin.common.BaseFragment
import com.hb.aldalin.R
import com.hb.aldalin.bean.UserInfoBean
import com.hb.aldalin.common.BindingViewHolder
import com.hb.aldalin.databinding.HomeItemInfodetailBinding
import com.hb.aldalin.databinding.OtherFragmentLayoutBinding
import com.hb.aldalin.location.AreaRepository
import com.hb.aldalin.location.LocationHelper
import com.hb.aldalin.main.picture.PictureActivity
import com.hb.aldalin.main.record.RecordUploader
import com.hb.aldalin.ques.QuestionOptions
import com.aldalin.util.DateUtils
import com.aldalin.util.DensityUtil
import com.aldalin.util.FragmentDelegates
import com.hb.aldalin.widget.BottomSelectDialog
import com.hb.aldalin.widget.ImageViewerDialog
import com.hb.aldalin.widget.PickerHelper

/**
 * Hosts the profile screen; the nested callback classes keep a reference to this fragment so they
 * can reach its activity, its fragment manager and its avatar listener.
 */
class SelfFragment : BaseFragment() {

    /**
     * Gives the base class an int parsed from the hex string; onViewCreated also sets the bar
     * colour through ImmersionBar.
     */
    override fun getStatusBarColor(): Int? {
        return Color.parseColor("#fafafa")
    }
    override fun getLayoutId(): Int {
        return R.layout.home_fragment_self
    }

    /**
     * Creates the view binding for this fragment; binding below reads through this delegate by
     * property delegation.
     */
    private val bindingDelegate =
        FragmentDelegates.createViewBinding(this, OtherFragmentLayoutBinding::class.java)
    private val binding by bindingDelegate
    /**
     * Holds the singleton object itself, so AvatarPictureListener, which calls HomeViewModel2
     * directly, works on the same state as this fragment.
     */
    private val profileRepository = HomeViewModel2


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets dark status bar text and the bar colour, and registers R.id.toolbar as the title
        // bar with ImmersionBar.
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.color_1)
            .titleBar(R.id.toolbar)
            .init()

        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        binding.title.text = getString(R.string.user_info)

        // LiveData delivers only to observers whose lifecycle is at least started, so values
        // arrive after this method returns; null values are skipped, and each non-null bean
        // rebuilds every card.
        profileRepository.userInfoLiveData.observe(viewLifecycleOwner) { it?.let { bindUser(it) } }
        profileRepository.refresh()
        // Binds a default bean at once, so all cards and their click handlers exist before the
        // first observed value arrives.
        bindUser(UserInfoBean())

    }

    /**
     * One listener instance is shared by both picture options and is handed to PictureActivity's
     * static setter before each launch.
     */
    private val pictureListener = AvatarPictureListener(this)

    /**
     * Receives the picked picture from PictureActivity and acts only when type is 3 and a bitmap
     * is present.
     */
    class AvatarPictureListener(private val fragment: SelfFragment) : PictureActivity.ResultListener {
        override fun onResult(flag: Boolean, bitmap: Bitmap?, type: Int) {
            if (type == 3 && bitmap != null) {
                // Skipped when the fragment is no longer attached, because the upload needs a
                // Context.
                fragment.context?.let { ctx ->
                    val bean = HomeViewModel2.userInfoLiveData.value
                    // Puts the current bean's id into the upload name; the key passed to the
                    // callback is then saved as the avatar field through a one-entry map.
                    RecordUploader.uploadBitmap(bitmap, ctx, "avatar_", bean?.id.toString()) { key ->
                        HomeViewModel2.login(emptyMap<String, String>() + ("avatar" to key))
                    }
                }
            }
        }
    }

    //上传头像
    class CameraOptionCallback(private val fragment: SelfFragment) : BottomSelectDialog.ItemAction {
        /**
         * The intent is built only inside the permission callback, so the picture screen opens
         * only after the camera permission is granted.
         */
        override fun onAction() {
            fragment.requireActivity().requestPermission(Manifest.permission.CAMERA) {
                val intent = Intent(fragment.requireActivity(), PictureActivity::class.java)
                // Type 1 here and type 2 in the album option are the only difference between the
                // two launches; isCrop is true in both.
                intent.putExtra("type", 1)
                intent.putExtra("isCrop", true)
                // Registered before startActivityForResult so the result reaches pictureListener;
                // both options use request code 0.
                PictureActivity.setResultListener(fragment.pictureListener)
                fragment.startActivityForResult(intent, 0)
            }
        }
    }

    //上传头像
    class AlbumOptionCallback(private val fragment: SelfFragment) : BottomSelectDialog.ItemAction {
        /**
         * Unlike the camera option, this opens the picture screen without asking for any
         * permission.
         */
        override  fun onAction() {
            val intent = Intent(fragment.requireActivity(), PictureActivity::class.java)
            intent.putExtra("type", 2)
            intent.putExtra("isCrop", true)
            PictureActivity.setResultListener(fragment.pictureListener)
            fragment.startActivityForResult(intent, 0)
        }
    }
    //绑定用户信息
    fun bindUser(b: UserInfoBean) {
        // Runs on every bind, before any location picker of the new rows can be shown.
        PickerHelper.resetLocation()
        val opts = QuestionOptions
        val dataList = listOf(
            MessageBean("头像", imageUrl = b.avatar, cb = object : ItemCallback {
                override fun click(v: TextView) {
                    val list  = listOf(
                        BottomSelectDialog.SelectItem("相机", CameraOptionCallback(this@SelfFragment)),
                        BottomSelectDialog.SelectItem("相册", AlbumOptionCallback(this@SelfFragment))
                    )
                    // Offers the camera and album options; each one opens PictureActivity with its
                    // own type.
                    BottomSelectDialog.show(list,requireFragmentManager())

                }
                override fun onPictureClick(p: ImageView, v: TextView) {
                    // Skipped when there is no fragment manager; a null avatar is passed as an
                    // empty url.
                    fragmentManager?.let { fm ->
                        ImageViewerDialog.showUrls(fm, arrayListOf(b.avatar ?: ""), 0)
                    }
                }
            }, isPicture = true),
            MessageBean("性别", opts.fromOneBasedCode(b.gender), cb = object : ItemCallback {
                override fun click(v: TextView) {
                    // The saved code is one more than the picker index, matching the one-based
                    // decode used for display: picking the first gender sends "1".
                    PickerHelper.showListPicker(requireActivity(),requireFragmentManager(), v, opts.genders) { idx ->
                        profileRepository.login(emptyMap<String, String>() + ("gender" to (idx + 1).toString()))
                    }
                }
            }),
            MessageBean("昵称", b.nickname, cb = object : ItemCallback {
                override fun click(v: TextView) {
                    // Opens the shared edit screen with the field key, the current text and the
                    // title; the name row does the same through a different navigation action.
                    val bundle = Bundle()
                    bundle.putString("name", "nickname")
                    bundle.putString("content",b.nickname)
                    bundle.putString("title","昵称")
                    this@SelfFragment.findNavController().navigate(R.id.action_other2_to_edit, bundle)
                }
            }),
            MessageBean("姓名", b.name, cb = object : ItemCallback {
                override fun click(v: TextView) {
                    val bundle = Bundle()
                    bundle.putString("name", "name")
                    bundle.putString("content",b.name)
                    bundle.putString("title","姓名")
                    this@SelfFragment.findNavController().navigate(R.id.action_other_to_edit, bundle)
                }
            }),
            MessageBean("出生日期", b.birthday, cb = object : ItemCallback {
                override fun click(v: TextView) {
                    // The picker's date string is sent unchanged as birthday.
                    PickerHelper.showDatePickerDialog(requireActivity(), null) {
                        val ss = it
                        profileRepository.login(emptyMap<String, String>() + ("birthday" to ss))
                    }
                }
            }),
            MessageBean("年龄", DateUtils.getDaysSince(b.birthday).toString(), cb = object : ItemCallback {
                // This row shows DateUtils.getDaysSince(birthday) as read-only text, so tapping it
                // does nothing.
                override fun click(v: TextView) {
                    // no-op for age
                }
            }),
            MessageBean("所在地区", AreaRepository.getAreaName(b.areaId), cb = object : ItemCallback {
                // The location icon first asks LocationHelper for a location, then reads whatever
                // locationData holds at that moment. With no value yet the picker opens with no
                // preset; otherwise it is preset with the code mapped from the location's adcode.
                override fun onPictureClick(p: ImageView, v: TextView) {
                    LocationHelper.requestLocation(requireActivity())
                    val location = LocationHelper.locationData.value
                    if(location==null){
                        PickerHelper.showLocationPicker(requireActivity(),v){ idx->
                            setAreaId(idx)
                        }
                    }else{
                        val areaCode = AreaRepository.getCode(location.adcode)
                        PickerHelper.showLocationPicker(requireActivity(),v,areaCode){ idx->
                            setAreaId(idx)
                        }
                    }
                }
                override fun click(v: TextView) {
                        // Tapping the text presets the picker from the saved areaId, using 0 when
                        // that is null.
                        val areaCode = AreaRepository.getCode(b.areaId?:0)
                        PickerHelper.showLocationPicker(requireActivity(),v,areaCode){ idx->
                            setAreaId(idx)
                        }

                }
                // Both paths save the picker's result as the areaId field.
                private fun setAreaId(idx: Int) {
                    profileRepository.login(emptyMap<String, String>() + ("areaId" to idx.toString()))
                }
            },image = resources.getDrawable(R.mipmap.icon_location).toBitmap(), isPicture = true, imageText = "定位", noRadius = true,imageSize = 19)
        )
        // Replacing the adapter on every bind drops the old rows and the bean they captured.
        binding.layout.setAdapter(InfoAdapter(dataList))
        binding.card1.visibility = View.VISIBLE

        // Card2: body
        val cardData2 = listOf(
            MessageBean("身高", if (b.height == null) "" else "${b.height}cm", cb = object : ItemCallback {
                override fun click(v: TextView) {
                    // Preset with the current height. The picker's value is saved as a string with
                    // no unit, while the row shows it with "cm" appended, or blank when height is
                    // null.
                    PickerHelper.showValueDecimalPicker(
                        requireActivity(),
                        null, b.height
                    ) { value ->
                        val h = value
                        profileRepository.login(emptyMap<String, String>() + ("height" to h))
                    }
                }
            }),
            MessageBean("体重", if (b.weight != null) "${b.weight}kg" else "", cb = object : ItemCallback {
                override fun click(v: TextView) {
                    // Weight uses a range picker preset with the current weight, and the row
                    // appends "kg" for display.
                    PickerHelper.showRangePicker(
                        requireActivity(),
                        null,
                        b.weight
                    ) { value ->
                        val w = value
                        profileRepository.login(emptyMap<String, String>() + ("weight" to w))
                    }
                }
            })
        )
        binding.layout1.setAdapter(InfoAdapter(cardData2))
        binding.card2.setVisibility(View.VISIBLE)

        // Card3: reproductive history
        val cardData3 = listOf(
            MessageBean("分娩次数", opts.fromIndex(b.numOfChildbirth, opts.childbirthCounts), cb = object : ItemCallback {
                override fun click(v: TextView) {
                    // Passes null instead of the row's TextView, unlike the gender picker.
                    PickerHelper.showListPicker(requireActivity(),requireFragmentManager(), null, opts.childbirthCounts) { idx ->
                        val value = idx
                        numOfChildbirthChanged(value)
                    }
                }
                // A count of 0 sends one map that also blanks the latest childbirth date and the
                // delivery type. Any other count sends only the count and leaves those fields as
                // they are.
                private fun numOfChildbirthChanged(value: Int) {
                    //到该界面，选择了某个级联选项，清掉另外的级联选项 例如选择分娩次数为0，则清掉最近分娩日期和分娩类型
                    if (value == 0) {
                        val map = emptyMap<String, String>() +
                                ("numOfChildbirth" to value.toString()) +
                                ("latestChildbirth" to "") +
                                ("childbirthType" to "")
                        profileRepository.login(map)
                    } else {
                        profileRepository.login(
                            emptyMap<String, String>() +
                                    ("numOfChildbirth" to value.toString())
                        )
                    }
                }
            }),
            MessageBean("最近分娩日期", b.latestChildbirth, cb = object : ItemCallback {
                override fun click(v: TextView) {
                    // Compares the stored string, so editing is blocked only when the bound count
                    // is exactly "0"; a null count still allows it.
                    if (b.numOfChildbirth == "0") {
                        return
                    }
                    PickerHelper.showDatePickerDialog(requireActivity(), null) {
                        val ss = it
                        saveLatestChildbirth(ss)
                    }
                }
                private fun saveLatestChildbirth(ss: String) {
                    profileRepository.login(emptyMap<String, String>() + ("latestChildbirth" to ss))
                }
            }),
            MessageBean("分娩类型", opts.fromIndex(b.childbirthType, opts.deliveryTypes), cb = object : ItemCallback {
                override fun click(v: TextView) {
                    // Uses the same gate as the date row.
                    if (b.numOfChildbirth == "0") {
                        return
                    }
                    PickerHelper.showListPicker(requireActivity(),requireFragmentManager(), null, opts.deliveryTypes) { idx ->
                        val value = idx
                        saveChildbirthType(value)
                    }
                }
                private fun saveChildbirthType(value: Int) {
                    // Saves the picked index itself, which fromIndex maps back to its label for
                    // display.
                    profileRepository.login(emptyMap<String, String>() + ("childbirthType" to value.toString()))
                }
            })
        )

        // Six yes/no questions, each saving the raw picker index under the keys q1 to q6,
        // zero-based unlike gender; when qusBasic is null, fromIndex receives null.
        val cardData5 = listOf(
            MessageBean("自我感觉在偶然咳嗽、打喷嚏、大笑、快走、跑跳时会不自主的漏尿？", opts.fromIndex(b.qusBasic?.q1, opts.yesNoOptions), cb = object : ItemCallback {
                override fun click(v: TextView) {
                    PickerHelper.showListPicker(requireActivity(),requireFragmentManager(), null, opts.yesNoOptions) { idx ->
                        profileRepository.login(emptyMap<String, String>() + ("q1" to idx.toString()))
                    }
                }
            }),
            MessageBean("有尿频、出现排尿意念、听到流水声时出现尿急、甚至来不及上厕所而出现漏尿？", opts.fromIndex(b.qusBasic?.q2, opts.yesNoOptions), cb = object : ItemCallback {
                override fun click(v: TextView) {
                    PickerHelper.showListPicker(requireActivity(),requireFragmentManager(), null, opts.yesNoOptions) { idx ->
                        profileRepository.login(emptyMap<String, String>() + ("q2" to idx.toString()))
                    }
                }
            }),
            MessageBean("尿液不知觉的自然流出，或有排尿困难、排尿不成线，淋漓不尽的感觉？", opts.fromIndex(b.qusBasic?.q3, opts.yesNoOptions), cb = object : ItemCallback {
                override fun click(v: TextView) {
                    PickerHelper.showListPicker(requireActivity(),requireFragmentManager(), null, opts.yesNoOptions) { idx ->
                        profileRepository.login(emptyMap<String, String>() + ("q3" to idx.toString()))
                    }
                }
            }),
            MessageBean("想排尿的尿意明显，但有排尿困难或排尿不顺畅？有尿频感排尿次数1天8次或者更多，并伴有下腹部明显胀痛感？", opts.fromIndex(b.qusBasic?.q4, opts.yesNoOptions), cb = object : ItemCallback {
                override fun click(v: TextView) {
                    PickerHelper.showListPicker(requireActivity(),requireFragmentManager(), null, opts.yesNoOptions) { idx ->
                        profileRepository.login(emptyMap<String, String>() + ("q4" to idx.toString()))
                    }
                }
            }),
            MessageBean("自觉阴道肿物脱出感，洗澡时感觉阴道内有“肉球样异物”脱出，并伴有下腹或会阴坠胀痛感？", opts.fromIndex(b.qusBasic?.q5, opts.yesNoOptions), cb = object : ItemCallback {
                override fun click(v: TextView) {
                    PickerHelper.showListPicker(requireActivity(),requireFragmentManager(), null, opts.yesNoOptions) { idx ->
                        profileRepository.login(emptyMap<String, String>() + ("q5" to idx.toString()))
                    }
                }
            }),
            MessageBean("经常感觉阴道有气体排出，犹如放屁，会有“pupu”的声音，自己无法控制？", opts.fromIndex(b.qusBasic?.q6, opts.yesNoOptions), cb = object : ItemCallback {
                override fun click(v: TextView) {
                    PickerHelper.showListPicker(requireActivity(),requireFragmentManager(), null, opts.yesNoOptions) { idx ->
                        profileRepository.login(emptyMap<String, String>() + ("q6" to idx.toString()))
                    }
                }
            })
        )
        // The childbirth card is attached here, after the questionnaire list has been built.
        binding.layout2.setAdapter(InfoAdapter(cardData3))
        binding.card3.setVisibility(View.VISIBLE)

        // Questionnaire basics
        binding.layout3.setAdapter(InfoAdapter(cardData5))
    }

    /**
     * Row actions: click handles taps on the row or its value text, while onPictureClick and
     * onBind default to doing nothing, so each row overrides only what it uses.
     */
    interface ItemCallback {
        fun click(v: TextView)
        fun onPictureClick(p: ImageView, v: TextView) {}
        fun onBind(p: ImageView, v: TextView) {}
    }


    /**
     * One row: left is the label and right the shown value. cb is a var because bindItem replaces
     * a null callback with FocusOnClickCallback. imageUrl, image, isPicture, imageText, noRadius
     * and imageSize (in dp) shape the optional picture.
     */
    data class MessageBean(
        val left: String = "",
        val right: String? = "",
        var cb: ItemCallback? = null,
        val imageUrl:String? ="",
        val image:Bitmap? = null,
        val isPicture:Boolean = false,
        val imageText:String = "",
        val noRadius :Boolean = false,
        val imageSize:Int = 30
    )

    /**
     * Fallback for rows with no callback: a tap moves focus to the value text instead of opening a
     * picker.
     */
    class FocusOnClickCallback : ItemCallback {
        override fun click(v: TextView) {
            v.requestFocus()
        }
    }

    /**
     * Declared inner so bindItem can reach requireActivity; there is one view type, and each row
     * is inflated from HomeItemInfodetailBinding.
     */
    inner class InfoAdapter(private val items: List<MessageBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = items.size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            val binding: HomeItemInfodetailBinding =
                HomeItemInfodetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BindingViewHolder(binding)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder always returns a BindingViewHolder.
            bindItem(holder as BindingViewHolder<*>, position)
        }

        fun bindItem(holder: BindingViewHolder<*>, position: Int) {
            val item = items[position]
            val b: HomeItemInfodetailBinding = holder.binding as HomeItemInfodetailBinding
            b.left.text = item.left
            b.right.text = item.right
            // The radius changes only when noRadius is true; otherwise the view keeps its current
            // radius.
            if (item.noRadius)
                b.pictureView.setRadius(0f)
            val layoutParams = b.picture.layoutParams
            // Width and height both come from imageSize converted from dp: 19 for the location row
            // and the default 30 otherwise.
            layoutParams.width = DensityUtil.dpToPx(item.imageSize).toInt()
            layoutParams.height = DensityUtil.dpToPx(item.imageSize).toInt()
            b.picture.layoutParams = layoutParams
            // The picture is hidden first, so a recycled holder shows one only when this row asks
            // for it.
            b.picture.visibility = View.GONE
            b.text.text = item.imageText
            // onBind runs before the picture is made visible and receives the label view, while
            // click and onPictureClick receive the value view.
            item.cb?.onBind(b.picture,b.left)
            if(item.isPicture){
                b.picture.visibility = View.VISIBLE
                // An empty url skips loading; when a bitmap is also present, setImageBitmap is
                // called after the url call.
                if(item.imageUrl!=""){
                    b.picture.loadImage(item.imageUrl)
                }
                if(item.image!=null){
                    b.picture.setImageBitmap(item.image)
                }
                b.pictureView.setOnClickListener {
                    item.cb?.onPictureClick(b.picture,b.right)
                }
            }

            // The lambda reads item.cb at tap time, so a row that had no callback uses the
            // FocusOnClickCallback assigned below.
            b.container.setOnClickListener {
                hideKeyboardAndClick(item.cb, b.right)
            }
            if (item.cb != null) {
                // When a row has a callback, its value text cannot take focus on touch, so the
                // first tap runs the click instead of focusing the text.
                b.right.isFocusableInTouchMode = false
                b.right.setOnClickListener {
                    hideKeyboardAndClick(item.cb, b.right)
                }
            } else {
                item.cb = FocusOnClickCallback()
            }
        }

        /**
         * Hides the soft keyboard through the decor view's window token, when a decor view exists,
         * and then passes the value view to the callback; a null callback stops after the keyboard
         * is hidden.
         */
        fun hideKeyboardAndClick(callback: ItemCallback?, tv: TextView) {
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val view = requireActivity().window.peekDecorView()
            if (view != null) {
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
            callback?.click(tv)
        }
    }
}
