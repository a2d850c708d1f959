package com.alibaba.gov.android.api.moduleservice;

/**
 * One SDK module: GovLauncher builds it and loads it once; lazy work runs after all are loaded.
 */
public interface IModuleService {
    void loadModule();

    void loadModuleLazy();

    void unloadModule();
}
