// Stand-in for android.databinding.DataBindingComponent: data binding 1.x (com.android.databinding:
// library:1.3.1, the only one on Maven Central) expects the app's build to generate this interface;
// the app declares no binding adapters, so it has no members.
package android.databinding;

public interface DataBindingComponent {
}
