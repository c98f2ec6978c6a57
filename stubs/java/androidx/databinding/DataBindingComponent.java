// Stands in for androidx.databinding's DataBindingComponent (the generated component: no binding adapters here).
package androidx.databinding;

public interface DataBindingComponent {
}
