// Stand-in for the androidx.databinding runtime (not served on Maven Central): DataBindingComponent (the app declares no binding-adapter instances, so it has no getters).
package androidx.databinding;

public interface DataBindingComponent {
}
