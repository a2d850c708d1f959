/*
 * Immutable record of one permission's outcome: its name, whether it was granted and whether the
 * rationale should be shown, compared by value across all three fields.
 */
package app.permission;

public class PermissionResult {

    public final String name;
    public final boolean granted;
    public final boolean shouldShowRationale;

    public PermissionResult(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRationale = shouldShowRequestPermissionRationale;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final PermissionResult that = (PermissionResult) o;

        if (granted != that.granted) return false;
        if (shouldShowRationale != that.shouldShowRationale) return false;
        // The name is compared last and must be non-null, since equals is called on it.
        return name.equals(that.name);
    }

    @Override
    public int hashCode() {
        // Folds the two flags into the name's hash with multiplier 31, so equal results share a
        // hash; for example, granted without rationale gives 961*h + 31 for name hash h.
        int result = name.hashCode();
        result = 31 * result + (granted ? 1 : 0);
        result = 31 * result + (shouldShowRationale ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Permission{" +
                "name='" + name + '\'' +
                ", granted=" + granted +
                ", shouldShowRequestPermissionRationale=" + shouldShowRationale +
                '}';
    }
}
