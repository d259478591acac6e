package android.databinding;

/**
 * The app's data binding component: its layouts use no binding adapters that need an instance, so it has no getters.
 */
public interface DataBindingComponent {
}
