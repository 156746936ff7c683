package androidx.databinding;

/**
 * The data binding compiler writes this interface into every app that uses data binding; no
 * library holds it. This app declares no binding adapters, so it has no methods.
 */
public interface DataBindingComponent {
}
