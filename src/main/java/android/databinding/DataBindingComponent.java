package android.databinding;

/**
 * The component the binding classes and DataBindingUtil hand on (the Android build normally
 * generates it with a getter per instance binding adapter; this app has none).
 */
public interface DataBindingComponent {
}
