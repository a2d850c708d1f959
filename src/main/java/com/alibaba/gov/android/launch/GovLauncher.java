package com.alibaba.gov.android.launch;

import android.app.Application;

import com.ali.zw.foundation.picloader.PictureLoaderService;
import com.ali.zw.jupiter.JupiterService;
import com.ali.zw.foundation.picloader.ZWPicLoaderService;
import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.cashierdesk.ICashierService;
import com.alibaba.gov.android.api.face.recognition.IFaceRecognitionFactoryService;
import com.alibaba.gov.android.api.facerecognation.factory.IEPFaceRecognitionFactoryService;
import com.alibaba.gov.android.api.location.ILocationService;
import com.alibaba.gov.android.api.location.IMapService;
import com.alibaba.gov.android.api.debug.IDebugService;
import com.alibaba.gov.android.api.jupiter.IJupiterService;
import com.alibaba.gov.android.api.log.IUploadLogService;
import com.alibaba.gov.android.api.log.IZWLogUtil;
import com.alibaba.gov.android.api.moduleservice.IModuleService;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.network.intercept.INetworkInterceptorManager;
import com.alibaba.gov.android.api.picLoader.IPictureLoaderService;
import com.alibaba.gov.android.api.picLoader.IZWPicLoader;
import com.alibaba.gov.android.api.privacy.IPermissionService;
import com.alibaba.gov.android.api.privacy.IPrivacyService;
import com.alibaba.gov.android.api.router.IRouterInterceptorManager;
import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.api.rpc.ZWRpcService;
import com.alibaba.gov.android.api.share.IShareFactoryService;
import com.alibaba.gov.android.api.site.ISiteMidService;
import com.alibaba.gov.android.api.task.ITaskDispatchService;
import com.alibaba.gov.android.api.wirelessportal.IConfigService;
import com.alibaba.gov.android.api.zwmonitor.IZWMonitor;
import com.alibaba.gov.android.config.service.ZWConfigService;
import com.alibaba.gov.android.face.common.ZWFaceRecognitionFactory;
import com.alibaba.gov.android.facerecognition.service.factory.EPFaceRecognitionFactoryService;
import com.alibaba.gov.android.debug.service.DebugServiceImpl;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.foundation.manager.ActivityManager;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.launch.config.parser.IConfigParse;
import com.alibaba.gov.android.launch.config.parser.ModuleConfigParse;
import com.alibaba.gov.android.location.service.ZWLocationService;
import com.alibaba.gov.android.location.service.ZWMapService;
import com.alibaba.gov.android.network.ZWHttpServiceImpl;
import com.alibaba.gov.android.pay.CashierService;
import com.alibaba.gov.android.privacy.service.permission.PermissionServiceImpl;
import com.alibaba.gov.android.privacy.service.tip.service.PrivacyServiceImpl;
import com.alibaba.gov.android.router.ZWRouterService;
import com.alibaba.gov.android.router.interceptor.manager.RouterInterceptorManager;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.android.share.common.ZWShareFactoryService;
import com.alibaba.gov.android.sitemid.EPSiteMidServiceImpl;
import com.alibaba.gov.android.task.TaskDispatcher;
import com.alibaba.gov.android.user.UserInfoManager;
import com.alibaba.gov.android.zwmonitor.ZWMonitorService;
import com.alibaba.gov.log.ZWLogUtil;
import com.alibaba.gov.log.upload.service.UploadFileService;
import com.alibaba.gov.rpc.ZWRpcServiceImpl;
import com.alibaba.tesseract.page.TesseractPageService;
import com.alibaba.gov.android.api.messagecenter.IEGMessageCenterService;
import com.alibaba.gov.android.messagecenter.EGMessageCenterService;
import com.alibaba.gov.android.api.pbk.licensecenter.IEPLicenseCenterService;
import com.alibaba.gov.android.licensecenter.EPLicenseCenterServiceImpl;
import com.alibaba.gov.android.api.search.ISearchService;
import com.alibaba.gov.android.search.EPSearchServiceImpl;
import com.alibaba.tesseract.page.inter.ITesseractPage;
import com.alibaba.gov.android.api.usercenter.IUserCenter;
import com.alibaba.gov.android.api.usercenter.IUserCenterPage;
import com.alibaba.gov.me.service.UserCenterManager;
import com.alibaba.gov.me.service.UserCenterPageService;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry point of the gov SDK for the host. The first call reads the module config from the host's
 * manifest meta-data, tracks the host's activities, registers the SDK's services, loads every
 * module present in the build (then their lazy parts) and loads the remote config; a later call
 * for the same Application does nothing more.
 */
public class GovLauncher {
    private static final String TAG = "GovLauncher";

    /**
     * The SDK's modules; a module whose class is not in the build is skipped.
     */
    private static final String[] MODULES = {
            "com.alibaba.gov.android.login.ZWLoginModule",
            "com.alibaba.gov.android.skeleton.ZWSkeletonModule",
            "com.alibaba.gov.home.EPHomeModule",
            "com.alibaba.gov.android.dynamicres.module.DynamicResModule",
            "com.alibaba.gov.android.initdata.module.EPInitDataModule",
            "com.alibaba.gov.android.push.ZWPushModule",
            "com.alibaba.gov.android.upgrade.module.UpgradeModule",
            "com.alibaba.gov.android.debugtool.DebugToolModule",
            "com.alibaba.gov.android.crash.module.CrashServiceModule",
            "com.alibaba.jupiter.extension.JupiterExtensionModule",
            "com.alibaba.jupiter.plugin.JupiterPluginModule",
    };

    private static Application sInitializedFor;
    /** The modules register into process-wide registries (services, routes, pages): once a process. */
    private static boolean sModulesLoaded;

    public static synchronized void init(Application application) {
        ApplicationAgent.setApplication(application);
        if (sInitializedFor == application) {
            return;
        }
        sInitializedFor = application;

        IConfigParse configParse = new ModuleConfigParse();
        configParse.init(application);
        configParse.parseConfig();

        ActivityManager.getInstance().registerActivityLifecycleCallbacks(application);
        registerServices();
        loadModules();

        IConfigService configService = ServiceManager.getInstance().getService(IConfigService.class.getName());
        configService.loadConfig();
    }

    /**
     * The services no module registers.
     */
    private static void registerServices() {
        ServiceManager serviceManager = ServiceManager.getInstance();
        ZWHttpServiceImpl httpService = new ZWHttpServiceImpl();
        serviceManager.registerService(IZWHttpService.class.getName(), httpService);
        serviceManager.registerService(INetworkInterceptorManager.class.getName(), httpService);
        serviceManager.registerService(ZWRpcService.class.getName(), new ZWRpcServiceImpl());
        serviceManager.registerService(IRouterInterceptorManager.class.getName(), RouterInterceptorManager.getInstance());
        serviceManager.registerService(IRouterService.class.getName(), new ZWRouterService());
        serviceManager.registerService(IZWMonitor.class.getName(), new ZWMonitorService());
        serviceManager.registerService(IPictureLoaderService.class.getName(), new PictureLoaderService());
        serviceManager.registerService(IZWPicLoader.class.getName(), new ZWPicLoaderService());
        serviceManager.registerService(IUserManagerService.class.getName(), UserInfoManager.getInstance());
        serviceManager.registerService(ITaskDispatchService.class.getName(), new TaskDispatcher());
        serviceManager.registerService(IConfigService.class.getName(), ZWConfigService.getInstance());
        serviceManager.registerService(IPermissionService.class.getName(), new PermissionServiceImpl());
        serviceManager.registerService(IPrivacyService.class.getName(), PrivacyServiceImpl.getInstance());
        serviceManager.registerService(IShareFactoryService.class.getName(), ZWShareFactoryService.getInstance());
        serviceManager.registerService(IEPFaceRecognitionFactoryService.class.getName(), EPFaceRecognitionFactoryService.getInstance());
        serviceManager.registerService(IFaceRecognitionFactoryService.class.getName(), ZWFaceRecognitionFactory.getInstance());
        serviceManager.registerService(ILocationService.class.getName(), ZWLocationService.getInstance());
        serviceManager.registerService(IMapService.class.getName(), ZWMapService.getInstance());
        serviceManager.registerService(ICashierService.class.getName(), new CashierService());
        serviceManager.registerService(ISiteMidService.class.getName(), new EPSiteMidServiceImpl());
        serviceManager.registerService(ITesseractPage.class.getName(), new TesseractPageService());
        serviceManager.registerService(IEGMessageCenterService.class.getName(), new EGMessageCenterService());
        serviceManager.registerService(IEPLicenseCenterService.class.getName(), new EPLicenseCenterServiceImpl());
        serviceManager.registerService(ISearchService.class.getName(), new EPSearchServiceImpl());
        serviceManager.registerService(IJupiterService.class.getName(), new JupiterService());
        serviceManager.registerService(IDebugService.class.getName(), new DebugServiceImpl());
        serviceManager.registerService(IZWLogUtil.class.getName(), ZWLogUtil.getInstance());
        serviceManager.registerService(IUploadLogService.class.getName(), UploadFileService.getInstance());
        serviceManager.registerService(IUserCenter.class.getName(), UserCenterManager.getInstance());
        serviceManager.registerService(IUserCenterPage.class.getName(), UserCenterPageService.getInstance());
    }

    private static void loadModules() {
        if (sModulesLoaded) {
            return;
        }
        sModulesLoaded = true;
        List<IModuleService> modules = new ArrayList<>();
        for (String className : MODULES) {
            try {
                modules.add((IModuleService) Class.forName(className).newInstance());
            } catch (ClassNotFoundException e) {
                GLog.i(TAG, "module not in the build: " + className);
            } catch (Exception e) {
                GLog.e(TAG, "module " + className + " cannot be made", e);
            }
        }
        for (IModuleService module : modules) {
            module.loadModule();
        }
        for (IModuleService module : modules) {
            module.loadModuleLazy();
        }
    }
}
