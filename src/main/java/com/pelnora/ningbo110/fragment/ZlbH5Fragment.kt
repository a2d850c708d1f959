/*
 * Gates a government portal web page behind app login and real-name data. initListener picks the
 * path. A logged-out user is sent to LoginActivity and needLogin is set, so onResume runs
 * initListener again. A logged-in user with no userName triggers fetchIdCardInfo, which decrypts
 * the name and ID number with a key built from the user token, registers them through
 * loginWithIdCard and then opens the portal; once userName is set, the portal opens directly.
 * mJupiterService is assigned only in loginWithIdCard, so its isInitialized checks tell whether
 * that setup has run.
 */
package com.pelnora.ningbo110.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.api.PelnoRaApi
import app.user.UserManager
import app.ui.base.BaseFragment2
import app.http.FailureListener
import base.web.protocol.uri.QueryStringParser
import com.alibaba.gov.android.api.jupiter.IJupiterService
import com.alibaba.gov.android.api.scan.IScanCodeService
import com.alibaba.gov.android.launch.GovLauncher
import com.alibaba.gov.android.servicebus.manager.ServiceManager
import com.alibaba.jupiter.extension.sso.ISSOAccountProvider
import com.alibaba.jupiter.extension.sso.ISSOService
import com.pelnora.ningbo110.R
import com.pelnora.ningbo110.activity.CommonScanActivity
import com.pelnora.ningbo110.activity.HomeActivity
import com.pelnora.ningbo110.activity.LoginActivity
import com.pelnora.ningbo110.activity.UserIdCardActivity
import com.pelnora.ningbo110.entity.bean.ZlbEvent
import com.pelnora.ningbo110.entity.bean.ZlbIdCardBean
import com.pelnora.ningbo110.entity.bean.common.LWBean
import com.pelnora.ningbo110.viewmodel.HomeViewModel
import com.pelnora.util.LuaUtils
import com.pelnora.util.ToastUtils
import com.pelnora.util.setVisible
import kotlinx.android.synthetic.main.fragment_zlb.*
import org.greenrobot.eventbus.Subscribe

class ZlbH5Fragment : BaseFragment2() {

    /**
     * Set when initListener sends the user to login; while true, onResume reruns initListener
     * instead of redirecting the home page.
     */
    private var needLogin = false

    /**
     * Filled from the decrypted real-name data. Empty means the ID data must still be fetched and
     * the account provider registered.
     */
    var userName = ""

    lateinit var mJupiterService: IJupiterService

    companion object {
        private val TAG = ZlbH5Fragment::class.java.simpleName

        fun getTAG(): String {
            return TAG
        }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_zlb, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initListener()
        // onResume returns early while this spinner is visible, so the home redirect is held off
        // until a fetch hides it.
        loading.setVisible(true)
    }

    override fun onResume() {
        super.onResume()
        if (needLogin) {
            initListener()
        } else {
            if (loading.visibility == View.VISIBLE) {
                return
            }

            // Only after SSO setup has run does returning here switch the host to page 0 and mark
            // tab 0 in its HomeViewModel; the host must be a HomeActivity for the cast.
            if (this::mJupiterService.isInitialized) {
                val homeActivity = activity as HomeActivity
                homeActivity.setPage(0)
                homeActivity.viewModel.let {
                    (it as HomeViewModel).selected.set(0)
                }
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            return
        }

        // Shown again after setup: rerun initListener so a logout in between is noticed or the
        // portal reopens.
        if (this::mJupiterService.isInitialized) {
            initListener()
        }
    }


    private fun initListener() {
        if (UserManager.isLoggedIn()) {
            // Clearing cookies before refetching drops any web session left from an earlier
            // account.
            if (TextUtils.isEmpty(userName)) {
                if (this::mJupiterService.isInitialized) {
                    mJupiterService.clearCookies()
                }
                fetchIdCardInfo()
            } else {
                openPortalUrl()
            }
            needLogin = false
        } else {
            if (this::mJupiterService.isInitialized) {
                mJupiterService.clearCookies()
            }
            needLogin = true
            LoginActivity.start(activity)
        }
    }

    private fun fetchIdCardInfo() {

        loading.setVisible(true)
        PelnoRaApi.getInstance().getZlbIdCard(object : FailureListener<LWBean<ZlbIdCardBean>> {

            override fun onSuccess(t: LWBean<ZlbIdCardBean>) {

                loading.setVisible(false)

                // error 0 marks success; any other value only shows the server message.
                if (t.error == 0) {
                    // An empty idcard field sends the user to UserIdCardActivity instead of the
                    // portal.
                    if (!TextUtils.isEmpty(t.data.idcard)) {
                        // 用签名密钥和用户令牌解密实名信息
                        var sign = "YOUR_ZLB_SIGN_KEY"
                        sign += "&${UserManager.readToken(activity)}"

                        // The decrypted text is parsed as a query string; the "xm" and "sfzh" keys
                        // must both be present or the !! throws. Setting userName here makes later
                        // initListener calls skip the fetch.
                        val sign2 = LuaUtils.decrypt(t.data.idcard,sign)
                        val queries = QueryStringParser.parse(sign2).params
                        userName = queries["xm"]!!
                        val idCard = queries["sfzh"]!!
                        // openPortalUrl looks up IJupiterService, which in this path follows the
                        // GovLauncher.init done in loginWithIdCard.
                        loginWithIdCard(userName, idCard)
                        openPortalUrl()

                    } else {
                        ToastUtils.getInstance()
                            .showToast("请实名认证之后使用该功能！")
                        UserIdCardActivity.start2(activity, true,1)
                    }
                } else {
                    ToastUtils.getInstance().showToast(t.message)
                }
            }

            // On failure userName stays empty, so the next initListener call retries the fetch.
            override fun onFail(e: Throwable?) {
                ToastUtils.getInstance().showToast(e?.message)
                loading.setVisible(false)
            }
        })
    }

    private fun openPortalUrl() {

        // If the lookup returns null, nothing is opened.
        val jupiterService =
            ServiceManager.getInstance().getService(IJupiterService::class.java.name) as IJupiterService?
        // 使用JupiterService打开URL
        if (jupiterService != null) {
            jupiterService.startUrl(
                getActivity(),"https://portal.zjzwfw.gov.cn/portal/page/athena-view.html?pageId=12377&_tesseract_=true",
                null
            )
        }

    }


    /**
     * GovLauncher.init runs before any service lookup. The provider returns the captured name and
     * idCard on every call; the app's scanner is handed in with it.
     */
    private fun loginWithIdCard(name: String, idCard: String) {
        GovLauncher.init(activity.application)
        mJupiterService = ServiceManager.getInstance()
            .getService(IJupiterService::class.java.name) as IJupiterService
        mJupiterService?.init(activity.application)
        // The scan service is registered on every call, alongside the account provider below.
        ServiceManager.getInstance().registerService<IScanCodeService>(IScanCodeService::class.java.name, CommonScanActivity.ScanCodeService())
        val ssoService = ServiceManager.getInstance().getService(
            ISSOService::class.java.name
        ) as ISSOService?
        ssoService?.registerAccountProvider(object : ISSOAccountProvider {
            override fun getUserName(): String {
                return name
            }

            override fun getIdCard(): String {
                return idCard
            }
        })
    }


    /**
     * On a logout event, userName is emptied so the next initListener call fetches and decrypts
     * the ID data again; cookies are cleared only if setup has run.
     */
    @Subscribe
    fun getIdCardInfo(event: ZlbEvent) {
        if (event.isLogout) {
            userName = ""
            if (this::mJupiterService.isInitialized) {
                mJupiterService.clearCookies()
            }
        }
    }
}
