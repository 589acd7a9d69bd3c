/*
 * Shows a full-screen, bottom-aligned dialog that imports one scheme code. The companion show sets
 * the scheme and the dismiss callback before the fragment is shown. onViewCreated then styles the
 * window, wires the close, view, swipe and import actions, and hands the scheme to the
 * activity-scoped view model. Each emission of the view model's project list rebuilds the list
 * adapter. Every exit ends in dismiss, and onDismiss forwards to onDismissCallback.
 */
package com.hb.aldalin.main.home

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MotionEventCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.aldalin.R
import com.hb.aldalin.bean.ProjectsBean
import com.hb.aldalin.bean.SchemeCodeBean
import com.hb.aldalin.common.BindingViewHolder
import com.hb.aldalin.databinding.HomeFragmentLibrarycheckBinding
import com.hb.aldalin.databinding.HomeItemMyproject4Binding
import com.aldalin.util.FragmentDelegates
import com.hb.aldalin.widget.ScrollRelativeLayout

class SchemeImportDialog : DialogFragment() {
    private val binding by FragmentDelegates.createViewBinding(this, HomeFragmentLibrarycheckBinding::class.java)
    /**
     * Scoped to the activity, so this dialog shares one HomeViewModel4 instance with any other
     * component that asks the same activity for it.
     */
    private val viewModel by lazy { ViewModelProvider(requireActivity())[HomeViewModel4::class.java] }

    var onDismissCallback: () -> Unit = { }
    private var projects = emptyList<ProjectsBean>()
    var scheme: SchemeCodeBean? = null

    /**
     * Y position of the last ACTION_DOWN, compared with the release point to detect a downward
     * swipe.
     */
    var touchStartY: Float = 0f

    var touching: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.home_fragment_librarycheck, container, false)
    }

    private fun initView(){
        binding.recycle.layoutManager = LinearLayoutManager(requireContext())
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        isCancelable = true
        // 去掉空白
        val window = dialog?.window!!
        // Zero decor padding and matching the parent in both directions let the layout fill the
        // window edge to edge. Bottom gravity and the null background keep the content at the
        // bottom without the default dialog frame.
        window.decorView.setPadding(0, 0, 0, 0)
        val lp = window.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = lp
        window.setGravity(Gravity.BOTTOM)
        window.setBackgroundDrawable(null)
        val animationStyle = R.style.BottomDialog
        window.attributes.windowAnimations = animationStyle

        binding.close.setOnClickListener(::onCloseClick)
        binding.view.setOnClickListener(::onViewClick)

        // A null emission is shown as an empty list rather than leaving the previous adapter in
        // place.
        viewModel.projectList.observe(viewLifecycleOwner) { bindProjects(it as List<ProjectsBean>? ?: emptyList()) }
        binding.addCard.setOnClickListener(::onAddCardClick)

        // swiping down from where the touch started closes the dialog
        binding.parent.setTouchEvent(object : ScrollRelativeLayout.TouchListener {
            override fun onTouch(event: MotionEvent?) {
                // Touch events are ignored once the fragment is no longer visible.
                if (!isVisible) return
                when (MotionEventCompat.getActionMasked(event)) {
                    MotionEvent.ACTION_DOWN -> {

                        event?.let {
                            touchStartY = it.y
                        }

                    }

                    MotionEvent.ACTION_UP -> {

                        // Dismisses only when the finger is released more than 150 pixels below
                        // the press; for example, a press at y 200 released at 351 closes the
                        // dialog, while a release at 350 does not.
                        event?.let { eves ->
                            if (eves.y > touchStartY + 150&&!touching) {
                                dismiss()
                            }
                            touching = false
                        }

                    }
                }
            }

        })

        // The shared layout is reused for importing, so the tips view is hidden and the button and
        // title texts are set here.
        binding.tips.visibility = View.GONE
        binding.addText.text = "立即导入"
        binding.title.text = "方案导入"

        // The scheme goes to saveSchemeCode as soon as the view exists, before the user confirms,
        // with a callback that does nothing. With no scheme set, this step is skipped.
        scheme?.let {
            viewModel.saveSchemeCode(it) {
            }
        }

    }

    private fun bindProjects(list: List<ProjectsBean>) {
        // A new adapter is created for every emission instead of updating the existing one.
        binding.recycle.adapter = ProjectAdapter(list)
    }

    /**
     * The close button and binding.view both only dismiss, so both paths lead through onDismiss to
     * the callback.
     */
    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onViewClick(view: View) {
        dismiss()
    }

    /**
     * Runs for every dismissal, including back presses or outside taps allowed by isCancelable, so
     * the callback fires on each close whatever the path.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback()
    }


    /**
     * Importing adds the scheme only when one was set; the dialog closes either way.
     */
    private fun onAddCardClick(view: View) {
        scheme?.let {
            viewModel.addSchemeCode(it)
        }
        dismiss()
    }

    /**
     * Declared inner so bindItem can reach the fragment's resources for drawables and strings.
     */
    inner class ProjectAdapter(private var items: List<ProjectsBean>) :
        RecyclerView.Adapter<BindingViewHolder<*>>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            return BindingViewHolder(
                HomeItemMyproject4Binding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
        }

        override fun getItemCount(): Int {
            return items.size
        }

        private fun bindItem(viewHolder: BindingViewHolder<*>, position: Int) {
            // Type 2 and any unlisted type both end up with lzp_tmj_icon5, while types 1 and 3 get
            // icon3 and icon4.
            val data = items[position]
            // Types 1, 2 and 3 set their icon; any other value gets the layout's default icon back.
            if (items[position].treatmentType==2) {
                (viewHolder.obtainBinding<HomeItemMyproject4Binding>().type).setImageDrawable(resources.getDrawable(R.drawable.lzp_tmj_icon5))
            } else if(items[position].treatmentType==1) {
                (viewHolder.obtainBinding<HomeItemMyproject4Binding>().type).setImageDrawable(resources.getDrawable(R.drawable.lzp_tmj_icon3))
            }else if(items[position].treatmentType==3){
                (viewHolder.obtainBinding<HomeItemMyproject4Binding>().type).setImageDrawable(resources.getDrawable(R.drawable.lzp_tmj_icon4))
            }else{
                (viewHolder.obtainBinding<HomeItemMyproject4Binding>().type).setImageDrawable(resources.getDrawable(R.drawable.lzp_tmj_icon5))
            }
            viewHolder.obtainBinding<HomeItemMyproject4Binding>().title.text = data.name
            // The status line is the duration divided by 60 plus the minute string, then a space
            // and channelText. A null duration leaves just the space before channelText.
            viewHolder.obtainBinding<HomeItemMyproject4Binding>().state.text= (if (data.duration != null)(data.duration / 60).toString() + resources.getString(R.string.minute) else "")+" "+ data.channelText

            // A null planTimes shows as 0.
            viewHolder.obtainBinding<HomeItemMyproject4Binding>().cureTime.text = (data.planTimes ?: 0).toString()

        }


        override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) =
            bindItem(holder, position)
    }

    companion object {
        fun show(
            fm: FragmentManager,
            bean: SchemeCodeBean,
            cb: () -> Unit = { }
        ): SchemeImportDialog {
            // Both fields are assigned before show so they are in place when onViewCreated runs.
            return SchemeImportDialog().apply {
                scheme = bean
                onDismissCallback = cb
            }.also {
                it.show(fm, SchemeImportDialog::class.java.name)
            }
        }
    }
}
