/*
 * Shared presenter for login pages. It keeps the host activity, the page scheme and a page state.
 * It renders by parsing the configured template URL with the state's JSON through EPPBKitParser,
 * then calls renderData and the viewReady hook. Subclasses register their events in initEvents and
 * handle field input in onEvent, and gotoPage passes navigation to the login service.
 */
package com.alibaba.gov.android.login.page.base;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.login.ILoginService;
import com.alibaba.gov.android.api.tesseractpage.TransformEvent;
import com.alibaba.gov.android.eppbkit.EPPBKitBasePresenter;
import com.alibaba.gov.android.eppbkit.EPPBKitParser;
import com.alibaba.gov.android.eppbkit.IEPPBKitParseCallback;
import com.alibaba.gov.android.login.ILoginState;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

public class BaseLoginPresenter<STATE extends ILoginState> extends EPPBKitBasePresenter {
    public BaseLoginActivity mActivity;
    protected String pageScheme;
    /**
     * Looked up once when the class loads and shared by every presenter; the constructor passes it
     * to init.
     */
    protected static ILoginService loginService= (ILoginService) ServiceManager.getInstance().getService(ILoginService.class.getName());

    protected STATE state;
    public BaseLoginPresenter(BaseLoginActivity context,String pageScheme,STATE state){
        super(context);
        this.mActivity=context;
        this.pageScheme=pageScheme;
        this.state=state;
        init(loginService);
    }

    @Override
    protected void initEvents() {

    }

    /**
     * Does nothing unless autoRegister() is true. The argument only chooses which state's JSON
     * feeds the template and is not stored, so null renders the state given to the constructor.
     * Parse errors are ignored.
     */
    public void setState(STATE state){
        if(!autoRegister()){
            return;
        }
        new EPPBKitParser(mContext,mPageConfig.getString("templateUrl")).parse(state==null?this.state.toJSParserJSON():state.toJSParserJSON(), new IEPPBKitParseCallback() {
            @Override
            public void onError(String error) {

            }

            @Override
            public void onSuccess(JSONObject resultJson) {
                renderData(resultJson);
                viewReady();
            }
        });
    }

    /**
     * Hook run after each successful render; empty by default.
     */
    protected void viewReady(){

    }

    @Override
    public String pageScheme() {
        return pageScheme;
    }


    @Override
    public boolean onLoadMore() {
        return false;
    }

    @Override
    public boolean onRefresh() {
        return false;
    }

    public void onEvent(TransformEvent event){

    }

    public void gotoPage(String path){
        loginService.start(path);
    }
}
