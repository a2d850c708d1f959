/*
 * Runs two chained requests. refreshPsid asks for an auth code, and only inside that request's
 * success callback does getPsid trade the code for a psid, which is written onto the current user
 * info and re-injected into the user manager. Both requests run on an IO thread and deliver on the
 * main thread. A failed response, a parse error or a request error at either step is printed and
 * stops the chain, so the stored psid stays unchanged.
 */
package com.alibaba.gov.android.login

import com.alibaba.fastjson.JSON
import com.alibaba.gov.android.api.account.IUserManagerService
import com.alibaba.gov.android.api.network.IZWHttpService
import com.alibaba.gov.android.login.api.AuthCodeLoginApi
import com.alibaba.gov.android.login.api.GetAuthCodeApi
import com.alibaba.gov.android.servicebus.manager.ServiceManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Exchanges an auth code for a psid and stores it in the user info.
 */
class UserInfoPsidHelper {

    fun refreshPsid() {
        // Unlike getPsid, this cast is non-null, so a missing HTTP service throws on the calling
        // thread instead of being skipped.
        val httpService = ServiceManager.getInstance().getService(IZWHttpService::class.java.name) as IZWHttpService
        httpService.execute(GetAuthCodeApi()).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    try {
                        val reponseObject = JSON.parseObject(response.result as String)
                        if (reponseObject.getBooleanValue("success")) {
                            // The auth code is the whole "data" field read as a string, not a
                            // nested object.
                            val authCode = reponseObject.getString("data")
                            getPsid(authCode)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                },
                { error ->
                    error.printStackTrace()
                }
            )
    }

    /**
     * Called only after a successful auth code response. It uses the same IO and main thread
     * switching as refreshPsid.
     */
    private fun getPsid(authCode: String) {
        val httpService =
            ServiceManager.getInstance().getService(IZWHttpService::class.java.name) as IZWHttpService?
        httpService?.execute(AuthCodeLoginApi(authCode))?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe({ response ->
                try {
                    val responseObject = JSON.parseObject(response.result as String)
                    if (responseObject.getBooleanValue("success")) {
                        // As with the auth code, the psid is the raw "data" string of the
                        // response.
                        val psid = responseObject.getString("data")
                        val userInfoService =
                            ServiceManager.getInstance().getService(IUserManagerService::class.java.name) as IUserManagerService?
                        val userInfo = userInfoService?.getUserInfo()
                        // The existing user info object is modified in place and then passed to
                        // injectUserInfo so the manager keeps the new psid. If there is no user
                        // info, null is injected.
                        userInfo?.psid = psid
                        val userInfoService1 =
                            ServiceManager.getInstance().getService(IUserManagerService::class.java.name) as IUserManagerService?
                        userInfoService1?.injectUserInfo(userInfo)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, { error ->
                error.printStackTrace()
            })
    }

}
