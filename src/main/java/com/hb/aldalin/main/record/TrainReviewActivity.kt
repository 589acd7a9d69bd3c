/*
 * Full-screen, keep-awake viewer that pages through the photos of one training record. The record
 * and an optional device come in as Parcelable intent extras. onCreate parses the record's
 * photoAddress JSON into a titles list and a photos list, one pair per entry. It also builds the
 * max and min labels, which carry a second line in the other pressure unit. The previous and next
 * buttons move a 1-based curIndex that wraps at both ends, and refreshPage shows the title and
 * photo at that index. Tapping the photo opens a viewer at the same index. The activity finishes
 * when no entries were parsed.
 */
package com.hb.aldalin.main.record

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.google.gson.Gson

import com.hb.aldalin.R
import com.hb.aldalin.bean.TrainRecordDetailBean
import com.hb.aldalin.common.BaseActivity
import com.hb.aldalin.main.deviceControl.devices.AbstractDevice
import com.aldalin.util.NumberUtils
import com.aldalin.util.loadImage
import com.aldalin.util.setDebouncedClick
import com.hb.aldalin.widget.ImageViewerDialog

class TrainReviewActivity : BaseActivity() {
    private lateinit var titleView: TextView;
    private lateinit var leftButton: ImageView;
    private lateinit var rightButton: ImageView;
    private lateinit var hostImage: ImageView;
    private lateinit var minView: TextView;
    private lateinit var maxView: TextView;

    private lateinit var curIndexView: TextView;

    private lateinit var totalIndexView: TextView;

    /**
     * curIndex is the 1-based page on screen and totalCount is the number of parsed entries.
     */
    private var curIndex: Int = 0;
    private var totalCount: Int = 0;
    /**
     * Placeholder device with id -1, replaced by the "device" extra; its unitName is used only
     * when the record has no units.
     */
    private var device: AbstractDevice? = AbstractDevice(-1);

    private var bean: TrainRecordDetailBean? = TrainRecordDetailBean();

    private var titles: List<String> = listOf();
    private var photos: List<String> = listOf();
    private var maxText: String = "";
    private var minText: String = "";

    private fun finishOnClick(view: View) {
        this.finish();
    }

    /**
     * Moves back one page and wraps: with 3 pages, going back from 1 gives 0, which becomes 3. The
     * first check pulls an index that is past the end back to 1.
     */
    private fun showPrevious(view: View) {
        curIndex -= 1;
        if (curIndex > totalCount) {
            curIndex = 1;
        }
        if (curIndex <= 0) {
            curIndex = totalCount;
        }
        refreshPage();
        curIndexView.text = curIndex.toString();
    }

    /**
     * Moves forward one page and wraps: with 3 pages, going forward from 3 gives 4, which becomes
     * 1.
     */
    private fun showNext(view: View) {
        curIndex += 1;
        if (curIndex > totalCount) {
            curIndex = 1;
        }
        if (curIndex <= 0) {
            curIndex = totalCount;
        }
        refreshPage();
        curIndexView.text = curIndex.toString();
    }

    private fun onHostClick(view: View) {
        showPhotoDialog();
    }

    /**
     * Uses the 0-based position curIndex - 1. When that position is out of range for either list,
     * that view keeps its previous content.
     */
    public fun refreshPage() {
        // Titles and photos are bounds-checked separately.
        if (titles.count() > (curIndex - 1) && (curIndex - 1) >= 0) {
            titleView.text = titles[curIndex - 1];
        }
        if (photos.count() > (curIndex - 1) && (curIndex - 1) >= 0) {
            hostImage.loadImage(photos[curIndex - 1]);
        }
    }
    public fun showPhotoDialog() {
        // Does nothing with no photos or an index past the list. Otherwise it hands over a copy of
        // the list and the 0-based start position.
        if(photos.isEmpty() || curIndex > photos.count()) return;
        val list = ArrayList<String>(photos);
        ImageViewerDialog.showUrls(supportFragmentManager, list, curIndex - 1, false);
    }





    /**
     * Back closes the activity directly without calling super.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        finish();
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);

        // Without the extra, bean keeps its default empty instance, so the block below still runs.
        if (intent.extras?.containsKey("bean") ?: false) {
            bean = intent.getParcelableExtra<TrainRecordDetailBean>("bean");
        }

        if (intent.extras?.containsKey("device") ?: false) {
            device = intent.getParcelableExtra<AbstractDevice>("device");
        }

        if (bean != null) {
            val gson = Gson()
            // photoAddress is a JSON array of string maps. Only the "title" and "photo" keys are
            // read; other keys are ignored. A missing one is kept as "", so titles and photos stay
            // paired by entry.
            val datalist: List<Map<String, String>> = gson.fromJson(
                bean!!.photoAddress,
                ArrayList<Map<String, String>>()::class.java
            )
            for (dict in datalist) {
                if ("title" in dict || "photo" in dict) {
                    titles += dict["title"] ?: "";
                    photos += dict["photo"] ?: "";
                }
            }
            // One page per entry that carries either key.
            totalCount = titles.count();

            curIndex = 1;
            // A null bean.units becomes "", and an empty unit falls back to the device's unitName.
            var unit: String? = bean?.units ?: "";
            if(unit == ""){
                unit = device?.unitName
            }

            maxText = bean!!.max + unit;
            minText = bean!!.min + unit;
            if (unit == "cmH₂O") {
                maxText += "\n/" + NumberUtils.toFloorQuotient(bean!!.max.toDouble()) + "mmHg";
                minText += "\n/" + NumberUtils.toFloorQuotient(bean!!.min.toDouble()) + "mmHg";
            } else if (unit == "mmHg") {
                maxText += "\n/" + NumberUtils.toFloorProduct(bean!!.max.toDouble()) + "cmH₂O";
                minText += "\n/" + NumberUtils.toFloorProduct(bean!!.min.toDouble()) + "cmH₂O";
            }
        }
        // finish() only schedules the close, so the rest of onCreate still runs and builds the
        // views.
        if (titles.isEmpty()) {
            this.finish();
        }

        //隐藏标题 隐藏状态栏
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        //保持屏幕常亮
        window.setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        // Content is set only after the window feature and flags, because requestWindowFeature
        // must be called before any content is added.
        setContentView(R.layout.activity_train_view);

        titleView = findViewById(R.id.titleView);
        hostImage = findViewById(R.id.host);
        leftButton = findViewById(R.id.previousStart);
        rightButton = findViewById(R.id.nextStart);

        minView = findViewById(R.id.minValue);
        maxView = findViewById(R.id.maxValue);
        curIndexView = findViewById(R.id.curIndex);
        totalIndexView = findViewById(R.id.totalIndex);

        findViewById<ImageView>(R.id.btnC).setOnClickListener { finishOnClick(it); }
        leftButton.setOnClickListener { showPrevious(it) }
        rightButton.setOnClickListener { showNext(it) }

        hostImage.setDebouncedClick({onHostClick(it)});
        // Total and the max and min labels are set once; navigation updates only the index text
        // and the page.
        totalIndexView.text = totalCount.toString();
        maxView.text = maxText;
        minView.text = minText;

        // Shows page 1, the index set while parsing.
        refreshPage();
    }
}
