// Stand-in for the mini-program kernel (closed, not served): an app's description (name, logo, versions).
package com.alibaba.ariver.resource.api.models;

public class AppInfoModel {
    private String name;
    private String desc;
    private String logo;
    private String version;
    private String developerVersion;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDeveloperVersion() {
        return developerVersion;
    }

    public void setDeveloperVersion(String developerVersion) {
        this.developerVersion = developerVersion;
    }
}
