/*
 * Shows a list of service modules with a matching tab bar, and from an event starts a lawyer check
 * that ends in face verification. Tabs and the RecyclerView stay in step both ways: a tab click
 * scrolls the list, and scrolling selects the tab of the first visible item. Bottom padding is
 * added so that the last module can also scroll up to the top. The lawyer flow runs as a chain:
 * status request, notice request, confirm dialog, camera permission, liveness screen, then the
 * face check upload. Each step starts the next only when it succeeds, and `faceType` tells the
 * last step where to go.
 */
package com.pelnora.ningbo110.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.IconUrlStore
import app.api.PelnoRaApi
import app.http.FailureListener
import app.ui.util.ReflectUtil
import ext.view.click.ClickBinder
import com.common.activity.BindingActivity
import com.common.annotation.LayoutId
import com.pelnora.ningbo110.R
import com.pelnora.ningbo110.databinding.ActivityMoreServiceBinding
import com.pelnora.ningbo110.entity.bean.IconsInfoBean
import com.pelnora.ningbo110.entity.bean.LawyerNoticeDataBean
import com.pelnora.ningbo110.entity.bean.LawywerEvent
import com.pelnora.ningbo110.entity.bean.common.FaceCheckState
import com.pelnora.ningbo110.entity.bean.common.LWBean
import com.pelnora.ningbo110.viewmodel.MoreServiceViewModel
import com.pelnora.ningbo110.widget.FastScrollLinearLayoutManager
import com.pelnora.ningbo110.widget.IconLayout
import com.pelnora.ningbo110.widget.dialog.DialogSureCancel
import com.pelnora.util.Base64Utils
import com.pelnora.util.MainHandler
import com.pelnora.util.ToastUtils
import com.pelnora.util.ViewExtensionsKt.dp2px
import com.pelnora.util.setVisible
import com.megvii.livenesslib.LivenessActivity
import kotlinx.android.synthetic.main.activity_more_service.*
import kr.co.namee.permissiongen.PermissionGen
import kr.co.namee.permissiongen.PermissionSuccess
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivityForResult
import org.json.JSONObject

@LayoutId(R.layout.activity_more_service)
class MoreServiceActivity : BindingActivity<MoreServiceViewModel, ActivityMoreServiceBinding>() {
    /**
     * Set to LAW_FACE by doLawyercheck; faceCheck opens LawyerHomeActivity only when it holds that
     * value.
     */
    private var faceType: Int = 0
    //是否需要主动滚动
    private var shouldScroll: Boolean = false
    //主动滚动需要定位的位置
    private var toPosition: Int = 0
    private val LAW_FACE = 1
    /**
     * Request code for the liveness screen, checked in onActivityResult.
     */
    private val PAGE_INTO_LIVENESS = 100
    /**
     * Tabs are built before the scroll listener is attached, and that listener selects tabs by
     * adapter position, so tab count and order follow getIconList.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fillTabLayout()
        setRecyclerViewPadding()
        motitorRecyclerView()
    }

    //获取更多服务数据列表  全部or区县特色 是否是区县
    fun getIconList(): List<IconsInfoBean.IconEx>? {
        // The "county" extra picks the district list when true and the home list when false or
        // absent.
        return if (intent.getBooleanExtra("county", false)) IconUrlStore.getDistrictMoreIcons() as List<IconsInfoBean.IconEx>?
        else IconUrlStore.getHomeMoreIcons() as List<IconsInfoBean.IconEx>?
    }
    //通过数据构造TabLayout
    private fun fillTabLayout() {
        val iconList = getIconList()
        if (iconList != null) {
            // Each tab's tag holds its index, and smoothMoveToPosition uses that index as the list
            // position.
            iconList.forEachIndexed { index, icons ->
                val tab = moreservice_tab_layout.newTab()
                tab.setText(icons.module_name)
                tab.setTag(index)
                tab.view?.apply {
                    ClickBinder.onClick(this) {
                        smoothMoveToPosition(tab.tag as Int)
                    }

                    // Looks up the tab view's text field by reflection under either of two names
                    // and fixes its width to 70dp; if neither field is found the width is left as
                    // it is.
                    var textView = ReflectUtil.getField(this, "mTextView")
                    if (textView == null) {
                        textView = ReflectUtil.getField(this, "textView")
                    }
                    if (textView != null) {
                        (textView as TextView).layoutParams.width = dp2px(70)
                    }

                }
                moreservice_tab_layout.addTab(tab)
            }
            moreservice_tab_layout.requestLayout()
        }
    }

    //平滑移动
    fun smoothMoveToPosition(pos: Int) {
        // Tab indexes map straight to adapter positions.
        val position = getRelativePos(pos)
        // Positions of the first and last attached children decide between the three scroll cases
        // below.
        val firstItem = more_service_recyclerview.getChildLayoutPosition(more_service_recyclerview.getChildAt(0))
        val lastItem = more_service_recyclerview.getChildLayoutPosition(more_service_recyclerview.getChildAt(more_service_recyclerview.childCount - 1))
        // Example with items 3 to 6 visible: target 1 goes to this branch, target 5 takes the next
        // branch with movePosition 2, and target 9 takes the last branch.
        if (position < firstItem) {
            more_service_recyclerview.smoothScrollToPosition(position)
        } else if (position <= lastItem) {
            // The target is already on screen, so scrolling by its child's top offset brings it to
            // the top edge.
            val movePosition = position - firstItem
            if (movePosition >= 0 && movePosition < more_service_recyclerview.childCount) {
                val top = more_service_recyclerview.getChildAt(movePosition).top
                // smoothScrollToPosition 不会有效果，此时调用smoothScrollBy来滑动到指定位置
                more_service_recyclerview.smoothScrollBy(0, top)
            }
        } else {
            more_service_recyclerview.smoothScrollToPosition(position)
            // 如果要移动的位置大于最后的Item, 记录需要自动移动的标记
            shouldScroll = true
            // When scrolling goes idle the listener calls this method again; the target is then on
            // screen and the middle branch aligns it to the top.
            toPosition = position
        }
    }

    //获取TabLayout对应的Recyclerview下标
    private fun getRelativePos(pos: Int): Int {
        return pos
    }

    /**
     * 设置recyclerView的layout_Paddiing 的值，能够使tab最后的值往上滚动
     */
    private fun setRecyclerViewPadding() {

        // Two nested posts delay the measurement until the work already queued on the main thread
        // has run, so the list's height should be set by then.
        MainHandler.getMainHandler().post {
            MainHandler.getMainHandler().post {
                // Builds a throwaway copy of the last module's item view and fills it with the
                // same data, only to learn its height.
                val lastView = LayoutInflater.from(this).inflate(
                    R.layout.viewholder_more_service_item,
                    more_service_recyclerview, false
                )
                // With no icon list or an empty list, no padding is applied.
                val last = getIconList()?.lastOrNull() ?: return@post

                with(lastView) {
                    findViewById<TextView>(R.id.service_item_name).text = last.module_name
                    findViewById<IconLayout>(R.id.iconLayout).setIconsInfo(
                        this@MoreServiceActivity,
                        last.icon_data
                    )
                }
                //测量
                lastView.measure(0, 0)
                // Measuring with spec 0 means unspecified, so the copy takes its natural height.
                // Example: list height 1200 and item height 400 give 800 bottom padding, which
                // lets the last section reach the top. An item taller than the list gets no
                // padding.
                val paddingBottom = more_service_recyclerview.height - lastView.measuredHeight
                if (paddingBottom > 0) {
                    more_service_recyclerview.setPadding(0, 0, 0, paddingBottom)
                }
            }
        }
    }

    //监听滑动
    private fun motitorRecyclerView() {
        more_service_recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager
                // Selects the tab of the first visible item; getTabAt returns null for a position
                // outside the tabs, such as -1 when there are no items.
                val pos = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                moreservice_tab_layout.getTabAt(pos)?.select()
            }


            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Finishes a scroll begun in smoothMoveToPosition's last branch once the first
                // smooth scroll has stopped.
                if (RecyclerView.SCROLL_STATE_IDLE == newState && this@MoreServiceActivity.shouldScroll) {
                    this@MoreServiceActivity.shouldScroll = false
                    this@MoreServiceActivity.smoothMoveToPosition(toPosition)
                }
            }
        })

        val layoutManager = FastScrollLinearLayoutManager(this)
        // The layout manager is assigned in a post, after the listener has been added.
        MainHandler.getMainHandler().post { more_service_recyclerview.layoutManager = layoutManager }
    }

    /**
     *执照 律师 标记监听
     */
    @Subscribe
    fun doLawyercheck(event: LawywerEvent) {
        // Marks the face check result for the lawyer path before the chain starts.
        faceType = LAW_FACE
        getLawyerCheck()
    }

    private fun getLawyerCheck() {
        // The loading view stays shown through the status and notice requests. It is hidden in
        // getNoticeData, or here when the status request fails.
        setVisible(loading, true)
        PelnoRaApi.getInstance()
            .getLawyerStatus(object : FailureListener<LWBean<Any>> {
                override fun onFail(e: Throwable) {
                    setVisible(loading, false)
                    ToastUtils.getInstance().showToast(e.message)
                }

                override fun onSuccess(lwBean: LWBean<Any>) {
                    // An error of 0 means success; only then is the notice fetched.
                    if (0 == lwBean.error) {
                        getNoticeData()
                    } else {
                        setVisible(loading, false)
                        ToastUtils.getInstance().showToast(lwBean.getMessage())
                    }
                }
            })

    }

    private fun getNoticeData() {
        PelnoRaApi.getInstance().getLawyerNotice(object : FailureListener<LWBean<LawyerNoticeDataBean>> {
            override fun onSuccess(lwBean: LWBean<LawyerNoticeDataBean>) {
                setVisible(loading, false)
                if (0 == lwBean.error) {
                    // The notice's guideCaption becomes the dialog text.
                    showNticeDialog(lwBean.data.guideCaption)
                } else {
                    ToastUtils.getInstance().showToast(lwBean.getMessage())
                }
            }

            override fun onFail(e: Throwable) {
                setVisible(loading, false)
                ToastUtils.getInstance().showToast(e.message)
            }
        })
    }

    //showNotice
    fun showNticeDialog(message: String?) {
        val dialogSureCancel = DialogSureCancel(this)
        setVisible(dialogSureCancel.titleView, true)
        dialogSureCancel.getTitleView().setText("使用须知")

        dialogSureCancel.getContentView().setText(message)
        ClickBinder.onClick(dialogSureCancel.getCancelView()) {
            dialogSureCancel.dismiss()
        }
        ClickBinder.onClick(dialogSureCancel.getSureView()) {
            // Confirming starts the permission and liveness step; cancelling just closes the
            // dialog.
            start2LivenessActivity()
            dialogSureCancel.dismiss()
        }
        dialogSureCancel.show()
    }

    //开始人脸验证
    fun start2LivenessActivity() {
        // If the camera permission is missing, the request is sent and the check below fails. The
        // launch then happens again from onPermissionSuccess once the user grants it.
        requestAppPermissions()
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            startActivityForResult<LivenessActivity>(PAGE_INTO_LIVENESS)
        }
    }

    @SuppressLint("NewApi")
    private fun requestAppPermissions() {
        val permission = Manifest.permission.CAMERA

        if (ContextCompat.checkSelfPermission(
                this,
                permission
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Permission request code 100 matches the onPermissionSuccess annotation.
            PermissionGen.with(this)
                .addRequestCode(100)
                .permissions(*arrayOf(permission))
                .request()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        // Hands results to PermissionGen so it can call the annotated success method.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    @PermissionSuccess(requestCode = 100)
    fun onPermissionSuccess() {
        start2LivenessActivity()
    }

    //人脸验证回调
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result with data is parsed; a non-OK result shows a failure toast, and OK
        // without data does nothing.
        if (requestCode == PAGE_INTO_LIVENESS && resultCode == Activity.RESULT_OK && data != null) {
            //获取验证结果和best图
            val bundle = data.extras
            val resultOBJ: String? = bundle?.getString("result")
            val result = JSONObject(resultOBJ)
            val strResult: String = result.getString("result")
            val emmm =
                strResult.equals(resources.getString(R.string.verify_success))
            if (emmm) {
                //进行人脸检查
                val images = bundle?.getSerializable("images") as Map<String, ByteArray>
                // The "image_best" bytes are Base64-encoded and sent for the face check.
                val imageBytes: ByteArray? = images["image_best"]
                val s = Base64Utils.encode(imageBytes)
                //进行人脸检测
                faceCheck(s)
                // Loading is shown here and hidden by either faceCheck callback.
                setVisible(loading, true)
            } else {
                ToastUtils.getInstance().showToast(strResult)
            }
        } else if (requestCode == PAGE_INTO_LIVENESS && resultCode != Activity.RESULT_OK) {
            ToastUtils.getInstance().showToast("人脸验证失败")
        }
    }

    //人脸验证
    private fun faceCheck(img: String) {
        PelnoRaApi.getInstance()
            .checkFaceResult(img, object : FailureListener<LWBean<FaceCheckState>> {
                override fun onFail(e: Throwable) {
                    ToastUtils.getInstance().showToast(getString(R.string.face_check_failed))
                    setVisible(loading, false)
                }

                override fun onSuccess(lwBean: LWBean<FaceCheckState>) {
                    setVisible(loading, false)
                    // Status 1 counts as passed; any other status shows the server message.
                    if ((lwBean.getData() as FaceCheckState).status == 1) {
                        if (faceType == LAW_FACE)
                            LawyerHomeActivity.start(this@MoreServiceActivity)
                    } else {
                        ToastUtils.getInstance().showToast(lwBean.message)
                    }
                }
            })
    }


}
