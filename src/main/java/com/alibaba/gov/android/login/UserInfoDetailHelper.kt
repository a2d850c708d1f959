/*
 * Fetches the signed-in user's detail record through the HTTP service on an IO thread, then on the
 * main thread copies data.accountId from the response into the current user info's userId and
 * hands that object back to the user manager. Parse errors and request errors are only printed, so
 * on any failure the stored user info is left as it was.
 */
package com.alibaba.gov.android.login

import com.alibaba.fastjson.JSON
import com.alibaba.gov.android.api.account.IUserManagerService
import com.alibaba.gov.android.api.network.IZWHttpService
import com.alibaba.gov.android.login.api.GetUserInfoApi
import com.alibaba.gov.android.servicebus.manager.ServiceManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Loads the user detail and stores its account id as the user id.
 */
class UserInfoDetailHelper {

    /**
     * Returns at once and delivers the result asynchronously; the returned subscription is not
     * kept.
     */
    fun refreshUserInfoDetail() {
        val httpService =
            ServiceManager.getInstance().getService(IZWHttpService::class.java.name) as IZWHttpService?
        httpService?.execute(GetUserInfoApi())?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe({ response ->
                try {
                    // response.result must be a String; any other type throws ClassCastException,
                    // which the catch below absorbs.
                    val reponseObject = JSON.parseObject(response.result as String)
                    if (reponseObject.getBooleanValue("success")) {
                        // If "data" is missing, fastjson returns null here and the next line
                        // throws, which also ends up in the catch.
                        val userInfoDetail = reponseObject.getJSONObject("data")
                        val accountId = userInfoDetail.getString("accountId")
                        val userInfoService =
                            ServiceManager.getInstance().getService(IUserManagerService::class.java.name) as IUserManagerService?
                        val userInfo = userInfoService?.getUserInfo()
                        // The user info object is changed in place. When no user info exists,
                        // nothing is set and injectUserInfo receives null.
                        userInfo?.userId = accountId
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
