/*
 * Builds the profile tab. It has a header with an avatar and a name, fed by the shared view
 * model's user info LiveData. Below that are three row buttons and a four-column grid of seven
 * shortcut tiles. Each tile is a FunctionBean whose Action runs on tap. Every tile action, and the
 * system and self buttons, first checks the stored authorization; when it is null or empty, it
 * shows a toast and asks LoginManager's callback to open the login page. Otherwise the action
 * navigates, or it starts RecordActivity with boolean extras that pick what it shows. Status bar
 * styling is reapplied whenever this tab becomes visible, through onResume or setUserVisibleHint.
 */
package com.hb.aldalin.main.home

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.drawable.toBitmap
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.hb.aldalin.R
import com.hb.aldalin.bean.UserInfoBean
import com.hb.aldalin.common.SessionStore
import com.hb.aldalin.databinding.HomeFragmentMineBinding
import com.hb.aldalin.main.login.LoginManager
import com.hb.aldalin.main.record.RecordActivity
import com.aldalin.util.ToastUtils
import com.aldalin.util.viewBinding
import com.aldalin.util.loadImage
import com.hb.aldalin.widget.ImageViewerDialog
import com.hb.aldalin.common.BaseFragment
import device.DeviceManager

class MineFragment  : BaseFragment(){
    /**
     * HomeViewModel2 is referenced here as an object rather than created per fragment, so the user
     * info shown is whatever that shared object holds.
     */
    private val viewModel=HomeViewModel2
    private val binding: HomeFragmentMineBinding by viewBinding(HomeFragmentMineBinding::class.java)
    override fun getLayoutId(): Int {
        return R.layout.home_fragment_mine
    }

    override fun getStatusBarColor(): Int? {
        return null
    }

    override fun onResume() {
        // The cast assumes the host is MainActivity. Styling applies only when the bottom
        // navigation has the mine item selected, so resuming behind another tab leaves that tab's
        // status bar alone.
        if ((activity as MainActivity).binding.bottomView.selectedItemId == R.id.mine) {
            ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .titleBar(R.id.right_func)
                .init()
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.about.setOnClickListener {
            onAboutClick(it)
        }

        binding.system.setOnClickListener{
            onSystemClick(it)
        }

        binding.self.setOnClickListener{
            onSelfClick(it)
        }
        binding.image.setOnClickListener {
            onAvatarClick(it)
        }

        // LiveData delivers to this observer only once the view lifecycle reaches STARTED. Until
        // then the name cleared on the next line stays empty, and afterwards bindUserInfo replaces
        // it.
        viewModel.userInfoLiveData.observe(viewLifecycleOwner){ bindUserInfo(it) }
        binding.name.text=""
        // Four columns with seven tiles gives one row of four and a second row of three.
        val manager = GridLayoutManager(activity,4)
        binding.functions.setLayoutManager(manager)


        // Each tile's drawable is converted to a Bitmap once here, so the adapter only has to set
        // bitmaps.
        val function1 = FunctionBean(
            resources.getDrawable(R.mipmap.icon_home_device).toBitmap(),
            "我的设备",
            Action {
                // This is the same login gate used by every tile and by onSystemClick and
                // onSelfClick. A null or empty authorization counts as logged out, and
                // openLoginPage is only reached when LoginManager exposes a non-null callback.
                if (SessionStore.getAuthorization().isNullOrEmpty()) {
                    ToastUtils.show("请登录账号")
                    LoginManager(activity).callback?.openLoginPage(false)
                } else {
                    findNavController().navigate(R.id.action_to_deviceListFragment)
                }
            }
        )

        val function2 = FunctionBean(
            resources.getDrawable(R.mipmap.icon_home_record).toBitmap(),
            "训练记录",
            Action {
                if (SessionStore.getAuthorization().isNullOrEmpty()) {
                    ToastUtils.show("请登录账号")
                    LoginManager(activity).callback?.openLoginPage(false)
                } else {
                    // Training records and assessment reports open the same RecordActivity. Only
                    // the isTrain extra tells them apart: it is true here and false in function3.
                    val intent=Intent(activity,RecordActivity::class.java)
                    intent.putExtra("isTrain",true)
                    startActivity(intent)
                }

            }
        )
        val function3 = FunctionBean(
            resources.getDrawable(R.mipmap.icon_home_mine_report).toBitmap(),
            "评估报告",
            Action {
                if (SessionStore.getAuthorization().isNullOrEmpty()) {
                    ToastUtils.show("请登录账号")
                    LoginManager(activity).callback?.openLoginPage(false)
                } else {
                    val intent=Intent(activity,RecordActivity::class.java)
                    intent.putExtra("isTrain",false)
                    startActivity(intent)
                }
            }
        )
        val function4 = FunctionBean(
            resources.getDrawable(R.mipmap.icon_home_mine_doctor).toBitmap(),
            "我的医生",
            Action {
                if (SessionStore.getAuthorization().isNullOrEmpty()) {
                    ToastUtils.show("请登录账号")
                    LoginManager(activity).callback?.openLoginPage(false)
                } else {
                    findNavController().navigate(R.id.action_to_doctorListFragment)
                }
            }
        )
        val function5 = FunctionBean(
            resources.getDrawable(R.mipmap.icon_home_teeching).toBitmap(),
            "我的教练",
            Action {
                if (SessionStore.getAuthorization().isNullOrEmpty()) {
                    ToastUtils.show("请登录账号")
                    LoginManager(activity).callback?.openLoginPage(false)
                } else {
                    findNavController().navigate(R.id.action_to_teacherListFragment)
                }
            }
        )
        val function6 = FunctionBean(
            resources.getDrawable(R.mipmap.icon_home_check).toBitmap(),
            "检测报告",
            Action {
                if (SessionStore.getAuthorization().isNullOrEmpty()) {
                    ToastUtils.show("请登录账号")
                    LoginManager(activity).callback?.openLoginPage(false)
                } else {
                    // This tile sets isCheck instead of isTrain, so isTrain is absent from this
                    // intent rather than false.
                    val intent=Intent(activity,RecordActivity::class.java)
                    intent.putExtra("isCheck",true)
                    startActivity(intent)
                }
            }
        )
        val function7 = FunctionBean(
            resources.getDrawable(R.mipmap.icon_home_record).toBitmap(),
            "我的运动",
            Action {
                if (SessionStore.getAuthorization().isNullOrEmpty()) {
                    ToastUtils.show("请登录账号")
                    LoginManager(activity).callback?.openLoginPage(false)
                } else {
                    // The sport view gets isSport and toDate, plus the device that
                    // DeviceManager.getDevice(1) returns.
                    val intent=Intent(activity,RecordActivity::class.java)
                    intent.putExtra("isSport",true)
                    intent.putExtra("toDate",true)
                    intent.putExtra("device",DeviceManager.getDevice(1))
                    startActivity(intent)
                }
            }
        )
        // List order is grid order: function1 fills the top-left cell and function7 ends the
        // second row.
        val functions = listOf(function1, function2,function3, function4, function5, function6, function7)
        binding.functions.setAdapter(FunctionListAdapter(functions))
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The hint can arrive before the fragment is attached, so styling waits for a non-null
        // activity. This repeats the onResume styling for hosts that switch pages through
        // visibility hints.
        if(isVisibleToUser&&this.activity!=null){
            ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .titleBar(R.id.right_func)
                .init()
        }
    }
    /**
     * Opens the about page without the login gate the other buttons use.
     */
    private fun onAboutClick(view: View){
        findNavController().navigate(R.id.action_to_homeFragmentAbout)
    }
    private fun onSystemClick(view: View){
        if(SessionStore.getAuthorization().isNullOrEmpty()){
            ToastUtils.show("请登录账号")
            LoginManager(activity).callback?.openLoginPage(false)
        }else{
            findNavController().navigate(R.id.action_to_settingFragment)
        }
    }
    private fun onSelfClick(view: View){
        if(SessionStore.getAuthorization().isNullOrEmpty()){
            ToastUtils.show("请登录账号")
            LoginManager(activity).callback?.openLoginPage(false)
        }else{
            findNavController().navigate(R.id.action_to_homeFragmentUserInfo)
        }
    }

    private fun onAvatarClick(view: View){
        // Nothing happens when the user info or its avatar is null or empty. Otherwise the single
        // avatar URL opens in the image viewer at index 0.
        val avatar=viewModel.userInfoLiveData.value?.avatar
        if ((avatar).isNullOrEmpty()) return
        // Copying the fragmentManager property into a local lets the null check smart-cast it.
        val fragmentManager=fragmentManager
        if(fragmentManager!=null){
            ImageViewerDialog.showUrls(fragmentManager, arrayListOf(
                viewModel.userInfoLiveData.value?.avatar ?:""),0)
        }
    }
    /**
     * A non-null user with a null avatar gets the default head picture, and the nickname set first
     * is overwritten by the login/register prompt. An empty but non-null avatar still goes to
     * loadImage. A null user clears the name and shows the default picture.
     */
    private fun bindUserInfo(userInfo: UserInfoBean?) {
        if(userInfo!=null){
            binding.name.text=userInfo.nickname
            if(userInfo.avatar==null){
                binding.image.setImageDrawable(resources.getDrawable(R.mipmap.pic_head))
                binding.name.text="登录/注册"
            }else{
                binding.image.loadImage(userInfo.avatar)
            }
        }else{
            binding.name.text=""
            binding.image.setImageDrawable(resources.getDrawable(R.mipmap.pic_head))
        }
    }

    /**
     * Holds one grid tile: a bitmap icon, a label and the Action run on tap. A null icon shows no
     * image, and a null listener makes the tap do nothing.
     */
    data class FunctionBean(
        val icon: Bitmap?,
        val text: String,
        val listener: Action?) {
        /**
         * Written out by hand with the same three fields a generated data class toString would
         * print.
         */
        override fun toString(): String = "functionBean(icon=$icon, text=$text, listener=$listener)"
    }
    /**
     * Declared as a fun interface so the tiles can be built with Action lambdas.
     */
    fun interface Action{
        fun onClick()
    }
    /**
     * An inner class so its holders can reach the fragment's items. A null items list is reported
     * by getItemCount as zero tiles.
     */
    inner class FunctionListAdapter(private val items: List<FunctionBean?>?) :
        androidx.recyclerview.widget.RecyclerView.Adapter<FunctionListAdapter.FunctionViewHolder>() {

        /**
         * Only FunctionViewHolder's init reads and advances this counter; it starts at 0 and is
         * never reset. With seven items, the first seven holders take items 0 to 6 and leave it at
         * 7.
         */
        private var position=0
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FunctionViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.home_item_single_line, parent, false)
            return FunctionViewHolder(view)
        }

        override fun onBindViewHolder(holder: FunctionViewHolder, position: Int) {
            // Holders are recycled, so each bind shows the icon and text of the item at this position.
            holder.itemView.findViewById<TextView>(R.id.title)?.setVisibility(View.GONE)
            holder.itemView.findViewById<ImageView>(R.id.image2)?.setImageBitmap(items?.get(position)?.icon)
            holder.itemView.findViewById<TextView>(R.id.text)?.text=items?.get(position)?.text
        }

        override fun getItemCount(): Int = items?.size ?: 0

        inner class FunctionViewHolder(itemView: View) :
            androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
            /**
             * These fields stay null for holders created after the counter reached itemCount, and
             * they are read only inside init.
             */
            private var image: ImageView? = null
            private var titleView: TextView? = null
            private var textView: TextView? = null
            private var container: LinearLayout? = null
            init{
                // An initial binding happens here, once per holder; onBindViewHolder rebinds each
                // holder to its current position. Each new holder takes the item at the shared
                // counter, so items map to holders in creation order. A holder created after the
                // counter reaches itemCount skips this initial binding but still gets the click listener.
                if(this@FunctionListAdapter.position<itemCount){
                    image=itemView.findViewById(R.id.image2)
                    titleView=itemView.findViewById(R.id.title)
                    textView=itemView.findViewById(R.id.text)
                    container=itemView.findViewById(R.id.container)

                    titleView?.setVisibility(View.GONE)
                    image?.setImageBitmap(items?.get(this@FunctionListAdapter.position)?.icon)
                    textView?.text=items?.get(this@FunctionListAdapter.position)?.text

                    this@FunctionListAdapter.position++
                }
                itemView.setOnClickListener { onItemClick() }
            }
            /**
             * Here the unqualified position is the holder's own position property from
             * RecyclerView.ViewHolder, not the adapter's counter. A tap therefore runs the Action
             * of the item this holder currently shows, even after the holder has been recycled.
             */
            private fun onItemClick(){
                val function: FunctionBean? = items?.get(position)
                function?.listener?.onClick()
            }

        }
    }
}
