/*
 * A single process-wide entry point over two registries, one of objects and one of classes. A
 * lookup prefers a registered object and falls back to building a new instance from a registered
 * class. registerService here adds only to the object registry.
 */
package com.alibaba.gov.android.servicebus.manager;

public class ServiceManager {
    private RegisterServiceWithClassManager mRegisterServiceWithClassManager = new RegisterServiceWithClassManager();
    private RegisterServiceWithObjManager mRegisterServiceWithObjManager = new RegisterServiceWithObjManager();

    private ServiceManager() {
    }

    public static ServiceManager getInstance() {
        return ServiceManagerHolder.sServiceManager;
    }

    /**
     * Returns null only when neither registry yields a service for the name; a class match gives a
     * new instance on each call.
     */
    public <T> T getService(String serviceName) {
        if (mRegisterServiceWithObjManager.getService(serviceName) != null) {
            return mRegisterServiceWithObjManager.getService(serviceName);
        } else {
            return (T) mRegisterServiceWithClassManager.getService(serviceName);
        }
    }

    /**
     * Removes the name from both registries, so neither an object nor a class is found for it
     * afterwards.
     */
    public void unRegisterService(String serviceName) {
        mRegisterServiceWithClassManager.unRegisterService(serviceName);
        mRegisterServiceWithObjManager.unRegisterService(serviceName);
    }

    public <T> boolean registerService(String serviceName, Object serviceObj) {
        return mRegisterServiceWithObjManager.registerService(serviceName, serviceObj);
    }

    /**
     * The instance is created once, when getInstance first loads this holder class.
     */
    private static class ServiceManagerHolder {
        private static final ServiceManager sServiceManager = new ServiceManager();
    }

}
