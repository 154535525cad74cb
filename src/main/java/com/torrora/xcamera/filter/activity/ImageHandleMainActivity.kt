/*
 * Drives a photo-editing screen that layers a lookup filter, a light-leak blend, a grain texture
 * and tool adjustments over one bitmap rendered by a GL surface view. Four horizontal lists feed
 * clicks into onItemSelected, which updates a shared FilterConfig and pushes its filter string to
 * the surface; the tab buttons choose which list and which seek-bar adjustment is active. The
 * source bitmap is decoded in onCreate, shown once the GL surface exists, and a small copy is
 * saved so the lookup list can render its thumbnails from it. Choosing a locked item raises a
 * slide-up purchase panel, and the save button refuses to work while that panel is showing. Ad
 * banners and a full-screen ad are loaded or torn down in onResume depending on whether everything
 * is unlocked.
 */
package com.torrora.xcamera.filter.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import `as`.asd.jalrevo.ban.BannerManager as BaLibManager
import app.jalrevo.firebase.AdConfig
import app.jalrevo.purchase.UnlockStore
import `as`.asd.jalrevo.screen.ScreenAdHelper
import `as`.asd.jalrevo.screen.ScreenAdManager as ScreenBaLibManager
import com.bumptech.glide.Glide
import com.github.florent37.viewanimator.AnimationListener
import com.github.florent37.viewanimator.ViewAnimator
import com.torrora.cam.R
import com.torrora.xcamera.filter.util.AppUtils
import com.torrora.xcamera.filter.util.CenterLinearManager
import com.torrora.xcamera.filter.util.FilterList
import com.torrora.xcamera.filter.util.ToolList
import com.torrora.xcamera.filter.view.adapter.AdjustAdapter
import com.torrora.xcamera.filter.view.adapter.FilterAdapter
import com.torrora.xcamera.filter.view.adapter.GlideFilterAdapter
import com.torrora.xcamera.filter.view.adapter.ItemClickListener
import com.torrora.xcamera.filter.view.adapter.ThumbnailLoader
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import app.util.display.DisplayUtils
import filter.FilterConfig
import filter.model.FilterItem
import filter.item.ToolItem as AdjustFilterItem
import filter.item.LightLeakFilter as BlendAddFilterItem
import filter.item.GrainFilter as ColorDodgeFilterItem
import filter.item.LutFilterItem
import filter.model.FilterAdjustment
import filter.model.FilterType
import kotlinx.android.synthetic.main.activity_image_handle_main.*
import org.wysaid.view.ImageGLSurfaceView
import util.AppLinks
import util.EventTracker
import util.TwoLineSeekBar
import util.ViewVisibility
import util.image.BitmapSampler
import util.image.PhotoSaver as SavePhotoUtil
import util.image.ViewTint
import java.text.DecimalFormat

class ImageHandleMainActivity : BaseActivity(), ItemClickListener {

    /**
     * Adapters stay null until the matching setup method runs in onCreate, so every use goes
     * through a safe call.
     */
    private var filterAdapter: FilterAdapter? = null
    private var leakAdapter: GlideFilterAdapter? = null
    private var dustAdapter: GlideFilterAdapter? = null
    private var adjustAdapter: AdjustAdapter? = null

    private
    /**
     * Cursor into the polar presets used by the random button; it names the preset to apply on the
     * next press.
     */
    var selectedIndex = 0

    private
    /**
     * Each flag holds the locked state of the item last chosen for its layer, and together they
     * decide whether the purchase panel is shown.
     */
    var lookupApplied = false
    private
    var leakApplied = false
    private
    var grainApplied = false

    private
    /**
     * Active tab; it picks which list is visible and which adjustment the seek bar edits when the
     * tab is not ADJUST.
     */
    var currentTab = FilterType.FILTER_LOOKUP
    private
    /**
     * Tool picked in the adjust list, or FILTER_NONE when none is picked; the seek bar applies
     * nothing on the adjust tab while it is FILTER_NONE.
     */
    var adjustType = FilterType.FILTER_NONE

    private
    /**
     * Holds every layer and adjustment currently applied; each change to it is followed by
     * setFilterWithConfig so the surface shows the same state.
     */
    var filterChain = FilterConfig()

    private
    var isReady = true


    private fun saveThumbnail(bitmap: Bitmap) {
        val path = SavePhotoUtil.getCaptureFile("tempicon.jpg").path
        // The last argument is 150 times width over height in integer math, keeping the photo's
        // aspect ratio, e.g. 225 for a 3000x2000 bitmap.
        val thumb = BitmapSampler.scaleBitmap(bitmap, false, 150, 150 * bitmap.width / bitmap.height)
        // The save completes through a callback, so the list update is posted back to the UI
        // thread before adapters are touched.
        SavePhotoUtil.saveBitmapAsync(this, thumb, false, path
        ) { ok, savedPath ->
            runOnUiThread {
                // A fresh lookup list is built and every entry points at the saved thumbnail, so
                // each preview is the user's photo with that filter rather than a bundled image.
                val lookupInfoList = FilterList.buildLookupFilters()
                for (i in 0 until lookupInfoList.size) {
                    lookupInfoList[i].url = savedPath
                }
                // Renders of the old photo share this path in their cache keys, so they go first.
                ThumbnailLoader.getInstance().clearCache()
                filterAdapter?.setData(lookupInfoList)
                filterAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * adjustType is cleared before loadSeekBarState so the bar reads the fresh chain, not a stale
     * tool. NO_POSITION leaves no adjust tool selected, while the other lists fall back to their
     * first item.
     */
    private fun resetFilters() {
        adjustType = FilterType.FILTER_NONE
        filterChain = FilterConfig()
        filterAdapter?.setSelectedPosition(0)
        dustAdapter?.setSelectedPosition(0)
        adjustAdapter?.setSelectedPosition(RecyclerView.NO_POSITION)
        leakAdapter?.setSelectedPosition(0)
        loadSeekBarState()
        // The rebuilt, empty chain is pushed to the surface, otherwise the old filters would stay
        // on screen.
        filterSurfaceView.setFilterWithConfig(filterChain.toFilterString())
    }

    private fun setupBitmap() {
        // Fills the shared AppUtils.cachedBitmap that showSourceBitmap later reads; it must run
        // before the surface callback can fire.
        AppUtils.cachedBitmap = BitmapFactory.decodeResource(resources, R.drawable.bitmap1)
    }

    private fun setupDustList() {
        dustlistview.layoutManager = CenterLinearManager(this, LinearLayoutManager.HORIZONTAL, false)

        dustAdapter = GlideFilterAdapter(FilterList.buildGrainFilters())
        dustlistview.adapter = dustAdapter
        dustAdapter?.setItemClickListener(this)
    }

    private
    fun setupFilterList() {
        filterlistview.layoutManager = CenterLinearManager(this,
                LinearLayoutManager.HORIZONTAL, false)

        filterAdapter = FilterAdapter(FilterList.buildLookupFilters())
        filterlistview.adapter = filterAdapter
        filterAdapter?.setItemClickListener(this)
    }

    private
    fun setupLeakList() {
        leaklistview.layoutManager = CenterLinearManager(this,
                LinearLayoutManager.HORIZONTAL, false)

        leakAdapter = GlideFilterAdapter(FilterList.buildLightLeakFilters())
        leaklistview.adapter = leakAdapter
        leakAdapter?.setItemClickListener(this)
    }

    private
    fun setupAdjustList() {
        adjustlistview.layoutManager = CenterLinearManager(this,
                LinearLayoutManager.HORIZONTAL, false)
        adjustAdapter = AdjustAdapter(ToolList.buildTools())
        adjustlistview.adapter = adjustAdapter
        adjustAdapter?.setItemClickListener(this)
    }

    private
    fun setupSurfaceCallback() {
        // The surface may report creation off the UI thread, and showSourceBitmap touches views,
        // so the call is posted to the UI thread.
        filterSurfaceView.setSurfaceCreatedCallback { runOnUiThread { showSourceBitmap() } }
    }

    private
    /**
     * Wires the purchase callback, ad buttons, tab buttons, random preset, back, save,
     * press-to-compare and the seek bar; called once from onCreate before resetFilters.
     */
    fun setupControls() {
        // A watched video unlocks everything for a while: the view closes and the lists redraw
        // without their lock icons.
        apppurchaseview.setCallback {
            UnlockStore.recordAdWatchTime(this)
            hidePurchaseView()
            filterAdapter?.notifyDataSetChanged()
            dustAdapter?.notifyDataSetChanged()
            leakAdapter?.notifyDataSetChanged()
        }

        // The ad GIF and bottom banner are set up only while not everything is unlocked; otherwise
        // the bottom banner is hidden and the GIF button gets no click handler.
        if (!UnlockStore.isAllUnlocked(this)) {

            EventTracker.trackEvent("右上角adbutton Gif", "展示", "")
            Glide.with(this).asGif().apply(com.bumptech.glide.request.RequestOptions.centerCropTransform()).load(AdConfig.getInstance().screenAdRes).into(adsgiftbutton)
            adsgiftbutton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    EventTracker.trackEvent("右上角adbutton Gif", "点击", "")
                    // A loaded ad is shown at once; otherwise a progress dialog covers the load
                    // and the listener shows the ad when it arrives, or just closes the dialog on
                    // failure.
                    if (ScreenBaLibManager.getInstance().hasAd()) {
                        ScreenBaLibManager.getInstance().showAd()
                    } else {
                        showProgress("")
                        ScreenBaLibManager.getInstance().setListener(object : ScreenAdHelper.ScreenAdListener {
                            override fun onLoaded(helper: ScreenAdHelper?) {
                                ScreenBaLibManager.getInstance().showAd()
                                dismissProgress()
                            }

                            override fun onFailed(helper: ScreenAdHelper?) {
                                dismissProgress()
                            }

                            override fun onClosed(helper: ScreenAdHelper?) {

                            }
                        })
                        ScreenBaLibManager.getInstance().load(this@ImageHandleMainActivity)
                    }
                }
            })

            val url = AdConfig.getInstance().bottomUrl
            val imageurl = AdConfig.getInstance().bottomImage
            val text = AdConfig.getInstance().bottomText

            // The bottom banner appears only when the config gives a non-empty link; a null or
            // empty link hides it.
            if (url != null && url.length > 0) {
                adbottombuttoncontainer.visibility = View.VISIBLE

                EventTracker.trackEvent("底部adbutton", "展示", "")
                adbottombuttoncontainer.setOnClickListener(object : View.OnClickListener {

                    override fun onClick(v: View?) {
                        EventTracker.trackEvent("底部adbutton", "点击", "")
                        AppLinks.openLink(url, this@ImageHandleMainActivity)
                    }
                })

                adbottomtextview.text = text
                Glide.with(this).asBitmap().load(imageurl).into(adbottombutton)
            } else {
                adbottombuttoncontainer.visibility = View.GONE
            }
        } else {
            adbottombuttoncontainer.visibility = View.GONE
        }
        ViewTint.setTint(this, randombutton, R.color.bgcolor)
        randombutton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // The chain is cleared first, so the preset replaces the current edit instead of
                // merging with it.
                resetFilters()

                val polarFilters = FilterList.buildPolarFilters()
                // the preset shown is the one at the index before it is advanced
                val previousIndex = selectedIndex
                // Example with 5 presets: 4 becomes (4 + 1) % 5 = 0 and preset 4 is applied; the
                // next press applies preset 0 and moves on to 1.
                selectedIndex = (selectedIndex + 1) % polarFilters.size
                if (selectedIndex <= 0 || selectedIndex >= polarFilters.size) {
                    selectedIndex = 0
                }

                val polarItem = polarFilters[previousIndex]
                if (polarItem != null) {
                    filterChain.copyFrom(polarItem.config)
                    filterSurfaceView.setFilterWithConfig(filterChain.toFilterString())

                    // Finds the list position whose asset path matches the preset's path and
                    // highlights it; with no match the list keeps the first item that resetFilters
                    // selected.
                    for (i in 0..FilterList.buildLookupFilters().size - 1) {
                        val item = FilterList.buildLookupFilters().get(i)
                        if (item is LutFilterItem && item.assetPath == filterChain.lutPath) {
                            filterAdapter?.setSelectedPosition(i)
                            break
                        }
                    }

                    // Same matching for the grain list against the preset's color-dodge path.
                    for (i in 0..FilterList.buildGrainFilters().size - 1) {
                        val item = FilterList.buildGrainFilters().get(i)
                        if (item is ColorDodgeFilterItem && item.assetPath == filterChain.colorDodgePath) {
                            dustAdapter?.setSelectedPosition(i)
                            break
                        }
                    }

                    // Same matching for the light-leak list against the preset's blend-add path.
                    for (i in 0..FilterList.buildLightLeakFilters().size - 1) {
                        val item = FilterList.buildLightLeakFilters().get(i)
                        if (item is BlendAddFilterItem && item.assetPath == filterChain.blendAddPath) {
                            leakAdapter?.setSelectedPosition(i)
                            break
                        }
                    }

                }
            }
        })

        // Each tab button follows the same order: set the tab, refresh buttons and lists, then
        // load the seek bar for that tab's adjustment.
        dustbutton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                currentTab = FilterType.Grain
                updateTabButtons()
                loadSeekBarState()
            }
        })

        nonebutton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                resetFilters()
            }
        })

        filterbutton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                currentTab = FilterType.FILTER_LOOKUP
                updateTabButtons()
                loadSeekBarState()
            }
        })

        leakbutton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                currentTab = FilterType.LightLeak
                updateTabButtons()
                loadSeekBarState()
            }
        })

        adjustbutton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                currentTab = FilterType.ADJUST
                updateTabButtons()
                loadSeekBarState()
            }
        })


        backbutton.setOnClickListener {
            val intent = Intent(this, CameraActivity::class.java)
            // Request code 1234 is matched in onActivityResult, where a successful return clears
            // all filters.
            startActivityForResult(intent, 1234)
            applySlideTransition()
        }

        savebutton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Saving is refused while the purchase panel is up, i.e. while a locked item is
                // applied and not everything is unlocked.
                if (apppurchaseview.visibility == View.VISIBLE) {
                    Toast.makeText(this@ImageHandleMainActivity, "Please unlock all!!", Toast.LENGTH_SHORT).show()
                    return
                }
                Dexter.withActivity(this@ImageHandleMainActivity)
                        .withPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(object : PermissionListener {

                            override fun onPermissionGranted(response: PermissionGrantedResponse) {
                                // The bitmap is read back from the GL surface with the filters
                                // applied, not from the source bitmap.
                                filterSurfaceView.getResultBitmap { bitmap ->
                                    SavePhotoUtil.saveBitmap(this@ImageHandleMainActivity, bitmap,
                                            true, null
                                    ) { success, path ->
                                        runOnUiThread {
                                            // Save runs asynchronously, so the result is posted to
                                            // the UI thread before the toast and share chooser are
                                            // shown.
                                            if (!success) {
                                                Toast.makeText(this@ImageHandleMainActivity, "Save photo failed!", Toast.LENGTH_SHORT).show()
                                                return@runOnUiThread
                                            }
                                            Toast.makeText(this@ImageHandleMainActivity, "Save photo successful!", Toast.LENGTH_SHORT).show()
                                            // The saved path is handed to a share chooser as a
                                            // JPEG stream.
                                            val uri = Uri.parse(path)
                                            val intent = Intent(Intent.ACTION_SEND)
                                            intent.type = "image/jpeg"
                                            intent.putExtra(Intent.EXTRA_STREAM, uri)
                                            startActivity(Intent.createChooser(intent, "Select"))
                                        }
                                    }
                                }
                            }

                            // A denied permission does nothing, so the save button then gives no
                            // feedback.
                            override fun onPermissionDenied(response: PermissionDeniedResponse) {
                            }

                            override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest, token: PermissionToken) {
                            }
                        }).check()

            }
        })


        // pressing the image shows the unfiltered original until release
        imageviewContainer.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (event?.action == MotionEvent.ACTION_DOWN) {
                    originImageView.visibility = View.VISIBLE
                    originImageView.bringToFront()
                    return true
                } else if (event?.action == MotionEvent.ACTION_MOVE) {
                    return true
                } else if (event?.action == MotionEvent.ACTION_UP || event?.action == MotionEvent.ACTION_CANCEL) {
                    // The original view stays visible; bringing the surface to the front just
                    // covers it again. Every touch returns true, so the container consumes the
                    // whole gesture.
                    filterSurfaceView?.bringToFront()
                }
                return true
            }
        })

        filterseekbar.setOnSeekChangeListener(object : TwoLineSeekBar.OnSeekChangeListener {
            override fun onSeekStarted() {

            }

            // Only the value is used. On the adjust tab nothing is applied until a tool is chosen,
            // and on other tabs the tab itself names the adjustment.
            override fun onSeekChanged(value: Float, max: Float) {
                if (currentTab == FilterType.ADJUST) {
                    if (adjustType != FilterType.FILTER_NONE) {
                        filterChain.applyAdjustment(value, adjustType, filterSurfaceView)
                    }
                } else {
                    filterChain.applyAdjustment(value, currentTab, filterSurfaceView)
                }
                ViewVisibility.show(showProgressTextView)
                // The value is shown with two decimals, e.g. 0.5 appears as "0.50" and 1 as
                // "1.00".
                showProgressTextView.text = DecimalFormat("##0.00").format(value.toDouble())
            }

            override fun onSeekStopped(value: Float, max: Float) {
                // The label is shown only while dragging and hidden when the drag ends.
                ViewVisibility.hide(showProgressTextView)
            }
        })
    }

    /**
     * Clears every tab button, then marks and shows only the list matching currentTab, so exactly
     * one list is visible for each of the four tabs.
     */
    private fun updateTabButtons() {
        filterbutton.isSelected = false
        leakbutton.isSelected = false
        adjustbutton.isSelected = false
        dustbutton.isSelected = false
        // FILTER_NONE as a tab means clear everything, which resetFilters does.
        if (currentTab === FilterType.FILTER_NONE) {
            resetFilters()
        }
        if (currentTab === FilterType.FILTER_LOOKUP) {
            filterbutton.isSelected = true
            ViewVisibility.show(filterlistview)
        } else {
            ViewVisibility.hide(filterlistview)
        }
        if (currentTab === FilterType.ADJUST) {
            adjustbutton.isSelected = true
            // On the adjust tab the seek bar is shown only once a tool has been picked; this
            // method never hides it.
            if (adjustType != FilterType.FILTER_NONE) {
                ViewVisibility.show(filterseekbar)
            }
            ViewVisibility.show(adjustlistview)
        } else {
            ViewVisibility.hide(adjustlistview)
        }
        if (currentTab === FilterType.LightLeak) {
            leakbutton.isSelected = true
            ViewVisibility.show(leaklistview)
        } else {
            ViewVisibility.hide(leaklistview)
        }
        if (currentTab === FilterType.Grain) {
            dustbutton.isSelected = true
            ViewVisibility.show(dustlistview)
        } else {
            ViewVisibility.hide(dustlistview)
        }
    }

    /**
     * Loads the min, max, default, step and current value of the active adjustment into the seek
     * bar.
     */
    private fun loadSeekBarState() {
        // Reset comes first, so with no tab, no picked tool or no stored adjustment the bar is
        // left at its reset state instead of showing the previous tab's values.
        filterseekbar.reset()
        if (currentTab == FilterType.FILTER_NONE) {
            return
        }
        var state: FilterAdjustment? = null
        if (currentTab != FilterType.ADJUST) {
            // Outside the adjust tab the tab itself is the adjustment key; on the adjust tab the
            // picked tool is the key.
            state = filterChain.getAdjustment(currentTab)
        } else {
            if (adjustType != FilterType.FILTER_NONE) {
                state = filterChain.getAdjustment(adjustType)
            }
        }

        if (state != null) {
            filterseekbar.setSeekRange(state.minValue, state.maxValue, state.defaultValue, state.step)
            filterseekbar.value = state.value
        }
    }

    private

    fun showSourceBitmap() {
        val bitmap = AppUtils.cachedBitmap
        // Runs after the GL surface exists; the surface shows the bitmap fitted to its aspect
        // ratio with the current chain applied.
        filterSurfaceView.setImageBitmap(bitmap)
        filterSurfaceView.displayMode = ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT
        filterSurfaceView.requestLayout()

        filterSurfaceView.setFilterWithConfig(filterChain.toFilterString())

        // The plain view holds the same bitmap unfiltered, for the press-to-compare overlay.
        originImageView.setImageBitmap(bitmap)
        originImageView.scaleType = ImageView.ScaleType.FIT_CENTER

        val layoutParams = imageviewContainer.layoutParams as ConstraintLayout.LayoutParams
        // The container's ratio is set to the bitmap's, e.g. "3000:2000", so both views fill it
        // without letterboxing.
        layoutParams.dimensionRatio = bitmap.width.toString() + ":" + bitmap.height.toString()
        imageviewContainer.layoutParams = layoutParams
        // Saving the thumbnail last lets the lookup list rebuild its previews from this photo.
        saveThumbnail(bitmap)
    }

    /**
     * Each layer item swaps its asset path in the chain and re-renders; a tool item only sets
     * adjustType and shows the seek bar for it.
     */
    override fun onItemSelected(baseFilterInfo: FilterItem, position: Int) {
        if (baseFilterInfo is LutFilterItem) {
            lookupApplied = baseFilterInfo.locked
            filterChain.setLutPath(baseFilterInfo.assetPath)
            filterSurfaceView.setFilterWithConfig(filterChain.toFilterString())
        } else if (baseFilterInfo is BlendAddFilterItem) {
            leakApplied = baseFilterInfo.locked
            filterChain.setBlendAddPath(baseFilterInfo.assetPath)
            filterSurfaceView.setFilterWithConfig(filterChain.toFilterString())
        } else if (baseFilterInfo is AdjustFilterItem) {
            adjustType = baseFilterInfo.type
            ViewVisibility.show(filterseekbar)
            loadSeekBarState()
        } else if (baseFilterInfo is ColorDodgeFilterItem) {
            grainApplied = baseFilterInfo.locked
            filterChain.colorDodgePath = baseFilterInfo.assetPath
            filterSurfaceView.setFilterWithConfig(filterChain.toFilterString())
        }

        // The panel hides when no applied layer is locked or everything is unlocked; e.g. a locked
        // lookup followed by a free leak keeps lookupApplied true, so the panel stays.
        if (!(lookupApplied || leakApplied || grainApplied) || UnlockStore.isAllUnlocked(this)) {
            hidePurchaseView()
        } else {
            showPurchaseView()
        }
        maybeShowAd()
    }

    /**
     * Tapping the selected item again toggles the seek bar, except on the adjust tab where tool
     * picks control it.
     */
    override fun onItemReselected() {
        if (currentTab != FilterType.ADJUST) {
            if (filterseekbar.visibility == View.VISIBLE) {
                ViewVisibility.hide(filterseekbar)
            } else {
                ViewVisibility.show(filterseekbar)
            }
        }
    }

    private fun hidePurchaseView() {
        // Slides the panel down by its own height over 200 ms, then hides both panel and
        // container; skipped when the container is already hidden.
        if (apppurchaseContainer.visibility == View.VISIBLE) {
            ViewAnimator.animate(apppurchaseview)
                    .translationY(0f, apppurchaseview.height.toFloat())
                    .duration(200)
                    .onStop(AnimationListener.Stop {
                        apppurchaseContainer.visibility = View.GONE
                        apppurchaseview.visibility = View.GONE
                    })
                    .start()
        }
    }

    private fun showPurchaseView() {
        // Nothing is shown once everything is unlocked, even if a locked item is applied.
        if (UnlockStore.isAllUnlocked(this)) return
        apppurchaseContainer.visibility = View.VISIBLE
        // Price text is refreshed on every call, even when the panel is already showing.
        apppurchaseview.updatePriceText()
        if (apppurchaseview.visibility != View.VISIBLE) {
            apppurchaseview.visibility = View.VISIBLE
            var height = apppurchaseview.height
            // Before its first layout the panel reports height 0, so 120 dp is used as the slide
            // distance.
            if (height == 0) {
                height = DisplayUtils.dpToPx(this, 120f)
            }
            ViewAnimator.animate(apppurchaseview)
                    .translationY(height.toFloat(), 0f)
                    .duration(200)
                    .start()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful return from the camera started with code 1234 clears the filters.
        if (resultCode == Activity.RESULT_OK && requestCode == 1234) {
            resetFilters()
        }

    }


    override fun onBackPressed() {
        // A visible progress dialog is closed first, and that back press goes no further.
        if (progressDialog != null && progressDialog.isShowing) {
            dismissProgress()
            return
        }
        // The rating prompt appears on every back press until Ok marks it shown; Exit closes the
        // screen without marking it, so the prompt comes back next time.
        if (!AppUtils.hasShownFiveStar(this)) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle("")
                    .setMessage(resources.getString(R.string.dlg_fivestar_content))
                    .setPositiveButton("Ok") { dialog, which ->
                        AppLinks.rate(this@ImageHandleMainActivity)
                        dialog.dismiss()
                        AppUtils.markFiveStarShown(this@ImageHandleMainActivity)
                    }
                    .setNegativeButton("Exit") { dialog, which ->
                        dialog.dismiss()
                        this@ImageHandleMainActivity.finish()
                    }
            builder.create().show()
        } else {
            super.onBackPressed()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_handle_main)
        // Order matters: the bitmap must be cached before the surface callback can show it, and
        // the lists must exist before resetFilters selects their positions.
        setupBitmap()
        setupSurfaceCallback()
        setupFilterList()
        setupLeakList()
        setupDustList()
        setupAdjustList()
        setupControls()
        resetFilters()
        // Marks the lookup tab, which currentTab starts on, and shows its list.
        updateTabButtons()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both ad managers are released with the screen.
        BaLibManager.getInstance().destroy()
        ScreenBaLibManager.getInstance().destroy()
        dismissProgress()
    }

    override fun onPause() {
        super.onPause()
        // The GL surface view is paused and resumed with the activity.
        filterSurfaceView.onPause()
    }

    override fun onResume() {
        super.onResume()
        filterSurfaceView.onResume()

        // When everything is unlocked, ads are torn down, their space hidden and the lists redrawn
        // so lock icons vanish.
        if (UnlockStore.isAllUnlocked(this)) {
            BaLibManager.getInstance().destroy()
            ScreenBaLibManager.getInstance().destroy()
            ScreenBaLibManager.getInstance().setListener(null)
            adContainer.visibility = View.GONE

            filterAdapter?.notifyDataSetChanged()
            dustAdapter?.notifyDataSetChanged()
            leakAdapter?.notifyDataSetChanged()

        } else {
            adContainer.visibility = View.VISIBLE

            // A banner is loaded only if none exists yet, then attached to the container on every
            // resume.
            if (!BaLibManager.getInstance().hasBanner()) {
                BaLibManager.getInstance().load(this)
            }
            BaLibManager.getInstance().attachTo(adContainer)
        }

    }

}
