// Stand-in for DinamicX (closed renderer): a template by name and version, with the address it is
// downloaded from; a preset one ships with the app.
package com.taobao.android.dinamicx.template.download;

public class DXTemplateItem {
    public String name;
    public long version;
    public String templateUrl;
    public boolean isPreset;

    /** The stand-in's templates are of one kind (its JSON form). */
    public int getFileVersion() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DXTemplateItem)) {
            return false;
        }
        DXTemplateItem other = (DXTemplateItem) o;
        return version == other.version && (name == null ? other.name == null : name.equals(other.name));
    }

    @Override
    public int hashCode() {
        return (name == null ? 0 : name.hashCode()) * 31 + (int) version;
    }

    @Override
    public String toString() {
        return "DXTemplateItem{" + name + ":" + version + ", " + templateUrl + "}";
    }
}
